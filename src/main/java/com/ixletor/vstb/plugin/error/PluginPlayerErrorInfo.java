package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Error information for plugin player operations.
 */
public class PluginPlayerErrorInfo extends PluginErrorInfo {
	/**
	 * The typed player code kept beside the base domain and number.
	 */
	private final PluginPlayerErrorCode playerErrorCode;

	protected PluginPlayerErrorInfo(PluginPlayerErrorCode errorCode) {
		super(errorCode);
		playerErrorCode = errorCode;
	}
	
	/**
	 * Retrieve plugin player error code associated with error object.
	 * 
	 * @return Plugin player error code for this error object
	 */
	public PluginPlayerErrorCode getPluginPlayerErrorCode() {
		return playerErrorCode;
	}

    /**
     * Construct Plugin player error from Parcel.
     * If the plugin player error code could not be read from its enum name,
     * the failure is logged and PLUGIN_PLAYER_UNKNOWN_ERROR is used.
     * 
     * @param source Parcel with contents of plugin player error
     */
	protected PluginPlayerErrorInfo(Parcel source) {
		super(source);
		
		// Fallback for a parcel whose string is null or names no constant. The failure is logged.
		PluginPlayerErrorCode errorCode = PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR;
		try {
			// Must be read after super(source), in the order writeToParcel used: base fields
			// first, then this name.
			errorCode = PluginPlayerErrorCode.valueOf(source.readString());
		} catch (Exception e) {
			CoreManager.aLog().e("Error on constructor: ", e);
		}
		
		playerErrorCode = errorCode;
	}

    /**
     * @see com.ixletor.core.config.exposed.error.ErrorInfo#writeToParcel(android.os.Parcel, int)
     */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		// Written last and by name, not ordinal, so reordering constants keeps parcels valid. A
		// renamed constant reads back as unknown.
		dest.writeString(playerErrorCode.name());
	}
	
	/**
	 * Enables construction of plugin player error info in a single line using chained calls.
	 * 
	 * @see com.ixletor.core.config.exposed.error.ErrorInfo
	 */
    public static abstract class PairBuilder<E extends ErrorInfo, B extends PairBuilder<E, B>> extends ErrorInfo.GenericBuilder<E, B> {
    	protected PairBuilder(ErrorCode code) {
            super(code);
        }
    	
    	/**
    	 * Builds this builder's own error and nests it as the internal error of a new player error
    	 * with the given code and description.
    	 */
    	public PluginPlayerErrorInfo build(PluginPlayerErrorCode playerCode, String errorDescription) {
    		return new Builder(playerCode).setErrorDescription(errorDescription).setInternalError(this.build()).build();
    	}
    }

	/**
	 * Plugin Player error builder
	 *
	 */
    public static class Builder extends ErrorInfo.GenericBuilder<PluginPlayerErrorInfo, Builder> {
        private final PluginPlayerErrorCode errorCode;
        
        public Builder(PluginPlayerErrorCode errorCode) {
            super(errorCode);
            this.errorCode = errorCode;
        }
        
        @Override
        protected PluginPlayerErrorInfo createInstance() {
        	// Passes the stored player code on, because the generic builder keeps only the base
        	// ErrorCode.
        	return new PluginPlayerErrorInfo( this.errorCode );
        }
    }

    /* PluginPlayer error information creator
     */
    public static final Parcelable.Creator<PluginPlayerErrorInfo> CREATOR = new Parcelable.Creator<PluginPlayerErrorInfo>() {
        // Declared here because Android resolves CREATOR on the concrete class being unparceled.
        @Override
        public final PluginPlayerErrorInfo createFromParcel(Parcel source) {
            return new PluginPlayerErrorInfo(source);
        }

        @Override
        public final PluginPlayerErrorInfo[] newArray(int size) {
            return new PluginPlayerErrorInfo[size];
        }
    };
}
