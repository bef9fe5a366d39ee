package com.solsavio.mobile.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;

import com.solsavio.mobile.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

/**
 * All maps and settings are static, so every instance shares them, and a setter called on one
 * instance changes every running download. Each download is keyed by the int that startDownload
 * returns.
 */
@SuppressLint("UseSparseArrays")
public class GrUpdateManageAllNet {
	private static final String TAG = "GrUpdateManageAllNet";

	/** connection map */
	private static Map<Integer, HttpURLConnection> mConnectionMap = null;

	/** file path of download map */
	private static Map<Integer, String> mFilePath = null;
	/** file size of download map */
	private static Map<Integer, Long> mDownloadFilesSizeMap = null;
	/** thread map */
	private static Map<Integer, Thread> mThreadMap = null;

	/** http head of download map */
	private static Map<Integer, HashMap<String, Object>> mHttpHeaderMap = null;

	/** save field of return,which download finished. **/
	private static Map<Integer, Map<String, List<String>>> mHeaderFieldsMap = null;

	/** time out */
	private static final int TIME_OUT = 30 * 1000;
	/** sleep thread */
	private static long mIntervalTime = 0L;
	/** percent */
	private static int PERCENT = 100;

	static {
		mConnectionMap = Collections.synchronizedMap(new HashMap<Integer, HttpURLConnection>());
		mFilePath = Collections.synchronizedMap(new HashMap<Integer, String>());
		mDownloadFilesSizeMap = Collections.synchronizedMap(new HashMap<Integer, Long>());
		mThreadMap = Collections.synchronizedMap(new HashMap<Integer, Thread>());
		mHttpHeaderMap = Collections.synchronizedMap(new HashMap<Integer, HashMap<String, Object>>());

		mHeaderFieldsMap = Collections.synchronizedMap(new HashMap<Integer, Map<String, List<String>>>());
	}

	/** is need add header fields */
	private static boolean isAddHeadFieldsMap = false;

	/**
	 * set whether the header fields of each download are kept
	 * 
	 * @param addHeadFieldsMap
	 *            keep them
	 */
	public void setAddHeadFieldsMap(boolean addHeadFieldsMap) {
		isAddHeadFieldsMap = addHeadFieldsMap;
	}

	/**
	 * add header fields to map
	 * 
	 * @param requestCode
	 *            request code
	 * @param headerFields
	 *            header fields
	 */
	private void addHeaderFields2Map(int requestCode,
			Map<String, List<String>> headerFields) {
		if (!isAddHeadFieldsMap) {
			return;
		}
		// These are the response headers of the final connection, after any redirect.
		mHeaderFieldsMap.put(requestCode, headerFields);
	}

	/**
	 * get header fields from map
	 * 
	 * @param requestCode
	 *            request code
	 * @return header fields
	 */
	public Map<String, List<String>> getHeaderFieldsMap(int requestCode) {
		return mHeaderFieldsMap.get(requestCode);
	}

	/**
	 * sleep a while before each progress update
	 * 
	 * @param intervalTime
	 *            time unit:ms
	 */
	protected void setIntervalTime(long intervalTime) {
		// The sleep runs on the download thread each time the percent rises, so it slows the
		// transfer itself.
		mIntervalTime = intervalTime;
	}

	/**
	 * set the scale of the reported progress
	 * 
	 * @param percent
	 *            e.g. 100;
	 */
	public void setPercent(int percent) {
		// Progress is PERCENT * written / total, so 1000 reports tenths of a percent. With 0 the
		// percent never rises, so no progress message is sent.
		PERCENT = percent;
	}

