/*
 * Turns raw touch events on an inflated gesture pad into remote-control callbacks. The touch
 * listener starts a fresh EventDescriptor on each first-finger down, gives it the second finger's
 * start point and every move of the two tracked pointers, and on the final up asks its predicates
 * in a fixed order, calling the matching RemoteGestureListener method for the first that holds.
 * EventDescriptor keeps, per pointer, the last position, the summed travel on each axis and a
 * per-axis direction state. A help icon shows or hides the instruction image and text.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.Log;

/**
 * Implements a gesture layout for RemoteDetail. 
 * 
 *
 */
public class RemoteDetailGesture extends FrameLayout {
	
	private static final String TAG = "RemoteDetailGesture";
	
	/** Levels of directionality */
	protected static enum Direction { NONE, INVALID, POS, NEG };
	
	/**
	 * A listener for gesture callbacks.
	 * 
	 *
	 */
	public interface RemoteGestureListener {		
		/**
		 * Each method is called at most once per gesture, from inside onTouch during ACTION_UP.
		 */
		public void onPlayPause();
		public void onForward();
		public void onFastForward();
		public void onRewind();
		public void onReplay();		
		public void onStop();	
		public void onNavigateBack();
		public void onNavigateForward();
		public void onNavigateUp();
		public void onNavigateDown();
		public void onOk();
	}
	
	/**
	 * Per-gesture state, replaced on every ACTION_DOWN; slot 0 is the first finger and slot 1 the
	 * second.
	 */
	private class EventDescriptor {
		 
		/**
		 * The arrays are sized by this, so 0 and 1 are the only valid pointer positions for
		 * onDrag.
		 */
		private static final int POINTER_COUNT = 2;
		
		@Override
		public String toString() {		
			StringBuilder builder = new StringBuilder();
			
			builder.append("Pointers: " + pointerCount);
			
			for(int i = 0; i < pointerCount; i++) {				
				builder.append(" X[" + i + "] DIR: " + xDirection[i]
						+ " Y[" + i + "] DIR: " + yDirection[i]
						+ " X[" + i + "] DEVIATION: " + xDeviation[i]
						+ " Y[" + i + "] DEVIATION: " + yDeviation[i]);
			}			
			
			return builder.toString();
		}
		
		/**
		 * Threshold in MotionEvent pixel units, used both as the most travel a swipe may have
		 * across its own axis and as the largest single reversal step onDrag tolerates before
		 * marking an axis INVALID; the comparison is inclusive, so exactly 60 still counts as
		 * small.
		 */
		private static final int SMALL_DEVIATION_AMOUNT = 60;
		
		/**
		 * A one-finger tap allows at most this much summed travel per axis; since path length is
		 * summed, wiggling 6 px right then 6 px left (12) is no longer a tap.
		 */
		private static final int TAP_DEVIATION_AMOUNT = 10;
		
		private float lastX[] = new float[POINTER_COUNT];
		
		private float lastY[] = new float[POINTER_COUNT];			
		
		/**
		 * Summed absolute movement, not net displacement, so back-and-forth motion adds up; values
		 * start at zero because each gesture gets a new descriptor.
		 */
		private float xDeviation[] = new float[POINTER_COUNT];
		
		private float yDeviation[] = new float[POINTER_COUNT];
		
		/**
		 * NONE until the first change on that axis, then POS (coordinate growing) or NEG, and
		 * INVALID after a large reversal; INVALID is never left, because onDrag only overwrites a
		 * state that equals the new direction or is NONE.
		 */
		private Direction xDirection[] = new Direction[POINTER_COUNT];
		
		private Direction yDirection[] = new Direction[POINTER_COUNT];
		
		/**
		 * Starts at 1 and rises on each secondary-pointer down but never falls, so lifting a
		 * finger does not change which predicates apply; a third finger makes it 3, and then no
		 * predicate matches.
		 */
		private int pointerCount;
		
		public EventDescriptor(float x, float y) {
			lastX[0] = x;
			lastY[0] = y;
			xDirection[0] = Direction.NONE;
			yDirection[0] = Direction.NONE;
			pointerCount = 1;
		}
		
		/**
		 * Always writes slot 1, so a later secondary down replaces the earlier start point.
		 */
		public void onNonPrimaryPointerDown(float x, float y) {
			lastX[1] = x;
			lastY[1] = y;
			xDirection[1] = Direction.NONE;
			yDirection[1] = Direction.NONE;
			pointerCount++;
		}
		
