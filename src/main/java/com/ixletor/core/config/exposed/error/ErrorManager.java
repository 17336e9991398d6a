package com.ixletor.core.config.exposed.error;

import java.util.HashMap;

/**
 * Provides a centralized error manager
 */
public class ErrorManager
{
    public static ErrorManager getInstance()
    {
        // Holder idiom: the instance is created on first call, and class initialisation makes that
        // creation thread-safe.
        return SingletonInstanceHolder.instance;
    }
    
    /**
     * These messages are keyed by code alone and serve as the fallback for any domain.
     */
    private final HashMap<Integer, String> mGenericErrorMsgMap;
    private final HashMap<DomainErrorMsgKey, String> mDomainErrorMsgMap;
    private boolean mOverrideUserErrorMsg;
    private String mGenericUserErrorMsg;

    private ErrorManager()
    {
        mGenericErrorMsgMap = new HashMap<Integer, String>();
        mDomainErrorMsgMap = new HashMap<DomainErrorMsgKey, String>();
        mOverrideUserErrorMsg = false;
        // This is the last-resort message when no custom message matches.
        mGenericUserErrorMsg = "Unhandled Error Occurred";
    }
    
    public boolean getOverrideUserErrorMessages()
    {
        return mOverrideUserErrorMsg;
    }
    
    /**
     * If set to true, will override error messages and only display custom error messages set by the developers.
     * Otherwise, will show a generic message, or a custom message if available. 
     * 
     * @param overrideUserErrorMessages the override to set
     */
    public void setOverrideUserErrorMessages(boolean overrideUserErrorMessages)
    {
        mOverrideUserErrorMsg = overrideUserErrorMessages;
    }
    
    /**
     * Set the generic user error message that'll be used if no other user facing error message is available
     * @param genericUserErrorMessage the generic user facing error message
     */
    public void setGenericUserErrorMessage(String genericUserErrorMessage)
    {
        mGenericUserErrorMsg = genericUserErrorMessage;
    }
    
    /**
     * Sets a custom user facing error message for an error code in the default domain
     * 
     * @param errorCode the error code of the error
     * @param userErrorMessage the user facing error message. Setting this to null will revert to using the default value.
     */
    public void setCustomUserErrorMessage(int errorCode, String userErrorMessage)
    {
        if (userErrorMessage != null)
        {
            // A null message removes the entry, so lookups fall back to the generic message.
            mGenericErrorMsgMap.put(errorCode, userErrorMessage);
        }
        else
        {
            mGenericErrorMsgMap.remove(errorCode);
        }
    }
    
    /**
     * Sets a custom user facing error message for an error code in a Domain
     * 
     * @param domain the domain of the error or null for the default domain
     * @param errorCode the error code of the error
     * @param userErrorMessage the user facing error message. Setting this to null will revert to using the default value.
     */
    public void setCustomUserErrorMessage(String domain, int errorCode, String userErrorMessage)
    {
        // A null domain is stored in the code-only map, so keys in the domain map always have a
        // non-null domain.
        if (domain == null)
            setCustomUserErrorMessage(errorCode, userErrorMessage);
        else
        {
            DomainErrorMsgKey key = new DomainErrorMsgKey(domain, errorCode);
            if (userErrorMessage != null)
            {
                mDomainErrorMsgMap.put(key, userErrorMessage);
            }
            else
            {
                mDomainErrorMsgMap.remove(key);
            }
        }
    }
    
    /**
     * Lookup order is domain-specific, then code-only, then the generic message. Null is returned
     * only if the generic message was set to null.
     */
    public String getCustomUserErrorMessage(String domain, int errorCode)
    {
        if (domain != null)
        {
            DomainErrorMsgKey key = new DomainErrorMsgKey(domain, errorCode);
            String userMessage = mDomainErrorMsgMap.get(key);
            if (userMessage != null)
            {
                return userMessage;
            }
        }
        String userMessage = mGenericErrorMsgMap.get(errorCode);
        if (userMessage != null)
        {
            return userMessage;
        }
        return mGenericUserErrorMsg;
    }
    
    public String getGenericUserErrorMessage()
    {
        return mGenericUserErrorMsg;
    }
    
    private static class SingletonInstanceHolder
    {
        private static final ErrorManager instance = new ErrorManager();
    }
    
    /**
     * Value key. equals and hashCode both use domain and code, so equal pairs find the same entry.
     */
    private static class DomainErrorMsgKey
    {
        private final String domain;
        private final int errorCode;

        private DomainErrorMsgKey(String domain, int errorCode)
        {
            this.domain = domain;
            this.errorCode = errorCode;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (!(o instanceof DomainErrorMsgKey))
            {
                return false;
            }

            DomainErrorMsgKey that = (DomainErrorMsgKey) o;

            if (errorCode != that.errorCode)
            {
                return false;
            }
            if (!domain.equals(that.domain))
            {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode()
        {
            // Example: domain hash 100 and code 5 give 31*100+5 = 3105.
            return 31 * domain.hashCode() + errorCode;
        }
    }

}
