/*
 * Diverts URLs that the page should not load itself. tel: links open the dialer, and links under
 * the wpa msgrd chat prefix are reopened as an mqqwpa app URL. handle returns true once either of
 * them has taken the URL.
 */
package com.solsavio.mobile.webui.wk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BasicPlugin {


    static boolean handle(Context ctx, String url) throws Exception {

        return handleTel(ctx, url) || handleQQ(ctx, url);
    }

    private static boolean handleQQ(Context ctx, String url) throws Exception {
        if (url.startsWith("http://wpa.qq.com/msgrd")) {

            Uri uri = Uri.parse(url);
            // A missing uin gives null, which String.format writes as the text null.
            String uin = uri.getQueryParameter("uin");

            String qqurl = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", uin);
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)));
            return true;
        }

        return false;
    }

    private static boolean handleTel(Context ctx, String url) throws Exception {

        if (url.startsWith("tel:")) {
            ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }

        return false;
    }
}
