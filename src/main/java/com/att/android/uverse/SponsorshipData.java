/*
 * Serializable bean of sponsorship settings: a kill switch, a sponsor name, a nonce value,
 * heartbeat and splash intervals, splash text, and URLs for setting and checking sponsorship, a
 * proxy and a learn-more page. It has no logic, and each field is read and written only through
 * its own getter and setter. The boolean defaults to false and the ints to 0 until they are set.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class SponsorshipData implements Serializable {

	private boolean sdkillSwitch;

	private String setSponsorshipUrl;

	private String sponsorName;

	private String nonceValue;

	private int heartbeatInterval;

	private String checkSponsorshipUrl;

	private String splashText;

	private int splashInterval;
	
	private String MSProxyUrl;
	
	private String learnMoreUrl;

	public boolean isSdkillSwitch() {
		return sdkillSwitch;
	}

	public void setSdkillSwitch(boolean sdkillSwitch) {
		this.sdkillSwitch = sdkillSwitch;
	}

	/**
	 * This is a getter for the field named setSponsorshipUrl; despite its name it changes nothing.
	 */
	public String getSetSponsorshipUrl() {
		return setSponsorshipUrl;
	}

	public void setSetSponsorshipUrl(String setSponsorshipUrl) {
		this.setSponsorshipUrl = setSponsorshipUrl;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public String getNonceValue() {
		return nonceValue;
	}

	public void setNonceValue(String nonceValue) {
		this.nonceValue = nonceValue;
	}

	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	public void setHeartbeatInterval(int heartbeatInterval) {
		this.heartbeatInterval = heartbeatInterval;
	}

	public String getCheckSponsorshipUrl() {
		return checkSponsorshipUrl;
	}

	public void setCheckSponsorshipUrl(String checkSponsorshipUrl) {
		this.checkSponsorshipUrl = checkSponsorshipUrl;
	}

	public String getSplashText() {
		return splashText;
	}

	public void setSplashText(String splashText) {
		this.splashText = splashText;
	}

	public int getSplashInterval() {
		return splashInterval;
	}

	public void setSplashInterval(int splashInterval) {
		this.splashInterval = splashInterval;
	}

	/**
	 * The field is spelled MSProxyUrl with a capital M, so the parameter's different name keeps
	 * the two apart without this.
	 */
	public void setMSProxyUrl(String mSProxyUrl) {
		MSProxyUrl = mSProxyUrl;
	}

	public String getMSProxyUrl() {
		return MSProxyUrl;
	}
	
	public void setLearnMoreUrl(String learnMoreUrl) {
		this.learnMoreUrl = learnMoreUrl;
	}

	public String getLearnMoreUrl() {
		return learnMoreUrl;
	}
	
}
