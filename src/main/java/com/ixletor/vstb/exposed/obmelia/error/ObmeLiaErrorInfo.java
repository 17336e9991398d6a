/*
 * Carries ObmeLia DRM, license and native player failure details on top of the generic ErrorInfo.
 * The Builder picks an ObmeLiaErrorCode from what it is given: an exception, a DRMError, a rights
 * type or native player codes. It writes a default description for that code, and createInstance
 * copies the DRM error and rights type as enum names, plus the URI and the what/extra values, into
 * the new instance. The getters turn those names back into enums with valueOf. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.ixletor.vstb.exposed.obmelia.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMRights;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Error carrying ObmeLia DRM and native player details; every extra field is written to and
 * read from parcels.
 */
public class ObmeLiaErrorInfo extends ErrorInfo {
	
	/**
	 * Android rebuilds parcelled instances through this CREATOR, which delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<ObmeLiaErrorInfo> CREATOR = new Parcelable.Creator<ObmeLiaErrorInfo>() {
        public ObmeLiaErrorInfo createFromParcel(Parcel in) {
            return new ObmeLiaErrorInfo(in);
        }

        public ObmeLiaErrorInfo[] newArray(int size) {
            return new ObmeLiaErrorInfo[size];
        }
    };
	

    /**
     * Holds the same code that is passed to the base class, whatever its kind, not only native
     * player codes.
     */
    private ObmeLiaErrorCode mNativePlayerErrorCode;
    /**
     * Enum values are kept as names so they can be written to parcels as strings. These defaults
     * stay in place when the builder has no DRM error or rights type.
     */
    private String mDrmRightsTypeStr = DRMRights.DRMRightsType.UNKNOWN.name();
    private String mDrmErrorStr = DRMError.GENERAL_DRM_ERROR.name();
    private String mDrmErrorUri;
    private int mNativePlayerWhat;
    private int mNativePlayerExtra;

	
	private ObmeLiaErrorInfo(ObmeLiaErrorCode errorCode) {
		super(errorCode);
      mNativePlayerErrorCode = errorCode;
	}
	
	protected ObmeLiaErrorInfo(Parcel in) {
		// Reads must follow writeToParcel's order exactly: base fields, rights type, DRM error,
		// URI, what, extra, then the code name. Any mismatch shifts every later value.
		super(in);
		mDrmRightsTypeStr = in.readString();
		mDrmErrorStr = in.readString();
		mDrmErrorUri = in.readString();
		mNativePlayerWhat = in.readInt();
		mNativePlayerExtra = in.readInt();
		// valueOf throws IllegalArgumentException if the parcelled name is not an
		// ObmeLiaErrorCode constant.
		mNativePlayerErrorCode = ObmeLiaErrorCode.valueOf(in.readString());		
	}

    public ObmeLiaErrorCode getNativeErrorCode() {
        return mNativePlayerErrorCode;
    }

	@Override
    public String getErrorDescription() {  
		String errorDescription = super.getErrorDescription();

		// Retrieves the DRM error
        DRMError drmError = getDrmError();        
		// mDrmErrorStr defaults to GENERAL_DRM_ERROR, so the prefix is added to non-DRM errors
		// too; a NO_RIGHTS error reads "(OBMELIA: NO_RIGHTS):" followed by the base
		// description.
		if (drmError != null) {
			errorDescription = "(OBMELIA: " + drmError.name() + "):" + errorDescription;
		}

		return errorDescription;
	}
	
	/**
	 * Returns the error resolved by the DRM agent if this error was triggered
	 * in such context
	 * 
	 * @return the DRM error code, {@link DRMError#GENERAL_DRM_ERROR} if none was set
	 */
	public DRMError getDrmError() {
		// valueOf throws IllegalArgumentException if the stored name is not a DRMError constant.
		// Null is returned only when a parcel held a null string.
		if (mDrmErrorStr != null) {
            return DRMError.valueOf(mDrmErrorStr);
        }
		
		return null; 
	}	
	
