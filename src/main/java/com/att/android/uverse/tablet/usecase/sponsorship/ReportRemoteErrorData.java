/*
 * Value object for one remote-error report: manifest name, HTTP error code, time, request and
 * response, assembled through the nested builder.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public class ReportRemoteErrorData
{
	private String manifestName;
	private int httpCodeError;
	private long time;
	private String request;
	private String response;

	public ReportRemoteErrorData(String manifestName, int httpCodeError, long time, String request, String response)
	{
		this.manifestName = manifestName;
		this.httpCodeError = httpCodeError;
		this.time = time;
		this.request = request;
		this.response = response;
	}

	public String getManifestName()
	{
		return manifestName;
	}

	public int getHttpCodeError()
	{
		return httpCodeError;
	}

	public long getTime()
	{
		return time;
	}

	/**
	 * A null request reads back as the string "0", so this getter never returns null.
	 */
	public String getRequest()
	{
		return request == null ? "0" : request;
	}

	/**
	 * Follows the same null rule as getRequest.
	 */
	public String getResponse()
	{
		return response == null ? "0" : response;
	}

	/**
	 * Unset fields give null strings and zero numbers; for example,
	 * Builder().setHttpCodeError(500).Build() yields code 500, time 0, and a getResponse() that
	 * returns "0".
	 */
	public static class Builder
	{

		private String manifestName;
		private int httpCodeError;
		private long time;
		private String request;
		private String response;

		public Builder setResponse(String response)
		{
			this.response = response;
			return this;
		}

		public Builder setHttpCodeError(int httpCodeError)
		{
			this.httpCodeError = httpCodeError;
			return this;
		}

		public Builder setTime(long time)
		{
			this.time = time;
			return this;
		}

		public Builder setRequest(String request)
		{
			this.request = request;
			return this;
		}

		public Builder setManifestName(String manifestName)
		{
			this.manifestName = manifestName;
			return this;
		}

		/**
		 * Each call creates a new instance from the builder's current values.
		 */
		public ReportRemoteErrorData Build()
		{
			return new ReportRemoteErrorData(manifestName, httpCodeError, time, request, response);
		}
	}
}
