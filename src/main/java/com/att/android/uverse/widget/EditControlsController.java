package com.att.android.uverse.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps the delete check box and delete button of each list item in step with an edit-mode toggle,
 * across several view roots. Checked state is stored per StateTag, so a recycled row bound to the
 * same tag gets its state back.
 */
public class EditControlsController<StateTag> {
    private Integer actualCheckBoxHeight;
    private Float checkBoxHeight;
    private Float checkBoxWidth;
    
    // checked state of the items, keyed by state tag, shared by the check boxes
    // of the same item in all view roots
    protected HashMap<StateTag, Boolean> itemsChecked = new HashMap<StateTag, Boolean>();

    protected View editControlButton;
    protected View[] viewRoots;

    protected OnClickListener ownerEditControlButtonListener;
    protected OnClickListener ownerDeleteCheckBoxListener;
    
    /**
     * Saves the new checked state under the clicked box's tag. It then gives that state to every
     * check box with the same tag in every root, rotating each one and wiping its delete button in
     * or out. The owner's listener runs last.
     */
    protected OnClickListener deleteCheckBoxListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();

            @SuppressWarnings("unchecked")
            StateTag tag = (StateTag) ViewUtils.getTag(checkBox, R.id.edit_controls_controller_statetag);

            // A box without a state tag records nothing here, so setupEditView has nothing to
            // restore for it later.
            if (tag != null) {
                // save the state
                itemsChecked.put(tag, isChecked);
            }
            
            // and find all the other check boxes and show/hide them
            for (View viewRoot : viewRoots) {
                // Every box that shares the tag gets the same state, so one item looks the same in
                // all roots.
                List<View> checkBoxes = ViewUtils.findViewsWithTag(viewRoot, R.id.edit_controls_controller_statetag, tag);
                for (View v2 : checkBoxes) {
                    if (v2 instanceof CheckBox) {
                        CheckBox checkBox2 = (CheckBox) v2;
                        checkBox2.setChecked(isChecked);
                        if (isChecked) {
                            animateIn(v2);
                        } else {
                            animateOut(v2);
                        }
                    }
                }
            }
            
