/*
 * Wraps a platform PopupWindow shown next to an anchor view and gives subclasses empty hook
 * methods for create, show and dismiss. The content view must be set before either
 * showLikeQuickAction runs, since both go through preShow, which applies the size, focus,
 * background and outside-touch settings. show() opens the window as a plain drop-down without that
 * step. Any dismissal, whether from a touch outside or from dismiss(), ends in the onDismiss hook.
 */
package com.att.android.uverse;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup window anchored to a view.
 */

public class BetterPopupWindow {
	
    private PopupWindow window;
    private View root;
    private Drawable background = null;
	private boolean focusable = true;
    protected View anchor;

    private Context anchorContext;

    public BetterPopupWindow(View anchor, Context anchorContext) {
        this.anchor = anchor;
        this.anchorContext = anchorContext;
        window = new PopupWindow(this.anchorContext);

        // when a touch even happens outside of the window
        // make the window go away
        window.setTouchInterceptor(new View.OnTouchListener() {
            // Outside touches reach this listener because preShow turns on outside-touchable;
            // consuming them closes the window.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    BetterPopupWindow.this.window.dismiss();
                    return true;
                }
                return false;
            }
        });
        
        window.setOnDismissListener(new PopupWindow.OnDismissListener() 
        {
			public void onDismiss()
			{
				BetterPopupWindow.this.onDismiss();
			}
        });

        // Called from the base constructor, so a subclass override runs before the subclass's own
        // field initializers and constructor body.
        onCreate();
    }

    public BetterPopupWindow(View anchor)
    {
        this(anchor, anchor.getContext());
    }

    protected void onCreate()
    {
    	
    }

    protected void onShow()
    {
    	
    }

    protected void onDismiss()
    {
    	
    }
    
    /**
     * Throws unless a content view was set. onShow runs before the window is configured, so the
     * hook can still change the content or the focus setting. When no background was given, an
     * empty BitmapDrawable is used.
     */
    private void preShow() {
        if (root == null)
            throw new IllegalStateException("setContentView was not called with a view to display.");
        onShow();
        if (background == null)
            window.setBackgroundDrawable(new BitmapDrawable());
        else
            window.setBackgroundDrawable(background);

        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(focusable);
        window.setOutsideTouchable(true);
        
        window.setContentView(root);
    }

    public void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    public void setContentView(int layoutResID) {
        LayoutInflater inflator =
                (LayoutInflater) anchorContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflator.inflate(layoutResID, null));
    }

    /**
     * The value is kept so that preShow applies it again on each quick-action show.
     */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        window.setFocusable(focusable);
    }

    public void showLikeQuickAction() {
        showLikeQuickAction(0);
    }

    public void showLikeQuickAction(int displayOffset) {
        preShow();

        window.setAnimationStyle(R.style.BetterPopupWindowAnimations_GrowFromBottom);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect =
                new Rect(location[0], location[1], location[0]
                        + anchor.getWidth(), location[1]
                        + anchor.getHeight());

        // measure the content view without constraints
        root.measure(0, 0);
        // the measured height of the content view
        int rootHeight = root.getMeasuredHeight();

        // Shifts left by half the anchor's width: an anchor from x=100 to x=300 puts the popup at
        // x=0.
        int notificationViewXPos =
                anchorRect.left + -(anchorRect.right - anchorRect.left) / 2;
        int notificationViewYPos = anchorRect.bottom + displayOffset;

        DisplayMetrics dm = new DisplayMetrics();
        
        ((WindowManager) anchorContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);

        // if the view is too large to fit below the anchor,
        // place it at the bottom edge of the screen and grow from the top
        if (rootHeight > dm.heightPixels - anchorRect.bottom) {
            // Example: with screen height 800, anchor bottom 700 and content height 200, the
            // content exceeds the 100 pixels left below the anchor, so y becomes 600 plus the
            // offset and the window grows from the top.
            notificationViewYPos = dm.heightPixels - rootHeight + displayOffset;
            window.setAnimationStyle(R.style.BetterPopupWindowAnimations_GrowFromTop);
        }

        window.showAtLocation(anchor, Gravity.NO_GRAVITY, notificationViewXPos, notificationViewYPos);
    }

    public void show() {
        // Skips preShow, so onShow is not called and the width, height, focus and background
        // settings made there are not applied.
        window.showAsDropDown(anchor);
    }

    /**
     * Dismiss this popup.
     */
    public void dismiss() {
        window.dismiss();
    }
    
    //******************************************************************
    //***INTERFACES 
    //******************************************************************
    
    
    public interface OnPopupWindowStateChanged 
    {
    	public void onPopUpWindowDismissed(String selected);    	
    	public void onPopupWindowShow(); 
    }

}
