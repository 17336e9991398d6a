/*
 * Set-sponsorship arguments for debug mode, carrying an HTTP response code and an xtf access and
 * status; accept routes visitors to their debug overload.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public class DebugSetSponsorshipUseCaseArgs extends SetSponsorshipUseCaseArgs
{
	private int httpResponseCode;
	private String xtfAccess;
	private int xtfStatus;

	public DebugSetSponsorshipUseCaseArgs(int httpResponseCode, String xtfAccess, int xtfStatus)
	{
		this.httpResponseCode = httpResponseCode;
		this.xtfAccess = xtfAccess;
		this.xtfStatus = xtfStatus;
	}

	public int getHttpResponseCode()
	{
		return httpResponseCode;
	}

	public String getXtfAccess()
	{
		return xtfAccess;
	}

	public int getXtfStatus()
	{
		return xtfStatus;
	}
	
	/**
	 * Overridden so that the debug overload is chosen.
	 */
	@Override
	public <T> T accept(SetSponsorshipUseCaseArgasVisitor<T> visit)
	{
		return visit.visit(this);
	}
}
