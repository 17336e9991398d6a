/*
 * Wraps the security provider from LoginSdkInitializer's OAuth context for the given Context. It
 * encrypts and decrypts single strings and sets, and passes null and empty values through
 * untouched.
 */
package com.att.astb.lib.util;

import android.content.Context;

import com.att.astb.lib.login.LoginSdkInitializer;

import java.util.HashSet;
import java.util.Set;

public class SecureStorageHelper {

    private Context context;

    public SecureStorageHelper(Context context) {
        this.context = context;
    }

    public String decryptValue(String dValue) {
        // A decrypt call that returns null also yields the input unchanged, so plain values pass
        // through.
        if (!"".equals(dValue) && dValue != null) {
            String value = LoginSdkInitializer.getOAuthContext().getSecurityProvider(context).decrypt(dValue, context);
            if (value != null) {
                return value;
            }
        }
        return dValue;
    }

    /**
     * Call this method to decrypt each value of a set
     *
     * @param dSet set of encrypted information
     * @return decrypted collection
     */
    public Set<String> decryptValues(Set<String> dSet){
        if (dSet != null && !dSet.isEmpty()) {
            // A new set is built, so two inputs that decrypt to the same text collapse into one
            // entry. A null or empty set is returned as the same object.
            Set<String> results = new HashSet<>();
            for (String value : dSet) {
                results.add(decryptValue(value));
            }
            return results;
        }
        return dSet;
    }

    public String encryptValue(String dValue) {
        if (!"".equals(dValue) && dValue != null) {
            return LoginSdkInitializer.getOAuthContext().getSecurityProvider(context).encrypt(dValue, context);
        }
        return dValue;
    }
}