	/**
	 * clear connection
	 * 
	 * @param conn
	 *            http url connection
	 * @param threadKey
	 *            thread key
	 */
	private void clearDownload(final HttpURLConnection conn, int threadKey,
			GrUpdateHandler handler) {

		if (conn == null) {
			return;
		}
		// lock
		synchronized (conn) {
			try {
				// Once the thread is removed, handlerException stops reporting, so errors caused
				// by the disconnect below are not sent as failures.
				Thread thread = mThreadMap.get(threadKey);
				if (thread != null) {
					thread.interrupt();
					mThreadMap.remove(threadKey);
				}
				if (conn != null) {
					conn.disconnect();
				}

				mConnectionMap.remove(threadKey);
				// Only external stops pass a handler. The download thread's own cleanup passes
				// null, so it sends no CLEAR_CONNECT. The 50 ms delay lets messages already queued
				// with the 10 ms default arrive first.
				if (handler != null) {
					sendMessage(GrUpdateHandler.CLEAR_CONNECT, threadKey,
							0, null, 50, handler);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * create http url connection
	 * 
	 * @param context
	 *            context
	 * @param url
	 *            url
	 * @param header
	 *            http head
	 * @param threadKey
	 *            thread key
	 * @return http url connection
	 */
	private HttpURLConnection createHttpURLConnection(Context context,
			String url, HashMap<String, Object> header, int threadKey,
			GrUpdateHandler handler) {

		// Spaces become %20 before encoding. handlerString leaves ASCII as is, so only non-ASCII
		// characters get escaped.
		url = handlerString(url.replace(" ", "%20"));
		HttpURLConnection connection = null;

		try {
			URL _url = new URL(url);

			String host = _url.getHost();
			// A colon in the host is read as host:port. A non-numeric port throws
			// NumberFormatException, which is caught here, and null is returned.
			if (host != null && host.indexOf(":") != -1) {
				String[] temp = host.split(":");

				_url = new URL(_url.getProtocol(), temp[0],
						Integer.parseInt(temp[1]), _url.getFile());
			}
			connection = GrBaseNet.createConnection(context, _url);

			// arg2 is -5 when no connection could be made and 0 on success.
			if (connection == null) {
				sendMessage(GrUpdateHandler.HTTP_CREATE_CONNECTION, threadKey,
						-5, null, 0, handler);
				return null;

			} else {
				sendMessage(GrUpdateHandler.HTTP_CREATE_CONNECTION, threadKey, 0,
						null, 0, handler);
			}
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(TIME_OUT);
			HashMap<String, Object> headMap = getHttpHeadMap(header);
			Iterator<Entry<String, Object>> iterator = headMap.entrySet()
					.iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				Object value = entry.getValue();
				// Keys are upper-cased so caller keys match the defaults from getHttpHeadMap
				// whatever their case.
				String key = entry.getKey().toUpperCase();

				// Boolean values only set these four flags; other Boolean keys are ignored. Any
				// other value must be a String, or the cast below throws ClassCastException, which
				// reaches startDownload as error -100.
				if (value instanceof Boolean) {
					if (key.equals("DOINPUT")) {
						connection.setDoInput(Boolean.valueOf(value.toString()));
						continue;
					}

					if (key.equals("DOOUTPUT")) {
						connection.setDoOutput(Boolean.valueOf(value.toString()));
						continue;
					}

					if (key.equals("USECACHES")) {
						connection.setUseCaches(Boolean.valueOf(value.toString()));
						continue;
					}

					if (key.equals("ALLOWUSERINTERACTION")) {
						connection.setAllowUserInteraction(Boolean.valueOf(value
								.toString()));
					}

				} else {
					connection.setRequestProperty(key, (String) value);
					continue;

				}
			}

			// The merged headers are kept so a redirect can rebuild the connection with them.
			// writeDownLoadFile removes them.
			mHttpHeaderMap.put(threadKey, headMap);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return connection;
	}

	/**
	 * create stream
	 * 
	 * @param filePath
	 *            file path
	 * @param threadKey
	 *            thread key
	 * @param remark
	 *            remark
	 * @return random access file
	 */
	private RandomAccessFile createRandomAccessFile(String filePath,
			int threadKey, String remark, GrUpdateHandler handler) {
		RandomAccessFile f = null;
		try {
			// Mode "rw" creates the file if it does not exist yet.
			f = new RandomAccessFile(filePath, "rw");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			sendMessage(GrUpdateHandler.EXCEPTION, threadKey,
					-4, e, 0, handler);
		}

		return f;
	}

	/**
	 * 
	 * @param url
	 *            url
	 * @param path
	 *            path
	 * @param isReCreateFileWhenExit
	 *            recreate the file if it already exists
	 * @param header
	 *            http head
	 * @param handler
	 *            handler
	 * @param context
	 *            context
	 * @param threadKey
	 *            thread key
	 * @param randomAccessFile
	 *            slot for the random access file it opens, for the caller to close
	 * @param connection
	 *            http url connection
	 * @throws IOException
	 *             network or file error
	 */
	private void downlaod(final String url, final String path,
			final boolean isReCreateFileWhenExit,
			HashMap<String, Object> header, GrUpdateHandler handler,
			Context context, int threadKey, RandomAccessFile[] randomAccessFile,
			HttpURLConnection connection) throws IOException {



		connection = createHttpURLConnection(context, url, header, threadKey,
				handler);

		if (connection == null) {
			Log.e(TAG, "downlaod createHttpURLConnection fail");
			return;
		}

		// Redirects are handled by getRedirectConnection, which also copies the request
		// properties, including Range, to the new connection.
		connection.setInstanceFollowRedirects(false);

		String filePath = handlerUrlAndPath(url, path);
		long currentFileSize = getCurrentFileLength(filePath,
				isReCreateFileWhenExit, threadKey, handler);
		Log.i(TAG, "downlaod getCurrentFileLength:" + currentFileSize);
		if (currentFileSize == -1) {
			Log.e(TAG, "downlaod create dowaload file fail");
			return;
		}

		randomAccessFile[0] = createRandomAccessFile(filePath, threadKey,
				"CNetHttpTransfer.netGetFile", handler);

		if (randomAccessFile[0] == null) {
			Log.e(TAG, "downlaod createRandomAccessFile fail");
			return;
		}

		connection.setRequestMethod("GET");

		if (currentFileSize > 0) {
			// This requests from one byte before the current end and writes from that offset. For
			// example, a 1000-byte file sends bytes=999- and writing starts at offset 999.
			connection.setRequestProperty("RANGE", "bytes=" + --currentFileSize
					+ "-");
		}

		mConnectionMap.put(threadKey, connection);
		// Request properties must be read before connecting, because URLConnection throws
		// IllegalStateException once connected.
		Map<String, List<String>> headFieldMap = connection.getRequestProperties();

		int responseCode = getResponseCode(threadKey, connection,
				"CNetHttpTransfer.netGetFile", handler);

		connection = getRedirectConnection(context, url, connection,
				responseCode, threadKey, handler, "GET", headFieldMap);

		addHeaderFields2Map(threadKey, connection.getHeaderFields());

		writeDownLoadFile(filePath, randomAccessFile[0], connection,
				currentFileSize, threadKey, handler);


	}

	/**
	 * get current file length
	 * 
	 * @param path
	 *            path
	 * @param isReCreateFileWhenExit
	 *            recreate the file if it already exists
	 * @param threadKey
	 *            thread
	 * @return length of the existing file, -1 on failure
	 */
	private long getCurrentFileLength(String path,
			final boolean isReCreateFileWhenExit, int threadKey,
			GrUpdateHandler handler) {
		long fileSize = 0;
		File file = new File(path);

		if (file.exists()) {
			if (isReCreateFileWhenExit) {
				// if exist should recreate the file
				file.delete();
				try {
					file.createNewFile();
				} catch (IOException e) {
					sendMessage(GrUpdateHandler.EXCEPTION, threadKey,
							-4, e, 0, handler);
					return -1;
				}

			} else {
				// get the file already download length
				fileSize = file.length();
				Log.i(TAG, "getCurrentFileLength:" + fileSize);
			}

		} else {
			try {
				// The file is created here only when its directory was missing too. Otherwise the
				// "rw" open creates it later.
				File file2 = new File(file.getParent());
				if (!file2.exists()) {
					file2.mkdirs();
					file.createNewFile();
				}

			} catch (IOException e) {
				sendMessage(GrUpdateHandler.EXCEPTION, threadKey,
						-4, e, 0, handler);
				return -1;
			}

		}
		return fileSize;
	}

	/**
	 * get http head
	 * 
	 * @param header
	 *            header
	 * @return head of http
	 */
	private HashMap<String, Object> getHttpHeadMap(
			HashMap<String, Object> header) {

		HashMap<String, Object> headPropertyMap = new HashMap<String, Object>();

		// default property
		headPropertyMap.put("ACCEPT", "*/*");
		headPropertyMap.put("CONNECTION", "Keep-Alive");
		headPropertyMap.put("CONTENT-TYPE", "application/x-www-form-urlencoded");
		headPropertyMap.put("ACCEPT-LANGUAGE", "zh-cn");
		headPropertyMap.put("ACCEPT-CHARSET", "UTF-8");
		// Caller headers overwrite these defaults key by key.
		if (header == null || header.isEmpty()) {
			return headPropertyMap;
		}

		Iterator<Entry<String, Object>> iterator = header.entrySet().iterator();

		while (iterator.hasNext()) {
			Entry<String, Object> map = iterator.next();

			headPropertyMap.put(map.getKey().toUpperCase(), map.getValue());
		}

		return headPropertyMap;
	}

	/**
	 * get random num
	 * 
	 * @return result
	 */
	private int getRandomNumber() {
		int temp = (int) (Math.random() * 1000);
		// Keys start at a random value in 0..999 and step upward past any key in use and past 0. A
		// key can therefore exceed 999 and is never 0.
		while (mConnectionMap.containsKey(temp) || mThreadMap.containsKey(temp) || temp == 0) {
			++temp;
		}
		return temp;
	}

	/**
	 * get redirect http url connection
	 * 
	 * @param context
	 *            context
	 * @param url
	 *            url
	 * @param connection
	 *            connection
	 * @param responseCode
	 *            code
	 * @param threadKey
	 *            thread
	 * @param handler
	 *            handler
	 * @param requestMethod
	 *            request method
	 * @param requestProperty
	 *            request properties to copy
	 * @return result
	 */
	private HttpURLConnection getRedirectConnection(Context context,
			String url, HttpURLConnection connection, int responseCode,
			int threadKey, GrUpdateHandler handler, String requestMethod,
			Map<String, List<String>> requestProperty) throws IOException {
		// Only 301 and 302 are followed, and only one hop. A further redirect reaches
		// writeDownLoadFile, which rejects it with -1.
		if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
			connection.disconnect();

			connection = createHttpURLConnection(
					context,
					getRedirectUrl(connection.getHeaderField("location"), url)
							.replace(" ", "%20"), mHttpHeaderMap.get(threadKey),
					threadKey, handler);

			Iterator<Entry<String, List<String>>> iterator = requestProperty
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<String>> entry = iterator.next();
				// Only the first value of each property is copied.
				connection
						.setRequestProperty(entry.getKey(), entry.getValue().get(0));
			}

			sendMessage(GrUpdateHandler.HTTP_REDIRECT, threadKey, 0,
					connection.getURL().toString(), 0, handler);

			connection.setRequestMethod(requestMethod);
			connection.connect();

			sendMessage(GrUpdateHandler.HTTP_RESPONSE_CODE, threadKey,
					connection.getResponseCode(), null, 0, handler);
		}

		mConnectionMap.put(threadKey, connection);

		return connection;
	}

	/**
	 * get redirected url
	 * 
	 * @param location
	 *            redirectd url
	 * @param url
	 *            url
	 * @return redirectd url
	 */
	private String getRedirectUrl(String location, String url) {

		if (location != null && !location.startsWith("http://")
				&& !location.startsWith("https://")) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				String[] temp = url.split("//");

				String[] temp2 = temp[1].split("/");
				location = temp[0] + "//" + temp2[0] + "/" + location;
			}
		}

		return location;
	}

