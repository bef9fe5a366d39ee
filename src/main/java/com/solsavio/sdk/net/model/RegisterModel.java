/*
 * Holds seven values: status code ret, error code, message, session id, uid, user name and a
 * platuserid string. It shares six of these with LoginReturn but has platuserid in place of
 * bindPhone and fcm. It has only the implicit constructor, so each String starts null and each int
 * 0, and it has no toString, so printing it shows only the default class-and-hash text.
 */
package com.solsavio.sdk.net.model;

public class RegisterModel {
    private int error;
    private String msg;
    private String platuserid;
    private int ret;
    private String sessionid;
    private String uid;
    private String uname;
    
    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlatuserid() {
        return platuserid;
    }

    public int getRet() {
        return ret;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlatuserid(String platuserid) {
        this.platuserid = platuserid;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

}
