package com.ixletor.core.config.exposed.error;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Captures and provides detailed information about various errors.
 */
public class ErrorInfo implements Parcelable
{

    /**
     * These keys are shared by writeToParcel and the Parcel constructor, so both sides must use
     * the same names.
     */
    private static final String DOMAIN_BUNDLE_KEY = "DOMAIN";
    private static final String ERROR_CODE_BUNDLE_KEY = "ERROR_CODE";
    private static final String DESCRIPTION_BUNDLE_KEY = "ERROR_DESCRIPTION";
    private static final String THROWABLE_BUNDLE_KEY = "THROWABLE";
    private static final String INTERNAL_ERROR_BUNDLE_KEY = "INTERNAL_ERROR";
    private static final String CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY = "CONTEXT_DATA_SERIALIZABLE";
    private static final String USER_DESCRIPTION_BUNDLE_KEY = "USER_ERROR_DESCRIPTION";

    /**
     * {@link ErrorInfo} domain that is used when no other domain is provided.
     */
    public static final String DEFAULT_ERROR_DOMAIN = "com.ixletor.error.general";

    /**
     * Key used to store the {@link java.net.URL} associated with the failure.
     */
    public static final String URL_CONTEXT_KEY = "url";
    public static final String JSON_CONTEXT_KEY = "json";
    public static final String NETWORK_RESPONSE_CONTEXT_KEY = "networkResponse";
    public static final String NETWORK_REQUEST_CONTEXT_KEY = "networkRequest";

    /**
     * Constructor that creates a {@link ErrorInfo} with the specified errorCode and the {@link ErrorInfo#DEFAULT_ERROR_DOMAIN}.
     *
     * @param errorCode The error code
     */
    protected ErrorInfo(int errorCode)
    {
        this(DEFAULT_ERROR_DOMAIN, errorCode);
    }

    /**
     * Constructor that creates a {@link ErrorInfo} with the specified domain and errorCode.
     *
     * @param domain    The domain of the error
     * @param errorCode The Error Code
     */
    protected ErrorInfo(String domain, int errorCode)
    {
        mDomain = domain;
        mErrorCode = errorCode;
    }


    /**
     * Constructor that creates a {@link ErrorInfo} from the relevant pieces of a {@link GenericBuilder.ErrorCode}.
     *
     * @param code The ErrorCode to use as the basis for the ErrorInfo
     */
    protected ErrorInfo(GenericBuilder.ErrorCode code)
    {
        mDomain = code.getDomain();
        mErrorCode = code.getErrorCode();
    }

    /**
     * {@code Parcelable} constructor
     *
     * @param source A {@code Parcel} to create the ErrorInfo from
     */
    public ErrorInfo(Parcel source)
    {
        // All state comes from a single Bundle written by writeToParcel. The class loader is
        // needed to unparcel the nested ErrorInfo.
        Bundle bundle = source.readBundle(ErrorInfo.class.getClassLoader());
        String domain = bundle.getString(DOMAIN_BUNDLE_KEY);
        // A missing domain falls back to the default, so mDomain stays non-null for
        // equalsErrorCode and getInternalError(String).
        mDomain = domain == null ? DEFAULT_ERROR_DOMAIN : domain;
        // A missing code reads as 0.
        mErrorCode = bundle.getInt(ERROR_CODE_BUNDLE_KEY);
        mErrorDescription = bundle.getString(DESCRIPTION_BUNDLE_KEY);
        mUserErrorDescription = bundle.getString(USER_DESCRIPTION_BUNDLE_KEY);

        Serializable serializable = bundle.getSerializable(THROWABLE_BUNDLE_KEY);
        if (serializable != null)
        {
            mException = (Throwable) serializable;
        }
        Parcelable parcelable = bundle.getParcelable(INTERNAL_ERROR_BUNDLE_KEY);
        if (parcelable != null)
        {
            mInternalError = (ErrorInfo) parcelable;
        }
        serializable = bundle.getSerializable(CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY);
        // Context data is restored only when it arrives as a HashMap, and it is copied into a new
        // map.
        if (serializable != null && serializable instanceof HashMap)
        {
            mContextData = new HashMap<String, Object>((HashMap) serializable);
        }
    }

