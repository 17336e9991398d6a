/*
 * Abstract toggle widget that inflates a layout with a checkbox, a progress bar and an error image
 * button into itself, and lets subclasses supply the checkbox's background drawable and content
 * description. Each constructor ends in init, which routes checkbox clicks to this view's onClick,
 * left to subclasses to implement. changeState swaps the checkbox out for the progress bar.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;

public abstract class ProgressToggleButton extends FrameLayout implements View.OnClickListener{

    protected FavoriteStatus _favoriteStatus;
    protected CheckBox _checkbox;
    protected ProgressBar _progressBar;
    protected ImageButton _errorImageButton;
    protected RelativeLayout _view;
    /**
     * Same object as this view, since inflate with attachToRoot true returns the root it was
     * given.
     */
    protected ProgressToggleButton _progressToggleButton;
    protected int yellowColor = Color.parseColor("#F2E933");
    protected int greyColor = Color.parseColor("#063F60");

    public ProgressToggleButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ProgressToggleButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressToggleButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _progressToggleButton = (ProgressToggleButton) inflater.inflate(R.layout.progress_toggle_button_view, this, true);
        // The first child is the inflated layout's root, which must be a RelativeLayout or this
        // cast fails.
        _view = (RelativeLayout)_progressToggleButton.getChildAt(0);
        _checkbox = (CheckBox)_view.findViewById(R.id.check_box);
        _progressBar = (ProgressBar)_view.findViewById(R.id.progress_bar);
        _errorImageButton = (ImageButton)findViewById(R.id.image_button_error_icon);

        // Both abstract getters run inside the constructor, before subclass field initializers, so
        // implementations must not rely on subclass instance fields.
        _checkbox.setBackground(getCheckboxDrawable());
        _checkbox.setOnClickListener(this);

        _checkbox.setContentDescription(getCheckboxContentDescription());
    }


    protected abstract Drawable getCheckboxDrawable();
    protected abstract String getCheckboxContentDescription();

    /**
     * Hides the checkbox entirely and shows the progress bar in its place.
     */
    protected void changeState() {
        _checkbox.setVisibility(GONE);
        _progressBar.setVisibility(VISIBLE);
    }

}
