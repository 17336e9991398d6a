package com.zentedex.tabsamplelibrary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The Class HttpCompanion.
 */
public class HttpCompanion {
	/**
	 * Registered as the default port of the "http" scheme, so it applies to request URIs without
	 * an explicit port.
	 */
	public final static int COMPANION_PORT = 53208;

	private static XmlPullParserFactory xmlParserFactory;
	/**
	 * 3000 ms for both connecting and waiting for data. A timeout surfaces as an IOException
	 * subclass from execute.
	 */
	private static int TIMEOUT = 3 * 1000;
	private static DefaultHttpClient client;

	static {
		// setup scheme
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), COMPANION_PORT));
		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		HttpParams httpParams = new BasicHttpParams();
		// One static client is shared by every caller and thread, so it needs the thread-safe
		// connection manager.
		final ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		HttpParams clientParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(clientParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(clientParams, TIMEOUT);
		// Disables Expect: 100-continue, so POST bodies are sent without waiting for an interim
		// reply.
		clientParams.setBooleanParameter("http.protocol.expect-continue", false);

		client = new DefaultHttpClient(ccm, clientParams);
		// Registered once on the shared client, so these run on every request and response,
		// including pair and hello.
		client.addRequestInterceptor(new RequestEncryption());
		client.addResponseInterceptor(new ResponseDecryption());

		try {
			// On failure only the stack trace is printed, and xmlParserFactory stays null.
			xmlParserFactory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the pairing.
	 * 
	 * @param info
	 *            the info
	 * @return the http companion, or null if the pairing cannot be built
	 */
	public static HttpCompanion CreatePairing(Pairing.PairInfo info) {
		// The initial pairing supplies the companion key for the request and is returned as is if
		// the exchange fails.
		Pairing pairing = Pairing.createPairing(info);
		if (pairing == null)
			return null;
		// create connection and get sessionKey
		try {
			// %S upper-cases the hex string of the key.
			String createPairRequest = String.format("op=pair&key=%S&name=AndroidComp", CompanionUtils.bytesToHexString(pairing.getCompanionKey(), 4));
			InputStream response = Send(new StringEntity(createPairRequest), pairing);
			if (response != null) {
				XmlPullParser parser = xmlParserFactory.newPullParser();
				parser.setInput(response, null);
				// Builds a new pairing from the initial one and the device's XML reply.
				pairing = Pairing.createPairing(pairing, parser);
				return new HttpCompanion(pairing);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// on failure, keep the initial pairing
		return new HttpCompanion(pairing);
	}

	/** The device. */
	private Pairing device;

	/**
	 * Instantiates a new http companion.
	 * 
	 * @param device
	 *            the device
	 */
	public HttpCompanion(Pairing device) {
		this.device = device;
	}

	public Pairing getPairing() {
		return device;
	}

	/**
	 * Send.
	 * 
	 * @param body
	 *            the body
	 */
	public void Send(String body) {
		try {
			Send(new StringEntity(body), device);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends HTTP Request for STB Remote Key Press functionality
	 * 
	 * @param remoteKey
	 *            the key to be pressed in STB
	 * @return void
	 */
	public void SendRemoteKey(String remoteKey) {
		String op = "remotekey";
		String remoteKeyRequest = "op=" + op + "&key=" + remoteKey;
		try {
			Send(new StringEntity(remoteKeyRequest), device);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get the program Id of current playing media
	 * 
	 * @return programId - which is returned in XML
	 */
	public String getProgramId() {
		// Walks the whole document, so with several item tags the last value wins. Returns null on
		// no response, no item, or a parse or I/O failure.
		String programId = null;
		try {
			InputStream response = Send(new StringEntity("op=state&source=local://tv&path=programExtID"), device);
			if (response != null) {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(response, null);
				while (true) {
					int eventType = parser.next();
					if (eventType == XmlPullParser.END_DOCUMENT)
						break;
					if (eventType == XmlPullParser.START_TAG) {
						if (parser.getName().equals("item")) {
							programId = parser.getAttributeValue(null, "value");
						}
					}
				}
			}
			return programId;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return programId;
	}

	/**
	 * get the station Id of current playing media
	 * 
	 * @return stationId - which is returned in XML
	 */
	public String getStationId() {
		// Same scan as getProgramId, for the station path.
		String stationId = null;
		try {
			InputStream response = Send(new StringEntity("op=state&source=local://tv&path=stationExtID"), device);
			if (response != null) {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(response, null);
				while (true) {
					int eventType = parser.next();
					if (eventType == XmlPullParser.END_DOCUMENT)
						break;
					if (eventType == XmlPullParser.START_TAG) {
						if (parser.getName().equals("item")) {
							stationId = parser.getAttributeValue(null, "value");
						}
					}
				}
			}
			return stationId;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stationId;
	}

	/**
	 * Tunes to the selected channel
	 * 
	 * @param channelId
	 */
	public void TuneChannel(String channelId) {
		Send("op=tune&type=channel&s=" + channelId);
	}

	/**
	 * Posts the content to the paired device and returns the response body
	 * when the status code is accepted
	 * 
	 * @param content
	 * @param device
	 * @param successCode
	 *            accepted status codes: none means 200, two means a range,
	 *            otherwise a list
	 * @return input stream, or null
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	private static InputStream Send(HttpEntity content, Pairing device, final int... successCode) throws ClientProtocolException, IOException {
		// Accepted statuses: no codes means 200 only, one an exact match, two an inclusive range
		// such as (200, 299), more a list. Any other status or an empty body returns null rather
		// than throwing.
		ResponseHandler<InputStream> responseHandler = new ResponseHandler<InputStream>() {
			@Override
			public InputStream handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
				boolean succeeded = false;
				if (successCode.length == 0)
					succeeded = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
				else if (successCode.length == 1)
					succeeded = response.getStatusLine().getStatusCode() == successCode[0];
				else if (successCode.length == 2)
					succeeded = (successCode[0] <= response.getStatusLine().getStatusCode() && response.getStatusLine().getStatusCode() <= successCode[1]);
				else {
					succeeded = false;
					for (int code : successCode)
						if (response.getStatusLine().getStatusCode() == code) {
							succeeded = true;
							break;
						}

				}
				if (succeeded) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						return new ByteArrayInputStream(EntityUtils.toByteArray(entity));
					}
				}
				return null;
			}

		};
		HttpContext context = new BasicHttpContext();
		// Each request carries the Pairing in its context under the key "Pairing".
		// SendWithStatusResponse sets the same key.
		context.setAttribute("Pairing", device);
		// Posts to the pairing's URI, with COMPANION_PORT used when the URI has no port.
		HttpPost httpPost = new HttpPost(device.getURI());
		httpPost.setEntity(content);
		return client.execute(httpPost, responseHandler, context);
	}

	/**
	 * Send.
	 * 
	 * @param content
	 *            the content
	 * @param device
	 *            the device
	 * @return the xML pull parser
	 * @throws ClientProtocolException
	 *             the client protocol exception
	 * @throws ConnectTimeoutException
	 *             the connect timeout exception
	 * @throws SocketTimeoutException
	 *             the socket timeout exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws XmlPullParserException
	 *             the xml pull parser exception
	 */
	public static XmlPullParser SendWithXmlResponse(HttpEntity content, Pairing device) throws ClientProtocolException, ConnectTimeoutException, SocketTimeoutException,
			IOException, XmlPullParserException {
		InputStream response = Send(content, device);
		if (response != null) {
			XmlPullParser parser = xmlParserFactory.newPullParser();
			parser.setInput(response, null);
			return parser;
		}
		return null;
	}

	/**
	 * Send.
	 * 
	 * @param content
	 *            the content
	 * @param device
	 *            the device
	 * @return the integer
	 * @throws ClientProtocolException
	 *             the client protocol exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static Integer SendWithStatusResponse(HttpEntity content, Pairing device) throws ClientProtocolException, IOException {

		ResponseHandler<Integer> responseHandler = new ResponseHandler<Integer>() {
			@Override
			public Integer handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
				// Returns whatever status arrives. Only I/O and protocol errors throw.
				return response.getStatusLine().getStatusCode();
			}

		};

		HttpContext context = new BasicHttpContext();
		context.setAttribute("Pairing", device);
		HttpPost httpPost = new HttpPost(device.getURI());
		httpPost.setEntity(content);

		return client.execute(httpPost, responseHandler, context);
	}

	/**
	 * Save.
	 * 
	 * @param stream
	 *            the stream
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public void Save(OutputStream stream) throws IOException {
		// Flushed but not closed, so the caller's stream stays open.
		ObjectOutputStream out = new ObjectOutputStream(stream);
		device.Save(out);
		out.flush();
	}

	/**
	 * Load.
	 * 
	 * @param stream
	 *            the stream
	 * @return the http companion
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws URISyntaxException
	 *             the uRI syntax exception
	 */
	public static HttpCompanion Load(InputStream stream) throws IOException, URISyntaxException {
		ObjectInputStream in = new ObjectInputStream(stream);
		Pairing device = Pairing.Load(in);
		// Loading needs a reachable device, because an IOException here propagates. A non-200
		// reply does not fail the load.
		Send(new StringEntity("op=hello"), device);
		return new HttpCompanion(device);
	}

}
