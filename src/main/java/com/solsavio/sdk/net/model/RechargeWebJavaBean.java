/*
 * Holds a status code, a message, an order id and a payment URL string, filled either all at once
 * by the four-argument constructor or one by one through the setters after the no-argument
 * constructor; toString prints all four.
 */
package com.solsavio.sdk.net.model;

public class RechargeWebJavaBean {
    private int ret;
    private String msg;
    private String orderid;
    private String pay_url;
    
    /**
     * Leaves every String null and ret at 0 until a setter runs.
     */
    public RechargeWebJavaBean() {
    }

    /**
     * Stores the arguments as given, with no null or range check.
     */
    public RechargeWebJavaBean(int ret, String msg, String orderid, String pay_url) {
        this.ret = ret;
        this.msg = msg;
        this.orderid = orderid;
        this.pay_url = pay_url;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPay_url() {
        return pay_url;
    }

    public int getRet() {
        return ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "RechargeWebJavaBean [ret=" + ret + ", msg=" + msg
                + ", orderid=" + orderid + ", pay_url=" + pay_url + "]";
    }

}
