/*
 * Stores ret, a show value and an img string, filled by the three-argument constructor or by the
 * setters after the empty one; toString prints all three.
 */
package com.solsavio.sdk.net.model;

/**
 * 获取弹出的图片资料及网址
 */
public class ShowPopImgData {

    private int ret;
    /**
     * Kept as a raw int; nothing here limits it to 0 or 1.
     */
    private int show;
    private String img;

    public ShowPopImgData() {
    }

    public ShowPopImgData(int ret, int show, String img) {
        this.ret = ret;
        this.show = show;
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public int getRet() {
        return ret;
    }

    public int getShow() {
        return show;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setShow(int show) {
        this.show = show;
    }

    @Override
    public String toString() {
        return "ShowPopImgData [ret=" + ret + ", show=" + show + ", img="
                + img + "]";
    }

}