    /**
     * Parcelable requires this public static field to be named CREATOR.
     */
    public static final Parcelable.Creator<ErrorInfo> CREATOR = new Parcelable.Creator<ErrorInfo>()
    {
        @Override
        public ErrorInfo createFromParcel(final Parcel source)
        {
            return new ErrorInfo(source);
        }

        @Override
        public ErrorInfo[] newArray(final int size)
        {
            return new ErrorInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields go through one Bundle, so the reader matches them by key rather than by write
        // order.
        Bundle bundle = new Bundle();
        bundle.putString(DOMAIN_BUNDLE_KEY, mDomain);
        bundle.putInt(ERROR_CODE_BUNDLE_KEY, mErrorCode);
        bundle.putString(DESCRIPTION_BUNDLE_KEY, mErrorDescription);
        bundle.putString(USER_DESCRIPTION_BUNDLE_KEY, mUserErrorDescription);

        bundle.putSerializable(THROWABLE_BUNDLE_KEY, mException);
        bundle.putParcelable(INTERNAL_ERROR_BUNDLE_KEY, mInternalError);
        if (mContextData != null)
        {
            try
            {
                // Copying into a HashMap means any map type, such as a singletonMap, is written as
                // a HashMap, which the reader's instanceof check expects. If this fails, the
                // failure is logged and the context data is left out.
                bundle.putSerializable(CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY, new HashMap<String, Object>(mContextData));
            }
            catch (Exception e)
            {
                CoreManager.aLog().w("Could not serialize ContextData:\n" + Log.getStackTraceString(e));
            }
        }
        int startPosition = dest.dataPosition();
        try
        {
            dest.writeBundle(bundle);
        }
        catch (RuntimeException e)
        {
            // A failed write is logged and the bundle is written again without the context data.
            CoreManager.aLog().w("Could not write bundle:\n" + Log.getStackTraceString(e));
            dest.setDataSize(startPosition);
            dest.setDataPosition(startPosition);
            bundle.remove(CONTEXT_DATA_SERIALIZABLE_BUNDLE_KEY);
            dest.writeBundle(bundle);
        }
    }


    /**
     * Map containing additional information related to the failure.
     */
    Map<String, Object> mContextData;

    /**
     * The value of the error within the domain.
     */
    final int mErrorCode;

    /**
     * The domain where this error originates.
     */
    final String mDomain;

    /**
     * The detail description of the error.
     */
    String mErrorDescription;

    /**
     * The description that is created specific for users.
     */
    String mUserErrorDescription;

    /**
     * Any throwable that created this error if it originated from a catchable throwable.
     */
    Throwable mException;

    /**
     * The internal error that lead to this error if there was an error before this error occurred.
     */
    ErrorInfo mInternalError;

    /**
     * @return the error code of the detailed error
     */
    public final int getErrorCode()
    {
        return mErrorCode;
    }

    /**
     * @return the domain of the error
     */
    public final String getDomain()
    {
        return mDomain;
    }

    /**
     * Determines if the {@link ErrorInfo} matches the parameter {@link GenericBuilder.ErrorCode}.
     *
     * @param errorCode The ErrorCode to compare against.
     * @return true if the error codes match, false otherwise.
     */
    public boolean equalsErrorCode(GenericBuilder.ErrorCode errorCode)
    {
        // A null argument never matches.
        boolean isEqual = false;
        if (errorCode != null)
        {
            isEqual = mDomain.equals(errorCode.getDomain()) && mErrorCode == errorCode.getErrorCode();
        }
        return isEqual;
    }

    /**
     * The detail description of the error.
     * If not set explicitly this will go through the error chain searching for the most relevant error.
     *
     * @return the detail description of the error
     */
    public String getErrorDescription()
    {
        // Fallback order is: own description, then the exception message, then the internal
        // error's description, then the user description, then domain plus public code.
        String errorDescription = mErrorDescription;
        if (errorDescription == null)
        {
            // StackTraceException is the placeholder build() stores when no exception was given,
            // so its message is not used.
            if (mException != null && !(mException instanceof StackTraceException))
            {
                errorDescription = mException.getMessage();
            }
            else
            {
                if (mInternalError != null && mInternalError.getErrorDescription() != null)
                {
                    errorDescription = mInternalError.getErrorDescription();
                }
                else if (mUserErrorDescription != null)
                {
                    errorDescription = mUserErrorDescription;
                }
                else
                {
                	errorDescription = "Domain:" + mDomain + ", " + getPublicErrorCode();
                }
            }
        }
        if (errorDescription == null)
        {
            return getDomain() + ":" + getPublicErrorCode();
        }
        return errorDescription;
    }

    /**
     * The description that is created specific for users. If not set explicitly this will go through the error chain
     * searching for the most relevant error.
     *
     * @return the description that is created specific for users
     */
    public String getUserErrorDescription()
    {
        // With the override flag on, the manager's message wins even over an explicitly set user
        // description.
        if (ErrorManager.getInstance().getOverrideUserErrorMessages())
        {
            return ErrorManager.getInstance().getCustomUserErrorMessage(mDomain, mErrorCode);
        }
        else if (mUserErrorDescription == null)
        {
            // This recurses down the internal error chain until one level has a user description.
            if (mInternalError != null && mInternalError.getUserErrorDescription() != null)
            {
                return mInternalError.getUserErrorDescription();
            }
            return ErrorManager.getInstance().getCustomUserErrorMessage(mDomain, mErrorCode);
        }
        else
        {
            return mUserErrorDescription;
        }
    }

    /**
     * The description of the root error of this error.
     *
     * @return the description of the root error of this error
     */
    public String getRootErrorDescription()
    {
        // The root is null when there is no internal error, and then this error's own description
        // is used.
        ErrorInfo root = this.getRootError();
        if (root != null)
        {
            return root.getErrorDescription();
        }
        return this.getErrorDescription();
    }

    /**
     * An error code designed to be easily read by a user who is able to look up the string code to determine more information of what happened relating to the
     * error.
     * <p/>
     * This error code should cover all the levels of the error chain catching all the key level error codes in the chain along with their http status codes when
     * appropriate.
     *
     * @return the public facing error code
     */
    public String getPublicErrorCode()
    {
        // Example: code 2001, server error code 5, network error code 3 with HTTP 404, and root
        // code 7 give "E2001-S5-N3.404-R7".
        String errorCode = "E" + getDisplayErrorCode();
        ErrorInfo serverErrorInfo = getServerError();
        NetworkErrorInfo networkErrorInfo = getNetworkError();
        ErrorInfo rootCause = getRootError();
        if (serverErrorInfo != null)
        {
            errorCode += "-S" + serverErrorInfo.getDisplayErrorCode();
        }
        if (networkErrorInfo != null)
        {
            errorCode += "-N" + networkErrorInfo.getDisplayErrorCode();
            // -1 means no HTTP status, and the "." suffix is omitted.
            if (networkErrorInfo.getHttpStatusCode() != -1)
            {
                errorCode += "." + networkErrorInfo.getHttpStatusCode();
            }
        }
        // Identity comparison skips the R part when the root is the same object as the server or
        // network error already listed.
        if (rootCause != null && rootCause != serverErrorInfo && rootCause != networkErrorInfo)
        {
            errorCode += "-R" + rootCause.getDisplayErrorCode();
        }
        return errorCode;
    }

    /**
     * Typically, this will be the same as the mErrorCode mapped to a string version or similar.
     *
     * @return The error code as a representable string
     */
    public String getDisplayErrorCode()
    {
        return String.valueOf(getErrorCode());
    }


    /**
     * @return All of the additional information related to the failure
     */
    public Map<String, Object> getContextData()
    {
        if (mContextData == null)
        {
            // Without context data this returns an immutable empty map. Otherwise the live map
            // itself is returned.
            return Collections.emptyMap();
        }
        else
        {
            return mContextData;
        }
    }

    /**
     * @return the exception assigned to error info this can be set as well as in the internal error
     */
    public Throwable getException()
    {
        // The chain is searched only when this level has no exception.
        if (mException == null && mInternalError != null)
        {
            return mInternalError.getException();
        }
        else
        {
            return mException;
        }
    }

    /**
     * @return the internal error the chain link
     */
    public ErrorInfo getInternalError()
    {
        return mInternalError;
    }

    /**
     * @param domain the domain of the {@link ErrorInfo} searching for if it only exists in the internal error(s)
     * @return the internal error whose domain is {@code domain} if there is any
     */
    public ErrorInfo getInternalError(String domain)
    {
        // The search starts at the internal error, not at this one, and returns null when no
        // domain matches.
        ErrorInfo internalError = getInternalError();
        while (internalError != null)
        {
            if (internalError.getDomain().equals(domain))
            {
                break;
            }
            else
                internalError = internalError.getInternalError();
        }
        return internalError;
    }

    /**
     * @return the root error if there is one, otherwise null
     */
    public ErrorInfo getRootError()
    {
        // This follows the internal chain to its deepest error. It returns null when there is no
        // internal error.
        ErrorInfo newError = getInternalError();
        if (newError == null)
        {
            if (this.getContextData() != null && this.getContextData() instanceof ErrorInfo)
            {
                newError = (ErrorInfo) this.getContextData();
            }
        }
        ErrorInfo rootError = null;
        if (newError != null)
        {
            rootError = newError.getRootError();
        }
        if (rootError != null)
        {
            return rootError;
        }
        else
        {
            return newError;
        }
    }

    /**
     * @return the {@link ServerErrorInfo} if there is one in the internal error chain otherwise null
     */
    public ServerErrorInfo getServerError()
    {
        // The nearest match wins. An error carrying the server domain string must be a
        // ServerErrorInfo, or the cast throws ClassCastException.
        ServerErrorInfo serverError = null;
        ErrorInfo internalError = this.mInternalError;
        while (internalError != null)
        {
            if ("com.ixletor.error.server".equals(internalError.getDomain()) || internalError instanceof ServerErrorInfo)
            {
                serverError = (ServerErrorInfo) internalError;
                break;
            }
            internalError = internalError.getInternalError();
        }
        return serverError;
    }

    /**
     * @return the {@link NetworkErrorInfo} if there is one in the internal error chain otherwise null
     */
    public NetworkErrorInfo getNetworkError()
    {
        // The nearest match wins. An error carrying the network domain string must be a
        // NetworkErrorInfo, or the cast throws ClassCastException.
        NetworkErrorInfo networkErrorInfo = null;
        ErrorInfo internalError = this.mInternalError;
        while (internalError != null)
        {
            if ("com.ixletor.config.components.network".equals(internalError.getDomain()) || internalError instanceof NetworkErrorInfo)
            {
                networkErrorInfo = (NetworkErrorInfo) internalError;
                break;
            }
            internalError = internalError.getInternalError();
        }
        return networkErrorInfo;
    }

    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder(this, new ShortToStringStyle());
        builder.append("mErrorCode", mErrorCode);
        builder.append("mDomain", mDomain);
        builder.append("mErrorDescription", mErrorDescription);
        builder.append("mUserErrorDescription", mUserErrorDescription);
        builder.append("mPublicErrorCode", getPublicErrorCode());
        builder.append("mContextData", mContextData);
        builder.append("mException", mException);
        ErrorInfo internalError = getInternalError();
        // The chain lists code:domain from nearest to deepest, for example "42:a, 7:b".
        String errorChain = "";
        while (internalError != null)
        {
            String curError = internalError.getErrorCode() + ":" + internalError.getDomain();
            if (errorChain.length() == 0)
            {
                errorChain = curError;
            }
            else
            {
                errorChain = errorChain + ", " + curError;
            }
            internalError = internalError.getInternalError();
        }
        if (errorChain.length() > 0)
        {
            builder.append("errorChain", errorChain);
        }
        Throwable rootException = null;
        ErrorInfo rootError = getRootError();
        if (rootError != null)
        {
            rootException = rootError.getException();
        }
        if (mException != null)
        {
            builder.append("stackTrace", ExceptionUtils.getStackTrace(mException));
        }
        if (rootException != null)
        {
            builder.append("rootStackTrace", ExceptionUtils.getStackTrace(rootException));
        }
        return builder.toString();
    }

