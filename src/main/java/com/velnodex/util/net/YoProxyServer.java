package com.velnodex.util.net;

import android.util.Log;

import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class uses an event driven model for managing client connections.
 * The class is a worker that runs in its own thread listening for connections.
 * Each time a connection is received the worker starts a new task that runs in
 * a thread pool and forwards the request to the internet. The response is then
 * returned to the client via a callback. 
 */
public class YoProxyServer  extends EventSourceImpl<TransferDetails> implements Runnable {

	/**
	 * Task class encapsulates a get on the serversocket.
	 */
	private class Task implements Runnable {
		
		/**
		 * <code>mSocket</code> represents the incoming client request.
		 */
		private final Socket mSocket;

		/**
		 * Construct the task association with the client socket
		 * @param socket	client to service.
		 */
		Task(Socket socket) {
			mSocket = socket;
		}
		
		/**
		 * Run the task.
		 */
		@Override
		public void run() {
			// Each accepted connection gets its own Task, which runs on the executor and serves
			// exactly one request.
			try {
				final DataOutputStream dos = new DataOutputStream(mSocket.getOutputStream());
				final BufferedReader in = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
				final YoHttpRequest request = YoHttpRequest.create(in, mConnectTimeout, mReadTimeout, mRequestTimeout);
				// The request handler runs before the null check, so it can receive a null
				// request.
				if (mRequestHandler != null) {
					YoLog.d(2, Constant.getLogTag(), "request handler is servicing HTTP request");
					mRequestHandler.handleRequest(request);
				}
				// The clock starts after the request is parsed and handled, so the reported
				// duration covers the upstream fetch and the write to the client.
				final long start = System.currentTimeMillis();
				if (request != null) {
					YoLog.d(2, Constant.getLogTag(), "proxy is servicing HTTP request");
					YoHttpConnection.get(request, new EventListener<YoHttpResponse>() {
						@Override
						public void handle(Event<YoHttpResponse> evt) {
							YoHttpResponse response = evt.getPayload(); 
							// Also used as the reported length when the response fails and nothing
							// is written to the client. It is 0 when no length is known.
							Integer len = (response.getContentLength() != null) ? response.getContentLength() : 0;
							final int status = response.getStatus();
							TransferDetails.Type type = TransferDetails.contentTypeToType(response.getContentType());
							Result result = new Result(type, len);
							if (response.isSuccess()) {
								YoLog.d(2, Constant.getLogTag(), "proxy received successful response");
								if (mResponseHandler != null) {
									// The URL-based type applies only when the content type was
									// not recognised.
									if (type == TransferDetails.Type.UNKNOWN) {
										type = mResponseHandler.getUrlType(request.getUrl());
									}
									// A handler that writes the response itself returns its
									// Result. Null means nothing was written, and the proxy then
									// writes the upstream response unchanged.
									result = mResponseHandler.handleResponse(request, response, dos);
									if (result == null) {
										len = response.writeTo(dos);
										result = new Result(type, len);
									}
								} else {
									len = response.writeTo(dos);
									result = new Result(type, len);
								}
							} else {
								YoLog.e(Constant.getLogTag(), "proxy HTTP response was NOT successful, status: " + response.getStatus() + ", error code: " + response.getErrorCode());
							}
							
							/*
							 * close the response's stream (buffer), don't count on GC
							 */
							response.close();
							try {
								// Closing a stream obtained from a socket closes the socket
								// itself, so this also ends the client connection.
								in.close();
							} catch (IOException e) {
							}
							// After failover, responses are still served to the client but no
							// longer reported to listeners.
							if (!mFailedOver) {
								TransferDetails details = new TransferDetails(request.getUrl(), type, status, response.getErrorCode(), result.mLength, (System.currentTimeMillis() - start), result.mLevel, result.mMediaSequence, result.mNumberOfSegments, result.mTargetDuration, result.mValidation);
								YoProxyServer.this.notify(details);
							}
						}
					});
				} else {
					TransferDetails.Type type = TransferDetails.Type.UNKNOWN;
					Constant.ResponseErrorCode error = Constant.ResponseErrorCode.ERR_MALFORMED_URL;
					YoLog.e(Constant.getLogTag(), "proxy did not make HTTP request : " + error);
					// Status -1 with ERR_MALFORMED_URL marks a request that could not be turned
					// into an upstream fetch.
					TransferDetails details = new TransferDetails(YoHttpRequest.decodeRequest(in, null), type, -1, error, 0, (System.currentTimeMillis() - start), 0, -1, -1, -1, TransferDetails.ContentValidation.NO_ERROR);
					YoProxyServer.this.notify(details);
					try {
						mSocket.close();
					} catch (IOException e) {
					}
				}
			} catch (Exception e) {
			    String msg = (e.getMessage() != null) ? e.getMessage() : e.toString();
			    Log.e(Constant.getLogTag(), msg);
                for (StackTraceElement ste: e.getStackTrace()) {
                    Log.e(Constant.getLogTag(), ste.toString());
                }
                try {
                    mSocket.close();
                } catch (IOException ioe) {
                }
                // Any other failure is reported with an empty URL, status -1 and error code NONE,
                // so listeners still get one event for the connection.
                YoProxyServer.this.notify(new TransferDetails("", TransferDetails.Type.UNKNOWN, -1, Constant.ResponseErrorCode.NONE, 0, 0L, 0, -1, -1, -1, TransferDetails.ContentValidation.NO_ERROR));
			}
		}
	}
	
