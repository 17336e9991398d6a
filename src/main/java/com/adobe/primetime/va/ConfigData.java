package com.adobe.primetime.va;

/**
 * This class represents a configuration data object that will be used
 * to configure a <code>VideoHeartbeat</code> instance.
 */
public final class ConfigData {
	/**
	 * Default for channel when the caller sets none.
	 */
	private static final String DEFAULT_EMPTY_STRING = "";

	/**
	 * Default for ovp and sdk. VideoHeartbeat.configure replaces them when __primetime is set or
	 * __psdkVersion is non-null.
	 */
	private static final String DEFAULT_UNKNOWN = "unknown";

	private final String _trackingServer;
	private final String _jobId;
	private final String _publisher;
	/**
	 * Stays null unless set. A non-null value overwrites sdk during VideoHeartbeat.configure.
	 */
	public String __psdkVersion;
	public String ovp = DEFAULT_UNKNOWN;
	public String sdk = DEFAULT_UNKNOWN;
	public String channel = DEFAULT_EMPTY_STRING;
	public Boolean debugLogging = false;
	public Boolean quietMode = false;
	/**
	 * When true, VideoHeartbeat.configure forces ovp to "primetime", whatever the caller set.
	 */
	public Boolean __primetime = false;
	
	/**
	 * Creates an instance of the <code>ConfigData</code> class.
	 * 
	 * @param trackingServer The tracking server URL that you were provided with.
	 * @param jobId The job identifier you were provided with.
	 * @param publisher The publisher identifier you were provided with.
	 */
	public ConfigData(String trackingServer, String jobId, String publisher) {
		_trackingServer = trackingServer;
		_jobId = jobId;
		_publisher = publisher;		
	}
	
	/**
	 * Gets the tracking server URL that was provided with this configuration data object.
	 */
	public String getTrackingServer() {
		return _trackingServer;
	}

	/**
	 * Gets the job identifier that was provided with this configuration data object.
	 */
	public String getJobId() {
		return _jobId;
	}

	/**
	 * Gets the publisher identifier that was provided with this configuration data object.
	 */	
	public String getPublisher() {
		return _publisher;
	}
}
