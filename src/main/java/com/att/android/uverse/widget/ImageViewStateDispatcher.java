/*
 * Keeps each registered ImageView showing the recording state of its broadcast and turns clicks on
 * it into recording requests. initImageView stores the show (through the base initView) and the
 * title TextView as view tags, then calls updateImage. onStateUpdated later runs updateImage again
 * for tagged image views whose broadcast ID is a key in the given state map. updateImage reads the
 * state from stateBroker, sets a badge on the title text, and picks an icon (or a spinner while a
 * response is pending) and a click listener for that state. It then darkens the icon and swaps in
 * the no-DVR listener when DVR is not enabled.
 */
package com.att.android.uverse.widget;

import android.app.Activity;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.R;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.ShowState;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ViewUtils;

import java.util.HashMap;

/**
 * Updates an image view with the current recording state of a show and lets the user
 * change that state by clicking it. The initImageView() method must be called on each image
 * view to init it with the necesary dependencies before calling updateImage() will work.
 */
public class ImageViewStateDispatcher extends BaseStateDispatcher {

  public static final String TAG = "ImageViewStateDispatcher";

  /**
   * Tag key under which the show is stored on the view; getShow reads it back with this same key.
   */
  public static final int SHOW_STATE_DISPATCHER_ID = R.id.imageview_show_state_dispatcher_id;

  /**
   * Clicks step a show forward: unscheduled becomes a single recording, an episode recording is
   * promoted to a series, and a series click cancels both.
   */
  private View.OnClickListener notScheduledListener = new View.OnClickListener() {

    @Override
    public String toString() {
      return "not scheduled";
    }

    @Override
    public void onClick(View v) {

      Log.d(TAG, "scheduling single recording");
      EPGShowBroadcast show = getShow(v);
      dataManager.setSingleRecording(show);
    }
  };

  private View.OnClickListener episodeScheduledListener = new View.OnClickListener() {

    @Override
    public String toString() {
      return "episode scheduled";
    }

    @Override
    public void onClick(View v) {

      Log.d(TAG, "scheduling series recording");
      EPGShowBroadcast show = getShow(v);
      dataManager.promoteToSeriesRecording(show);
    }
  };

  private View.OnClickListener seriesScheduledListener = new View.OnClickListener() {

    @Override
    public String toString() {
      return "series scheduled";
    }

    @Override
    public void onClick(View v) {

      Log.d(TAG, "canceling series recording");
      EPGShowBroadcast show = getShow(v);
      dataManager.cancelSingleAndSeriesRecording(show);
    }
  };

  /**
   * Opens the conflict screen only when dataManager finds a DVRShow for the broadcast; otherwise
   * the click does nothing.
   */
  private View.OnClickListener conflictListener = new View.OnClickListener() {

    @Override
    public String toString() {
      return "conflict";
    }

    @Override
    public void onClick(View v) {

      Log.d(TAG, "handling conflicted show");
      EPGShowBroadcast show = getShow(v);
      DVRShow dvrShow = dataManager.getDVRShowForEPGShowBroadcast(show);

      if (null != dvrShow) {
        ErrorHandler.startConflictActivity(owner, dvrShow);
      }
    }
  };

