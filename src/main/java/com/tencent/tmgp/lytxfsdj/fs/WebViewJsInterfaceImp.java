/*
 * Bridges JavaScript calls from the game page to the GrAPI SDK. Each bridge method packs its
 * string arguments into an SDK object, a GamePlayerInfo or a URL. It puts that in a Message with
 * one of the what codes and sends it to mHandler. The handler then calls the SDK, or starts
 * GrOnlineActivity, with the held activity. Numeric arguments are parsed inside try blocks before
 * any message is sent. A value that fails to parse drops the whole call.
 */
package com.tencent.tmgp.lytxfsdj.fs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.webui.wk.view.WebViewJsInterface;
import com.solsavio.statistics.util.ToastUtils;

public class WebViewJsInterfaceImp implements WebViewJsInterface
{
	//消息类型，JS调用后转到主线程处理
	private final int
	
	GRPAY 				  		 = 0,
	GRSUBMITEXTENDDATA			 = 1,
	GRLOGIN						 = 2,
	GRLOGOUT					 = 3,
	GRGAMEPLAYERINFO 			 = 4,
	GRAUTOLOGINFAIL 			 = 5,
	GRQQONLINE					 = 6,
	GR53ONLINE					 = 7;
	
	
    /**
     * Context for every SDK call and for starting GrOnlineActivity; it is set once in the
     * constructor.
     */
    private Activity activity;
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, which is
     * the main thread when MainActivity.onCreate creates it. JavaScript bridge calls arrive on a
     * web view background thread, so each one is posted here before it touches the SDK or the UI.
     */
    @SuppressLint("HandlerLeak") 
    private Handler mHandler = new Handler(){
    
    @Override 
	
	public void handleMessage(Message msg) {
    	
		switch (msg.what) { 
		case GRPAY:
			
			GrAPI.getInstance().grPay(activity, (GRPayParams)msg.obj);
			
			break;
			//游戏角色信息采集
		case GRSUBMITEXTENDDATA:
			
			GrAPI.getInstance().grSubmitExtendData(activity, (GRUserExtraData)msg.obj);
			
			break;
			//登录
		case GRLOGIN:
			
			// Login is requested only while the stored GR_COM_PLATFORM_SUCCESS flag is false; when
			// the flag is true, the page's login request is dropped.
			if (!ImageUtils.getStringKeyForBoolValue(activity, "GR_COM_PLATFORM_SUCCESS")) {
				
				GrAPI.getInstance().grLogin(activity);
				
			}
			
			break;
			//注销登录
		case GRLOGOUT:
			
			GrAPI.getInstance().grLogout(activity);
			
			break;
		case GRGAMEPLAYERINFO:
			
			// Each getter result is appended to "", so a null field reaches the SDK as the text
			// "null". The server id stored in the info object is not passed to the SDK.
			GrAPI.getInstance().grSetGamePlayerInfo(activity, ((GamePlayerInfo)(msg.obj)).getRoleId()+"", ((GamePlayerInfo)(msg.obj)).getRoleName()+"",((GamePlayerInfo)(msg.obj)).getServerName()+"");
			
			break;
		case GRAUTOLOGINFAIL:
			
			// Reached through grReLogin, which MainActivity calls after an auto-login failure. It
			// shows a re-login toast and starts login without the flag check that GRLOGIN applies.
			ToastUtils.toastShow(activity, "登录失败,请重新登录");
			
			GrAPI.getInstance().grLogin(activity);
			
			break;
			//QQ在线客服
		case GRQQONLINE:  
			
			// GrOnlineActivity opens with the URL in extra qqUrl only when isQQClientAvailable is
			// true; otherwise a toast asks for the client. GR53ONLINE below uses extra 53Url with
			// no such check.
			if (ImageUtils.isQQClientAvailable(activity)) {
				
				Intent intent = new Intent(activity, GrOnlineActivity.class);  
	            
				intent.putExtra("qqUrl", (String)msg.obj);
				
				activity.startActivity(intent);
				
			}else {
				
				ToastUtils.toastShow(activity, "请安装QQ");
				
			}
			
			break;
			//53在线客服
		case GR53ONLINE:  
			
			Intent intent = new Intent(activity, GrOnlineActivity.class);  
            
			intent.putExtra("53Url", (String)msg.obj);
			
			activity.startActivity(intent);
			
			break;
		
		default:break;
			
		}
		
    }};
    
    
    public WebViewJsInterfaceImp(Activity activity)
    {
        this.activity = activity;
    }
    
