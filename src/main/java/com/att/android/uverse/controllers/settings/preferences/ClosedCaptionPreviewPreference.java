/*
 * A preference that shows sample caption text styled by a presentation model. The model can be
 * supplied before or after the row view is bound, so it is cached and applied in both places.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.view.DisneyEnhancedCCTextView;

public class ClosedCaptionPreviewPreference extends Preference {

    private PreferencesClosedCaptionPresentationModel presentationModel;
    /**
     * Null until the first bind. After that it points at the most recently bound view.
     */
    private DisneyEnhancedCCTextView enhancedCCTextView;

    public ClosedCaptionPreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.close_caption_preview_preference);
    }

    @Override public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        enhancedCCTextView = (DisneyEnhancedCCTextView) holder.findViewById(R.id.closed_caption_preview_text);
        // Applies whichever model was last given; this is null if applyClosedCaptionFormat has not
        // been called yet.
        enhancedCCTextView.applyClosedCaptionFormat(presentationModel);
    }

    public void applyClosedCaptionFormat(PreferencesClosedCaptionPresentationModel presentationModel) {
        this.presentationModel = presentationModel;

        // Before any bind the model is only stored, and onBindViewHolder applies it later.
        if (enhancedCCTextView != null) {
            enhancedCCTextView.applyClosedCaptionFormat(presentationModel);
        }
    }
}