    /**
     * Builder interface for creating {@link ErrorInfo} instances. This interface allows the creator to either specify an {@link ErrorCode} instance or a
     * domain/errorcode pair.
     */
    public static abstract class GenericBuilder<T extends ErrorInfo, GB extends GenericBuilder<T, GB>>
    {
        /**
         * The value of the error within the domain.
         */
        protected int mErrorCode;

        /**
         * The domain where this error originates.
         */
        protected String mDomain;

        /**
         * The detail description of the error.
         */
        protected String mErrorDescription;

        /**
         * The description that is created specific for users.
         */
        protected String mUserErrorDescription;

        /**
         * Map containing additional information related to the failure.
         */
        protected Map<String, Object> mContextData;

        /**
         * Any throwable that created this error if it originated from a catchable throwable.
         */
        protected Throwable mException;

        /**
         * The internal error that lead to this error if there was an error before this error occurred.
         */
        protected ErrorInfo mInternalError;

        /**
         * The {@link ErrorCode} instance the error code and domain were taken from, if any.
         */
        protected ErrorCode mErrorCodeObject;

        /**
         * Base constructor used to set up the error code and domain of the ErrorInfo constructed. ErrorInfo class must
         * provide Error code and domain as a part of their minimum required data.
         *
         * @param errorCode the error code of the error
         */
        public GenericBuilder(int errorCode)
        {
            this.mErrorCode = errorCode;
            this.mDomain = DEFAULT_ERROR_DOMAIN;
        }