    /*
     * 游戏提交用户当前信息到 solsavio
     */
    @Override
    @JavascriptInterface
    public void grSubmitExtendData(String dataType, String serverID, String servername, String roleName, String roleLevel, String roleID,
    		String moneyNum, String roleCreateTime, String guildId, String guildName, String guildLevel,
    		String guildleader, String powerValue, String professionId, String profession,
    		String gender, String professionroleid, String professionrolename, String viplevel, String guildroleid, String guildrolename) {
    	
        Message msg = new Message();
        
        GRUserExtraData grUserExtraData = new GRUserExtraData();

        // The parses run in setter order, so a blank, null or non-numeric dataType,
        // roleCreateTime, powerValue, professionId, professionroleid, viplevel or guildroleid
        // throws. The catch below then stops the call before either message is sent. String fields
        // use +"" and store a null as "null".
        try {
        	
        	grUserExtraData.setDataType(Integer.valueOf(dataType));
        	
        	grUserExtraData.setServerID(serverID+"");
        	
            grUserExtraData.setServerName(servername+"");
            
            grUserExtraData.setRoleName(roleName+"");
            
            grUserExtraData.setRoleLevel(roleLevel+"");
            
            grUserExtraData.setRoleID(roleID+"");
            
            grUserExtraData.setMoneyNum(moneyNum+"");
            
            grUserExtraData.setRoleCreateTime(Long.valueOf(roleCreateTime));
            
            grUserExtraData.setGuildId(guildId+"");
            
            grUserExtraData.setGuildName(guildName+"");
            
            grUserExtraData.setGuildLevel(guildLevel+"");
            
            grUserExtraData.setGuildLeader(guildleader+"");
            
            grUserExtraData.setPower(Integer.valueOf(powerValue));
            
            grUserExtraData.setProfessionid(Integer.valueOf(professionId));
            
            grUserExtraData.setProfession(profession+"");
            
            grUserExtraData.setGender(gender+"");
            
            grUserExtraData.setProfessionroleid(Integer.valueOf(professionroleid));
            
            grUserExtraData.setProfessionrolename(professionrolename+"");
            
            grUserExtraData.setVip(Integer.valueOf(viplevel));
            
            grUserExtraData.setGuildroleid(Integer.valueOf(guildroleid));
            
            grUserExtraData.setGuildrolename(guildrolename+"");
            
            msg.what = GRSUBMITEXTENDDATA;
            
            msg.obj = grUserExtraData;
            
            mHandler.sendMessage(msg);
        
            // dataType 3 also posts a player-info message after the extended data. Both go to the
            // same looper in that order, so the SDK gets the data first and the player info
            // second. For example, "3" sends two messages and "1" sends one.
            if (grUserExtraData.getDataType() == 3) {
            	
            	GamePlayerInfo info = new GamePlayerInfo();
            	
            	info.setRoleId(roleID);
            	
            	info.setRoleName(roleName);
            	
            	info.setServerId(serverID);
            	
            	info.setServerName(servername);
            	
            	Message message = new Message();
            	
            	message.what = GRGAMEPLAYERINFO;
            	
            	message.obj = info;
            	
            	mHandler.sendMessage(message);
            	
            }
        
        } catch (Exception e) {
        	
        	e.printStackTrace();
        	
        }
    }
    
    
    /*
     * 游戏调用SDK支付方法
     */
    @Override
    @JavascriptInterface
    public void pay(String buyNum, String coinNum, String extension, String price, String productId, String productName,
    		String productDesc, String roleId, String roleLevel, String roleName, String serverId, String serverName, String vip) {
		
    	// Only NumberFormatException is caught. buyNum, coinNum, price and roleLevel must parse as
    	// int: "600" works, while "6.00" or a null throws, and no payment message is sent.
    	try {
    		
    		GRPayParams grpayParams = new GRPayParams();
    		
    		grpayParams.setBuyNum(Integer.valueOf(buyNum));
    		
    		grpayParams.setCoinNum(Integer.valueOf(coinNum));
    		
    		grpayParams.setExtension(extension+"");
    		
    		grpayParams.setPrice(Integer.valueOf(price));
    		
    		grpayParams.setProductId(productId+"");
    		
    		grpayParams.setProductName(productName+"");
    		
    		grpayParams.setProductDesc(productDesc+"");
    		
    		grpayParams.setRoleId(roleId+"");
    		
    		grpayParams.setRoleLevel(Integer.valueOf(roleLevel));
    		
    		grpayParams.setRoleName(roleName+"");
    		
    		grpayParams.setServerId(serverId+"");
    		
    		grpayParams.setServerName(serverName+"");
    		
    		grpayParams.setVip(vip+"");
    		
            Message msg = new Message();
            
            msg.obj = grpayParams;
            
            msg.what = GRPAY;
            
            mHandler.sendMessage(msg);
    	
    	} catch (NumberFormatException e) {
    		
    		e.printStackTrace();
    		
    	}
	}


	@Override
	@JavascriptInterface
	public void grLogin() {
		
		// Sends only a what code; whether login actually starts is decided in the handler by the
		// stored flag.
		Message msg = new Message();
        
		msg.what = GRLOGIN;
        
        mHandler.sendMessage(msg);
		
	}


	@Override
	@JavascriptInterface
	public void grLogout() {
		
		Message msg = new Message();
        
		msg.what = GRLOGOUT;
        
        mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void grReLogin() {
		
		// Also called directly from Java by MainActivity's login callback, not only from the page.
		Message msg = new Message();
        
		msg.what = GRAUTOLOGINFAIL;
        
        mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void gr53Online(String url) {
		
      // The URL is passed unchanged, null included, and is read back as extra 53Url when
      // GrOnlineActivity starts.
      Message msg = new Message();
      
      msg.what = GR53ONLINE;
      
      msg.obj = url;
      
      mHandler.sendMessage(msg);
		
	}

	@Override
	@JavascriptInterface
	public void grQQOnline(String url) {
		
		Message msg = new Message();
        
		msg.what = GRQQONLINE;
        
        msg.obj = url;
        
        mHandler.sendMessage(msg);
		
	}
	
	@Override
	@JavascriptInterface
	public void playerInfo(String roleId,String roleName,String serverId,String serverName) {
		
		// Builds the same player-info message that grSubmitExtendData sends for dataType 3, so the
		// page can set player info without a full data submission. The strings are stored as
		// given.
		GamePlayerInfo info = new GamePlayerInfo();
    	
    	info.setRoleId(roleId);
    	
    	info.setRoleName(roleName);
    	
    	info.setServerId(serverId);
    	
    	info.setServerName(serverName);
    	
    	Message msg = new Message();
    	
    	msg.what = GRGAMEPLAYERINFO;
    	
    	msg.obj = info;
    	
    	mHandler.sendMessage(msg);
		
	}
}
