/*
 * Plain holder for a resource served locally. OSWebView and X5WebView copy its MIME type,
 * character set and body stream into a WebResourceResponse when a LoadResHandler answers a
 * request.
 */
package com.solsavio.mobile.webui.response;

import java.io.InputStream;

public class ResResponse {
    private String m_mimeType;
    private String m_charSet;
    private InputStream m_input;


    public ResResponse(String mimeType, String charSet, InputStream is) {
        this.m_mimeType = mimeType;
        this.m_charSet = charSet;
        this.m_input = is;
    }

    public String getCharSet() {
        return m_charSet;
    }

    public InputStream getInput() {
        return m_input;
    }

    public String getMime() {
        return m_mimeType;
    }
}