	/**
	 * Gets the type of DRM Rights linked to this error (when valid)
	 * 
	 * @return DRM Rights type if linked to this error, {@code UNKNOWN} if none was set
	 */
	public DRMRights.DRMRightsType getDrmRightsType() {
      if (mDrmRightsTypeStr != null) {
          // Same rule as getDrmError: an unknown name throws IllegalArgumentException, and null
          // appears only from a parcelled null string.
          return DRMRights.DRMRightsType.valueOf(mDrmRightsTypeStr);
      }

      return null;
	}
	/**
	 * Returns the URI linked to this ObmeLia error if available (only
	 * relevant for some DRMErrors)
	 * 
	 * @return available URI when relevant, <code>null</code> otherwise
	 */
	public String getURI() {
		return mDrmErrorUri;
	}

    public int getNativePlayerWhat() {
        return mNativePlayerWhat;
    }

    public int getNativePlayerExtra() {
        return mNativePlayerExtra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        dest.writeString(mDrmRightsTypeStr);
        dest.writeString(mDrmErrorStr);
        dest.writeString(mDrmErrorUri);
        dest.writeInt(mNativePlayerWhat);
        dest.writeInt(mNativePlayerExtra);
        // Written last because the Parcel constructor reads it last.
        dest.writeString(mNativePlayerErrorCode.name());
    }

    /**
     * Each constructor chooses the error code and, for DRM and player errors, a default
     * description. setURI adds the URI, and createInstance copies everything onto the result.
     */
    public static class Builder extends GenericBuilder<ObmeLiaErrorInfo, Builder> {

        private DRMError mDrmError;
        private DRMRights.DRMRightsType mDrmRightsType;
        private String mURI;
        private int mWhat;
        private int mExtra;

        public Builder(Exception exception) {
            super(ObmeLiaErrorCode.GENERAL_UNKNOWN_ERROR);
            super.setException(exception);
            // Only DRMAgentException is treated specially. Any other exception keeps
            // GENERAL_UNKNOWN_ERROR with no DRM error, and its description is left to the base
            // builder.
            if (exception instanceof DRMAgentException) {
                DRMAgentException drmException = (DRMAgentException) exception;
                mDrmError = drmException.getDRMError();
                // A DRMAgentException without a DRMError is reported as
                // INTERNAL_INCONSISTENCY_ERROR instead of NATIVE_DRM_ERROR.
                if (mDrmError == null) {
                    setErrorCodeObject(ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR);
                    mErrorDescription = "ObmeLia error with NULL DrmError";
                } else {
                    setErrorCodeObject(ObmeLiaErrorCode.NATIVE_DRM_ERROR);
                    mErrorDescription = getDefaultDrmErrorDescription(mDrmError);
                }
            }
        }

        public Builder(DRMError drmError) {
            super(ObmeLiaErrorCode.NATIVE_DRM_ERROR);
            // A null DRMError changes the code to INTERNAL_INCONSISTENCY_ERROR and leaves
            // mDrmError null.
            if (drmError == null) {
                setErrorCodeObject(ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR);
                mErrorDescription = "ObmeLia error with NULL DrmError";
            } else {
                mDrmError = drmError;
                mErrorDescription = getDefaultDrmErrorDescription(mDrmError);
            }
        }

        public Builder(ObmeLiaErrorCode errorCode) {
            super(errorCode);
        }

        public Builder(DRMRights.DRMRightsType drmRightType) {
            super(ObmeLiaErrorCode.NATIVE_LICENSE_INVALID);
            // No default description is set here. The rights type is copied into the instance only
            // if it is non-null.
            mDrmRightsType = drmRightType;
        }

        public Builder(MediaPlayer.OnErrorEventType type, Object extra1) {
            super(ObmeLiaErrorCode.NATIVE_PLAYER_ERROR);
            // The event type is turned into its numeric code; for example, MEDIA_ERROR_IO gives
            // -1004. extra1 does not affect the code, and mExtra is fixed at 0, so the description
            // ends with "(What: MEDIA_ERROR_IO, Extra: 0)".
            mWhat = getNativeMediaPlayerErrorCode(type, extra1);
            mExtra = 0;
            mErrorDescription = getDefaultNativePlayerErrorDescription(type, mExtra);
        }

