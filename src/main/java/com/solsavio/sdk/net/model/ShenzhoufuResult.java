/*
 * Stores a status code ret, an error code, a message and an order id through plain getters and
 * setters; without a toString, printing it gives the default class-and-hash text.
 */
package com.solsavio.sdk.net.model;

public class ShenzhoufuResult {
    private int error;
    private String msg;
    private String orderid;
    private int ret;

    public int getError ( )
    {
        return error;
    }

    public String getMsg ( )
    {
        return msg;
    }

    public String getOrderid ( )
    {
        return orderid;
    }

    public int getRet ( )
    {
        return ret;
    }

    public void setError ( int error )
    {
        this.error = error;
    }

    public void setMsg ( String msg )
    {
        this.msg = msg;
    }

    public void setOrderid ( String orderid )
    {
        this.orderid = orderid;
    }

    public void setRet ( int ret )
    {
        this.ret = ret;
    }
}
