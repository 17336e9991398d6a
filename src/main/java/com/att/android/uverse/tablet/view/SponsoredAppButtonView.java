/*
 * Vertical column of zero, one or two buttons, rebuilt every time an app is set. Click handlers
 * read the current app and listener when tapped, so the listener can be set or replaced later
 * without rebuilding the buttons.
 */
package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;

/**
 * The explore pane's buttons for a sponsored app: open it on the tablet and, when it has a TV
 * URL, on the TV. A tap goes to the listener.
 */
public class SponsoredAppButtonView extends LinearLayout {

    public interface SponsoredAppListener {
        void onLaunchTablet(SponsoredApp sponsoredApp);

        void onLaunchTV(SponsoredApp sponsoredApp);
    }

    private SponsoredApp sponsoredApp;
    private SponsoredAppListener sponsoredAppListener;

    public SponsoredAppButtonView(Context context) {
        super(context);
        // Buttons stack top to bottom, with the tablet button above the TV button when both are
        // shown.
        setOrientation(VERTICAL);
    }

    public void setSponsoredApp(SponsoredApp sponsoredApp) {
        this.sponsoredApp = sponsoredApp;
        // Drops the previous app's buttons, so repeated calls never pile up extra buttons.
        removeAllViews();
        // sponsoredApp must not be null; it is dereferenced here without a check.
        if (sponsoredApp.hasLaunchTablet()) {
            addButton(R.string.launch_sponsored_app_on_tablet_btn_title, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before any listener is set are ignored.
                    if (sponsoredAppListener != null) {
                        sponsoredAppListener.onLaunchTablet(SponsoredAppButtonView.this.sponsoredApp);
                    }
                }
            });
        }
        if (sponsoredApp.hasLaunchTV()) {
            addButton(R.string.launch_sponsored_app_on_tv_btn_title, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sponsoredAppListener != null) {
                        sponsoredAppListener.onLaunchTV(SponsoredAppButtonView.this.sponsoredApp);
                    }
                }
            });
        }
    }

    public void setSponsoredAppListener(SponsoredAppListener sponsoredAppListener) {
        this.sponsoredAppListener = sponsoredAppListener;
    }

    /**
     * Inflated with this view as parent but not attached, so it gets LinearLayout params. It is
     * then added last, below any earlier button.
     */
    private void addButton(int textResId, OnClickListener listener) {
        Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.special_explore_button, this, false);
        button.setText(textResId);
        button.setOnClickListener(listener);
        addView(button);
    }
}