            // The owner is called only after the state is saved and mirrored, so it sees the final
            // state.
            if (ownerDeleteCheckBoxListener != null) {
                ownerDeleteCheckBoxListener.onClick(v);
            }
        }
    };
    
    /**
     * The views are reset before the owner's listener runs, so the owner already sees the views in
     * the new mode.
     */
    protected OnClickListener editControlButtonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // when the edit controls button is clicked reset the all edit views.
            resetAllEditViews();
            // Update the edit controls button click listener if one was provided.
            if (ownerEditControlButtonListener != null) {
                ownerEditControlButtonListener.onClick(v);
            }
        }
    };


    /**
     * Takes over the edit button's click listener and chains the owner's listener behind it. Both
     * editControlButton and viewRoots are used unchecked here and in the click handlers, so
     * neither may be null.
     */
    public EditControlsController(View editControlButton, View[] viewRoots, OnClickListener deleteListener, OnClickListener editControlListener) {
        this.editControlButton = editControlButton;
        this.viewRoots = viewRoots;
        this.editControlButton.setOnClickListener(editControlButtonListener);
        this.ownerEditControlButtonListener = editControlListener;
        this.ownerDeleteCheckBoxListener = deleteListener;
    }


    // check to see if we are currently in an "editable" states
    public boolean isEditable() {
        // handle a missing editControlButton gracefully
        if (editControlButton == null) {
            return false;
        } else if (editControlButton instanceof CheckBox) {
            // The edit mode is the button's checked state; the controller keeps no flag of its
            // own.
            return ((CheckBox) editControlButton).isChecked();
        } else if (editControlButton instanceof CompoundButton) {
            return ((CompoundButton) editControlButton).isChecked();
        } else {
            // if the "editControlButton is not a CheckBox or CompoundButton
            // we probably should flash up a warning because it currently
            // isn't handled
            return false;
        }
    }
    
    // toggle edit mode; will render/hide check boxes
    // pass a value of true to turn on editing
    // pass a value of false to turn off editing
    public void setEditable(boolean val) {
    	// handle a missing editControlButton gracefully
        if (editControlButton == null) {
            // setChecked does not fire the click listener, so the views are reset explicitly below
            // and the owner's edit listener is not called.
            return;
        } else if (editControlButton instanceof CheckBox) {
            ((CheckBox) editControlButton).setChecked(val);
        } else if (editControlButton instanceof CompoundButton) {
            ((CompoundButton) editControlButton).setChecked(val);
        } else {
            // if the "editControlButton is not a CheckBox or CompoundButton
            // we probably should flash up a warning because it currently
            // isn't handled
            return;
        }
        // perform updating of the edit views
        resetAllEditViews();
    }

    /**
     * The argument is either the delete check box itself or a row that contains it. When given the
     * row, the delete button is cached as a tag on the check box, so later calls given only the
     * box can find it.
     */
    public void unhookEditView(View v) {
        CheckBox checkBox;
        Button button;

        if (v.getId() == R.id.delete_check_box) {
            checkBox = (CheckBox) v;
            button = (Button) ViewUtils.getTag(checkBox, R.id.delete_button);
        } else {
            checkBox = (CheckBox) ViewUtils.findTaggedViewById(v, R.id.delete_check_box);
            button = (Button) ViewUtils.findTaggedViewById(v, R.id.delete_button);
            ViewUtils.setTag(checkBox, R.id.delete_button, button);
        }
        
        // After unhooking, clicks go straight to the owner, with no saving or mirroring of state.
        checkBox.setOnClickListener(ownerDeleteCheckBoxListener);
        ViewUtils.setTag(checkBox, R.id.edit_controls_controller_statetag, null);
        ViewUtils.setTag(button, R.id.edit_controls_controller_statetag, null);
        checkBox.setChecked(false);
        button.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        checkBox.setAnimation(null);
    }
    
    /**
     * Binds a row to a state tag and shows it for the current mode. A null stateTag, as
     * resetAllEditViews passes, keeps the box's existing tag and checked state and only refreshes
     * visibility and rotation.
     */
    public void setupEditView(View v, StateTag stateTag) {
        CheckBox checkBox;
        Button button;

        if (v.getId() == R.id.delete_check_box) {
            checkBox = (CheckBox) v;
            button = (Button) ViewUtils.getTag(checkBox, R.id.delete_button);
        } else {
            checkBox = (CheckBox) ViewUtils.findTaggedViewById(v, R.id.delete_check_box);
            button = (Button) ViewUtils.findTaggedViewById(v, R.id.delete_button);
            ViewUtils.setTag(checkBox, R.id.delete_button, button);
        }
        
        checkBox.setOnClickListener(deleteCheckBoxListener);

        if (stateTag != null) {
            ViewUtils.setTag(checkBox, R.id.edit_controls_controller_statetag, stateTag);
            ViewUtils.setTag(button, R.id.edit_controls_controller_statetag, stateTag);

            // A tag with no entry counts as unchecked.
            Boolean isChecked = itemsChecked.get(stateTag);

            if (isChecked != null && isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        // The delete button shows only in edit mode for a checked item. Here it appears at once,
        // without a wipe.
        if (isEditable() && checkBox.isChecked()) {
            button.setVisibility(View.VISIBLE);
            showWipeBackground(button);
        } else {
            button.setVisibility(View.GONE);
        }

        if (isEditable()) {
            // change the rotation of the check box to be visible
            setRotation(checkBox, checkBox.isChecked(), true);
            checkBox.getAnimation().setDuration(1); // change the duration to be 1 so we don't see it animate
            checkBox.getAnimation().setStartTime(AnimationUtils.currentAnimationTimeMillis() - 10); // set the start time to before now
            checkBox.setVisibility(View.VISIBLE);
        } else {
            // Clearing the animation drops any held rotation, so the box starts unrotated next
            // time.
            checkBox.setVisibility(View.GONE);
            checkBox.setAnimation(null);
        }
    }
    
    private void showWipeBackground(View button) {
        Drawable drwButtonBackground = button.getBackground();
        if (drwButtonBackground instanceof WipeAnimatedDrawable) {
            WipeAnimatedDrawable wipeAnimate = (WipeAnimatedDrawable) drwButtonBackground;
            wipeAnimate.show();
        }
    }
    
    /**
     * Caches the intrinsic size of the remove_item drawable; all check boxes share it.
     */
    private void setCheckBoxDimensions(View v) {
        Drawable drawCheckBox = (Drawable) v.getContext().getResources().getDrawable(R.drawable.remove_item);
        checkBoxHeight = (float) drawCheckBox.getIntrinsicHeight();
        checkBoxWidth = (float) drawCheckBox.getIntrinsicWidth();
    }
    
    // setActualDimensions
    private void setActualCheckBoxDimensions(View v) {
        actualCheckBoxHeight = v.getHeight();
    }
    
    private float getCheckBoxHeight(View v) {
        if (checkBoxHeight == null) {
            setCheckBoxDimensions(v);
        }
        
        return checkBoxHeight;
    }
    
    private float getCheckBoxWidth(View v) {
        if (checkBoxWidth == null) {
            setActualCheckBoxDimensions(v);
        }
        
        return checkBoxWidth;
    }
    
    /**
     * A view that is not laid out yet reports a height of 0, so the height is read again until it
     * is positive. After that it is cached for every box.
     */
    private float getActualCheckBoxHeight(View v) {
        if (actualCheckBoxHeight == null || actualCheckBoxHeight <= 0) {
            setActualCheckBoxDimensions(v);
        }
        
        return actualCheckBoxHeight;
    }
    
    /**
     * Rotates the box about the centre of its drawable. fromRotation90 true ends at -90 degrees
     * and false ends at 0. staticAnimation makes the start and end angles equal, so the box does
     * not move.
     */
    private void setRotation(View checkBox, boolean fromRotation90, boolean staticAnimation) {
        // animate the rotation of the check boxes
        RotateAnimation rotateAnim = null;
        int animTime = checkBox.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);

        // Height must be fetched first: it also fills checkBoxWidth, which getCheckBoxWidth
        // returns.
        float height = getCheckBoxHeight(checkBox);
        float width = getCheckBoxWidth(checkBox);
        float actualHeight = getActualCheckBoxHeight(checkBox);
        // The drawable is centred vertically in the view. Example: a view 60 high with a drawable
        // 40 high gives an offset of 10.
        float startHeight = (actualHeight - height)/2;
        
        // calculate the height/width offsets of the pivot at the centre of the check box drawable
        float pregnumberH = ((CheckBox)checkBox).getLeft();
        // Example: left 10 and width 40 give a pivot x of 30. With the offset of 10 and height 40,
        // the pivot y is also 30, and both become 29.5 after the fudge.
        float computeH = pregnumberH + (width)/2;
        float pregnumberV = startHeight + (height)/2;
        float computeV = pregnumberV;
        
        float subtractFudge = -.5f;

        if (staticAnimation) {
            if (fromRotation90) {
                rotateAnim = new RotateAnimation(-90f, -90f, Animation.ABSOLUTE, subtractFudge + computeH,
                    Animation.ABSOLUTE, subtractFudge + computeV);
            } else {
                rotateAnim = new RotateAnimation(0f, 0f, Animation.ABSOLUTE, subtractFudge + computeH,
                    Animation.ABSOLUTE, subtractFudge + computeV);
            }
        } else {
            if (fromRotation90) {
                rotateAnim = new RotateAnimation(0, -90f, Animation.ABSOLUTE, subtractFudge + computeH,
                    Animation.ABSOLUTE, subtractFudge + computeV);
            } else {
                rotateAnim = new RotateAnimation(-90f, 0f, Animation.ABSOLUTE, subtractFudge + computeH,
                    Animation.ABSOLUTE, subtractFudge + computeV);
            }
        }
        
        // Fill before and after, with fill enabled, keep the start angle before the run and the
        // end angle after it, so the box stays rotated.
        rotateAnim.setDuration(animTime);
        rotateAnim.setFillAfter(true);
        rotateAnim.setFillBefore(true);
        rotateAnim.setFillEnabled(true);
        // This only attaches the animation. The callers either start it or back-date it.
        checkBox.setAnimation(rotateAnim);
        checkBox.invalidate();
    }
    
    /**
     * The delete button is made visible at once, while its wipe-in runs.
     */
    private void animateIn(View checkBox) {
        // perform animation for any associated button and rotate the checkBox
        Button deleteButton = (Button) ViewUtils.getTag(checkBox, R.id.delete_button);
        setRotation(checkBox, true, false);
        checkBox.startAnimation(checkBox.getAnimation());
        if (deleteButton != null) {
            // start the wipe animation...
            startWipeAnimation(deleteButton, true, null);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The delete button is hidden only when the wipe-out ends, so the wipe stays visible.
     */
    private void animateOut(View checkBox) {
        // perform animation for any associated button and rotate the checkBox
        final Button deleteButton = (Button) ViewUtils.getTag(checkBox, R.id.delete_button);
        
        AnimationListener endListener = new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        };
        
        setRotation(checkBox, false, false);
        checkBox.startAnimation(checkBox.getAnimation());
        if (deleteButton != null) {
            startWipeAnimation(deleteButton, false, endListener);
        }
    }
    
    /**
     * Wraps the button's background in a WipeAnimatedDrawable the first time. Later calls reuse
     * the wrapper and set its listener on each call.
     */
    private void startWipeAnimation(Button button, boolean buttonIsOutToIn, AnimationListener animGroupListener) {
        Drawable drwButtonBackground = button.getBackground();
        if (!(drwButtonBackground instanceof WipeAnimatedDrawable)) {
            int animTime = button.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);
            WipeAnimatedDrawable wipeAnimate = new WipeAnimatedDrawable(drwButtonBackground, 5, 1, animTime);
            button.setBackgroundDrawable(wipeAnimate);
            drwButtonBackground = wipeAnimate;
        }
        
        WipeAnimatedDrawable wipeAnimate = (WipeAnimatedDrawable) drwButtonBackground;
        wipeAnimate.setAnimationListener(animGroupListener);
        if (buttonIsOutToIn) {
            wipeAnimate.wipeIn();
        } else {
            wipeAnimate.wipeOut();
        }
    }
    
    /**
     * Reapplies the current mode to every delete check box in all roots without changing their
     * tags.
     */
    private void resetAllEditViews() {
        // go through the views and set the state of the views
        for (View v : viewRoots) {
            // find every view with the delete_check_box ID and try to set up their display correctly
            List<View> checkBoxes = ViewUtils.findViewsWithId(v, R.id.delete_check_box);
            for (View v2 : checkBoxes) {
                setupEditView(v2, null);
            }
        }
    }
}
