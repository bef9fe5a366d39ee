/*
 * Routes download-status messages, by their what code, to one of eight optional callback
 * interfaces, each set through an overloaded setCallBackListener. In every case arg1 is passed on
 * as the dynamic id. The other arguments are arg2 for a code, percent or size, or obj for an
 * Exception, a Long pair or a URL, depending on the code. The two percentage codes are delivered
 * only while GrCheckEnvironment still returns a connection for that id. A message whose callback
 * is null, or whose code is unknown, is dropped.
 */
package com.solsavio.mobile.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*
 * 此类是更新UI类
 */
@SuppressLint("HandlerLeak")
public class GrUpdateHandler extends Handler{
	
	//初始化连接状态
	protected static final int HTTP_CREATE_CONNECTION = 0;
	//网络响应状态
	protected static final int HTTP_RESPONSE_CODE = 1;
	//响应码只是对百分比的一个回调
	protected static final int ONLY_PERCENT = 2;
	//成功的结果码
	protected static final int SUCCES = 3;
	//加载百分比和具体的进度
	protected static final int DOWNLOAD_PERCENT = 4;
	//请求重定向 
	protected static final int HTTP_REDIRECT = 5;
	//清除下载
	protected static final int CLEAR_CONNECT = -2;
	//产生异常
	protected static final int EXCEPTION = -1;
	
	/**
	 * Each callback slot holds at most one listener; calling setCallBackListener again with the
	 * same type replaces it.
	 */
	private HttpCreateConnectionCallback httpCreateConnectionCallback = null;
	
	public void setCallBackListener( HttpCreateConnectionCallback callback )
	{
		httpCreateConnectionCallback = callback;
	}
	
	private ResponseCodeCallback responseCodeCallback = null;
	
	public void setCallBackListener( ResponseCodeCallback callback )
	{
		responseCodeCallback = callback;
	}
	
	public OnlyPercentCallback onlyPercentCallback = null;
	
	public void setCallBackListener( OnlyPercentCallback callback )
	{
		onlyPercentCallback = callback;
	}
	
	private SuccesCallback successCallback = null;
	
	public void setCallBackListener( SuccesCallback callback )
	{
		successCallback = callback;
	}
	
	private ExceptionCallback exceptionCallback = null;
	
	public void setCallBackListener( ExceptionCallback callback )
	{
		exceptionCallback = callback;
	}
	
	public DetailPercentCallback detailPercentCallback = null;
	
	public void setCallBackListener( DetailPercentCallback callback )
	{
		detailPercentCallback = callback;
	}
	private ClearDownloadCallback  clearDownloadCallback = null;
	
	public void setCallBackListener( ClearDownloadCallback callback )
	{
		clearDownloadCallback = callback;
	}
	
	public HttpRedirectCallback httpRedirectCallback = null;
	
	public void setCallBackListener( HttpRedirectCallback callback )
	{
		httpRedirectCallback = callback;
	}
	
	/**
	 * The no-argument constructor binds the handler to the calling thread's Looper, which that
	 * thread must have.
	 */
	public GrUpdateHandler()
	{
		super();
	}
	
	public GrUpdateHandler( Looper looper )
	{
		super( looper );
	}
	
	public GrUpdateHandler( Looper looper, Callback backlistener )
	{
		super( looper, backlistener );
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		
		
		switch( msg.what )
		{
			case HTTP_CREATE_CONNECTION:
				if( httpCreateConnectionCallback != null )
					httpCreateConnectionCallback.callback( msg.arg1, msg.arg2 );
				break;
			case HTTP_RESPONSE_CODE:
				if( responseCodeCallback != null )
					responseCodeCallback.callback( msg.arg1, msg.arg2 );
				break;
			case ONLY_PERCENT:
				if( onlyPercentCallback != null )
					if( GrCheckEnvironment.getInsatnce().getURLConnection( msg.arg1 )!= null )
						onlyPercentCallback.callback( msg.arg1, msg.arg2 );
				break;
			case SUCCES:
				if( successCallback != null )
					successCallback.callback( msg.arg1, msg.arg2 );
				break;
			case EXCEPTION:
				// obj must be an Exception, and arg2 is the result code.
				if( exceptionCallback != null )
					exceptionCallback.callback(msg.arg1,msg.arg2, (Exception)msg.obj );
				break;
			case DOWNLOAD_PERCENT:
				if( detailPercentCallback != null )
					if( GrCheckEnvironment.getInsatnce().getURLConnection( msg.arg1 )!= null )
					{
						// obj must be a Long[] with the current size at index 0 and the total size
						// at index 1, matching the order of DetailPercentCallback's parameters.
						Long [] obj = (Long[])msg.obj;
						detailPercentCallback.callback( msg.arg1, obj[0], obj[1] );
					}
				break;
			case HTTP_REDIRECT:
				if( httpRedirectCallback != null )
				{
					// obj is the redirect URL string.
					String obj = (String)msg.obj;
					httpRedirectCallback.callback( msg.arg1, obj );
				}
				break;
			case CLEAR_CONNECT:
				if( clearDownloadCallback != null )
					clearDownloadCallback.callback(msg.arg1);
				break;
		}
		
		
		
		
	}
	
	public interface HttpRedirectCallback
	{
		public void callback( int dynamic, String url );
	}
	
	/**
	 * 初始化连接回调接口
	 * @dynamic 动态化的id
	 */
	public interface HttpCreateConnectionCallback
	{
		public void callback( int dynamic, int code );
	}
	/**
	 * 错误码回调接口
	 * @dynamic 动态化的id
	 * @code	错误码
	 */
	public interface ResponseCodeCallback
	{
		public void callback( int dynamic, int code );
	}
	
	/**
	 * 百分比回调接口
	 * @dynamic 动态化的id
	 * @percent	百分比
	 */
	public interface OnlyPercentCallback
	{
		public void callback( int dynamic, int percent );
	}
	/** 成功回调接口
	 * @dynamic 动态化的id
	 */
	public interface SuccesCallback
	{
		public void callback( int dynamic, int fileSize );
	}
	/** 异常回调接口
	 * @dynamic 动态化的id
	 * @code	结果码
	 * @e		异常信息
	 */
	public interface ExceptionCallback
	{
		public void callback( int dynamic, int code, Exception e );
	}
	/**
	 * 下载的详细信息 
	 * @dynamic 动态化的id
	 */
	public interface DetailPercentCallback
	{
		/**
		 * currentSize is the bytes received so far, and downloadFileSize is the total.
		 */
		public void callback( int dynamic, long currentSize, long downloadFileSize );
	}
	/**
	 * 清除下载回调接口
	 * @dynamic 动态化的id
	 */
	public interface ClearDownloadCallback
	{
		public void callback( int dynamic );
	}
}
