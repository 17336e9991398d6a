package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

/**
 * A favorite toggle on top of ProgressToggleButton. A click reports the state the user asked for
 * (FAVORITE to add, NOT_FAVORITE to remove) and shows the spinner until setFavoriteState gives the
 * outcome.
 */
public class FavoriteProgressToggleButton extends ProgressToggleButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, FavoriteStatus favoriteState);
    }

    private OnCheckedChangeListener _listener;

    public FavoriteProgressToggleButton(Context context) {
        super(context);
        setFavoriteState(FavoriteStatus.NOT_FAVORITE);
    }

    public FavoriteProgressToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFavoriteState(FavoriteStatus.NOT_FAVORITE);
    }

    @Override
    protected Drawable getCheckboxDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.selector_progress_toggle_favorite_button_background);
    }

    @Override
    protected String getCheckboxContentDescription() {
        return getResources().getString(R.string.favorite_toggle_button_description);
    }

    /**
     * Shows the state without notifying the listener: the spinner while a change is in progress,
     * otherwise the checkbox, checked for FAVORITE.
     */
    public void setFavoriteState(FavoriteStatus favoriteStatus) {
        _favoriteStatus = favoriteStatus;
        if (favoriteStatus == FavoriteStatus.IN_PROGRESS_ADDING || favoriteStatus == FavoriteStatus.IN_PROGRESS_REMOVING) {
            changeState();
        } else {
            _progressBar.setVisibility(GONE);
            _checkbox.setVisibility(VISIBLE);
            _checkbox.setChecked(favoriteStatus == FavoriteStatus.FAVORITE);
        }
    }

    @Override
    public void onClick(View v) {
        final FavoriteStatus requested = _favoriteStatus == FavoriteStatus.FAVORITE ? FavoriteStatus.NOT_FAVORITE : FavoriteStatus.FAVORITE;
        _checkbox.setChecked(_favoriteStatus == FavoriteStatus.FAVORITE);
        changeState();
        _progressBar.getIndeterminateDrawable().setColorFilter(
                requested == FavoriteStatus.FAVORITE ? yellowColor : greyColor, PorterDuff.Mode.MULTIPLY);
        if (_listener != null) {
            _listener.onCheckedChanged(_checkbox, requested);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        _listener = listener;
    }
}
