/*
 * Shows the "more" menu as a tree of menu item objects, built only after the current user has been
 * fetched. onCreate sets the layout and custom title. Each onResume runs InitializeTask, which
 * shows a progress dialog, loads the User in the background, then calls setup. setup builds the
 * tree under mainMenuItem, installs a MenuItemAdapter, registers a hidden gesture and may jump
 * straight to a sub menu named in the intent. Check-box listeners keep the choice in a field and
 * start a MenuActivityTask that saves it; Back walks up the tree through the adapter before
 * leaving the activity.
 */
package com.att.android.uverse.activities.more;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.R;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;

import java.util.ArrayList;

public class MenuActivity extends UverseListActivity {

	/**
	 * Name a recognized gesture must carry in the raw gesture library for the test launcher to
	 * open.
	 */
	private static final String GESTURE_ZIG_ZAG = "zig_zag";

	public static final String TAG = "MenuActivity";

	/**
	 * Intent extra holding the title string id of a sub menu to open once the menu is built; a
	 * missing extra reads as -1, which means none.
	 */
	public static String CALL_TO_SUB_VIEW_EXTRA = "CallToSettingsExtra";
	/**
	 * Only the presence of this extra is checked; when present, Back skips the in-menu return and
	 * goes straight to the default key handling.
	 */
	public static String RETURN_FROM_SUB_VIEW_EXTRA = "ReturnToSubviewExtra";
	/**
	 * Sub view ids are title string ids because navigateTo finds the target node by its title id.
	 */
	public static int SUB_VIEW_SETTINGS = R.string.more_menu_settings;
	public static int SUB_VIEW_VIDEO_SETTINGS = R.string.more_menu_video_settings;

	private ActivityUtils utils;
	private NavigableMenuItem mainMenuItem;
	private User user;

	/**
	 * Each of these flags holds the latest choice from its check box; the background task reads
	 * the field when it runs rather than the value passed to the listener.
	 */
	private boolean isFilterMatureContent;
	private boolean isFilterSdSearch;
	private boolean isFilterRepeatSearch;
	private boolean isCellularDownloadingAllowed;
	private boolean isCellularStreamingAllowed;
	private boolean isCellularWarningEachUsage;
	private boolean isCellularWarningOnceADay;

	/**
	 * Cleared on every pause and set again from the intent each time setup runs after a resume.
	 */
	private boolean returnFromSubview = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.utils = ActivityUtils.get(this);

		// set up window title bar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.more_menu);
		// The custom title feature must be requested before setContentView and its layout set
		// after it, otherwise the titleText view is not found.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
		((TextView) findViewById(R.id.titleText)).setText(R.string.more_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user and the whole menu are reloaded on every resume, so the tree reflects fresh
		// user data; setup only runs once the fetch succeeds.
		new InitializeTask().execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		returnFromSubview = false;
	}

	// opens the sub view named in the intent, if any
	private void navigateToSubViewIfRequested() {
		// Example: an extra equal to SUB_VIEW_SETTINGS opens the settings node; no extra gives -1
		// and the root stays shown.
		int subView = getIntent().getIntExtra(CALL_TO_SUB_VIEW_EXTRA, -1);
		if (subView > -1)
			navigateTo(subView);

		returnFromSubview = getIntent().hasExtra(RETURN_FROM_SUB_VIEW_EXTRA);
	}

	private void navigateTo(int titleId) {
		// Relies on find returning a NavigableMenuItem; the adapter is rebuilt around that node
		// and the title bar switches to its title.
		NavigableMenuItem settingsMenuItem = (NavigableMenuItem) mainMenuItem.find(titleId);
		this.getListView().setAdapter(((MenuItemAdapter) getListAdapter()).rebuild(settingsMenuItem));

		((TextView) findViewById(R.id.titleText)).setText(settingsMenuItem.getTitle());
	}

