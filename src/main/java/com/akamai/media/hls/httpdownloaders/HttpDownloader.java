/*
 * Downloads one URL over HttpURLConnection and hands the body to a subclass that turns it into T,
 * returning null on any failure. checkInputs validates the URL, preProcess connects and checks the
 * status, readInputStream consumes the body, and postRead records bandwidth, cookies and the final
 * URL. Each call overwrites the shared connection, stream and status fields, and the getters read
 * them afterwards. Cancellation is a volatile flag that the subclass read loops poll and that only
 * resetCancelDownload clears.
 */
package com.akamai.media.hls.httpdownloaders;

import android.os.Build;
import android.util.Log;

import com.akamai.media.AMPLibraryInfo;
import com.akamai.utils.Utils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

@Instrumented
public abstract class HttpDownloader<T>
{
	protected static final int READ_BUFFER_SIZE = 4096;
	protected static final int STORE_BUFFER_SIZE = 2097152; // 2MB

	HttpURLConnection mConnection = null;
	BufferedInputStream mInputStream = null;
	private long mExpiration = 0;
	/**
	 * Holds the rate of the last download that succeeded, and stays unchanged when a download
	 * fails or yields no bytes.
	 */
	private int mBandwidth = 0;
	private int mLastHttpResponseCode = 0;
	/**
	 * Stays set across downloads until resetCancelDownload is called.
	 */
	protected volatile boolean mCancel = false;
	private Hashtable<String, String> mCookies = null;
	private String mReferer = "";
	private String mProcessedURL = null;
	/**
	 * Set on any OutOfMemoryError during a download and never reset.
	 */
	private boolean mOutOfMemoryRaised = false;

	/**
	 * Returns null for an empty URL, an HTTP 4xx or 5xx status, cancellation or any caught
	 * exception. The clock starts before connecting, so the bandwidth figure includes connection
	 * setup.
	 */
	public T loadFile(String url, String rangeHeader, boolean extractCookies)
	{	
		Inputs inputs = checkInputs(url);
		if (inputs == null)
		{
			return null;
		}

		long processingStartTime = System.currentTimeMillis();
		return read(inputs, rangeHeader, extractCookies, processingStartTime);
	}
	
	private Inputs checkInputs(String url)
	{
		if (url == null || url.isEmpty())
		{
			Log.e(getTag(), "URL to download is null or empty");
			return null;
		}
		
		Log.d(getTag(), "Downloading file: " + url.substring(url.lastIndexOf('/') + 1)); 

		URL fileURL = null;
		String nonStandardHost = null;
		String cleanURL = cleanPath(url);
		try 
		{
			fileURL = new URL(cleanURL);

			String host = fileURL.getHost();

			// For a host that Utils.isNonStandardHost flags, Utils.setIPasHost rewrites the URL
			// and the original host name is kept in Inputs.
			if (Utils.isNonStandardHost(host))
			{
				nonStandardHost = host;
				fileURL = Utils.setIPasHost(fileURL);
			}
		}
		catch(Exception ex)
		{
			// A malformed URL, or any exception from the Utils calls, ends the download here with
			// null.
			Log.e(getTag(), cleanURL + " " + ex.getMessage());
			return null;
		}

		return new Inputs(cleanURL, fileURL, nonStandardHost);
	}
	
	private T read(Inputs inputs, String rangeHeader, boolean extractCookies, long processingStartTime)
	{
		T result = null;
		try
		{
			if (!preProcess(inputs, rangeHeader))
			{
				return null;
			}

			mInputStream = new BufferedInputStream(mConnection.getInputStream(), READ_BUFFER_SIZE);

			result = readInputStream(mInputStream);

			// A null body means the subclass saw cancellation, so bandwidth, cookies and the
			// processed URL keep their earlier values.
			if (result == null)
			{
				return null;
			}

			long processingEndTime = System.currentTimeMillis();
			long processingTime = processingEndTime - processingStartTime;
			postRead(inputs.getPath(), extractCookies, processingTime, result);

			return result;
		}		
		catch (UnknownHostException uhex) 
		{
			// Retries from scratch through loadFile with the connection's URL only when its host
			// is non-standard; otherwise control falls through to return null.
			URL response = mConnection.getURL();
			String nonStandardHost = response.getHost();
			if (Utils.isNonStandardHost(nonStandardHost))
			{
				return loadFile(response.toString(), rangeHeader, extractCookies);
			}
		}		
		catch (IOException ioex) 
		{	
			try
			{
				// Captures the status so that getLastHttpResponseCode can explain an I/O failure;
				// a failure to read it is logged as well.
				mLastHttpResponseCode = mConnection.getResponseCode(); 
			}
			catch (Exception askException)
			{
				reportException(askException, inputs.getPath());
			}

			reportException(ioex, inputs.getPath());
		} 
		catch (OutOfMemoryError oome)
		{   
			mOutOfMemoryRaised = true;
			reportException(oome, inputs.getPath());
		} 
		catch (Exception ex)
		{
			reportException(ex, inputs.getPath());
		}
		finally
		{
			// On API 20 and lower, a canceled download is left to cancelDownload, which
			// disconnects when a stream was open; on newer levels the connection is always
			// disconnected here.
			if (mConnection != null && (!mCancel || Build.VERSION.SDK_INT > 20))
			{
				mConnection.disconnect();
			}
		}

		return null;
	}