	/**
	 * get http code
	 * 
	 * @param threadKey
	 *            thread
	 * @param connection
	 *            connection
	 * @param remark
	 *            remark
	 * @param handler
	 *            handler
	 * @return result
	 */
	private int getResponseCode(int threadKey, HttpURLConnection connection,
			String remark, GrUpdateHandler handler) throws IOException {

		connection.connect();

		int responseCode = connection.getResponseCode();
		// -1 means the reply was not valid HTTP, so no code is sent.
		if (responseCode != -1) {
			sendMessage(GrUpdateHandler.HTTP_RESPONSE_CODE, threadKey,
					responseCode, null, 0, handler);
		}
		return responseCode;
	}

	/**
	 * get connection
	 * 
	 * @param requestCode
	 *            request code
	 * @return http connection
	 */
	public HttpURLConnection getConnection(int requestCode) {
		return mConnectionMap.get(requestCode);
	}

	/**
	 * get file path
	 * 
	 * @param threadKey
	 *            thread
	 * @return result
	 */
	public String getFilePath(int threadKey) {
		return mFilePath.get(threadKey);
	}

	/**
	 * handler error msg
	 * 
	 * @param threadKey
	 *            thread
	 * @param e
	 *            error
	 */
	private void handlerException(int threadKey, Exception e, int errorCode,
			GrUpdateHandler handler) {
		// Errors are reported only while the thread is still registered. After stopURLConnection
		// they are dropped.
		if (mThreadMap.containsKey(threadKey)) {
			e.printStackTrace();
			sendMessage(GrUpdateHandler.EXCEPTION, threadKey,
					errorCode, e, 0, handler);
		}
	}

