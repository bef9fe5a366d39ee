package com.solsavio.mobile.webui.handler;

import com.solsavio.mobile.webui.response.ResResponse;

/**
 * 拦截资源加载，返回 null 表示交给 WebView 自己加载
 */
public interface LoadResHandler {
    /**
     * Implementations may throw any Exception.
     */
    ResResponse handle(String url) throws Exception;
}
