package com.ixletor.vstb.plugin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Keeps the typed agent code next to the domain and number stored by the base class, so callers
 * can switch on the enum.
 */
public class PluginAgentErrorInfo extends PluginErrorInfo {
	private final PluginAgentErrorCode agentErrorCode;

	protected PluginAgentErrorInfo(PluginAgentErrorCode errorCode) {
		super(errorCode);
		agentErrorCode = errorCode;
	}
	
	/**
	 * Retrieve internal SDK plugin agent error code associated with error object.
	 * 
	 * @return SDK plugin agent error code for this error object
	 */
	public PluginAgentErrorCode getPluginAgentErrorCode() {
		return agentErrorCode;
	}

    /**
     * Construct plugin agent error from Parcel.
     * Falls back to PLUGIN_AGENT_UNKNOWN_ERROR when the plugin agent error code could not be read from its enum name.
     * 
     * @param source
     *            Parcel with contents of plugin agent error
     */
	protected PluginAgentErrorInfo(Parcel source) {
		super(source);
		
		// Fallback for a parcel whose string is null or names no constant. valueOf throws in both
		// cases, and the exception is dropped without logging.
		PluginAgentErrorCode errorCode = PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR;
		try {
			// Must be read after super(source), in the same order writeToParcel wrote the fields.
			// Otherwise every field after the base ones shifts.
			errorCode = PluginAgentErrorCode.valueOf(source.readString());
		} catch (Exception e) {
		}
		
		agentErrorCode = errorCode;
	}

    /**
     * @see com.ixletor.core.config.exposed.error.ErrorInfo#writeToParcel(android.os.Parcel, int)
     * 
     */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		// Written by name, not ordinal, so reordering the enum keeps parceled values valid.
		// Renaming a constant makes old parcels fall back to unknown.
		dest.writeString(agentErrorCode.name());
	}
	
	/**
	 * Enables construction of plugin agent error info in a single line using chained calls.
	 * @see com.ixletor.core.config.exposed.error.ErrorInfo
	 */
    public static abstract class PairBuilder<E extends ErrorInfo, GB extends PairBuilder<E, GB>> extends ErrorInfo.GenericBuilder<E, GB> {
    	protected PairBuilder(ErrorCode code) {
            super(code);
        }
    	
    	/**
    	 * Builds this builder's own error first, then wraps it as the internal error of a new
    	 * agent error that has the given code and description.
    	 */
    	public PluginAgentErrorInfo build(PluginAgentErrorCode agentCode, String errorDescription) {
    		return new Builder(agentCode).setErrorDescription(errorDescription).setInternalError(this.build()).build();
    	}
    }

	/**
	 * Plugin Agent error builder
	 *
	 */
    public static class Builder extends ErrorInfo.GenericBuilder<PluginAgentErrorInfo, Builder> {
        private final PluginAgentErrorCode errorCode;
        
        public Builder(PluginAgentErrorCode errorCode) {
            super(errorCode);
            this.errorCode = errorCode;
        }
        
        @Override
        protected PluginAgentErrorInfo createInstance() {
        	// Hands the stored agent code to the instance, since the generic builder keeps only
        	// the base ErrorCode.
        	return new PluginAgentErrorInfo( this.errorCode );
        }
    }

    /* Plugin Agent error information creator
     */
    public static final Parcelable.Creator<PluginAgentErrorInfo> CREATOR = new Parcelable.Creator<PluginAgentErrorInfo>() {
        // Android finds this CREATOR on the concrete class when unparceling, so this subclass
        // needs its own.
        @Override
        public final PluginAgentErrorInfo createFromParcel(Parcel source) {
            return new PluginAgentErrorInfo(source);
        }

        @Override
        public final PluginAgentErrorInfo[] newArray(int size) {
            return new PluginAgentErrorInfo[size];
        }
    };
}