	/**
	 * handler encode
	 * 
	 * @param s
	 *            string
	 * @return string
	 */
	private String handlerString(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// keep ASCII characters as they are
			if (c >= 0 && c <= 127) {
				sb.append(c);
			} else {
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {

				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					if (k < 0)
						k += 256;
					b[j] = (byte) k;
				}
				sb.append(URLEncoder.encode(new String(b)));
			}
		}
		return sb.toString();
	}

	/**
	 * handler url
	 * 
	 * @param url
	 *            url
	 * @param path
	 *            path
	 * @return file path
	 */
	private String handlerUrlAndPath(String url, String path) {

		int position = path.lastIndexOf("/");
		if (position != -1 && path.substring(position + 1).indexOf(".") != -1) {
			// path already ends with a file name, only create its directory
			String dir = path.substring(0, position + 1);
			if (dir != null && dir.length() > 0) {
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		} else {
			if (path != null && path.length() > 0) {
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
			}

			int position2 = url.lastIndexOf("?");

			if (position2 != -1) {
				String fileName = url.substring(position2 + 1);
				if (fileName.indexOf(".") != -1) {
					path = path + "/" + fileName;
				} else {
					path = path + "/untitle";
				}
			} else {
				int position3 = url.lastIndexOf("/");
				if (position3 != -1) {
					String fileName = url.substring(position3 + 1);
					path = path + "/" + fileName;
				} else {
					path = path + "/untitle";
				}
			}
		}

		return path;
	}

	/**
	 * stop connection
	 * 
	 * @param threadKey
	 *            thread
	 * @param handler
	 *            handler
	 */
	protected void stopURLConnection(int threadKey, GrUpdateHandler handler) {
		HttpURLConnection connection = mConnectionMap.get(threadKey);
		if (connection != null) {
			try {
				clearDownload(connection, threadKey, handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * is not enough disk size
	 * 
	 * @param path
	 *            path
	 * @param totalSize
	 *            total size
	 * @return result
	 */
	private boolean isMemoryEnough(String path, long totalSize,
			GrUpdateHandler handler, int threadKey) {

		boolean enough = true;

		StatFs statfs = new StatFs(path);

		if (statfs != null) {
			// get every block size;
			long size = statfs.getBlockSize();
			// get disk usable block quantity;
			long rom_available = size * statfs.getAvailableBlocks();
			Log.i(TAG, "isMemoryEnough Memory Available: " + rom_available + " = "
					+ rom_available + "B");
			// The check is skipped when the file system reports no blocks. A content length of -1,
			// meaning unknown, always passes.
			if (statfs.getBlockCount() > 0) {
				if (rom_available < totalSize) {
					sendMessage(GrUpdateHandler.EXCEPTION, threadKey,
							-7, null, 0,
							handler);
					enough = false;
				}
			}
		}

		return enough;
	}

	/**
	 * send msg
	 * 
	 * @param what
	 *            what
	 * @param threadKey
	 *            thread
	 * @param arg2
	 *            arg2
	 * @param obj
	 *            obj
	 * @param timeout
	 *            time out
	 * @param handler
	 *            handler
	 */
	private void sendMessage(int what, int threadKey, int arg2, Object obj,
			long timeout, GrUpdateHandler handler) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, threadKey, arg2, obj);
			// Every message is delayed at least 10 ms. arg1 is always the thread key and arg2 the
			// code.
			handler.sendMessageDelayed(msg, (timeout == 0 ? 10 : timeout));
		}
	}

	/**
	 * percent
	 * 
	 * @param currentSize
	 *            current progress
	 * @param bodySize
	 *            file total size
	 * @param threadKey
	 *            thread
	 */
	private void sendPercnet(long currentSize, long bodySize, int threadKey,
			GrUpdateHandler handler) {
		Long[] temp = new Long[2];
		temp[0] = currentSize;
		temp[1] = bodySize;
		sendMessage(GrUpdateHandler.DOWNLOAD_PERCENT, threadKey, 0, temp, 0,
				handler);
	}

	/**
	 * 
	 * @param path
	 *            path
	 * @param randomAccessFile
	 *            random access file
	 * @param connection
	 *            http url connection
	 * @param currentContentLenght
	 *            file content lextent
	 * @param threadKey
	 *            thread
	 * @param handler
	 *            handler
	 * @throws IOException
	 *             network or file error
	 */
	private void writeDownLoadFile(String path,
			RandomAccessFile randomAccessFile, HttpURLConnection connection,
			long currentContentLenght, int threadKey, GrUpdateHandler handler)
			throws IOException {

		// The redirect is already resolved, so the saved headers are no longer needed.
		mHttpHeaderMap.remove(threadKey);

		int responseCode = connection.getResponseCode();
		InputStream inputStream = null;
		// Any other reply leaves the file untouched and reports -1.
		if (!(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL)) {
			sendMessage(GrUpdateHandler.EXCEPTION, threadKey,
					-1, null, 0, handler);

			return;
		}
		if (responseCode == HttpURLConnection.HTTP_OK) {
			// the server ignored the range and sends the whole file: write it from the start
			currentContentLenght = 0;
		}

		// file size
		int contentLength = connection.getContentLength();
		// whether memory enough;
		if (!isMemoryEnough(path, contentLength, handler, threadKey)) {
			Log.e(TAG, "writeDownLoadFile disk size is not enough.");
			return;
		}

		// The total is the remaining bytes plus the offset. For example, offset 999 with
		// Content-Length 1001 gives 2000. An unknown length with offset 0 gives -1, which turns
		// progress off.
		long bodySize = contentLength + currentContentLenght;
		inputStream = connection.getInputStream();

		// compressed bodies are not checked against the expected size
		boolean zip = inputStream instanceof GZIPInputStream;
		String encoding = connection.getContentEncoding();

		// contain percent
		boolean isPercent = true;
		// A gzip body is wrapped only when bytes are already available. Otherwise it is read as it
		// is, and progress stays on.
		int available = inputStream.available();
		// judge encode whether is GZIP
		if (encoding != null && encoding.toLowerCase().indexOf("gzip") != -1
				&& available > 0) {
			inputStream = new GZIPInputStream(inputStream);
			isPercent = false;
			zip = true;
		}

		if (bodySize < 1) {
			isPercent = false;
		} else {
			mDownloadFilesSizeMap.put(threadKey, bodySize);
		}

		if (currentContentLenght >= 0) {
			// This drops bytes past the write offset so a shorter body cannot leave a stale tail.
			// With a 200 reply the file is emptied.
			if (randomAccessFile.length() > currentContentLenght) {
				randomAccessFile.setLength(currentContentLenght);
			}

			randomAccessFile.seek(currentContentLenght);
		}

		byte[] buffer = new byte[8192];

		int len = 0;
		int lastPercent = 0;
		int percent = 0;

		// read returns -1 at the end of the stream.
		while ((len = inputStream.read(buffer)) > 0) {
			randomAccessFile.write(buffer, 0, len);
			currentContentLenght += len;

			// Progress reporting requires a non-null handler; unlike sendMessage, this reads its
			// fields directly.
			if (isPercent && (handler.onlyPercentCallback != null || handler.detailPercentCallback != null)) {
				// The multiplication is done in long. For example, 500 of 2000 bytes at PERCENT
				// 100 gives 25.
				percent = (int) (PERCENT * currentContentLenght / bodySize);

				// At most one message is sent per step, so a download sends at most PERCENT
				// progress updates.
				if (percent > lastPercent) {

					if (mIntervalTime > 0) {
						SystemClock.sleep(mIntervalTime);
					}

					lastPercent = percent;

					sendMessage(GrUpdateHandler.ONLY_PERCENT, threadKey,
							percent, null, 0, handler);

					if (handler.detailPercentCallback != null) {
						sendPercnet(currentContentLenght, bodySize, threadKey, handler);
					}
				}
			}
		}

		mFilePath.put(threadKey, path);

		randomAccessFile.close();
		inputStream.close();

		// Compressed bodies are skipped here because the decompressed byte count need not match
		// Content-Length.
		if (currentContentLenght != bodySize && bodySize > 0 && !zip) {
			Log.w("writeFile", "file error!");
			sendMessage(GrUpdateHandler.EXCEPTION, threadKey,
					-4, null, 0, handler);
		} else {
			Log.d("writeFile", "success!");
			sendMessage(GrUpdateHandler.SUCCES, threadKey, 0, null, 0,
					handler);
		}
	}

	/** start download */
	protected int startDownload(final String url, final String path,
			final boolean isReCreateFileWhenExit,
			final HashMap<String, Object> header, final GrUpdateHandler handler,
			final Context context) {
		// The key is returned at once, and the download result arrives only through handler
		// messages.
		final int threadKey = getRandomNumber();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The array slot lets finally close a file that downlaod opened, even when it
				// throws.
				RandomAccessFile[] randomAccessFile = new RandomAccessFile[1];// set by downlaod
				// This stays null, because assignments inside downlaod do not reach it. Cleanup
				// looks the connection up in mConnectionMap instead.
				HttpURLConnection connection = null;
				try {
					downlaod(url, path, isReCreateFileWhenExit, header, handler,
							context, threadKey, randomAccessFile, connection);
				} catch (ProtocolException e) {
					handlerException(threadKey, e,
							-2,
							handler);
				} catch (SocketTimeoutException e) {
					handlerException(threadKey, e, -1,
							handler);
				} catch (IOException e) {
					handlerException(threadKey, e, -1,
							handler);
				} catch (Exception e) {
					handlerException(threadKey, e, -100, handler);
				} finally {

					if (randomAccessFile[0] != null) {
						try {
							randomAccessFile[0].close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					Log.i(TAG, "startDownload: clearDownload");
					// After an external stop the connection is already gone and clearDownload
					// returns at once, so the thread is removed again below.
					clearDownload(mConnectionMap.get(threadKey), threadKey, null);
					mThreadMap.remove(threadKey);
				}
			}
		});
		// The thread is registered before start so handlerException can report its first errors.
		mThreadMap.put(threadKey, thread);
		thread.start();

		return threadKey;
	}
}
