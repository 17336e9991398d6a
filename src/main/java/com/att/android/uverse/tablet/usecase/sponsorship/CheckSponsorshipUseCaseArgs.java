/*
 * Holds the check URL and heartbeat interval used by each sponsorship check, plus the learn-more
 * URL and splash settings, and routes a visitor to its non-debug visit overload. Instances come
 * from the constructor or the nested builder, and the object exposes getters only.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public class CheckSponsorshipUseCaseArgs extends CheckSponsorshipArgs
{

	private final int splashInterval;
	private final String splashText;
	private final String learnMoreUrl;
	private String checkSponsorshipURL;

	private int heartbeatInterval;

	/**
	 * The overload is chosen by the static type of this, so a subclass must override accept to
	 * reach its own visit method.
	 */
	@Override
	public <T> T accept(CheckSponsorshipUseCaseArgsVisitor<T> visit)
	{
		return visit.visit(this);
	}

	/**
	 * Parameter order is URL, heartbeat, learn-more URL, splash interval, then splash text, which
	 * differs from the field order; positional callers must follow it.
	 */
	public CheckSponsorshipUseCaseArgs(String checkSponsorshipURL, int heartbeatInterval, String learnMoreUrl, int splashInterval, String splashText)
	{
		this.checkSponsorshipURL = checkSponsorshipURL;
		this.heartbeatInterval = heartbeatInterval;
		this.learnMoreUrl = learnMoreUrl;
		this.splashInterval = splashInterval;
		this.splashText = splashText;
	}

	public int getHeartbeatInterval()
	{
		return heartbeatInterval;
	}

	public String getCheckSponsorshipURL()
	{
		return checkSponsorshipURL;
	}

	public String getLearnMoreUrl()
	{
		return learnMoreUrl;
	}

	/**
	 * Returns the stored splash interval unchanged; no unit conversion happens here.
	 */
	public int getSplashIntervalInDays()
	{
		return splashInterval;
	}
	
	public String getSplashText()
	{
		return splashText;
	}

	/**
	 * Fields left unset stay null or 0 in the built args; build may be called more than once, and
	 * each call yields a new instance from the current values.
	 */
	public static class CheckSponsorshipUseCaseArgsBuilder
	{
		String checkSponsorshipURL;
		int heartbeatInterval;
		private int splashInterval;
		private String splashText;
		private String learnMoreUrl;

		public CheckSponsorshipUseCaseArgsBuilder setHeartbeatInterval(int heartbeatInterval)
		{
			this.heartbeatInterval = heartbeatInterval;

			return this;
		}

		public CheckSponsorshipUseCaseArgsBuilder setCheckSponsorshipURL(String checkSponsorshipURL)
		{
			this.checkSponsorshipURL = checkSponsorshipURL;
			return this;
		}

		public CheckSponsorshipUseCaseArgsBuilder setLearnMoreUrl(String learnMoreUrl)
		{
			this.learnMoreUrl = learnMoreUrl;
			return this;
		}

		public CheckSponsorshipUseCaseArgs build()
		{
			return new CheckSponsorshipUseCaseArgs(checkSponsorshipURL, heartbeatInterval, learnMoreUrl, splashInterval, splashText);
		}

		public CheckSponsorshipUseCaseArgsBuilder setSplashScreenInterval(int splashInterval)
		{
			this.splashInterval = splashInterval;
			return this;
		}

		public CheckSponsorshipUseCaseArgsBuilder setSplashScreenText(String splashText)
		{
			this.splashText = splashText;
			return this;
		}
	}
}