	/**
	 * This class encapsulates the possible values from doing content specific
	 * checking on the media contained in the response.
	 */
	public static class Result {
		
		/**
		 * <code>mLevel</code> indicates the level within a bitrate ladder.
		 */
		public int mLevel = -1;
		
		/**
		 * <code>mLength</code> defines the size (in bytes) of the media
		 * in the response.
		 */
		public int mLength;
		
		/**
		 * <code>mMediaSequence</code> identifies the media sequence (only
		 * used in HLS manifests).
		 */
		public int mMediaSequence = -1;
		
		/**
		 * <code>mNumberOfSegments</code> contains the number of segments
		 * in the response if it represents an HLS media manifest.
		 */
		public int mNumberOfSegments = -1;
		
		/**
		 * <code>mTargetDuration</code> contains this target duration
		 * value in the response if it represents an HLS media manifest.
		 */
		public int mTargetDuration = -1;
		
		/**
		 * <code>mType</code> tells us if the media was a media manifest
		 * or a media segment.
		 */
		public final TransferDetails.Type mType;
		
		/**
		 * The -1 defaults above and this value stand until a response handler fills them in.
		 */
		public TransferDetails.ContentValidation mValidation = TransferDetails.ContentValidation.NO_ERROR;
		
		/**
		 * Construct the result with the passed in parameters.
		 * @param type	of media.
		 * @param len	of bytes.
		 */
		public Result(TransferDetails.Type type, int len) {
			mLength = len;
			mType = type;
		}
		
		/**
		 * A result built from a length alone is treated as a media segment.
		 */
		public Result(int length) {
			this(TransferDetails.Type.SEGMENT, length);
		}
	}
	
	/**
	 * Static function to intantiate the Proxy.
	 * @param requestHandler		can be null
	 * @param responseHandler		can be null
	 * @param connectTimeout		in milliseconds
	 * @param readTimeout			in milliseconds
	 * @param requestTimeout		in milliseconds
	 * @return	initialised Proxy object, null if couldn't initialise.
	 */
	public static YoProxyServer create(RequestHandler requestHandler,
			ResponseHandler responseHandler,
			int connectTimeout, int readTimeout, int requestTimeout) {
		ServerSocket serverSocket;
		YoProxyServer server = null;
		try {
			// Port 0 lets the system pick a free port, read back later through getLocalPort().
			// Binding to loopback accepts connections from this device only. Backlog 0 means the
			// implementation's default queue length.
			serverSocket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
			serverSocket.setReuseAddress(true);
			server = new YoProxyServer(serverSocket, requestHandler, responseHandler, connectTimeout, readTimeout, requestTimeout);
		} catch (Exception e) {
			Log.e(Constant.getLogTag(), "Failed to open ServerSocket");
		}
		// The accept thread starts only if the socket opened; otherwise callers get null.
		if (server != null) {
			(new Thread(server)).start();
		}
		return server;
	}
	
    /**
	 * Static function to intantiate the Proxy using default timeouts.
	 * @param requestHandler		can be null
	 * @param responseHandler		can be null
	 * @return	initialised Proxy object, null if couldn't initialise.
     */
	public static YoProxyServer create(RequestHandler requestHandler, ResponseHandler responseHandler) {
		// Defaults are 5 s connect, 5 s read and 15 s for the whole request.
		return create(requestHandler, responseHandler, 5000, 5000, 15000);
	}
	