	private void reportException(Throwable t, String url)
	{
		Log.e(getTag(), t.getClass().getCanonicalName() + ": " + t);
		Log.e(getTag(), "Url: " + url);
		t.printStackTrace();
	}

	private void postRead(String url, boolean extractCookies, long processingTime, T content)
	{
		reportBandwidth(url, processingTime, content);

		if (extractCookies)
		{
			// With purge on, the cookie table is rebuilt from this response's Set-Cookie headers
			// alone.
			readCookies(mConnection, false, true);
		}

		mProcessedURL = getProcessedUrl();
		Log.i(getTag(), "mProcessedURL: " + mProcessedURL);
	}

	private String getProcessedUrl()
	{
		// A 3xx status that reaches this point, such as 302, yields the Location header; otherwise
		// the connection's URL is used.
		if (isRedirect(mLastHttpResponseCode) == true)
		{
			return mConnection.getHeaderField("Location");
		}
		else
		{
			return mConnection.getURL().toString();
		}
	}

	private void reportBandwidth(String url, long processingTime, T content)
	{
		if (content == null)
		{
			return; 
		}

		int sizeInBytes = getLengthInBytes(content);

		if (sizeInBytes <= 0)
		{
			return; 
		}

		// For example, 512000 bytes in 250 ms gives 512000 * 8 / 250 = 16384.
		mBandwidth = calculateBandwidth(sizeInBytes, processingTime);

		String file = url.substring(url.lastIndexOf('/') + 1);
		String fileSize = prettyPrintFileSize(sizeInBytes);
		Log.d(getTag(), "Downlad complete. File: " + file + ". Size: " + fileSize + ", Bandwidth: " + mBandwidth + "KB/s");
	}

	private String prettyPrintFileSize(int sizeInBytes)
	{
		String fileSize = null;
		// Integer division truncates, so 1536 bytes prints as 1KB, while exactly 1024 prints as
		// 1024bytes.
		if (sizeInBytes > 1024)
		{
			int sizeInKBytes = sizeInBytes / 1024;
			fileSize = sizeInKBytes + "KB";
		}
		else
		{
			fileSize = sizeInBytes + "bytes";
		}
		return fileSize;
	}

	private int calculateBandwidth(int sizeInBytes, long processingTime)
	{
		// Downloads finishing within the same millisecond count as one millisecond
		return (int) ((sizeInBytes * 8) / Math.max(processingTime, 1));
	}

	private boolean preProcess(Inputs inputs, String rangeHeader) throws IOException
	{
		mLastHttpResponseCode = 0;

		mConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(inputs.getUrl().openConnection());

		final String userAgent = String.format("Android SDK HW (%s; %s; %s; %s)",
				AMPLibraryInfo.VERSION, Build.VERSION.RELEASE, Build.DEVICE, Build.CPU_ABI);

		Log.d(getTag(), userAgent);

		if (inputs.getHostHeader() != null)
		{
			mConnection.setRequestProperty("Host", inputs.getHostHeader());
		}
		mConnection.setRequestProperty("User-Agent", userAgent);

		if (mReferer.length() > 0)
		{
			mConnection.setRequestProperty("Referer", mReferer);
		}

		if (rangeHeader != null)
		{
			mConnection.addRequestProperty("Range", rangeHeader);
		}

		if (mCookies != null)
		{
			writeCookies(mConnection, mCookies);
		}

		// Reading a header makes the connection connect, so every request property must be set
		// before this line.
		mExpiration = mConnection.getExpiration();

		mLastHttpResponseCode = mConnection.getResponseCode(); 

		// Statuses 400 through 599 end the download without reading the body; read() then returns
		// null and disconnects.
		if (isError(mLastHttpResponseCode))
		{
			int lastSlash = inputs.getPath().lastIndexOf('/');
			String fileName = inputs.getPath().substring(lastSlash + 1);
			Log.e(getTag(), "Aborting download [HTTP response code " + mLastHttpResponseCode + "] for " + fileName);
			return false;
		}

		return true;
	}

