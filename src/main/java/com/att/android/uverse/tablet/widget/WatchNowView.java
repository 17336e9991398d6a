/*
 * Builds a watch control made of a main button, plus a divider and an options button that are
 * shown only when more than one watch option exists. Callers pass a list of presentation models
 * and a callback to setWatchNowButtonOptions. A one-item list gives a single button labelled
 * through a visitor. Any other list labels the main button with the first model's title, and the
 * options button then opens a popup listing every model. Clicks on the main button and on popup
 * rows all go through handleWatchNowButtonClicked to the stored callback. The popup is placed from
 * the view's window position and the display size, below the view when there is room and above it
 * otherwise.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.watch.presentation.NullWatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModelVisitor;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnDeviceButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnStbButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchSponsoredAppOnTabletButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchSponsoredAppOnTvButtonPresentationModel;

import java.util.List;

import roboguice.RoboGuice;

public class WatchNowView extends LinearLayout {
	/**
	 * Option count at which the popup stops wrapping its content and takes a fixed, scrollable
	 * height. The test is >=, so 2 options wrap, while 3 or more get the fixed height.
	 */
	public static final int MAX_POPUP_ITEMS_TO_DISPLAY_WITHOUT_SCROLLING = 3;

	private Button			mWatchNowButton;
	private View			mWatchNowButtonDivider;
	private ImageButton		mOptionsButton;
	private TextView		mConnectedReceiverName;

	/**
	 * Null until the options button is first clicked. Each click replaces it with a new popup, and
	 * a row click or detaching the view dismisses the current one.
	 */
	private PopupWindow		mWatchOptionsPopupWindow;

	public interface OnWatchNowButtonClicked {
		void onWatchNowButtonClicked(WatchButtonPresentationModel watchButtonPresentationModel);
	}

	/**
	 * Stored by setWatchNowButtonOptions and read on every click. It may be null, and then clicks
	 * do nothing.
	 */
	private OnWatchNowButtonClicked onWatchNowButtonClicked;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Dismissing here keeps a popup opened from this view from staying on screen after the
		// view leaves its window.
		if (mWatchOptionsPopupWindow != null) {
			mWatchOptionsPopupWindow.dismiss();
		}
	}

	public WatchNowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		RoboGuice.injectMembers(context, this);

		setOrientation(VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// attachToRoot is true, so the inflated children are added to this layout, and the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.watch_now_view, this, true);

		mWatchNowButton			= (Button)findViewById(R.id.watch_now_button);
		mWatchNowButtonDivider	= findViewById(R.id.watch_now_button_divider);
		mOptionsButton			= (ImageButton)findViewById(R.id.options_button);
		mConnectedReceiverName	= (TextView)findViewById(R.id.watch_now_connected_receiver);
	}

	public void setReceiverText(String receiverText) {
		// Null and empty text both hide the label instead of showing an empty line.
		if (TextUtils.isEmpty(receiverText)) {
			mConnectedReceiverName.setVisibility(GONE);
		} else {
			mConnectedReceiverName.setText(receiverText);
			mConnectedReceiverName.setVisibility(VISIBLE);
		}
	}

	public void setWatchNowButtonClickListener(OnClickListener clickListener) {
		mWatchNowButton.setOnClickListener(clickListener);
	}

	private void setWatchNowButtonBG(int drawableID) {
		mWatchNowButton.setBackgroundResource(drawableID);
	}

	public void setWatchNowButtonText(String watchNowButtonText) {
		// The text is parsed as HTML, so markup such as <b> in a title is rendered as styling and
		// not shown as literal tags.
		mWatchNowButton.setText(Html.fromHtml(watchNowButtonText));
	}

	public void setWatchNowButtonOptions(final List<WatchButtonPresentationModel> watchButtonPresentationModels,
		OnWatchNowButtonClicked onWatchNowButtonClicked) {
		this.onWatchNowButtonClicked = onWatchNowButtonClicked;

		// Only a size of exactly 1 takes the single path. Every other size, including 0, takes the
		// multiple path, which calls get(0); an empty list therefore throws
		// IndexOutOfBoundsException there.
		if (watchButtonPresentationModels.size() == 1) {
			handleSingleWatchButtonPresentationModel(watchButtonPresentationModels);
		} else {
			handleMultipleWatchButtonPresentationModel(watchButtonPresentationModels);
		}
	}

	private void handleSingleWatchButtonPresentationModel(List<WatchButtonPresentationModel> watchButtonPresentationModels) {
		final WatchButtonPresentationModel watchButtonPresentationModel = watchButtonPresentationModels.get(0);

		// The text comes from the visitor, so a set-top-box model also fills the receiver label,
		// while a null model leaves both the text and the label unchanged.
		setSingleWatchNowButtonText(watchButtonPresentationModel);

		setWatchNowButtonBG(R.drawable.blue_rounded_button_background_selector);

		setWatchNowButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleWatchNowButtonClicked(watchButtonPresentationModel);
			}
		});

		// Both modes set padding explicitly, so switching between them never keeps the other
		// mode's padding. The multiple path resets it to 0.
		mWatchNowButton.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.watch_button_padding_right), 0);
		mWatchNowButtonDivider.setVisibility(GONE);
		mOptionsButton.setVisibility(GONE);
	}

	private void setSingleWatchNowButtonText(WatchButtonPresentationModel watchButtonPresentationModel) {
		// Each model type picks its own text. Only the set-top-box case also sets the receiver
		// name, and it hides the label when that name is empty.
		watchButtonPresentationModel.accept(new WatchButtonPresentationModelVisitor<Void>() {
			@Override
			public Void visit(WatchOnDeviceButtonPresentationModel watchOnDeviceButtonPresentationModel) {
				setWatchNowButtonText(watchOnDeviceButtonPresentationModel.getTitle());

				return null;
			}

			@Override
			public Void visit(WatchOnStbButtonPresentationModel watchOnStbButtonPresentationModel) {
				setWatchNowButtonText(watchOnStbButtonPresentationModel.getTitle());
				setReceiverText(watchOnStbButtonPresentationModel.getSetTopBoxName());
				return null;
			}

			@Override
			public Void visit(WatchSponsoredAppOnTabletButtonPresentationModel watchSponsoredAppOnTabletButtonPresentationModel) {
				setWatchNowButtonText(watchSponsoredAppOnTabletButtonPresentationModel.getTitle());

				return null;
			}

			@Override
			public Void visit(WatchSponsoredAppOnTvButtonPresentationModel watchSponsoredAppOnTvButtonPresentationModel) {
				setWatchNowButtonText(watchSponsoredAppOnTvButtonPresentationModel.getTitle());

				return null;
			}

			@Override
			public Void visit(NullWatchButtonPresentationModel nullWatchButtonPresentationModel) {
				return null;
			}
		});
	}

	private void handleMultipleWatchButtonPresentationModel(final List<WatchButtonPresentationModel> watchButtonPresentationModels) {
		final WatchButtonPresentationModel watchButtonPresentationModel = watchButtonPresentationModels.get(0);

		// This uses getTitle directly and not the visitor, so the receiver label is not touched in
		// this mode.
		setWatchNowButtonText(watchButtonPresentationModel.getTitle());

		setWatchNowButtonBG(R.drawable.selector_left_rounded_watch_now_button);

		setWatchNowButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handleWatchNowButtonClicked(watchButtonPresentationModel);
			}
		});

		mWatchNowButton.setPadding(0, 0, 0, 0);
		mWatchNowButtonDivider.setVisibility(VISIBLE);
		mOptionsButton.setVisibility(VISIBLE);

		// The listener captures the list, and each click builds a new popup from it.
		mOptionsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWatchOptionsPopupWindow(watchButtonPresentationModels);
			}
		});
	}

	private void handleWatchNowButtonClicked(WatchButtonPresentationModel watchButtonPresentationModel) {
		if (onWatchNowButtonClicked == null) {
			return;
		}

		onWatchNowButtonClicked.onWatchNowButtonClicked(watchButtonPresentationModel);
	}


	/**
	 * The background and the position are each chosen by calling
	 * isRoomAvailableToDisplayPopupWindow separately. Both calls measure the same view and
	 * display, so the below-or-above choice is the same for both. The last PopupWindow argument
	 * makes the popup focusable.
	 */
	private void showWatchOptionsPopupWindow(List<WatchButtonPresentationModel> watchButtonPresentationModels) {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.watch_options_popup, null, false);

		ListView watchOptionsListView = (ListView) popupView.findViewById(R.id.watchOptionsListView);
		watchOptionsListView.setAdapter(new WatchOptionsAdapter(getContext(), watchButtonPresentationModels));

		// The height depends only on the option count; see calculateWatchOptionsPopupWindowHeight.
		int popupHeight = calculateWatchOptionsPopupWindowHeight(watchButtonPresentationModels.size());

		mWatchOptionsPopupWindow = new PopupWindow(popupView,
			getResources().getDimensionPixelSize(R.dimen.watch_options_popup_width),
			popupHeight, true);

		//Pick the popup background depending on whether it shows below or above.
		if (isRoomAvailableToDisplayPopupWindow()) {
			mWatchOptionsPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bottom));
		} else {
			mWatchOptionsPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_top));
		}

		mWatchOptionsPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		Point popupWindowLocation = calculatePopupWindowLocation();
		mWatchOptionsPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupWindowLocation.x, popupWindowLocation.y);
	}

	private int calculateWatchOptionsPopupWindowHeight(int watchButtonCount) {
		// WRAP_CONTENT is a negative constant that PopupWindow reads as "size to content" and not
		// as pixels.
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;

		//Fewer options than the maximum wrap content; otherwise use a static height so the user can scroll.
		if (watchButtonCount >= MAX_POPUP_ITEMS_TO_DISPLAY_WITHOUT_SCROLLING)
			height = getResources().getDimensionPixelSize(R.dimen.watch_options_popup_height);

		return height;
	}

	private Point calculatePopupWindowLocation() {
		Point watchNowViewLocationInWindow = getWatchNowViewLocationInWindow();

		//Popup's right edge lines up with the right boundary of the WatchNowView
		int x = watchNowViewLocationInWindow.x - getResources().getDimensionPixelSize(R.dimen.watch_options_popup_width) + getWidth();

		//Popup should appear just below the WatchNowView or above based on available room
		int y;

		if (isRoomAvailableToDisplayPopupWindow()) {
			y = watchNowViewLocationInWindow.y + getHeight();
		} else {
			// The popup's top is placed one fixed popup height above the view's top, using the
			// dimension and not the measured height of the list.
			y = watchNowViewLocationInWindow.y - getResources().getDimensionPixelSize(R.dimen.watch_options_popup_height);
		}

		Point location = new Point();
		location.x = x;
		location.y = y;

		return location;
	}

	private Point getWatchNowViewLocationInWindow() {
		int location[] = new int[2];
		// This fills the array with the view's top-left corner in window coordinates, x first and
		// then y.
		getLocationInWindow(location);

		Point p = new Point();
		p.x = location[0];
		p.y = location[1];

		return p;
	}

	private boolean isRoomAvailableToDisplayPopupWindow() {
		Point watchNowViewLocationInWindow = getWatchNowViewLocationInWindow();
		// The room is measured from the view's bottom edge. For example, a display 800
		// high with the view's bottom at 500 gives 300. Against a popup height of 400 that is too
		// little, so the popup shows above.
		int amountAvailableBelowWatchNowView = getDeviceDisplaySize().y - (watchNowViewLocationInWindow.y + getHeight());

		// The test is strictly greater, so room exactly equal to the popup height still puts the
		// popup above.
		return amountAvailableBelowWatchNowView > getResources().getDimensionPixelSize(R.dimen.watch_options_popup_height);
	}

	private Point getDeviceDisplaySize() {
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		Point size = new Point();
		// This fills the point with the default display's width and height in pixels.
		display.getSize(size);

		return size;
	}

	/**
	 * The adapter also acts as the visitor that turns each model into HTML row text. The resource
	 * id passed to the superclass is 0 because getView inflates its own row layout.
	 */
	private class WatchOptionsAdapter extends ArrayAdapter<WatchButtonPresentationModel> implements WatchButtonPresentationModelVisitor<String> {
		public WatchOptionsAdapter(Context context, List<WatchButtonPresentationModel> watchButtonPresentationModels) {
			super(context, 0, watchButtonPresentationModels);
		}

		@Override
		public int getItemViewType(final int position) {
			//Null models are ignored by view recycling.
			return getItem(position).accept(new WatchButtonPresentationModelVisitor<Integer>() {
				@Override
				public Integer visit(NullWatchButtonPresentationModel nullWatchButtonPresentationModel) {
					return -1;
				}

				@Override
				public Integer visit(WatchOnDeviceButtonPresentationModel watchOnDeviceButtonPresentationModel) {
					return WatchOptionsAdapter.super.getItemViewType(position);
				}

				@Override
				public Integer visit(WatchOnStbButtonPresentationModel watchOnStbButtonPresentationModel) {
					return WatchOptionsAdapter.super.getItemViewType(position);
				}

				@Override
				public Integer visit(WatchSponsoredAppOnTabletButtonPresentationModel watchSponsoredAppOnTabletButtonPresentationModel) {
					return WatchOptionsAdapter.super.getItemViewType(position);
				}

				@Override
				public Integer visit(WatchSponsoredAppOnTvButtonPresentationModel watchSponsoredAppOnTvButtonPresentationModel) {
					return WatchOptionsAdapter.super.getItemViewType(position);
				}
			});
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final WatchButtonPresentationModel watchButtonPresentationModel = getItem(position);
			View view = convertView;

			if (view == null) {
				// A new row is inflated only when there is no recycled view. The cast further down
				// requires that the row layout's root is a TextView.
				view = LayoutInflater.from(getContext()).inflate(R.layout.watch_options_popup_item, parent, false);
			}

			// For example, a set-top-box model with the title "Watch on TV" and the box name "Den"
			// yields "Watch on TV <b>Den</b>", shown with the box name in bold.
			String displayTextToUse = watchButtonPresentationModel.accept(this);

			//Set text on TextView.
			((TextView) view).setText(Html.fromHtml(displayTextToUse));

			// The listener is set again on every bind, so a recycled row reports the model at its
			// current position and not the one it showed before.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs before the popup is dismissed.
					handleWatchNowButtonClicked(watchButtonPresentationModel);

					mWatchOptionsPopupWindow.dismiss();
				}
			});

			return view;
		}

		@Override
		public String visit(WatchOnDeviceButtonPresentationModel watchOnDeviceButtonPresentationModel) {
			return watchOnDeviceButtonPresentationModel.getTitle();
		}

		@Override
		public String visit(WatchOnStbButtonPresentationModel watchOnStbButtonPresentationModel) {
			return watchOnStbButtonPresentationModel.getTitle() + " <b>" + watchOnStbButtonPresentationModel.getSetTopBoxName() + "</b>";
		}

		@Override
		public String visit(WatchSponsoredAppOnTabletButtonPresentationModel watchSponsoredAppOnTabletButtonPresentationModel) {
			return watchSponsoredAppOnTabletButtonPresentationModel.getTitle();
		}

		@Override
		public String visit(WatchSponsoredAppOnTvButtonPresentationModel watchSponsoredAppOnTvButtonPresentationModel) {
			return watchSponsoredAppOnTvButtonPresentationModel.getTitle();
		}

		@Override
		public String visit(NullWatchButtonPresentationModel nullWatchButtonPresentationModel) {
			// Returning an empty string gives Html.fromHtml non-null input, so a null model shows
			// as a blank row.
			return "";
		}
	}
}