		/**
		 * Example on x: start 100, move to 150 gives POS; to 130 is a NEG step of 20, within 60,
		 * so POS stays; to 50 is a NEG step of 80, so x becomes INVALID; deviation is then
		 * 50+20+80 = 150.
		 */
		public void onDrag(int pointerPos, float x, float y) {
			
			Direction direction;			
			
			direction = getDirection(lastX[pointerPos], x);
			if(direction != Direction.NONE) {
				// Only a single reversal step larger than 60 invalidates the axis; many small
				// reversals never do.
				if(xDirection[pointerPos] == direction || xDirection[pointerPos] == Direction.NONE) {
					xDirection[pointerPos] = direction;
				} else if(!isSmallDeviation(Math.abs(x - lastX[pointerPos]))) {					
					xDirection[pointerPos] = Direction.INVALID;	
				}				
			}
			
			direction = getDirection(lastY[pointerPos], y);
			if(direction != Direction.NONE) {
				if(yDirection[pointerPos] == direction || yDirection[pointerPos] == Direction.NONE) {
					yDirection[pointerPos] = direction;
				} else if(!isSmallDeviation(Math.abs(y - lastY[pointerPos]))) {					
					yDirection[pointerPos] = Direction.INVALID;
				}				
			}
			
			xDeviation[pointerPos] += Math.abs(x - lastX[pointerPos]);
			yDeviation[pointerPos] += Math.abs(y - lastY[pointerPos]);
			
			// Storing the new position makes every later comparison step-by-step rather than
			// relative to the start point.
			lastX[pointerPos] = x;
			lastY[pointerPos] = y;
		}
		
		/**
		 * Judged on the first finger only, and tested first in ACTION_UP, so one-finger movement
		 * within 10 px per axis is a tap even if a direction was recorded.
		 */
		public Boolean isSingleFingerTap() {
			
			if(pointerCount == 1 && isTapDeviation(xDeviation[0])
					&& isTapDeviation(yDeviation[0])) {
				return true;
			}
			
			return false;	
		}
		
		/**
		 * Checks only the first finger's travel (up to 60 px per axis); the second may move
		 * freely. Since this is tested before two-finger swipes and pinch, those fire only when
		 * the first finger travels more than 60 px on some axis.
		 */
		public Boolean isDoubleFingerTap() {
		
			if(pointerCount == 2 && isSmallDeviation(xDeviation[0])
					&& isSmallDeviation(yDeviation[0])) {
				return true;
			}
			
			return false;	
		}
		
