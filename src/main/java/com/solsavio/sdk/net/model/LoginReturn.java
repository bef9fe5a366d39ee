/*
 * Holds the values of a login result: a status code ret, an error code and message, session id,
 * uid, user name, a bound phone string and an fcm string, each with a plain getter and setter.
 * Nothing is checked or converted; String fields stay null and int fields stay 0 until set, so a
 * result whose ret was never set reads as ret 0.
 */
package com.solsavio.sdk.net.model;

public class LoginReturn {
    private String bindPhone ;
    private int error;
    private String fcm;
    private String msg;
    private int ret;
    private String sessionid;
    private String uid;
    private String uname;

    
    public String getBindPhone() {
		return bindPhone;
	}

	public int getError ( )
    {
        return error;
    }

    public String getFcm ( )
    {
        return fcm;
    }

    public String getMsg ( )
    {
        return msg;
    }

    public int getRet ( )
    {
        return ret;
    }

    public String getSessionid ( )
    {
        return sessionid;
    }

    public String getUid ( )
    {
        return uid;
    }

    public String getUname ( )
    {
        return uname;
    }

    public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public void setError ( int error )
    {
        this.error = error;
    }

    public void setFcm ( String fcm )
    {
        this.fcm = fcm;
    }

    public void setMsg ( String msg )
    {
        this.msg = msg;
    }

    public void setRet ( int ret )
    {
        this.ret = ret;
    }

    public void setSessionid ( String sessionid )
    {
        this.sessionid = sessionid;
    }

    public void setUid ( String uid )
    {
        this.uid = uid;
    }

    public void setUname ( String uname )
    {
        this.uname = uname;
    }

    @Override
    public String toString ( )
    {
        // Puts ret first and msg last, not the declaration order, and prints unset fields as null;
        // with only ret set to 1 the text starts "LoginReturn [ret=1, sessionid=null".
        return "LoginReturn [ret=" + ret + ", sessionid=" + sessionid + ", uname=" + uname + ", uid=" + uid + ", bindPhone=" + bindPhone + ", fcm=" + fcm + ", error=" + error + ", msg=" + msg + "]";
    }
}
