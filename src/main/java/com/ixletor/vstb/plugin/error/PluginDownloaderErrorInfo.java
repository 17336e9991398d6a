package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Error information for plugin downloader operations.
 */
public class PluginDownloaderErrorInfo extends PluginErrorInfo {
	/**
	 * The typed downloader code. It matters because the plain number cannot tell the constants
	 * that share 9305 or 9306 apart.
	 */
	private final PluginDownloaderErrorCode downloaderErrorCode;

	protected PluginDownloaderErrorInfo(PluginDownloaderErrorCode errorCode) {
		super(errorCode);
		downloaderErrorCode = errorCode;
	}
	
	/**
	 * Retrieve plugin downloader error code associated with error object.
	 * 
	 * @return Plugin downloader error code for this error object
	 */
	public PluginDownloaderErrorCode getPluginDownloaderErrorCode() {
		return downloaderErrorCode;
	}

    /**
     * Construct Plugin downloader error from Parcel.
     * If the plugin downloader error code could not be read from its enum name,
     * the failure is logged and PLUGIN_DOWNLOADER_UNKNOWN_ERROR is used.
     * 
     * @param source Parcel with contents of plugin downloader error
     */
	protected PluginDownloaderErrorInfo(Parcel source) {
		super(source);
		
		// Fallback for a parcel whose string is null or names no constant. Unlike the agent
		// version, the failure is logged.
		PluginDownloaderErrorCode errorCode = PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR;
		try {
			// Must be read after super(source), matching the order writeToParcel used: base fields
			// first, then this name.
			errorCode = PluginDownloaderErrorCode.valueOf(source.readString());
		} catch (Exception e) {
			CoreManager.aLog().e("Error on constructor: ", e);
		}
		
		downloaderErrorCode = errorCode;
	}

    /**
     * @see com.ixletor.core.config.exposed.error.ErrorInfo#writeToParcel(android.os.Parcel, int)
     */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		// The name is written, not the number, which keeps constants with duplicate numbers
		// distinct across a parcel. Renaming a constant turns old parcels into unknown errors.
		dest.writeString(downloaderErrorCode.name());
	}
	
	/**
	 * Enables construction of plugin downloader error info in a single line using chained calls.
	 * 
	 * @see com.ixletor.core.config.exposed.error.ErrorInfo
	 */
    public static abstract class PairBuilder<E extends ErrorInfo, GB extends PairBuilder<E, GB>> extends ErrorInfo.GenericBuilder<E, GB> {
    	protected PairBuilder(ErrorCode code) {
            super(code);
        }
    	
    	/**
    	 * Builds this builder's own error and nests it as the internal error of a new downloader
    	 * error with the given code and description.
    	 */
    	public PluginDownloaderErrorInfo build(PluginDownloaderErrorCode downloaderCode, String errorDescription) {
    		return new Builder(downloaderCode).setErrorDescription(errorDescription).setInternalError(this.build()).build();
    	}
    }

	/**
	 * Plugin Downloader error builder
	 *
	 */
    public static class Builder extends ErrorInfo.GenericBuilder<PluginDownloaderErrorInfo, Builder> {
        private final PluginDownloaderErrorCode errorCode;
        
        public Builder(PluginDownloaderErrorCode errorCode) {
            super(errorCode);
            this.errorCode = errorCode;
        }
        
        @Override
        protected PluginDownloaderErrorInfo createInstance() {
        	// Passes the stored downloader code on, because the generic builder holds only the
        	// base ErrorCode.
        	return new PluginDownloaderErrorInfo( this.errorCode );
        }
    }

    /* PluginDownloader error information creator
     */
    public static final Parcelable.Creator<PluginDownloaderErrorInfo> CREATOR = new Parcelable.Creator<PluginDownloaderErrorInfo>() {
        // Needed on this class itself, since Android looks up CREATOR on the concrete Parcelable
        // class.
        @Override
        public final PluginDownloaderErrorInfo createFromParcel(Parcel source) {
            return new PluginDownloaderErrorInfo(source);
        }

        @Override
        public final PluginDownloaderErrorInfo[] newArray(int size) {
            return new PluginDownloaderErrorInfo[size];
        }
    };
}