  /**
   * Used instead of every state listener whenever DVR is not enabled for the user.
   */
  private View.OnClickListener noDvrListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      ErrorHandler.handleNoDvr(owner);

    }
  };

  private LayoutInflater layoutInflater;

  /** The filter used to darken the image when DVR is not enabled */
  private ColorFilter disabledFilter;


  /**
   * Create the dispatcher.
   *
   * <strong>Realize that UI elements are only valid for one thread, use this on the main thread</strong>
   */
  public ImageViewStateDispatcher(final Activity owner, final DataManagerInterface dataManager, final View viewRoot) {

    super(owner, dataManager, viewRoot);

    layoutInflater = owner.getLayoutInflater();

    ColorMatrix matrix = new ColorMatrix();
    // Halves red, green and blue and keeps alpha, so a pixel (200, 100, 50, 255) becomes (100, 50,
    // 25, 255).
    matrix.setScale(.5f, .5f, .5f, 1f);
    disabledFilter = new ColorMatrixColorFilter(matrix);
  }

  @Override
  public void onStateUpdated(View view, HashMap<BroadcastID, ShowState> states, Object extraData) {

      // Views that are not ImageViews are ignored, and a view whose broadcast ID is not in the map
      // keeps its current icon.
      if (view instanceof ImageView) {

        EPGShowBroadcast show = getShow(view);
        if (show != null && states.containsKey(show.getBroadcastID())) {
          updateImage((ImageView) view, show);
        } else if (show == null) {
            Log.d(TAG, "show is null");
        }
      }
  }

  /**
   * Returns null when the tag is missing or holds another type; the listeners pass that null
   * straight on to dataManager.
   */
  private static EPGShowBroadcast getShow(View view) {
    final Object showObj = ViewUtils.getTag(view, SHOW_STATE_DISPATCHER_ID);
    EPGShowBroadcast show = (showObj instanceof EPGShowBroadcast) ? (EPGShowBroadcast) showObj : null;
    return show;
  }

  /**
   * Init the image view with its show and title view, and show the current state.
   * @param view
   * @param titleTextView
   * @param show
   */
  public void initImageView(final ImageView view, final TextView titleTextView, final EPGShowBroadcast show) {

    super.initView(view, show);
    // The title view must be tagged before updateImage reads it back. If it is null, updateImage
    // skips all work, so the icon and listener stay unset.
    ViewUtils.setTag(view, R.id.imageview_show_state_dispatcher_titleview_tag_id, titleTextView);

    if (titleTextView == null) {
      Log.d(TAG, "titleTextView null");
    }
    updateImage(view, show);
  }

  @Override
  public void reset() {
    stateBroker.resetSubs(this);
  }

  public void updateImage(final ImageView view, final EPGShowBroadcast show) {

    // The show must be non-null, since its broadcast ID is read before any check.
    final BroadcastID showId = show.getBroadcastID();
    ShowState state = stateBroker.getCurrentState(this, showId);

    TextView titleTextView = (TextView) ViewUtils.getTag(view, R.id.imageview_show_state_dispatcher_titleview_tag_id);

    // Without a title view nothing is updated, neither the badge nor the icon or listener.
    if (titleTextView != null) {
      Integer res = null;
      Drawable customDraw = null;
      View.OnClickListener listener = null;

      // Badge choice: new with VOD series gives the combined icon, VOD series alone gives the
      // watch icon, new alone gives the new icon. Anything else, or a null state, clears the
      // badge.
      if (state == null) {
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      } else {
        if (show.isNew() && state.isVodSeriesAvailable()) {

            Log.stackTrace("ImageViewStateDispatcher!!!!!!!!", "isVodSeriesAvailable() was called");

          Drawable newDrawable = owner.getResources()
                  .getDrawable(R.drawable.new_and_download_icon);

          titleTextView.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);
        } else if (state.isVodSeriesAvailable()) {

            Log.stackTrace("ImageViewStateDispatcher!!!!!!!!", "isVodSeriesAvailable() was called");

          Drawable dlDrawable = owner.getResources().getDrawable(R.drawable.watch_icon);
          titleTextView.setCompoundDrawablesWithIntrinsicBounds(dlDrawable, null, null, null);
        } else if (show.isNew()) {

            Drawable newDrawable = owner.getResources().getDrawable(R.drawable.new_icon);
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null);
        } else {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
      }

      // The first matching branch wins, so a state that is both pending and scheduled shows the
      // spinner.
      if (state == null) {
        Log.d(TAG, "no state for show");
        res = R.drawable.set_recording;
        listener = notScheduledListener;
      } else if (state.isPendingResponse()) {

        // A progress bar is inflated only to borrow its indeterminate drawable. The listener stays
        // null, so while DVR is enabled a click during a pending request does nothing.
        ProgressBar progBar = (ProgressBar) layoutInflater.inflate(R.layout.small_progress, null);
        customDraw = progBar.getIndeterminateDrawable();

      } else if (state.isNotScheduled()) {
        res = R.drawable.set_recording;
        listener = notScheduledListener;
      } else if (state.isEpisodeScheduled()) {
        res = R.drawable.recording;
        listener = episodeScheduledListener;
      } else if (state.isSeriesScheduled()) {
        res = R.drawable.recording_series;
        listener = seriesScheduledListener;
      } else if (state.isEpisodeConflicted()) {
        res = R.drawable.recording_show_conflict;
        listener = conflictListener;
      } else if (state.isSeriesConflicted()) {
        res = R.drawable.recording_series_conflict;
        listener = conflictListener;
      } else {
        // An unrecognized state shows the set-recording icon but gets a null listener.
        res = R.drawable.set_recording;
      }

      Log.d(TAG, "updated view, " + show.getTitle() + ":" + show.getSubTitle()
        + " state is: " + state);

      // The spinner drawable is started when it is Animatable, because otherwise it would stay
      // still.
      if (customDraw != null) {
        view.setImageDrawable(customDraw);
        if (customDraw instanceof Animatable) {
          ((Animatable)customDraw).start();
        }
      } else {
        view.setImageResource(res);
      }

      boolean dvrEnabled = false;

      // Any failure while reading the user leaves dvrEnabled false, so the view is treated as
      // DVR-disabled.
      try {
         dvrEnabled = ActivityUtils.get(owner).getWebService().getUser().isDvrEnabled();
      } catch (Exception e) {
          Log.e(TAG, "unable to test and see if dvr is enabled", e);
      }

      // The filter also covers the spinner. Setting null removes darkening left by an earlier pass
      // when DVR is enabled again.
      Drawable drawable = view.getDrawable();
      if (drawable != null) {
        if (dvrEnabled) {
          drawable.setColorFilter(null);
        } else {
          drawable.setColorFilter(disabledFilter);
        }
      }

      // The listener may be null here, for a pending or unrecognized state, which clears the one
      // set earlier.
      if (dvrEnabled) {
        view.setOnClickListener(listener);
      } else {
        view.setOnClickListener(noDvrListener);
      }
    }
  }
}
