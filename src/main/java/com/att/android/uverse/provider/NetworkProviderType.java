/*
 * Names network providers by reusing the ChannelProviderType flags, adds ALL as their bitwise OR,
 * and resolves a flag value back to a constant by exact equality, falling back to UNKNOWN.
 */
package com.att.android.uverse.provider;

public enum NetworkProviderType {
	QP(ChannelProviderType.QUICKPLAY.getProviderFlags()),
	DISNEY(ChannelProviderType.DISNEY.getProviderFlags()),
	FOXENT(ChannelProviderType.FOXENTERTAINMENT.getProviderFlags()),
	ABCDISNEY(ChannelProviderType.ABCDISNEY.getProviderFlags()),
	/**
	 * The earlier constants already exist here because enum constants are built in declaration
	 * order; 1 | 64 | 8 | 2 gives 75, so only exactly 75 maps back to ALL and a partial mask such
	 * as 3 gives UNKNOWN.
	 */
	ALL(QP.getProviderFlags() | FOXENT.getProviderFlags() | ABCDISNEY.getProviderFlags() | DISNEY.getProviderFlags()),
	UNKNOWN(-1);

	private int providerFlags;

	private NetworkProviderType(final int providerFlags) {
		this.providerFlags = providerFlags;
	}

	public int getProviderFlags() {
		return providerFlags;
	}

	public static NetworkProviderType getProviderTypeByFlags(final int providerFlags) {
		for (NetworkProviderType providerType : NetworkProviderType.values()) {
			if (providerFlags == providerType.getProviderFlags()) {
				return providerType;
			}
		}
		return UNKNOWN;
	}
}