	/**
	 * <code>mConnectTimeout</code> sets the connect timeout in milliseconds.
	 */
	private int mConnectTimeout = 5000;
	
	/**
	 * <code>mExecutor</code> represents the thread pool used to service 
	 * the client connections.
	 */
	private final ExecutorService mExecutor;
	
	/**
	 * <code>mFailedOver</code> indicates the proxy has failed over so don't
	 * notify anything of interest.
	 */
	private volatile boolean mFailedOver;
	
	/**
	 * <code>mPort</code> defines the proxy port.
	 */
	private final int mPort;
	
	/**
	 * <code>mRequestHandler</code> is the request handler supplied by the caller.
	 */
	private final RequestHandler mRequestHandler;
	
	/**
     * <code>mRequestTimeout</code> sets the request timeout in milliseconds.
	 */
    private int mRequestTimeout = 15000;
	
	/**
	 * <code>mResponseHandler</code> is the response handler supplied by the caller.
	 */
	private final ResponseHandler mResponseHandler;
	
	/**
	 * <code>mReadTimeout</code> represents the socket read timeout in milliseconds.
	 */
	private int mReadTimeout = 5000;
	
	/**
	 * <code>mRunning</code> controls the status of the server thread.
	 */
	private boolean mRunning;
	
	/**
	 * <code>mServerSocket</code> is the socket used to listen for connections.
	 */
	private final ServerSocket mServerSocket;
	
	/**
	 * Class ctor.
	 * @param serverSocket			used to accept connections.
	 * @param requestHandler		for connecting external handlers.
	 * @param responseHandler		for connecting external handlers.
	 * @param connectTimeout		in milliseconds.
	 * @param readTimeout			in milliseconds.
	 * @param requestTimeout		in milliseconds.
	 */
	private YoProxyServer(ServerSocket serverSocket,
			final RequestHandler requestHandler,
			final ResponseHandler responseHandler,
			int connectTimeout, int readTimeout, int requestTimeout) {
		mServerSocket = serverSocket;
		mConnectTimeout = connectTimeout;
		mReadTimeout = readTimeout;
		mRequestTimeout = requestTimeout;
		mPort = serverSocket.getLocalPort();
		mRequestHandler = requestHandler;
		mResponseHandler = responseHandler;
		// A cached pool reuses idle threads and creates a new one for each further concurrent
		// connection, with no upper bound.
		mExecutor = Executors.newCachedThreadPool();
        // Clears the process-wide cookie store shared through YoHttpConnection. Each new proxy
        // therefore starts without cookies from earlier sessions, and every other user of that
        // store loses its cookies too.
        YoHttpConnection.COOKIE_MANAGER.getCookieStore().removeAll();
		YoLog.d(2, Constant.getLogTag(), "YoProxyServer listening on port: " + mPort);
	}
	
	/**
	 * Getter for the port on which the server is listening.
	 * @return  port number
	 */
	public int getPort() {
		return mPort;
	}
	
    /**
     * Getter for the shared request timeout.
     */
    public int getRequestTimeout() {
        return mRequestTimeout;
    }
	
	@Override
	public void run() {
		try {
			ServerSocket socket = mServerSocket;
			ExecutorService exec =  mExecutor;
			mRunning = true;
			// shutdown() closes the socket, which makes a blocked accept() throw. The loop then
			// ends through the catch below.
			while (mRunning) {
				Socket clientSocket = socket.accept();
				Task task = new Task(clientSocket);
				YoLog.d(2, Constant.getLogTag(), "accept connection on socket");
				exec.execute(task);
			}
			exec.shutdown();
		}  catch (Throwable e) {
            Log.e(Constant.getLogTag(), e.getMessage());
            for (StackTraceElement ste: e.getStackTrace()) {
                Log.e(Constant.getLogTag(), ste.toString());
            }
		}
	}
	
	/**
	 * Sets the proxy has failed over. This is to ensure that we don't
	 * report on failed media.
	 */
	public void setFailedOver() {
		mFailedOver = true;
	}
	
	/**
	 * Shutdown the running proxy.
	 */
	public void shutdown() {
		// The flag is cleared before the socket is closed, so an accept that returns in between
		// does not keep the loop going.
		mRunning = false;
		try {
			mServerSocket.close();
		} catch (IOException e) {
		}
		YoLog.d(256, Constant.getLogTag(), "proxy socket closed");
	}
}