        public Builder(int what, int extra) {
            super(ObmeLiaErrorCode.NATIVE_PLAYER_ERROR);
            mWhat = what;
            mExtra = extra;
            // what is mapped back to an event type for the text. For example, Builder(-1010, 7)
            // describes MEDIA_ERROR_UNSUPPORTED and ends with "(What: MEDIA_ERROR_UNSUPPORTED,
            // Extra: 7)".
            mErrorDescription = getDefaultNativePlayerErrorDescription(mWhat, mExtra);
        }

        public Builder setURI(String uri) {
            mURI = uri;
            return this;
        }

        /**
         * what is matched against the codes of getNativeMediaPlayerErrorCode; values without a
         * matching OnErrorEventType fall back to MEDIA_ERROR_UNKNOWN.
         */
        protected String getDefaultNativePlayerErrorDescription(int what, int extra) {
            MediaPlayer.OnErrorEventType type = MediaPlayer.OnErrorEventType.MEDIA_ERROR_UNKNOWN;
            MediaPlayer.OnErrorEventType[] types = MediaPlayer.OnErrorEventType.values();
            for (MediaPlayer.OnErrorEventType candidate : types) {
                // A linear scan over all event types; the first type whose code equals what wins.
                // For what = -1, MEDIA_ERROR_THIRD_PARTY_ERROR_MESSAGE matches, and because the
                // type-based overload has no case for it, the text stays "Unknown Error".
                if (getNativeMediaPlayerErrorCode(candidate, null) == what) {
                    type = candidate;
                    break;
                }
            }
            return getDefaultNativePlayerErrorDescription(type, extra);
        }

        protected String getDefaultNativePlayerErrorDescription(MediaPlayer.OnErrorEventType type, int extra) {
            String errorDescription = "Unknown Error";
            // Types without a case keep "Unknown Error". The suffix added after the switch always
            // names the type and the extra value.
            switch (type) {
                case MEDIA_ERROR_UNKNOWN:
                    errorDescription = "Unspecified media player error.";
                    break;
                case MEDIA_ERROR_SERVER_DIED:
                    errorDescription = "Media server died. In this case, the application must release the MediaPlayer " +
                            "object and instantiate a new one.";
                    break;
                case MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    errorDescription = "The video is streamed and its container is not valid for progressive " +
                            "playback i.e the video's index (e.g moov atom) is not at the start of the file.";
                    break;
                case MEDIA_ERROR_IO:
                    errorDescription = "File or network related operation errors.";
                    break;
                case MEDIA_ERROR_MALFORMED:
                    errorDescription = "Bitstream is not conforming to the related coding standard or file " +
                            "spec.";
                    break;
                case MEDIA_ERROR_UNSUPPORTED:
                    errorDescription = "Bitstream is conforming to the related coding standard or file spec, but " +
                            "the media framework does not support the feature.";
                    break;
                case MEDIA_ERROR_TIMED_OUT:
                    errorDescription = "Some operation takes too long to complete, usually more than 3-5 seconds.";
                    break;

            }
            errorDescription += " (What: " + type + ", Extra: " + extra + ")";

            return errorDescription;
        }