        /**
         * Base constructor used to set up the error code and domain of the ErrorInfo constructed. ErrorInfo class must
         * provide Error code and domain as a part of their minimum required data.
         *
         * @param domain    the domain of the error
         * @param errorCode the error code of the error
         */
        public GenericBuilder(String domain, int errorCode)
        {
            this.mDomain = domain;
            this.mErrorCode = errorCode;
        }


        /**
         * Constructor which takes a {@link ErrorCode} as the starting point for creating a {@link ErrorInfo} instance.
         * @param errorCodeObject The error code object to use as the basis for constructing the ErrorInfo instance.
         */
        public GenericBuilder(ErrorCode errorCodeObject)
        {
            // Domain and code are set through the other constructor first, then the source object
            // is kept.
            this(errorCodeObject.getDomain(), errorCodeObject.getErrorCode());
            this.mErrorCodeObject = errorCodeObject;
        }

        /**
         * This replaces code and domain together, so they always come from the same ErrorCode.
         */
        protected GB setErrorCodeObject(ErrorCode errorCodeObject)
        {
            this.mErrorCodeObject = errorCodeObject;
            this.mErrorCode = errorCodeObject.getErrorCode();
            this.mDomain = errorCodeObject.getDomain();
            return (GB) this;
        }

        /**
         * Set the detail description of the error.
         *
         * @param errorDescription the detail description of the error
         * @return this builder object for chaining
         */
        public GB setErrorDescription(String errorDescription)
        {
            this.mErrorDescription = errorDescription;
            return (GB) this;
        }