		/**
		 * Example: x goes 300 to 200 while y wanders 20 px, giving xDirection NEG and yDeviation
		 * 20, a left swipe; had y wandered 80 px, no swipe would match.
		 */
		public Boolean isSingleSwipeLeft() {
			
			if(pointerCount == 1 && xDirection[0] == Direction.NEG
					&& isSmallDeviation(yDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		public Boolean isSingleSwipeRight() {
			
			if(pointerCount == 1 && xDirection[0] == Direction.POS
					&& isSmallDeviation(yDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		/**
		 * MotionEvent y grows downward, so NEG on y is an upward swipe.
		 */
		public Boolean isSingleSwipeUp() {
			
			if(pointerCount == 1 && yDirection[0] == Direction.NEG
					&& isSmallDeviation(xDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		public Boolean isSingleSwipeDown() {
			
			if(pointerCount == 1 && yDirection[0] == Direction.POS
					&& isSmallDeviation(xDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		/**
		 * Direction comes from the first finger only, and a pinch is excluded so fingers moving
		 * apart cannot also count as a swipe.
		 */
		public Boolean isDoubleSwipeLeft() {
			
			if(pointerCount == 2 && !isPinch() && xDirection[0] == Direction.NEG
					&& isSmallDeviation(yDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		public Boolean isDoubleSwipeRight() {
			
			if(pointerCount == 2 && !isPinch() && xDirection[0] == Direction.POS
					&& isSmallDeviation(yDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		public Boolean isDoubleSwipeUp() {
			
			if(pointerCount == 2 && !isPinch() && yDirection[0] == Direction.NEG
					&& isSmallDeviation(xDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		public Boolean isDoubleSwipeDown() {
			
			if(pointerCount == 2 && !isPinch() && yDirection[0] == Direction.POS
					&& isSmallDeviation(xDeviation[0])) {
				return true;
			}
			
			return false;
		}
		
		/**
		 * Needs both fingers moving on both axes (no NONE or INVALID) with each of the first
		 * finger's directions opposite to the second's, so the fingers move diagonally apart or
		 * together; a spread with no y change at all leaves y NONE and fails.
		 */
		public Boolean isPinch() {
			
			if(pointerCount != 2) {
				return false;
			}
			
			for(int i = 0; i < 2; i++) {
				if(xDirection[i] == Direction.POS || xDirection[i] == Direction.NEG) {
					if(yDirection[i] == Direction.POS || yDirection[i] == Direction.NEG) {
						//normal
					} else {
						return false;
					}
				} else {
					return false;
				}
			}				
			
			if(xDirection[0] == getOppositeDirection(xDirection[1])
					&& yDirection[0] == getOppositeDirection(yDirection[1])) {
				return true;
			}			
			
			return false;
		}
		
		
		private Boolean isSmallDeviation(float deviation) {
			
			if(deviation <= SMALL_DEVIATION_AMOUNT) {
				return true;
			}
			
			return false;			
		}
		
		private Boolean isTapDeviation(float deviation) {
			
			if(deviation <= TAP_DEVIATION_AMOUNT) {
				return true;
			}
			
			return false;			
		}
		
		/**
		 * Equal values give NONE, which onDrag treats as no information for that axis.
		 */
		private Direction getDirection(float lastValue, float value) {
			
			if(value > lastValue) {
				return Direction.POS;
			}
			
			if(value < lastValue) {
				return Direction.NEG;
			}
			
			return Direction.NONE;
		}
		
		private Direction getOppositeDirection(Direction targetValue) {
			
			if(targetValue == Direction.POS) {
				return Direction.NEG;
			}
			
			if(targetValue == Direction.NEG) {
				return Direction.POS;
			}
			
			return Direction.INVALID;
		}
		
	}
	
	private RemoteGestureListener listener;
	
	private View gestureLayout;
	
	private ImageView gestureView;
	
	private View gestureText;
	
	private View gestureHelp;
	
	/**
	 * Pointer ids rather than indexes, because indexes can shift as fingers go down and up; each
	 * event maps them back with findPointerIndex.
	 */
	private int activePointer;
	
	private int secondaryPointer;
	
	private EventDescriptor eventDescriptor;
	
	/**
	 * Always returns true, so every event is consumed and the view keeps receiving the rest of a
	 * gesture after ACTION_DOWN.
	 */
	private View.OnTouchListener gestureTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			
			final int action = ev.getAction();
	        switch (action & MotionEvent.ACTION_MASK) {
	        
	
	        	// A new first touch replaces the descriptor, so nothing carries over from the
	        	// previous gesture.
	        	case MotionEvent.ACTION_DOWN: {

	        		activePointer = ev.getPointerId(0);	 
	        		int pointerIndex = ev.findPointerIndex(activePointer);
	        		float x = ev.getX(pointerIndex);
	        		float y = ev.getY(pointerIndex);
	        		eventDescriptor = new EventDescriptor(x, y);
	        		break;
	        	}
	        	
	        	// Takes the pointer at index 1 of this event as the secondary finger.
	        	case MotionEvent.ACTION_POINTER_DOWN: {

	        		secondaryPointer = ev.getPointerId(1);	        		
	        		int pointerIndex = ev.findPointerIndex(secondaryPointer);
	        		float x = ev.getX(pointerIndex);
	        		float y = ev.getY(pointerIndex);
	        		eventDescriptor.onNonPrimaryPointerDown(x, y);
	        		
	        		break;
	        	}          
	            
	            // findPointerIndex returns -1 for an id absent from this event, so a pointer that
	            // is not present is skipped rather than read.
	            case MotionEvent.ACTION_MOVE: {

	            	int primaryPointerIndex = ev.findPointerIndex(activePointer);
	        		int secondaryPointerIndex = ev.findPointerIndex(secondaryPointer);
	            	
	            	if(primaryPointerIndex != -1) {
	            		
	            		float x = ev.getX(primaryPointerIndex);
		            	float y = ev.getY(primaryPointerIndex);	            	
		            	eventDescriptor.onDrag(0, x, y);
	            	}	            	
	            	
	            	if(secondaryPointerIndex != -1) {
		            	float x = ev.getX(secondaryPointerIndex);
		            	float y = ev.getY(secondaryPointerIndex);
		            	eventDescriptor.onDrag(1, x, y);
	            	}	            	
					            	
	                break;
	            }
	            
	            // Tests run in a fixed order and the first match returns at once, which settles
	            // overlaps: a tiny two-finger pinch fires play/pause, not stop. With no match the
	            // gesture is dropped.
	            case MotionEvent.ACTION_UP: {

	            	int pointerIndex = ev.findPointerIndex(activePointer);
	            	
	            	if(pointerIndex != -1) {
	            		float x = ev.getX(pointerIndex);
		            	float y = ev.getY(pointerIndex);
	            	}
	            		            	
	            	if(eventDescriptor.isSingleFingerTap()){
	            		Log.d(TAG, "GESTURE: OnOk");
	            		// The listener is optional; without one the gesture is still recognized
	            		// and logged.
	            		if(listener != null) {
	            			listener.onOk();
	            		}	            		
	            		return true;	            	
	            	}
	            	if(eventDescriptor.isDoubleFingerTap()) {
	            		Log.d(TAG, "GESTURE: OnPlayPause");
	            		if(listener != null) {
	            			listener.onPlayPause();
	            		}
	            		return true;	            		
	            	}	            		            		            		    
		            	
	            	if(eventDescriptor.isSingleSwipeLeft()) {
	            		Log.d(TAG, "GESTURE: onNavigateBack");
	            		if(listener != null) {
	            			listener.onNavigateBack();
	            		}
	            		return true;	            		
	            	}
	            	
	            	if(eventDescriptor.isSingleSwipeRight()) {
	            		Log.d(TAG, "GESTURE: onNavigateForward");
	            		if(listener != null) {
	            			listener.onNavigateForward();
	            		}
	            		return true;	            		
	            	}
	            	
	            	if(eventDescriptor.isSingleSwipeUp()) {
	            		Log.d(TAG, "GESTURE: onNavigateUp");
	            		if(listener != null) {
	            			listener.onNavigateUp();
	            		}
	            		return true;	            		
	            	}
	            	
	            	if(eventDescriptor.isSingleSwipeDown()) {
	            		Log.d(TAG, "GESTURE: onNavigateDown");
	            		if(listener != null) {
	            			listener.onNavigateDown();
	            		}	
	            		return true;
	            	}
	            	
	            	if(eventDescriptor.isDoubleSwipeLeft()) {
	            		Log.d(TAG, "GESTURE: onRewind");
	            		if(listener != null) {
	            			listener.onRewind();
	            		}	
	            		return true;
	            	}
	            	
	            	if(eventDescriptor.isDoubleSwipeRight()) {
	            		Log.d(TAG, "GESTURE: onFastForward");
	            		if(listener != null) {
	            			listener.onFastForward();
	            		}	
	            		return true;

	            	}
	            	
	            	if(eventDescriptor.isDoubleSwipeUp()) {
	            		Log.d(TAG, "GESTURE: onForward");
	            		if(listener != null) {
	            			listener.onForward();
	            		}	
	            		return true;	            		
	            	}
	            	
	            	if(eventDescriptor.isDoubleSwipeDown()) {
	            		Log.d(TAG, "GESTURE: onReplay");
	            		if(listener != null) {
	            			listener.onReplay();
	            		}	
	            		return true;
	            	}
	            	
	            	if(eventDescriptor.isPinch()) {
	            		Log.d(TAG, "GESTURE: onStop");
	            		if(listener != null) {
	            			listener.onStop();
	            		}	
	            		return true;
	            	}
		            	
	            	break;
	            }  	       
	  
	            // Lifting one of two fingers is ignored; pointerCount stays 2, so the final
	            // ACTION_UP still classifies a two-finger gesture.
	            case MotionEvent.ACTION_POINTER_UP: {
	                break;
	            }
	                      
	        }
	        
	        return true;
		}
    	
    };

	public RemoteDetailGesture(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated as children of this FrameLayout, and touches are taken from the
		// inflated root rather than from this view.
		LayoutInflater.from(context).inflate(R.layout.remote_detail_gesture, this);
		gestureLayout = findViewById(R.id.gesture_root_layout);
		gestureLayout.setOnTouchListener(gestureTouchListener);
		gestureView = (ImageView) findViewById(R.id.remote_gesture_image_view);
		gestureText = findViewById(R.id.remote_gesture_upper_text);
		gestureHelp = findViewById(R.id.remote_gesture_icon);
		gestureHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Image and text are toggled together, keyed on the image's visibility alone.
				if(gestureView.getVisibility() == View.VISIBLE) {
					gestureView.setVisibility(View.GONE);
					gestureText.setVisibility(View.GONE);
				} else {
					gestureView.setVisibility(View.VISIBLE);
					gestureText.setVisibility(View.VISIBLE);
				}
				
			}
			
		});
	}
	
	/**
	 * A null listener turns callbacks off but not recognition.
	 */
	public void setListener(RemoteGestureListener listener) {
		this.listener = listener;
	}
	
}