        protected String getDefaultDrmErrorDescription(DRMError drmError) {
            // Checked first because drmError.name() below would throw NullPointerException on
            // null.
            if (drmError == null) {
                return "DRMError=null";
            }

            String errorDescription = "Unknown error happened";
            switch (drmError) {
                case CACHE_CONSISTENCY_ERROR:
                    errorDescription = "There was an error reading cache metadata - data inconsistency found (The device storage might be full)";
                    break;
                case IO_HTTP_ERROR_AUTHENTICATION_REQUIRED:
                case REMOTE_AUTHENTICATION_REQUIRED:
                    errorDescription = "There was a issue authenticating via HTTP with the remote server";
                    break;
                case NO_RIGHTS:
                    errorDescription = "There was an issue getting content rights - there are no rights installed on device";
                    break;
                case IO_HTTP_ERROR:
                case IO_HTTP_READ_ERROR:
                    errorDescription = "There was a network communication error during download of a chunk";
                    break;
                case IO_HTTP_ERROR_NOT_FOUND:
                    errorDescription = "The chunk / manifest could not be found for downloading";
                    break;
                case IO_NETWORK_ERROR:
                    errorDescription = "There was a network communication error during download - the connection timed out";
                    break;
                case MEDIA_NO_STREAMS_AVAILABLE:
                    errorDescription = "The remote media contains no playable streams";
                    break;
                case MEDIA_DESCRIPTOR_PARSE_ERROR:
                    errorDescription = "The Manifest file associated with the content is corrupt";
                    break;
                case MEDIA_UNSUPPORTED_CODEC:
                    errorDescription = "The remote media is encoded in a way that is not supported by the agent";
                    break;
                case REMOTE_SERVER_ERROR:
                    errorDescription = "An error occurred on the remote server";
                    break;
                case UNEXPECTED_CONTENT_ERROR:
                    errorDescription = "The content is not supported or is corrupted (bad format, unsupported format, unexpected I/O error, etc)";
                    break;
                case UNTRUSTED_TIME:
                    errorDescription = "System time is invalid";
                    break;
                // default is grouped with GENERAL_DRM_ERROR, so any DRMError without its own case
                // gets "Unknown error happened".
                default:
                case GENERAL_DRM_ERROR:
                    errorDescription = "Unknown error happened";
                    break;
            }
            // For example, IO_HTTP_READ_ERROR yields "There was a network communication error
            // during download of a chunk (DRMError=IO_HTTP_READ_ERROR)".
            errorDescription += " (DRMError=" + drmError.name() + ")";

            return errorDescription;        
        }

        @Override
        protected ObmeLiaErrorInfo createInstance() {
            // mErrorCodeObject must be an ObmeLiaErrorCode, otherwise the cast throws
            // ClassCastException.
            ObmeLiaErrorInfo instance = new ObmeLiaErrorInfo((ObmeLiaErrorCode) mErrorCodeObject);
            checkInvalidDataAssignment(ObmeLiaErrorCode.NATIVE_LICENSE_INVALID, mDrmRightsType);
            checkInvalidDataAssignment(ObmeLiaErrorCode.NATIVE_DRM_ERROR, mDrmError);

            // Unset builder fields leave the instance defaults in place, so with no DRM error the
            // instance still reports GENERAL_DRM_ERROR and the UNKNOWN rights type.
            if (mDrmError != null) {
                instance.mDrmErrorStr = mDrmError.name();
            }
            if (mDrmRightsType != null) {
                instance.mDrmRightsTypeStr = mDrmRightsType.name();
            }
            if (mURI != null) {
                instance.mDrmErrorUri = mURI;
            }
            // what and extra are copied unconditionally; builders that never set them pass 0.
            instance.mNativePlayerWhat = mWhat;
            instance.mNativePlayerExtra = mExtra;
            return instance;
        }

        /**
         * The type-to-number mapping shared by the event-type constructor and the reverse lookup
         * in getDefaultNativePlayerErrorDescription. obj does not affect the result, and types
         * without a case map to -2.
         */
        protected static int getNativeMediaPlayerErrorCode(MediaPlayer.OnErrorEventType type, Object obj) {
            switch (type) {
                case MEDIA_ERROR_UNKNOWN:
                    return 1;
                case MEDIA_ERROR_SERVER_DIED:
                    return 100;
                case MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    return 200;
                case MEDIA_ERROR_IO:
                    return -1004;
                case MEDIA_ERROR_MALFORMED:
                    return -1007;
                case MEDIA_ERROR_UNSUPPORTED:
                    return -1010;
                case MEDIA_ERROR_TIMED_OUT:
                    return -110;
                case MEDIA_ERROR_THIRD_PARTY_ERROR_MESSAGE:
                    return -1;
                default:
                    return -2;
            }
        }
    }

}
