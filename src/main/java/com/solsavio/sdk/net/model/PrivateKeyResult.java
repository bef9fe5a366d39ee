/*
 * Carries a status code ret and two key strings, pri_k and pri_k2, through plain accessors; the
 * strings are null and ret is 0 until their setters run.
 */
package com.solsavio.sdk.net.model;

public class PrivateKeyResult {
    private String pri_k;
    private String pri_k2;
    private int ret;

    public String getPri_k ( )
    {
        return pri_k;
    }

    public String getPri_k2 ( )
    {
        return pri_k2;
    }

    public int getRet ( )
    {
        return ret;
    }

    public void setPri_k ( String pri_k )
    {
        this.pri_k = pri_k;
    }

    public void setPri_k2 ( String pri_k2 )
    {
        this.pri_k2 = pri_k2;
    }

    public void setRet ( int ret )
    {
        this.ret = ret;
    }
}