	private NavigableMenuItem buildMatureContent() {
		final int iconTextId = R.string.more_settings_item_support;

		// Only master accounts get the mature content sub menu; for any other account this method
		// returns null.
		if (user.isMasterAccount()) {
			return new NavigableMenuItem(this,
									R.string.more_menu_filter_mature_content, iconTextId)
					.add(new MenuItemInformativeText(this,
							R.string.more_menu_filter_mature_message))
					.add(new MenuItemCheckBox(this,
							R.string.more_menu_filter_mature_content_label)
							.set(user.isFilterMatureContent())
							.setSelectionListener(new SelectionListener<Boolean>() {
								public void onSelection(Boolean isChecked) {
									// The field is written first so the background task below
									// sends this new value.
									isFilterMatureContent = isChecked;
									new MenuActivityTask() {
										public Void tryInBackground(Void... params) throws Exception {
											// The service call sends all four user flags, the new
											// mature value plus the current values of the others;
											// the local User and application flags are updated
											// only if that call returns without an exception.
											utils.getWebService().setUserDetails(
												isFilterMatureContent,
												user.isFilterSdSearch(),
												user.isFilterRepeatSearch(),
												user.getSearchCategories());
											user.setFilterMatureContent(isFilterMatureContent);
											utils.getApplication().setUserFlags(user);
											return null;
										}
									}.execute();
								}
							}));
		}

		return null;
	}

	private NavigableMenuItem buildAllowCellular() {
		// Each check box starts from the value the application currently stores, and each change
		// writes both the application setting and the matching library setting.
		NavigableMenuItem cellular = new NavigableMenuItem(this, R.string.more_menu_3g_data_usage_title, R.string.more_menu_3g_data_usage_title)
				.add(new MenuItemInformativeText(this, R.string.more_menu_3g_data_usage_informative))
				.add(new MenuItemInformativeText(this, R.string.more_menu_3g_data_usage_prompt1))
				.add(new MenuItemCheckBox(this, R.string.more_menu_3g_enable_streaming_shows)
						.set(utils.getApplication().isCellularStreamingAllowed())
						.setSelectionListener(new SelectionListener<Boolean>() {
							public void onSelection(Boolean isChecked) {
								isCellularStreamingAllowed = isChecked;
								new MenuActivityTask() {
									public Void tryInBackground(Void... params) throws Exception {
										utils.getApplication().setAllowCellularStreaming(isCellularStreamingAllowed);
										utils.getApplication().setLibraryAllowCellularStreaming(isCellularStreamingAllowed);
										return null;
									}
								}.execute();
							}
						}))
				.add(new MenuItemCheckBox(this, R.string.more_menu_3g_enable_downloading_shows)
						.set(utils.getApplication().isCellularDownloadsAllowed())
						.setSelectionListener(new SelectionListener<Boolean>() {
							public void onSelection(Boolean isChecked) {
								isCellularDownloadingAllowed = isChecked;
								new MenuActivityTask() {
									public Void tryInBackground(Void... params) throws Exception {
										utils.getApplication().setAllowCellularDownloads(isCellularDownloadingAllowed);
										utils.getApplication().setLibraryAllowCellularDownloading(isCellularDownloadingAllowed);
										return null;
									}
								}.execute();
							}
						}))
				.add(new MenuItemInformativeText(this, R.string.more_menu_3g_warning_3g_informative))
				.add(new MenuItemCheckBox(this, R.string.more_menu_3g_warning_each_usage)
						.set(utils.getApplication().getWarnCellularEachUsage())
						.setSelectionListener(new SelectionListener<Boolean>() {
							public void onSelection(Boolean isChecked) {
								isCellularWarningEachUsage = isChecked;
								new MenuActivityTask() {
									public Void tryInBackground(Void... params) throws Exception {
										// The each-usage box writes 1 and the once-a-day box
										// writes 2; unchecking either one writes 0 and turns
										// library warnings off, whatever state the other box is
										// in.
										if (isCellularWarningEachUsage) {
											utils.getApplication().setWarnCellularUsage(1l);
											utils.getApplication().setLibraryWarnCellularUsage(true);
										} else {
											utils.getApplication().setWarnCellularUsage(0l);
											utils.getApplication().setLibraryWarnCellularUsage(false);
										}
										return null;
									}
								}.execute();
							}
						}))
				.add(new MenuItemCheckBox(this, R.string.more_menu_3g_warning_once_a_day)
						.set(utils.getApplication().getWarnCellularOnceADay())
						.setSelectionListener(new SelectionListener<Boolean>() {
							public void onSelection(Boolean isChecked) {
								isCellularWarningOnceADay = isChecked;
								new MenuActivityTask() {
									public Void tryInBackground(Void... params) throws Exception {
										if (isCellularWarningOnceADay) {
											utils.getApplication().setWarnCellularUsage(2l);
											utils.getApplication().setLibraryWarnCellularUsage(true);
										} else {
											utils.getApplication().setWarnCellularUsage(0l);
											utils.getApplication().setLibraryWarnCellularUsage(false);
										}
										return null;
									}
								}.execute();
							}
						}))
				.add(new MenuItemInformativeText(this, R.string.more_menu_3g_warning_explanation));
		return cellular;
	}

