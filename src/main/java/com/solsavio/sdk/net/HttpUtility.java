/*
 * Sends one HTTP GET or POST per call and returns the status and body text in an HttpCallResult,
 * with failures caught and folded into state codes. callHttpRequestAndResponse sets the headers
 * and replays the cookie jar that all instances share statically. It writes the form parameter as
 * raw UTF-8 through the inner UTFwriter. On a 200 it picks readZipResponse or readTextResponse by
 * Content-Encoding, while other statuses take their text from an "Exception" response header.
 * Timeouts and other exceptions become CALLRESULT_TIMEOUT or CALLRESULT_USER_ERROR, with messages
 * from getErrMsgInner.
 */
package com.solsavio.sdk.net;

import android.os.Build;
import android.webkit.WebSettings;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.cookie.CookieClient;
import com.solsavio.sdk.net.cookie.CookieJar;
import com.solsavio.sdk.net.exception.NetworkException;
import com.solsavio.sdk.net.utilss.RuntimeContext;
import com.solsavio.sdk.net.utilss.StringHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpUtility {
	
	String proxyHost;

	/**
	 * Maps integer keys to exception classes; filled through registerException or
	 * registerExceptionEntry.
	 */
	private TreeMap<Integer, Class<? extends Exception>> m_dicExceptionClass = new TreeMap<Integer, Class<? extends Exception>>();
	
	/**
	 * Result states: 200 and 408 match HTTP codes, 444 is set on non-timeout exceptions, and 555
	 * only selects a message in getErrMsgInner.
	 */
	public static final int CALLRESULT_OK = 200;
	public static final int CALLRESULT_SERVER_ERROR = 555;
	public static final int CALLRESULT_USER_ERROR = 444;
	public static final int CALLRESULT_TIMEOUT = 408;
	
	public static enum HttpMethod
	{
		GET,
		POST
	}
	
	String proxyPort;	
	
	/**
	 * 默认请求超时
	 */
	protected static final int REQUEST_HTTP_TIMEOUT = 20000;
	
	/**
	 * Static, so cookies stored by any instance are sent by every instance; replaced only after a
	 * 200 response with a non-empty jar.
	 */
	protected static CookieJar currentCookie = null;
	
	public HttpUtility() {
		// Passing null keeps the empty map created with the field.
		registerException(null);
	}
	
	public String getProxyHost() {
		return proxyHost;
	}
	
	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}
	
	public String getProxyPort() {
		return proxyPort;
	}
	
	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}
	
	/**
	 * A non-null map replaces the current one after the old map is cleared, so other holders of
	 * the old map see it emptied; null is ignored.
	 */
	public void registerException(TreeMap<Integer, Class<? extends Exception>> entry){
		if(entry != null)
		{
			m_dicExceptionClass.clear();
			this.m_dicExceptionClass = entry;
		}
	}
	
	protected void registerExceptionEntry(int key, Class<? extends Exception> exType){
		m_dicExceptionClass.put(key, exType);
	}

	/**
	 * With a known Content-Length it reads exactly that many bytes and throws NetworkException on
	 * a shortfall or excess. Otherwise it reads characters until end of stream. Both paths decode
	 * UTF-8.
	 */
	public static String readTextResponse(HttpURLConnection urlConnection) throws IOException, UnsupportedEncodingException, NetworkException
	{
	
		int contentLen = urlConnection.getContentLength();
		RuntimeContext.writeDebugMsg("HttpUtility", String.format("readResponse http length %s", String.valueOf(contentLen)));
		int readSumLen = 0;
		String strData;
		InputStream responseStream = urlConnection.getInputStream();
		if(contentLen > 0)
		{    
			byte[] buff = new byte[contentLen];
			byte[] merged = null;
		    int readLen = 0;
		    do
			{
				
				// Each read lands at the start of buff; e.g. with length 10, a first read of 6
				// bytes becomes merged itself and a second read of 4 is copied into merged[6..9].
				readLen = responseStream.read(buff,0,contentLen);
				
				RuntimeContext.writeDebugMsg("HttpUtility", String.format("InputStream read length %s", String.valueOf(readLen)));
				if(readLen>0)
				{
					// Rejects a read that returns more bytes than Content-Length still allows.
					if(readLen > (contentLen - readSumLen))
						throw new NetworkException("读取网络数据时出现数据逻辑错误");
					
			    	if(merged == null)
			    	{
			    		// The first chunk's array is adopted as the result buffer, so a fresh buff
			    		// is needed for later reads.
			    		merged = buff;
			    		buff = new byte[contentLen];
			    	}
			    	else
			    	{
			    		for (int i=0; i<readLen; i++){
			    			merged[i+readSumLen] = buff[i];
			    			buff[i] = 0;
			    		}
			    	}
				
					//readSumLen是buff合并后的长度，用来跟Content-Length作比较
			    	readSumLen = readSumLen + readLen;
				}
			}
			while(readSumLen < contentLen && readLen != -1 );

		    //处理读取完成的数据
		    responseStream.close(); 
		    
		    // If nothing was read, readSumLen is still 0 and the check below throws.
		    if(merged == null)
		    	merged = buff;
		    
		    if(readSumLen == contentLen)
		    	strData = new String(merged,"utf-8");
		    else
		    {
		        throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
		    }		    
		}
		else
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream,"utf-8"));
			StringBuilder body = new StringBuilder();
			char[] chars = new char[1024];
			for (int n = reader.read(chars); n != -1; n = reader.read(chars))
				body.append(chars, 0, n);
		    // An empty body yields null rather than an empty string.
		    strData = body.length() > 0 ? body.toString() : null;
		    
		    responseStream.close();
		}
		return strData;
	}
	
	public static String readZipResponse(HttpURLConnection urlConnection) throws IOException
	{
        // Collects the whole compressed body in 128-byte reads, growing outBuf by a copy each
        // time, before inflating it.
        byte[] buf = new byte[128];
        byte[] outBuf = new byte[0];
        InputStream zipResponse = urlConnection.getInputStream();
        while (true) {
            int readSize = zipResponse.read(buf,0,buf.length);
            if (readSize == -1)
                break;
            byte[] mergeBytes =  new byte[outBuf.length + readSize];
            System.arraycopy(outBuf, 0, mergeBytes, 0, outBuf.length);
            System.arraycopy(buf, 0, mergeBytes, outBuf.length, readSize);
            
            outBuf = mergeBytes;                        
        }

        zipResponse.close();
        // Only a Content-Encoding of exactly "deflate" selects zlib inflation; anything else,
        // including "gzip", is read as gzip.
        return decompressGZIPContent(outBuf, "deflate".equals(urlConnection.getContentEncoding()));
	}

	private static String decompressGZIPContent(byte[] zipBytes, boolean deflate) throws IOException
	{
        byte[] buf = new byte[128];
        byte[] outBuf = new byte[0];
        InflaterInputStream zipIS = null;

        try {
        	// InflaterInputStream expects a zlib-wrapped stream; GZIPInputStream also checks the
        	// gzip header and trailer.
        	zipIS = deflate ? new InflaterInputStream(new ByteArrayInputStream(zipBytes))
        			: new GZIPInputStream(new ByteArrayInputStream(zipBytes));
            while (true) {
                int readSize = zipIS.read(buf);
                if (readSize == -1)
                    break;
                byte[] mergeBytes =  new byte[outBuf.length + readSize];
                System.arraycopy(outBuf, 0, mergeBytes, 0, outBuf.length);
                System.arraycopy(buf, 0, mergeBytes, outBuf.length, readSize);
                
                outBuf = mergeBytes;                        
            }
        } catch (IOException ex) {
            throw ex;
        } finally {
        	// Closing in finally releases the inflater even when a read throws.
        	if (zipIS != null)
        		zipIS.close();
	    }
        
        return new String(outBuf, "utf8");
	}
	
	/**
	 * Uses the 20-second default for both connect and read timeouts.
	 */
	public synchronized HttpCallResult callHttpRequestAndResponse(
			String url, String urlencode, String parameter, final HttpMethod requestMethod){
		
		return this.callHttpRequestAndResponse(url, urlencode, parameter, requestMethod, REQUEST_HTTP_TIMEOUT);
	}
	
	/**
	 * Synchronized on the instance, so calls through one HttpUtility run one at a time.
	 */
	public synchronized HttpCallResult callHttpRequestAndResponse(
			String url, String urlencode, String parameter, final HttpMethod requestMethod,final int requestTimeout) {
		HttpURLConnection conn = null;

		HttpCallResult result = new HttpCallResult();
		CookieClient cc = new CookieClient();
		try {
			URL urlInstance = new URL(url);
			conn = (HttpURLConnection)urlInstance.openConnection();

			// 使用URL连接的inputstream
			conn.setDoInput(true);
			// 设置请求方法
			conn.setRequestMethod(requestMethod.toString());
			conn.setUseCaches(false);
			// urlencode is used only as the Accept-Charset value; bodies are still encoded and
			// decoded as UTF-8.
			conn.setRequestProperty("Accept-Charset", urlencode);
			conn.setRequestProperty("Accept-Encoding", "gzip,deflate");//request gzip
			conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// WebSettings.getDefaultUserAgent exists from API 17, so older devices get a fixed
			// browser string; both get the SDK version appended.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				conn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(GrBaseInfo.gContext)
						+"; SHGR SolsavioGame/"+GrAPI.getInstance().getVersion());
			} else {
				conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17" 
						+"; SHGR SolsavioGame/"+GrAPI.getInstance().getVersion());
			}
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Pragma", "no-cache");
			
			conn.setReadTimeout(requestTimeout);
			conn.setConnectTimeout(requestTimeout);
			conn.setInstanceFollowRedirects(true);
			
			// Cookies are sent only once an earlier 200 response has stored a jar.
			if(currentCookie != null)
				cc.setCookies(conn, currentCookie);
				
			// 发送请求参数,在这里发送post数据
			if (StringHelper.isNotBlank(parameter)) {
				// Output must be enabled before getOutputStream; the request goes out when the
				// response code is read.
				conn.setDoOutput(true);
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
				UTFwriter wr = new UTFwriter(dos);
				// UTFwriter writes bare UTF-8 bytes, unlike DataOutputStream.writeUTF, which adds
				// a two-byte length prefix.
				wr.writeUTF(parameter);
				dos.close();
			}

			// 连接响应源
			int stateCode = conn.getResponseCode();
			// The raw status code is kept, so values such as 404 pass through unchanged.
			result.state = stateCode;
			if (stateCode == HttpURLConnection.HTTP_OK)
			{
				/** 开始接收来自服务器的数据 */
				Map<String, List<String>> headerFields = conn.getHeaderFields();
				//获取cookie
				CookieJar cookie = cc.getCookies(conn);
				if(cookie != null && cookie.size() > 0)
				{
					currentCookie = cookie;
				}
				
				// Both spellings are checked because the map lookup may be case-sensitive.
				if (headerFields.containsKey("Content-Encoding")
						|| headerFields.containsKey("content-encoding")) {

					List<String> encodeMode = headerFields.get("Content-Encoding");
					if(encodeMode == null)
						encodeMode = headerFields.get("content-encoding");
					// Only the first listed encoding decides the reader.
					String mode = encodeMode.get(0);
					if (mode.equals("gzip") || mode.equals("deflate")) {
						result.result = HttpUtility.readZipResponse(conn);
					} else {
						result.result = HttpUtility.readTextResponse(conn);
					}
				} else {
					result.result = HttpUtility.readTextResponse(conn);
			    }
			} else {
				// For non-200 statuses the body is not read; the text comes from an "Exception"
				// header, URL-decoded as UTF-8, or "" when absent.
				result.result = conn.getHeaderField("Exception");
				if(result.result == null)
					result.result = "";
				else
					result.result = URLDecoder.decode(result.result, "utf8");
			}
			// 断开连接
			conn.disconnect();
		} catch (Exception ex) {
			// A timeout is recognised by type or by "timed out" in the message; it gets state 408
			// and the fixed timeout text from getErrMsgInner.
			if(ex instanceof SocketTimeoutException ||
					(ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0))
			{
				result.state = CALLRESULT_TIMEOUT;
				result.result = this.getErrMsgInner(result);
				if(result.result == null)
				{
					result.result = ex.getMessage();
				}
			}
			else
			{
				// Any other failure, such as a malformed URL or a refused connection, becomes 444
				// with the exception's message, which may be null.
				result.state = CALLRESULT_USER_ERROR;
				result.result = ex.getMessage();
			}
			
			// conn is still null when the URL fails to parse.
			if(conn != null)
			{
				conn.disconnect();
			}
		}
		Log.i("httpUtil","result"+result.result+"...\n");
		return result;
	}
	
	public HttpCallResult callHttpRequestAndResponseWithoutParameter(
			String url, String urlencode, final int requestTimeout, final HttpMethod requestMethod)
	{
		return this.callHttpRequestAndResponse(url, urlencode, "", requestMethod, requestTimeout);
	}
	
	/**
	 * Appends result.result for server and user errors, and returns null for any other state,
	 * including 200.
	 */
	private String getErrMsgInner(HttpCallResult result){			
		
		String msg = null;
		
		switch(result.state)
		{
		case CALLRESULT_TIMEOUT:
			msg = "访问网络超时";
			break;
		case CALLRESULT_SERVER_ERROR:
			msg = "服务器出错,"+result.result;
			break;
		case CALLRESULT_USER_ERROR:
			msg = "客户端调用服务的方法出错，"+result.result;
			break;
		default:
			msg = null;
		}
		return msg;
	}	
	
	public String getErrMsg(HttpCallResult result){
		// Same text as getErrMsgInner, but null is replaced with a generic unknown-error message.
		String msg = this.getErrMsgInner(result);
		
		if (msg == null)
			msg = "未知错误";
			
		return msg;
	}
	
	/**
	 * Encodes a string into one byte buffer and writes it to the wrapped stream, with no length
	 * prefix.
	 */
	private class UTFwriter {
		public UTFwriter(DataOutputStream out) {
			this.out = out;
		}

		public DataOutputStream out;

		/**
		 * Sizes the buffer exactly: 1 byte for 0x01–0x7F, 2 for 0x00 and 0x80–0x7FF, 3 otherwise.
		 * Each UTF-16 char is counted alone, so a surrogate pair takes 6 bytes.
		 */
		private long countUTFBytes(String str) {
			int length = str.length();
			long countLength = 0;
			for (int i = 0; i < length; i++) {
				char current = str.charAt(i);
				if (current > 0x0000 && current <= 0x007F) { // ASCII码
					countLength++; // 单个字符的情况,英文和数字
				}  
				else if (current <= 0x07FF) { // 两个字节表示,在0x80-0x7FF之间(含0x0000)
					countLength += 2;
				} else { // 三个字节,在0x800-0xFFFF之间
					countLength += 3;
				}
			}
			return countLength;
		}

		public final void writeUTF(String str) throws IOException {
			long strlen = countUTFBytes(str);
			writeUTFBytes(str, strlen);
		}

		void writeUTFBytes(String str, long countLength) throws IOException {
			int strlen = str.length();
			byte[] writeBuffer = new byte[(int) countLength];
			int count = 0;

			int i = 0;
			while (i < strlen) {
				char current = str.charAt(i++);
				// e.g. 'é' (0xE9) becomes 0xC3 0xA9, and '中' (0x4E2D) becomes 0xE4 0xB8 0xAD.
				if (current > 0x0000 && current <= 0x007F) {
					writeBuffer[count++] = (byte) current;
				} else if (current <= 0x07FF) {
					writeBuffer[count++] = (byte) (0xC0 | (0x1F & (current >> 6)));
					writeBuffer[count++] = (byte) (0x80 | (0x3F & current));
				} else {
					writeBuffer[count++] = (byte) (0xE0 | (0x0F & (current >> 12)));
					writeBuffer[count++] = (byte) (0x80 | (0x3F & (current >> 6)));
					writeBuffer[count++] = (byte) (0x80 | (0x3F & current));
				}
			}

			// count ends equal to the precomputed length because both methods use the same three
			// branches.
			this.out.write(writeBuffer, 0, count);
		}
   }
    
}
