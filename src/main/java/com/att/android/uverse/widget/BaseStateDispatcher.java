/*
 * Subscribes a set of broadcast IDs with the state broker taken from the data manager, then
 * spreads every state update the broker delivers across the views under viewRoot. Views join in
 * through initView, which stores per-view data under SHOW_STATE_DISPATCHER_ID. On each broker
 * callback, every view carrying that tag is handed to the subclass hook along with the whole state
 * map and its own data. The initialize variants build the ID list from plain lists, tuner-filtered
 * lists or cursor rows. reset drops this consumer's subscriptions and flushUpdatesToUI asks the
 * broker to flush pending results.
 */
package com.att.android.uverse.widget;

import android.app.Activity;
import android.view.View;

import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.RunState;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.ShowState;
import com.att.android.uverse.database.ShowStateBroker;
import com.att.android.uverse.database.StateConsumer;
import com.att.android.uverse.database.cursor.ObjectCursor;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseStateDispatcher implements StateConsumer {
  protected ShowStateBroker stateBroker;

  protected View viewRoot;

  protected DataManagerInterface dataManager;

  protected Activity owner;

  public static final String TAG = "BaseStateDispatcher";

  // View tag key under which each view's dispatch data is stored
  public static final int SHOW_STATE_DISPATCHER_ID = R.id.imageview_show_state_dispatcher_id;

  /**
   * Subclass hook, called once per tagged view on each update; data is exactly what initView
   * stored on that view.
   */
  public abstract void onStateUpdated(View view, HashMap<BroadcastID, ShowState> showStates, Object data);

  public BaseStateDispatcher(Activity owner, DataManagerInterface dataManager, View viewRoot) {
    this.dataManager = dataManager;

    // The broker is fetched once here, so dataManager must be non-null.
    this.stateBroker = dataManager.getStateBroker();
    this.viewRoot = viewRoot;
    this.owner = owner;
  }

  public void initialize(ArrayList<BroadcastID> arr) {
    // Passes this as the consumer, so the broker reports back through onStateUpdated(HashMap).
    this.stateBroker.getState(this, arr);
  }

  public <T extends EPGShowBroadcast> void initializeFromEPGShowArray(ArrayList<T> arr) {
    ArrayList<BroadcastID> arrBroadcastIDs = new ArrayList<BroadcastID>();

    // A null list subscribes nothing, and an empty result skips initialize rather than calling it
    // with no IDs.
    if (arr != null) {
      for (T t : arr) {
        arrBroadcastIDs.add(t.getBroadcastID());
      }

      if (arrBroadcastIDs.size() > 0) {
        this.initialize(arrBroadcastIDs);
      }
    }
  }

  // Only subscribes to broadcasts that have a non-zero tuner position
  public <T extends EPGShowBroadcast> void initializeSummaryFromEPGShowArray(ArrayList<T> arr) {
    ArrayList<BroadcastID> arrBroadcastIDs = new ArrayList<BroadcastID>();

    if (arr != null) {
      for (T t : arr) {
        Integer i = t.getTunerPosition();
        // Null and zero tuner positions are skipped; for positions [0, 5, null] only the second
        // broadcast is subscribed.
        if (i!=null && i != 0) {
          Log.d(TAG, "ShowID: " + t.getShowID());
          Log.d(TAG, "SeriesID: " + t.getSeriesID().toString());
          Log.d(TAG, "Tuner Pos: " + t.getTunerPosition().toString());
          Log.d(TAG, "Show Time: " + t.getStartTime().toString());
          arrBroadcastIDs.add(t.getBroadcastID());
        }
      }
      if (arrBroadcastIDs.size() > 0) {
        this.initialize(arrBroadcastIDs);
      }
    }
  }

  public void initializeFromObjectCursorWithEPGShowBroadcasts(ObjectCursor oc) {
    ArrayList<BroadcastID> arrBroadcastIDs = new ArrayList<BroadcastID>();
    Log.d(TAG, "initializing from object cursor with " + oc.getCount() + " items");
    // Visits rows by absolute position, so the cursor is left on its last row; oc must be
    // non-null.
    for (int i = 0; i < oc.getCount(); i++) {
      oc.moveToPosition(i);
      Object o = oc.getObject();
      scanItemForBroadcasts(o, arrBroadcastIDs);
    }
    Log.d(TAG, "found " + arrBroadcastIDs.size() + " broadcasts to subscribe to");
    if (arrBroadcastIDs.size() > 0) {
      this.initialize(arrBroadcastIDs);
    }
  }

  // for a single object, will scan and see if it is a broadcast or an array
  // if it is an array, recurse that array and iterate through it using this
  @SuppressWarnings("unchecked")
  private void scanItemForBroadcasts(Object o, ArrayList<BroadcastID> arrBroadcastIDs) {
    // Nested lists are flattened to any depth and other object types are ignored; a row holding
    // [b1, [b2, "x"]] adds b1 and b2.
    if (o instanceof ArrayList<?>) {
      ArrayList<Object> arr = (ArrayList<Object>) o;

      for (Object item : arr) {
        scanItemForBroadcasts(item, arrBroadcastIDs);
      }
    } else if (o instanceof EPGShowBroadcast) {
      EPGShowBroadcast e = (EPGShowBroadcast) o;
      arrBroadcastIDs.add(e.getBroadcastID());
    }
  }

  public void flushUpdatesToUI() {
    this.stateBroker.flushPendingResults();
  }

  public ShowStateBroker getStateBroker() {
    return this.stateBroker;
  }

  @Override
  public void onStateUpdated(HashMap<BroadcastID, ShowState> showStatesById) {
    if (viewRoot != null) {
      // Owners that are not a RunState always receive updates; a RunState owner receives them only
      // while it does not report itself destroyed.
      if (!(owner instanceof RunState) || !((RunState) owner).isDestroyed()) {
        // Only views tagged through initView are found, so untagged views never reach the hook.
        ArrayList<View> views = ViewUtils.findViewsWithTag(viewRoot, SHOW_STATE_DISPATCHER_ID);
        Object data;
        for (View view : views) {
          data = ViewUtils.getTag(view, SHOW_STATE_DISPATCHER_ID);
          onStateUpdated(view, showStatesById, data);
        }
      }
    }
  }

  public void initView(View view, Object data) {
    // The data set here is what onStateUpdated later passes back for this view.
    ViewUtils.setTag(view, SHOW_STATE_DISPATCHER_ID, data);
  }

  public void reset() {
    this.stateBroker.resetSubs(this);
  }

  public ShowState getCurrentState(BroadcastID broadcastID) {

    // The lookup is made through the broker with this dispatcher as the consumer.
    return this.stateBroker.getCurrentState(this, broadcastID);
  }

}