	private String cleanPath(String path)
	{
		StringBuilder cleanPath = new StringBuilder(path);

		if (cleanPath.charAt(0) == '"')
		{
			cleanPath.deleteCharAt(0);
		}

		if (cleanPath.charAt(cleanPath.length() - 1) == '"')
		{
			cleanPath.deleteCharAt(cleanPath.length() - 1);
		}

		return cleanPath.toString();
	}

	abstract int getLengthInBytes(T content);
	
	abstract String getTag();
	
	/**
	 * Both subclasses here return null when they see cancellation, and read() treats that as an
	 * aborted download.
	 */
	public abstract T readInputStream(BufferedInputStream in) throws IOException;

	public Hashtable<String, String> getCookies()
	{
		if (mCookies != null && !mCookies.isEmpty())
		{
			return mCookies;
		}
		return null;
	}

	public void setCookies(Hashtable<String, String> mCookies)
	{
		this.mCookies = mCookies;
	}

	/**
	 * Joins entries as name=value pairs separated by "; " in Hashtable enumeration order, and
	 * replaces any Cookie header already set.
	 */
	public void writeCookies(HttpURLConnection conn, Hashtable<String, String> cookies)
	{
		String cookiesStr = "";
		Enumeration<String> keys = cookies.keys();
		while (keys.hasMoreElements())
		{
			String curKey = keys.nextElement();
			cookiesStr += (curKey + "=" + cookies.get(curKey));
			if (keys.hasMoreElements())
			{
				cookiesStr += "; ";
			}
		}
		conn.setRequestProperty("Cookie", cookiesStr);
	}

	/**
	 * Scans header fields from index 1 until getHeaderFieldKey returns null and keeps each
	 * Set-Cookie value up to its first ';'. For example, id=42; Path=/ stores id mapped to 42. A
	 * value with no ';' is skipped, and a name already in the table keeps its first value.
	 */
	public void readCookies(HttpURLConnection conn, boolean echo, boolean purge)
	{
		String tmp_str;
		String cookie = null;
		int key = 0;
		int val_start = 0;
		int i = 1;
		if (mCookies == null)
		{
			mCookies = new Hashtable<String, String>();
		}
		if (purge)
		{
			mCookies.clear();
		}
		while((tmp_str = conn.getHeaderFieldKey(i)) != null)
		{
			if(tmp_str.equals("Set-Cookie"))
			{
				cookie = conn.getHeaderField(i);
				int semi = cookie.indexOf(";");
				if(null != cookie && semi > 0)
				{
					cookie = cookie.substring(0, semi);
					key = cookie.indexOf("=");
					if(-1 != key)
					{
						val_start = key + 1;
						if (!mCookies.containsKey(cookie.substring(0, key)))
						{
							mCookies.put(cookie.substring(0, key), cookie.substring(val_start));
							if (echo)
							{
								System.out.println("Reading Key: " + cookie.substring(0, key));
								System.out.println("        Val: " + cookie.substring(val_start));
							}
						}
					}
				}
			}
			i++;
		}
	}

	public boolean getDownloadCanceled()
	{
		return mCancel;
	}

	/**
	 * The read loops notice the flag only between chunks or lines. Errors while closing are
	 * ignored, and the nulled connection makes the null check in read()'s finally skip the
	 * disconnect.
	 */
	public void cancelDownload()
	{
		Log.d(getTag(), "Cancel download requested");
		mCancel = true;

		// On older API levels the stream and connection are closed right away
		if (Build.VERSION.SDK_INT <= 20)
		{
			if (mInputStream != null)
			{
				try 
				{
					mInputStream.close();
					mInputStream.notify();
				} 
				catch (Exception e) 
				{}

				try
				{
					if (mConnection != null)
					{
						mConnection.disconnect();
						mConnection = null;
					}
				}
				catch (Exception e)
				{}
			}
		}
	}
	
	/**
	 * loadFile never clears the flag, so a canceled instance stays canceled until this runs.
	 */
	public void resetCancelDownload()
	{
		mCancel = false;
	}

	private boolean isError(int httpResponseCode)
	{
		return (httpResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST && httpResponseCode < 600);
	}

	private boolean isRedirect(int responseCode)
	{
		return (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE && 
				responseCode < HttpURLConnection.HTTP_BAD_REQUEST);
	}

	public int getLastHttpResponseCode()
	{
		return mLastHttpResponseCode;
	}

	public int getBandwidth()
	{
		return mBandwidth;
	}

	public long getExpiration()
	{
		return mExpiration;
	}

	public void setReferer(String referer)
	{
		mReferer = referer;
	}

	public String getProcessedURL()
	{
		return mProcessedURL;
	}

	public boolean isOutOfMemoryRaised() 
	{
		return mOutOfMemoryRaised;
	}
}
