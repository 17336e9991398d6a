package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Base class for representing error information for plugin methods.
 * The error domain and code are taken from the plugin error code.
 */
public class PluginErrorInfo extends ErrorInfo {

	/**
	 * There is one constructor per code enum. Each stores only the domain and number, so
	 * subclasses keep the typed code themselves.
	 */
	protected PluginErrorInfo(PluginAgentErrorCode errorCode) {
		super(errorCode.getDomain(), errorCode.getErrorCode());
	}

	protected PluginErrorInfo(PluginPlayerErrorCode errorCode) {
		super(errorCode.getDomain(), errorCode.getErrorCode());
	}
	
	protected PluginErrorInfo(PluginDownloaderErrorCode errorCode) {
		super(errorCode.getDomain(), errorCode.getErrorCode());
	}

    /**
     * Construct plugin error from Parcel.
     * 
     * @param source Parcel with contents of plugin error
     */
	protected PluginErrorInfo(Parcel source) {
		// Reads only the base fields. Subclasses read their extra code string after this call.
		super(source);
	}

    /* Plugin error information creator
     */
    public static final Parcelable.Creator<PluginErrorInfo> CREATOR = new Parcelable.Creator<PluginErrorInfo>() {
        // This creator yields a plain PluginErrorInfo that carries no plugin-specific code enum.
        @Override
        public final PluginErrorInfo createFromParcel(Parcel source) {
            return new PluginErrorInfo(source);
        }

        @Override
        public final PluginErrorInfo[] newArray(int size) {
            return new PluginErrorInfo[size];
        }
    };
}