	private NavigableMenuItem buildSearchFilters() {
		// As with the mature content filter, each box resends all four flags with only its own
		// value replaced, then updates the User and the application flags.
		NavigableMenuItem filters = new NavigableMenuItem(this, R.string.search_options_filters, R.string.search_options_filters)
				.add(new MenuItemInformativeText(this, R.string.more_menu_search_filter_informative1))
				.add(new MenuItemCheckBox(this, R.string.search_options_filter_hd)
						.set(user.isFilterSdSearch())
						.setSelectionListener(new SelectionListener<Boolean>() {
							public void onSelection(Boolean isChecked) {
								isFilterSdSearch = isChecked;
								new MenuActivityTask() {
									public Void tryInBackground(Void... params) throws Exception {
										utils.getWebService().setUserDetails(
											user.isFilterMatureContent(),
											isFilterSdSearch,
											user.isFilterRepeatSearch(),
											user.getSearchCategories());
										user.setFilterSdSearch(isFilterSdSearch);
										utils.getApplication().setUserFlags(user);
										return null;
									}
								}.execute();
							}
						}))
				.add(new MenuItemInformativeText(this, R.string.more_menu_search_filter_informative2))
				.add(new MenuItemCheckBox(this, R.string.search_options_filter_new)
						.set(user.isFilterRepeatSearch())
						.setSelectionListener(new SelectionListener<Boolean>() {
							public void onSelection(Boolean isChecked) {
								isFilterRepeatSearch = isChecked;
								new MenuActivityTask() {
									public Void tryInBackground(Void... params) throws Exception {
										utils.getWebService().setUserDetails(
											user.isFilterMatureContent(),
											user.isFilterSdSearch(),
											isFilterRepeatSearch,
											user.getSearchCategories());
										user.setFilterRepeatSearch(isFilterRepeatSearch);
										utils.getApplication().setUserFlags(user);
										return null;
									}
								}.execute();
							}
						}));
		return filters;
	}

