/*
 * Shows an androidx BiometricPrompt and keeps the user's biometric choices in the private
 * SharedPreferences file BiometricTagHaloC under three keys: a BiometricStatus string, an enabled
 * flag and a password-fallback flag. showBiometricPrompt reads the fallback flag to decide whether
 * device credentials are allowed, and routes errors and successes to a BiometricAuthListener. The
 * check methods combine live hardware availability, read through LoginSdkInitializer's static
 * context, with the stored flag and status, so that context must be set before any prompt or
 * check.
 */
package com.att.astb.lib.login.biometric;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.att.astb.lib.R;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.dalvarel.itool.SystemUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BiometricHelper {

    /**
     * Builds the callback, prompt and prompt info, starts authentication at once and returns the
     * prompt. LoginSdkInitializer.getContext() must be non-null here, because
     * isPasswordFallbackEnabled returns null for a null context and unboxing it in the if
     * condition throws.
     */
    public static BiometricPrompt showBiometricPrompt(FragmentActivity activity, BiometricAuthListener biometricAuthListener) {

        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                biometricAuthListener.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                biometricAuthListener.onAuthenticationSuccessful(result);
            }

            // A single unrecognised attempt is not passed to the listener; only errors and
            // successes are.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        };
        // Callbacks run on the activity's main executor.
        BiometricPrompt biometricPrompt
                = new BiometricPrompt(activity,ContextCompat.getMainExecutor(activity),authenticationCallback);
        BiometricPrompt.PromptInfo promptInfo = null;
        if(isPasswordFallbackEnabled(LoginSdkInitializer.getContext())) {
            // With fallback, DEVICE_CREDENTIAL is allowed and no negative button is set. The
            // androidx builder rejects a negative button alongside device credentials and requires
            // one without them, which is why there are two branches.
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                    .setConfirmationRequired(false)
                    .setTitle(LoginSdkInitializer.getContext().getString(R.string.verify_your_identity))
                    .setSubtitle("")
                    .setDescription(LoginSdkInitializer.getContext().getString(R.string.use_your_biometric_text))
                    .build();
        } else {
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setAllowedAuthenticators( BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.BIOMETRIC_WEAK )
                    // @NonNull CharSequence negativeButtonText for setNegativeButtonText
                    .setNegativeButtonText(LoginSdkInitializer.getContext().getString(R.string.cancel))
                    .setConfirmationRequired(false)
                    .setTitle(LoginSdkInitializer.getContext().getString(R.string.verify_your_identity))
                    .setSubtitle("")
                    .setDescription(LoginSdkInitializer.getContext().getString(R.string.use_your_biometric_text))
                    .build();
        }

        // Clear the prompt's internal mIsPromptShowing flag through reflection
        Field field = null;
        Method method = null;
        Object viewModel = null;
        // Any reflection failure, such as the private method or field not existing in the library
        // in use, is swallowed, and authenticate still runs.
        try {
            method = biometricPrompt.getClass().getDeclaredMethod("getViewModel", FragmentActivity.class);
            method.setAccessible(true);
            viewModel = method.invoke(biometricPrompt, activity);
            field = viewModel.getClass().getDeclaredField("mIsPromptShowing");
            field.setAccessible(true);
            field.set(viewModel, false);
        } catch (Exception e) {
        }


        biometricPrompt.authenticate(promptInfo);

        return biometricPrompt;
    }

    /**
     * A null context gives null, a missing or empty stored string gives NONE, and an unrecognised
     * string gives null through fromValue.
     */
    private static BiometricStatus getBiometricStatus(Context context) {
        if(context == null) {
            return null;
        }
        BiometricStatus status = BiometricStatus.NONE;

        String statusStr = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE)
                .getString("BiometricItemTag", null);
        if(SystemUtil.isTxtEmpty(statusStr)) {
            return status;
        }
        return BiometricStatus.fromValue(statusStr);
    }

    public static void saveBiometricStatus(BiometricStatus status, Context context) {
        if(context == null || status == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).edit();
        // Stores the enum's value string, which fromValue maps back; apply() writes
        // asynchronously.
        editor.putString("BiometricItemTag", status.getValue());
        editor.apply();
    }

    public static void saveBiometricEnabled(Boolean enabled, Context context) {
        if(context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).edit();
        // enabled is unboxed for putBoolean, so a null Boolean throws.
        editor.putBoolean("BiometricEnableTag", enabled);
        editor.apply();
    }

    /**
     * Checks the device through LoginSdkInitializer's context, not a caller-supplied one; true
     * only when strong or weak biometrics can authenticate right now.
     */
    public static boolean isBiometricAvailable() {
        return BiometricManager.from(LoginSdkInitializer.getContext())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public static Boolean isBiometricEnabled(Context context) {
        if(context == null) {
            return false;
        }
        return context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).getBoolean("BiometricEnableTag", false);
    }

    public static void savePasswordFallbackEnabled(Boolean enabled, Context context) {
        if(context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).edit();
        editor.putBoolean("BiometricPasswordFallbackEnableTag", enabled);
        editor.apply();
    }

    /**
     * Returns null rather than false for a null context; a flag that was never written reads as
     * false.
     */
    public static Boolean isPasswordFallbackEnabled(Context context) {
        if(context == null) {
            return null;
        }
        return context.getSharedPreferences("BiometricTagHaloC", Context.MODE_PRIVATE).getBoolean("BiometricPasswordFallbackEnableTag", false);
    }

    /**
     * True only when all three hold: biometrics available, enabled flag set, and stored status
     * ACCECPTED. A null context makes the status null and the result false.
     */
    public static boolean isBiometricLoginAccepted(Context context) {

        BiometricStatus status = getBiometricStatus(context);
        if(isBiometricAvailable()
                && isBiometricEnabled(context)
                && (status == BiometricStatus.ACCECPTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * NONE here covers both a stored NONE and no stored status at all.
     */
    public static boolean isBiometricNotSet(Context context) {
        BiometricStatus status = getBiometricStatus(context);
        if(isBiometricAvailable()
                && isBiometricEnabled(context)
                && (status == BiometricStatus.NONE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Receives the errors and successes forwarded from showBiometricPrompt.
     */
    public interface BiometricAuthListener {
        void onAuthenticationError(int errorCode, @NonNull CharSequence error);
        void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result);
    }
}