        /**
         * Set the detail description of the error with string format
         *
         * @param description the error description to be set
         * @param formatArgs  arguments required to format the string
         * @return this builder object for chaining
         */
        public GB setErrorDescription(String description, String... formatArgs)
        {
            // The cast to Object[] passes each string as its own format argument rather than as
            // one array argument.
            this.mErrorDescription = String.format(description, (Object[]) formatArgs);
            return (GB) this;
        }

        /**
         * Append to the detail description of the error.
         *
         * @param errorDescription the text to append to the detail description of the error
         * @return this builder object for chaining
         */
        public GB appendErrorDescription(String errorDescription)
        {
            // Pieces are joined with ";".
            this.mErrorDescription = this.mErrorDescription == null ? errorDescription : this.mErrorDescription + ";" + errorDescription;
            return (GB) this;
        }

        /**
         * Set the description that is created specific for users.
         *
         * @param userErrorDescription the description that is created specific for users
         * @return this builder object for chaining
         */
        public GB setUserErrorDescription(String userErrorDescription)
        {
            this.mUserErrorDescription = userErrorDescription;
            return (GB) this;
        }

        /**
         * Set any throwable that created this error if it originated from a catchable throwable.
         *
         * @param exception any throwable that created this error if it originated from a catchable throwable
         * @return this builder object for chaining
         */
        public GB setException(Throwable exception)
        {
            this.mException = exception;
            return (GB) this;
        }

