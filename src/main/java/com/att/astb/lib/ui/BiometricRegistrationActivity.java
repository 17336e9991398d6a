package com.att.astb.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.att.astb.lib.R;
import com.att.astb.lib.login.biometric.BiometricHelper;
import com.att.astb.lib.login.biometric.BiometricStatus;

/**
 * Offers to unlock this login with biometrics next time. Accepting (and passing the biometric
 * prompt) saves the choice as accepted and asks the login screen to fetch a refresh token for the
 * saved login (result extra "isRefreshTokenNeeded"); declining saves the refusal.
 */
public class BiometricRegistrationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halo_biometric_registration);
        TextView message = findViewById(R.id.message_txt);
        message.setText(R.string.use_your_biometric_text);
        View yes = findViewById(R.id.yes_btn);
        View notNow = findViewById(R.id.not_now_btn);
        yes.setOnClickListener(v -> BiometricHelper.showBiometricPrompt(this, new BiometricHelper.BiometricAuthListener() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence error) {
                BiometricHelper.saveBiometricStatus(BiometricStatus.ERROR, BiometricRegistrationActivity.this);
                done(false);
            }

            @Override
            public void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result) {
                BiometricHelper.saveBiometricStatus(BiometricStatus.ACCECPTED, BiometricRegistrationActivity.this);
                done(true);
            }
        }));
        notNow.setOnClickListener(v -> {
            BiometricHelper.saveBiometricStatus(BiometricStatus.DECLINED, this);
            done(false);
        });
    }

    private void done(boolean accepted) {
        boolean savePassword = getIntent().getBooleanExtra("savePassword", false);
        Intent result = new Intent();
        result.putExtra("isRefreshTokenNeeded", accepted || savePassword);
        setResult(RESULT_OK, result);
        finish();
    }
}
