/*
 * Deep-link content that adds a VOD network id and show id to the extra params held by its
 * superclass, and passes itself to a DeepLinkVisitor so the visitor's matching overload produces
 * the result.
 */
package com.att.android.uverse.tablet.deep_link;

public class VodStandaloneExploreDeepLinkContentImpl extends ExtraParamsDeepLinkContent implements VodStandaloneExploreDeepLinkWithParams {

	private int vodNetwokId;
	private String vodShowId;

	public VodStandaloneExploreDeepLinkContentImpl(int vodNetwokId , String vodShowId , ExtraParams extraParams) {
		super(extraParams);
		this.vodNetwokId = vodNetwokId;
		this.vodShowId = vodShowId;
	}

	@Override
	public <T> T accept(DeepLinkVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int getVodNetworkId() {
		return vodNetwokId;
	}

	@Override
	public String getVodShowId() {
		return vodShowId;
	}

}
