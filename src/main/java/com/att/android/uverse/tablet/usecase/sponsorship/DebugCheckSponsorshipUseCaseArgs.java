/*
 * Check arguments for debug mode: everything in the normal args plus an xtf access string and an
 * xtf status, which the use case sends to the gateway with debug enabled. The constructor is
 * private, so instances come only from the nested builder, which the use case also uses to rebuild
 * debug args before the next check.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public class DebugCheckSponsorshipUseCaseArgs extends CheckSponsorshipUseCaseArgs
{
	private String xtfaccess;

	private int xtfstatus;
	
	/**
	 * Needed so a visitor's debug overload runs; the inherited accept would pick the normal one.
	 */
	@Override
	public <T> T accept(CheckSponsorshipUseCaseArgsVisitor<T> visit)
	{
		return visit.visit(this);
	}
	
	/**
	 * Passes the shared fields up in the parent constructor's order.
	 */
	private DebugCheckSponsorshipUseCaseArgs(String checkSponsorshipURL, int heartbeatInterval, String xtfaccess, int xtfstatus, String learnMoreUrl, int splashInterval, String splashText)
	{
		super(checkSponsorshipURL, heartbeatInterval, learnMoreUrl, splashInterval, splashText);
		this.xtfaccess = xtfaccess;
		this.xtfstatus = xtfstatus;
	}

	public String getXtfaccess()
	{
		return xtfaccess;
	}

	public int getXtfstatus()
	{
		return xtfstatus;
	}

	/**
	 * Unset fields default to null or 0, so a debug check built without setXtfStatus sends status
	 * 0, not the -1 that normal checks send.
	 */
	public static class DebugCheckSponsorshipUseCaseArgsBuilder
	{
		private String xtfaccess;
		private int xtfstatus;
		private int heartbeatInterval;
		private String checkSponsorshipURL;
		private int splashInterval;
		private String splashText;
		private String learnMoreUrl;

		public DebugCheckSponsorshipUseCaseArgsBuilder setXtfAccess(String xtfaccess)
		{
			this.xtfaccess = xtfaccess;
			return this;
		}

		public DebugCheckSponsorshipUseCaseArgsBuilder setXtfStatus(int xtfstatus)
		{
			this.xtfstatus = xtfstatus;
			return this;
		}

		public DebugCheckSponsorshipUseCaseArgsBuilder setHeartbeatInterval(int heartbeatInterval)
		{
			this.heartbeatInterval = heartbeatInterval;

			return this;
		}

		public DebugCheckSponsorshipUseCaseArgsBuilder setCheckSponsorshipURL(String checkSponsorshipURL)
		{
			this.checkSponsorshipURL = checkSponsorshipURL;
			return this;
		}

		public DebugCheckSponsorshipUseCaseArgsBuilder setLearnMoreUrl(String learnMoreUrl)
		{
			this.learnMoreUrl = learnMoreUrl;
			return this;
		}

		public DebugCheckSponsorshipUseCaseArgs build()
		{
			return new DebugCheckSponsorshipUseCaseArgs(checkSponsorshipURL,
					heartbeatInterval, 
					xtfaccess,
					xtfstatus,
					learnMoreUrl,
					splashInterval,
					splashText);
		}
		public DebugCheckSponsorshipUseCaseArgsBuilder setSplashScreenInterval(int splashInterval)
		{
			this.splashInterval = splashInterval;
			return this;
		}

		public DebugCheckSponsorshipUseCaseArgsBuilder setSplashScreenText(String splashText)
		{
			this.splashText = splashText;
			return this;
		}
	}
}