        /**
         * Set the context data of the error.
         *
         * @param contextData the context data of the error
         * @return this builder object for chaining
         */
        public GB setContextData(Map<String, Object> contextData)
        {
            mContextData = contextData;
            return (GB) this;
        }

        /**
         * Sets the key value pair info data of the error.
         *
         * @param key   the key of the contextData
         * @param value the value of the contextData
         * @return this builder object for chaining
         */
        public GB setContextData(String key, Object value)
        {
            // This replaces any earlier context data with an immutable one-entry map.
            mContextData = Collections.singletonMap(key, value);
            return (GB) this;
        }

        /**
         * Set the internal error that lead to this error if there was an error before this error occurred.
         *
         * @param internalError the internal error that lead to this error if there was an error before this error occurred
         * @return this builder object for chaining
         */
        public GB setInternalError(ErrorInfo internalError)
        {
            this.mInternalError = internalError;
            return (GB) this;
        }


        /**
         * Build a ErrorInfo instance which can be queried the values of various information about the error.
         * @return the newly created ErrorInfo instance.
         */
        public final T build()
        {
            // The domain check reads the created instance's domain, not the builder's.
            // createInstance must therefore pass domain and code into the instance itself.
            T error = createInstance();
            
            if (!StringUtils.isNotEmpty(error.mDomain))
                throw new RuntimeException("Domain cannot be null or empty");
            
            // A description is mandatory. Null or empty throws.
            if (!StringUtils.isNotEmpty(mErrorDescription))
                throw new RuntimeException("Error Description cannot be null or empty");

            // The exception field is never null after build. The placeholder marks that no real
            // exception was given.
            error.mException = mException == null ? new StackTraceException() : mException;
            error.mInternalError = mInternalError;
            // This uses the builder's mException, so the placeholder above does not trigger a "see
            // exception" suffix.
            error.mErrorDescription = createDetailedErrorDescription();
            
            error.mUserErrorDescription = mUserErrorDescription;
            error.mContextData = mContextData;
            return error;
        }

        /**
         * A value is required exactly when the builder's domain and code equal requiredErrorCode,
         * and it must be null otherwise. Either violation throws.
         */
        protected final void checkInvalidDataAssignment(ErrorCode requiredErrorCode, Object fieldValue)
        {
            if (!mDomain.equals(requiredErrorCode.getDomain()) || mErrorCode != requiredErrorCode.getErrorCode())
            {
                if (fieldValue != null)
                {
                    throw new RuntimeException("Invalid Parameter: " + fieldValue.getClass().getSimpleName() +
                            " cannot be assigned for the error code (" + mDomain + ":" + mErrorCode + ")");
                }
            }
            else if (fieldValue == null)
            {
                throw new RuntimeException("Invalid Parameter: Appropriate data has to be assigned for the error code (" +
                        mDomain + ":" + mErrorCode + ")");
            }
        }

        /**
         * Creates a detailed error description for the ErrorInfo instance.
         */
        protected String createDetailedErrorDescription()
        {
            // Example: "Timeout", domain com.ixletor.error.general, code 12 and an exception
            // give "Timeout(com.ixletor.error.general:12) - see exception  for the detail.",
            // with a doubled space. With neither an exception nor an internal error, only the part
            // up to ")" is kept.
            String constructedErrorDescription = mErrorDescription + "(" + mDomain + ":" + mErrorCode + ")";
            if (mInternalError != null || mException != null)
            {
                if (mException == null)
                    constructedErrorDescription += " - see internal error";
                else if (mInternalError == null)
                    constructedErrorDescription += " - see exception ";
                else
                    constructedErrorDescription += " - see internal error & exception";

                constructedErrorDescription += " for the detail.";
            }
            return constructedErrorDescription;
        }

        /**
         * Creates the error info instance which will be returned when building.
         */
        protected abstract T createInstance();

        /**
         * Provides information needed to identify an error condition.
         */
        public static interface ErrorCode
        {
            public String getDomain();

            public int getErrorCode();
        }
    }
}
