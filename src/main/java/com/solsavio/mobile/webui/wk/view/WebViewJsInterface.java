package com.solsavio.mobile.webui.wk.view;

/**
 * H5 游戏通过 "AndroidCallBack" 调用的接口，实现类的方法需加 @JavascriptInterface
 */
public interface WebViewJsInterface {

    /**
     * Every value arrives from JavaScript as a string. Implementations parse any numbers they
     * need.
     */
    void grSubmitExtendData(String dataType, String serverID, String servername, String roleName, String roleLevel, String roleID,
    		String moneyNum, String roleCreateTime, String guildId, String guildName, String guildLevel,
    		String guildleader, String powerValue, String professionId, String profession,
    		String gender, String professionroleid, String professionrolename, String viplevel, String guildroleid, String guildrolename);

    /**
     * Prices and counts are also passed as strings here.
     */
    void pay(String buyNum, String coinNum, String extension, String price, String productId, String productName,
    		String productDesc, String roleId, String roleLevel, String roleName, String serverId, String serverName, String vip);

    void grLogin();

    void grLogout();

    void grReLogin();

    void gr53Online(String url);

    void grQQOnline(String url);

    void playerInfo(String roleId, String roleName, String serverId, String serverName);
}
