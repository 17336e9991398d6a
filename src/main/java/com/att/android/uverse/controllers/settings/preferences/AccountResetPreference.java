package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * The parental controls' reset row: it names the account, and a tap resets the account's
 * controls through the listener.
 */
public class AccountResetPreference extends Preference {
    private View.OnClickListener onClickListener;

    public AccountResetPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(String text) {
        setSummary(text);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    protected void onClick() {
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }
}
