package com.solsavio.mobile.webui.handler;

/**
 * 拦截页面跳转，返回 true 表示已处理
 */
public interface OpenUrlHandler {
    /**
     * Implementations may throw any Exception.
     */
    boolean handle(String url) throws Exception;
}
