/*
 * Turns touches on one view into media-remote commands. The touch listener counts taps, swipes,
 * two-finger scrolls and pinches while fingers are down. On the final lift it picks one command
 * string, passes it to FirstTabFragment.performRequiredAction and clears the counters. Fields
 * carry state between touch events, so the order matters: ACTION_DOWN sets the start point and
 * time, ACTION_POINTER_DOWN takes the finger spacing and positions, ACTION_MOVE and
 * ACTION_POINTER_UP add to the counters, and ACTION_UP decides. A separate button shows or hides
 * the gesture hint image and text.
 */
package com.zentedex.tabsamplelibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FourthTabFragment extends Fragment {
    /**
     * Position of the first finger at ACTION_DOWN; ACTION_UP measures the swipe displacement from
     * here.
     */
    float startX;
    float startY;
    /**
     * Chosen command, kept in this field from one gesture to the next; starts null.
     */
    String command;
    TextView textView;
    ImageButton settings;
    ImageView gestureImage;
    private float initialX;
    private float initialY;
    private float singleTapThreshold = 10f;
    /**
     * Down time of the first finger; zeroed once a second finger lands, so a two-finger gesture
     * cannot pass the 150 ms tap test at ACTION_UP.
     */
    private long initialTapTime;
    private long lastTapTime = 0;
    private boolean isDialogDisplayed = false;
    private boolean actionPerformed = false;
    /**
     * Survives resetAllGestureCount, so successive two-finger taps alternate between "pause" and
     * "play", starting with "pause".
     */
    private boolean isPaused = false;
    boolean enable = true;
    /**
     * Fingers on the area: set to 1 on ACTION_DOWN, then raised and lowered by the pointer events;
     * by the final ACTION_UP it is back to 1 after two-finger gestures too.
     */
    int activePointers = 0;
    /**
     * Distance between the first two fingers when the second one landed; the base for pinch
     * detection.
     */
    float initialSpacing = 0;
    boolean isPinching = false;
    boolean isSingleTap = false;
    /**
     * When the second finger landed; ACTION_POINTER_UP compares against it to spot a two-finger
     * tap.
     */
    private long initTapTime;

    // Last two-finger positions and gesture counters
    float lastX1 = 0, lastY1 = 0, lastX2 = 0, lastY2 = 0;
    /**
     * These counters count move events, not gestures: one slow two-finger drag can raise a counter
     * several times, and ACTION_UP acts on them only past a threshold.
     */
    private int twoFingerRightCount = 0;
    private int twoFingerLeftCount = 0;
    private int twoFingerUpCount = 0;
    private int twoFingerDownCount = 0;
    private int singleTapCount = 0;
    private int doubleTapCount = 0;
    private int pinchOutCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_four_tab, container, false);

        textView = rootView.findViewById(R.id.disableText);
        settings = rootView.findViewById(R.id.disableButton);
        gestureImage = rootView.findViewById(R.id.disableImage);
        View touchableArea = rootView.findViewById(R.id.touchable_area);



        // Returning true at the end consumes the events; returning false on ACTION_DOWN would stop
        // later move and up events from reaching this listener.
        touchableArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long currentTime = System.currentTimeMillis();

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:



                        // Assigned rather than incremented, so each gesture starts counting from
                        // one finger.
                        activePointers = 1;
                        startX = event.getX();
                        startY = event.getY();
                        isPinching = false;
                        // Assumed to be a tap until a two-finger scroll move clears it; one-finger
                        // movement does not clear it, so a one-finger swipe finished within 150 ms
                        // also counts as a tap.
                        isSingleTap = true;
                        actionPerformed = false;

                        initialX = startX;
                        initialY = startY;
                        initialTapTime = currentTime;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        activePointers++;
                        // Only the second finger starts a two-finger gesture; a third finger
                        // raises the count to 3, and ACTION_MOVE then ignores the gesture.
                        if (activePointers == 2) {
                            initTapTime = System.currentTimeMillis();
                            // Start of pinch gesture
                            initialSpacing = getSpacing(event);
                            rememberPositions(event);
                            initialTapTime = 0;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (activePointers == 2) {
                            // Checked again because getX(1) and getSpacing need a second pointer
                            // in this very event.
                            if (event.getPointerCount() >= 2) {
                                float newSpacing = getSpacing(event);

                                // A change of more than 50 pixels from the starting spacing counts
                                // as a pinch. For example, a start of 200 and a new spacing of 140
                                // differ by 60 and enter this branch, while 170 differs by 30 and
                                // is treated as a scroll.
                                if (Math.abs(initialSpacing - newSpacing) > 50) { // Threshold to detect pinch vs. scroll
                                    isPinching = true;
                                    // Keeping positions current means scroll deltas after a pinch
                                    // measure from this event, not from where the second finger
                                    // landed.
                                    rememberPositions(event);

                                    // Detect if it's pinch in or out
                                    if (newSpacing < initialSpacing) {
                                        System.out.println("Pinch In");
                                        // A narrowing spacing raises pinchOutCount; ACTION_UP maps
                                        // two or more such move events to "stop".
                                        pinchOutCount++;
                                    } else {
                                        System.out.println("Pinch Out");

                                    }
                                } else {
                                    float x1 = event.getX(0);
                                    float y1 = event.getY(0);
                                    float x2 = event.getX(1);
                                    float y2 = event.getY(1);

                                    // Each finger's movement since the last stored positions, not
                                    // since the gesture started.
                                    float deltaX1 = x1 - lastX1;
                                    float deltaY1 = y1 - lastY1;
                                    float deltaX2 = x2 - lastX2;
                                    float deltaY2 = y2 - lastY2;

                                    // Detect left or right two-fingers scroll
                                    if (Math.abs(deltaX1) > Math.abs(deltaY1) && Math.abs(deltaX2) > Math.abs(deltaY2)) {
                                        // Both fingers must move mostly horizontally and in the
                                        // same direction. For example, finger deltas (12, 3) and
                                        // (10, -2) count as one right step, while (12, 3) and
                                        // (-10, 2) count nothing.
                                        if (deltaX1 > 0 && deltaX2 > 0) {
                                            twoFingerRightCount++;
                                            System.out.println("Two-Finger Right Swipe");
                                        } else if (deltaX1 < 0 && deltaX2 < 0) {
                                            twoFingerLeftCount++;
                                            System.out.println("Two-Finger Left Swipe");
                                        }
                                    }
                                    // Detect up or down two-fingers scroll
                                    else if (Math.abs(deltaY1) > Math.abs(deltaX1) && Math.abs(deltaY2) > Math.abs(deltaX2)) {
                                        // Screen y grows downward, so a positive deltaY is a
                                        // downward scroll.
                                        if (deltaY1 > 0 && deltaY2 > 0) {
                                            twoFingerDownCount++;
                                            System.out.println("Two-Finger Down Swipe");
                                        } else if (deltaY1 < 0 && deltaY2 < 0) {
                                            twoFingerUpCount++;
                                            System.out.println("Two-Finger Up Swipe");
                                        }
                                    }

                                    // Update last positions
                                    lastX1 = x1;
                                    lastY1 = y1;
                                    lastX2 = x2;
                                    lastY2 = y2;
                                    // Any two-finger scroll move rules out a tap for this gesture.
                                    isSingleTap = false;
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        activePointers--;

                        if (activePointers < 2) {
                            // Zeroed once fewer than two fingers remain, so the next second finger
                            // takes a fresh spacing.
                            initialSpacing = 0;
                        }
                        // A second finger lifted within 150 ms of landing is a two-finger tap;
                        // ACTION_UP turns any such tap into a play/pause toggle.
                        if (activePointers == 1 && System.currentTimeMillis() - initTapTime < 150) {
                            System.out.println("Two Finger Tap");
                            doubleTapCount++;
                        }
                        if (activePointers == 0) {
                            if (initialTapTime != 0 && currentTime - initialTapTime < 150) {
                            }
                            initialTapTime = 0;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (true) {

                            System.out.println("raghava actoin up");
                            long endTime = System.currentTimeMillis();
                            // Only the last finger's position is available here; it is compared
                            // with the first finger's start point.
                            float endX = event.getX();
                            float endY = event.getY();
                            // Displacement since the first touch
                            float deltaX = endX - startX;
                            float deltaY = endY - startY;
                            float newSpacing = getSpacing(event);
                            // ACTION_POINTER_UP brings the count back to 1, so two-finger gestures
                            // also reach this branch. Their zeroed tap time sends them to the
                            // swipe choice, and the two-finger rules below can then override that
                            // command.
                            if (activePointers == 1) {
                                // Determine swipe direction based on gesture
                                // Single finger scroll
                                if (isSingleTap && endTime - initialTapTime < 150) {
                                    singleTapCount++;
                                } else {

                                    // Ties go to the horizontal branch, and a zero horizontal move
                                    // there gives "left". For example, a delta of (30, -80) has
                                    // the larger vertical part and a negative y, so it gives "up".
                                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                                        // Vertical swipe
                                        if (deltaY < 0) {
                                            command = "up";
                                            // Swipe up action
                                            System.out.println("One-Finger Up Swipe");
                                        } else {
                                            command = "down";
                                            // Swipe down action

                                            System.out.println("One-Finger Down Swipe");
                                        }
                                    } else {
                                        // Horizontal swipe
                                        if (deltaX > 0) {
                                            // Swipe right action
                                            command = "right";
                                            System.out.println("One-Finger Right Swipe");
                                        } else {
                                            // Swipe left action
                                            command = "left";
                                            System.out.println("One-Finger Left Swipe");
                                        }
                                    }
                                }
                            }

                            // Later checks overwrite earlier ones, so the priority from lowest to
                            // highest is select, play/pause, skipfwd, skipback, rwd, ffwd, stop.
                            // For example, three right steps plus two pinch steps in one gesture
                            // send "stop".
                            if (singleTapCount > 0) {
                                // send enter
                                command = "select";
                            }

                            if (doubleTapCount > 0){
                                if (isPaused){
                                    command = "play";
                                    isPaused = false;
                                }else{
                                    command = "pause";
                                    isPaused = true;
                                }
                            }
                            // Three or more upward two-finger move events map to skipping forward.
                            if (twoFingerUpCount >= 3){
                                command = "skipfwd";
                            }

                            if (twoFingerDownCount >= 3){
                                command = "skipback";
                            }

                            if (twoFingerLeftCount >= 3){
                                command = "rwd";
                            }

                            if (twoFingerRightCount >= 3) {
                                command = "ffwd";
                            }

                            if (pinchOutCount >= 2) {
                                command = "stop";
                            }

                            System.out.println("raghava command is: "+command);
                            // Called on every lift, so a lift that matches no rule passes the
                            // previous gesture's command again.
                            FirstTabFragment.performRequiredAction(command);
                            // Clearing here keeps the counters per gesture; isPaused and command
                            // are left as they are.
                            resetAllGestureCount();

                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture sends nothing and its counters are dropped.
                        resetAllGestureCount();
                        break;

                }

                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.disableButton) {
                    System.out.println("rpoola on pressing one");
                    // toggle the gesture hint visibility
                    if (enable){
                        enable = false;
                        gestureImage.setVisibility(View.INVISIBLE);
                        textView.setVisibility(View.INVISIBLE);
                    }else{
                        enable = true;
                        gestureImage.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        settings.setOnClickListener(listener);

        return rootView;
    }

    // helper method to reset all counts
    public void resetAllGestureCount(){
        // Clears only the counters; positions, spacing and tap times are set again by the next
        // ACTION_DOWN or ACTION_POINTER_DOWN.
        pinchOutCount = 0;
        doubleTapCount = 0;
        singleTapCount = 0;
        twoFingerUpCount = 0;
        twoFingerRightCount = 0;
        twoFingerLeftCount = 0;
        twoFingerDownCount = 0;
    }
    /**
     * Straight-line distance between pointers 0 and 1, so (0,0) and (30,40) give 50. It returns 0
     * with fewer than two pointers, which is what ACTION_UP gets for its one remaining finger.
     */
    private float getSpacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0));
    }

    /** Keeps where pointers 0 and 1 are now, so the next two-finger move measures from there. */
    private void rememberPositions(MotionEvent event) {
        lastX1 = event.getX(0);
        lastY1 = event.getY(0);
        lastX2 = event.getX(1);
        lastY2 = event.getY(1);
    }
}