	private void setup() {
		// Local final copy so the anonymous listeners below can use the utilities.
		final ActivityUtils activityUtils = utils;

		// set the initial value of the mature content flag
		isFilterMatureContent = user.isFilterMatureContent();

		// Root holds web pages, activity intents and a settings sub menu; VOD-only items are
		// appended after this chain depending on useVod.
		mainMenuItem = new NavigableMenuItem(this, R.string.more_title)
				.add(new MenuItemWebPage(this, R.string.more_menu_features_from_uverse, user.getWhatsNewURL()))
				.add(new MenuItemIntent(this, R.string.more_menu_manage_account, ManageAccountActivity.class))
				.add(new NavigableMenuItem(this, R.string.more_menu_settings)
						.add(new MenuItemHeading(this, R.string.more_menu_preferences))
						.add(buildMatureContent())
																		.add(new NavigableMenuItem(this,R.string.more_menu_default_record_settings, R.string.more_settings_item_support)
										.add(new MenuItemInformativeText(this, R.string.more_menu_settings_message))
										.add(new MenuItemList<Integer>(this, R.string.more_menu_end_recording)
												.add(R.string.more_menu_at_scheduled_time, 0)
												.add(R.string.more_menu_5_mins, 5)
												.add(R.string.more_menu_15_mins, 15)
												.add(R.string.more_menu_30_mins, 30)
												.add(R.string.more_menu_1_hrs, 60)
												.add(R.string.more_menu_2_hrs, 120)
												.add(R.string.more_menu_3_hrs, 180)
												.set(activityUtils.getApplication().getEndRecording())
												.setSelectionListener(new SelectionListener<Integer>() {
													public void onSelection(Integer endRecording) {
														activityUtils.getApplication().setEndRecording(endRecording);
													}
												})
										)
										.add(new MenuItemList<KeepUntil>(this, R.string.more_menu_keep_until)
												.add(R.string.more_menu_space_is_needed, KeepUntil.SpaceIsNeeded)
												.add(R.string.more_menu_i_erase, KeepUntil.Forever)
												.set(activityUtils.getApplication().getKeepUntil())
												.setSelectionListener(new SelectionListener<KeepUntil>() {
													public void onSelection(KeepUntil keepUntil) {
														activityUtils.getApplication().setKeepUntil(keepUntil);
													}
												})
										)
										.add(new MenuItemHeading(this, R.string.more_menu_series_settings))
										.add(new MenuItemList<TimeDomain>(this, R.string.more_menu_time)
												.add(R.string.more_menu_around_2pm, TimeDomain.CanonicalTime)
												.add(R.string.more_menu_anytime, TimeDomain.AnyTime)
												.add(R.string.more_menu_once_per_day, TimeDomain.OncePerDay)
												.set(activityUtils.getApplication().getTimeDomain())
												.setSelectionListener(new SelectionListener<TimeDomain>() {
													public void onSelection(TimeDomain timeDomain) {
														activityUtils.getApplication().setTimeDomain(timeDomain);
													}
												})
										)
										.add(new MenuItemList<FirstRun>(this, R.string.more_menu_show_type)
												.add(R.string.more_menu_first_run_only, FirstRun.FirstRunOnly)
												.add(R.string.more_menu_rerun, FirstRun.Any)
												.set(activityUtils.getApplication().getFirstRun())
												.setSelectionListener(new SelectionListener<FirstRun>() {
													public void onSelection(FirstRun showType) {
														activityUtils.getApplication().setFirstRun(showType);
													}
												})
										)
														)
										.add(buildSearchFilters())
										.add(new MenuItemIntent(this, R.string.more_menu_3g_data_usage_title, CellularOptions.class))
										.add(new MenuItemHeading(this, R.string.more_menu_help))
										.add(new MenuItemIntent(this, R.string.more_settings_item_support, SupportActivity.class))
										)
				;

		// Space remaining is only offered when useVod is true, and sits just after settings in the
		// root list.
		if (activityUtils.useVod())
			mainMenuItem.add((new MenuItemIntent(this, R.string.more_menu_space_remaining, SpaceRemainingActivity.class)));

		mainMenuItem.add(new MenuItemWebPage(this, R.string.more_menu_user_guide, user.getUserGuideURL()))
				.add(new MenuItemIntent(this, R.string.more_menu_about, AboutActivity.class))
				.add(new MenuItemWebPage(this, R.string.more_menu_terms_and_conditions, user.getServiceTermsURL()));

		// The video settings sub menu is also VOD-only and is added last, after terms and
		// conditions.
		if (activityUtils.useVod())
			mainMenuItem.add(new NavigableMenuItem(this, R.string.more_menu_video_settings)
					.add(new MenuItemInformativeText(this, R.string.more_menu_video_settings_high_res_informative))
					.add(new MenuItemCheckBox(this, R.string.more_menu_video_settings_high_res)
							.set(activityUtils.getApplication().isEncodingProfileHighRes())
							.setSelectionListener(new SelectionListener<Boolean>() {
								public void onSelection(Boolean isHighRes) {
									activityUtils.getApplication().setEncodingProfileHighRes(isHighRes);
									// The library is restarted right after storing the new
									// encoding profile choice.
									activityUtils.getApplication().restartQpLibrary();
								}
							}))
			);

		// The adapter starts at the root; navigating to sub menus swaps in rebuilt adapters.
		setListAdapter(new MenuItemAdapter(this, mainMenuItem));

		/* Hidden preferences */
		final GestureLibrary gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
		// A load failure is only logged; setup carries on and the rest of the menu still works.
		if (!gestureLibrary.load()) {
			Log.e(TAG, "Could not load gesture library.");
		}

		GestureOverlayView gestureOverlayView = (GestureOverlayView)findViewById(R.id.hidden_preferences_gestureOverlayView);
		// setup runs on every resume, so old listeners are removed first to avoid stacking one
		// more handler per resume.
		gestureOverlayView.removeAllOnGesturePerformedListeners();

		gestureOverlayView.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {

			public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
				ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
				Log.d(TAG, "Detected a gesture with " + predictions.size() + " predictions");
				// Only the top prediction is considered, and it must score above 3.0; for example
				// a zig_zag scoring 2.5 is logged as bad and nothing opens.
				if (predictions.size() > 0) {
					Prediction p = predictions.get(0);

					if (p.score > 3.0) {
						Log.d(TAG, "Detected good gesture: " + p.name + " score = " + p.score);
						if (p.name.equals(GESTURE_ZIG_ZAG)) {
							startTestLauncher();
						}
					} else {
						Log.d(TAG, "Detected bad gesture: " + p.name + " score = " + p.score);
					}
				}
			}
 		});
		// Must run after the adapter is set, because navigateTo reads both the current list
		// adapter and mainMenuItem.
		navigateToSubViewIfRequested();
	}

	private void startTestLauncher() {
		Intent i = new Intent(this, TestLauncherActivity.class);
		startActivity(i);
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// The adapter is read from the list because it may have been rebuilt for a sub menu since
		// setup.
		MenuItemAdapter menuItemAdapter = (MenuItemAdapter) list.getAdapter();
		MenuItem item = menuItemAdapter.getItem(position);
		// The clicked item decides what happens, such as opening a sub menu or starting an
		// activity.
		item.onItemClick(list, menuItemAdapter, view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MenuItemAdapter menuItemAdapter = (MenuItemAdapter) this.getListView().getAdapter();
		// Back first lets the adapter try to step back up the tree; if it returns false, or the
		// activity was opened with the return extra, the default key handling runs.
		if (!returnFromSubview && keyCode == KeyEvent.KEYCODE_BACK && menuItemAdapter.startReturn(getListView())) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Loads the current User off the UI thread and builds the menu once it arrives.
	 */
	private class InitializeTask extends MRAAsyncTask<Void, Void, User> {
		public InitializeTask() {
			super(MenuActivity.this);
		}

		@Override
		public void onPreExecute() {
			// The dialog stays up while the user is fetched and is dismissed in onFinish.
			utils.getProgressDialog("Loading...").show();
		}

		@Override
		public User tryInBackground(Void... params) throws Exception {
			return utils.getWebService().getUser();
		}

		@Override
		public void onSucceed(User result) {
			// The field is set before setup because every builder reads user.
			user = result;

			setup();
		}

		@Override
		public void onFinish() {
			utils.cancelProgressDialog();
		}
	}

	/**
	 * Base for the tasks that save a setting; nothing happens on success, and each subclass
	 * supplies only tryInBackground.
	 */
	private abstract class MenuActivityTask extends MRAAsyncTask<Void, Void, Void> {
		public MenuActivityTask() {
			super(MenuActivity.this);
		}

		@Override
		public void onSucceed(Void result) { }
	}

}
