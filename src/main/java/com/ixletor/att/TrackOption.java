/*
 * Holds one selectable track choice (audio, text or closed caption) as an immutable value of type,
 * language code, mime type and default flag. The two factory methods give non-default AUDIO or
 * TEXT options, while the Builder can set any type and the default flag and checks type and
 * language before building. Equality and hashing use all four fields.
 */
package com.ixletor.att;

/**
 * The value object representing option track in the client 
 * code.
 * 
 *
 */
public final class TrackOption {
	
	public static enum Type {
		AUDIO, TEXT, CLOSED_CAPTION
	}
	
	public static final TrackOption newAudioOption(String lang, String mimeType) {
		return new TrackOption(Type.AUDIO, lang, mimeType, false);
	}

	/**
	 * Subtitles map to Type.TEXT; this factory never creates CLOSED_CAPTION options, which only
	 * the Builder can make.
	 */
	public static final TrackOption newSubtitleOption(String lang, String mimeType) {
		return new TrackOption(Type.TEXT, lang, mimeType, false);
	}
	
	// DATA MEMBERS --------------------------------------
	public final String languageCode;
	public final Type trackType;
	public final String mimeType;
	public final boolean isDefault;
	
	/**
	 * Create a new TrackOption
	 */
	private TrackOption(Type trackType, String languageCode, String mimeType, boolean isDefault) {
		super();
		this.trackType = trackType;
		this.languageCode = languageCode;
		this.mimeType = mimeType;
		this.isDefault = isDefault;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		TrackOption that = (TrackOption) o;

		if (isDefault != that.isDefault)
			return false;
		if (!languageCode.equals(that.languageCode))
			return false;
		if (trackType != that.trackType)
			return false;
		// Mime type is compared null-safely: two null mime types count as equal, while a null and
		// a non-null one do not.
		return !(mimeType != null ? !mimeType.equals(that.mimeType) : that.mimeType != null);

	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal options hash alike; a null mime type adds
		// 0 and isDefault adds 1 or 0.
		int result = languageCode.hashCode();
		result = 31 * result + trackType.hashCode();
		result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
		result = 31 * result + (isDefault ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TrackOption{" + "languageCode='" + languageCode + '\'' + ", trackType=" + trackType + ", mimeType='"
				+ mimeType + '\'' + ", isDefault=" + isDefault + '}';
	}

	public static final class Builder {
		private final Type type;
		private String languageCode;
		private String mimeType;
		private boolean isDefault;

		public Builder(Type type) {
			super();
			this.type = type;
			// Until a setter is called, the options built use language "DEFAULT", an empty mime
			// type and a false default flag.
			this.languageCode = "DEFAULT";
			this.mimeType = "";
			this.isDefault = false;
		}

		public Builder setLanguageCode(String lang) {
			this.languageCode = lang;
			return this;
		}

		public Builder setMimeType(String mimeType) {
			this.mimeType = mimeType;
			return this;
		}

		public Builder setIsDefault(boolean isDefault) {
			this.isDefault = isDefault;
			return this;
		}

		public TrackOption build() {
			// Only type and language are checked here; a null mime type set through setMimeType is
			// passed on unchanged.
			if (this.type == null || this.languageCode == null) {
				throw new IllegalArgumentException(String.format("invalid type=(%s) (or) language=(%s)", this.type,
						this.languageCode));
			}
			return new TrackOption(this.type, this.languageCode, this.mimeType, this.isDefault);
		}
	}
	
}
