package com.solsavio.mobile.webui.handler;

/**
 * 页面加载完成
 */
public interface PageDoneHandler {
    /**
     * Implementations may throw any Exception.
     */
    void handle(String url) throws Exception;
}
