/*
 * Shows one home-screen entity in a dialog with no title bar: a big image, a title, a subtitle, a
 * scrollable description and a row of action buttons. newInstance puts the entity in the argument
 * bundle, onCreate reads it back, and onCreateView builds the views and then adds the buttons in a
 * fixed order. The order is the entity's own tout buttons, then a TV button when it has a launch
 * URL, then a sponsored-app button when its tune channel matches a sponsored app. A controller
 * object carries each button's behaviour and receives the activity, the button and the big image.
 * The fragment also hands every controller a listener that logs an analytics event.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.SponsoredAppOccurance;
import com.att.android.uverse.mra.json.home.AppEntity;
import com.att.android.uverse.mra.json.home.HomeEntity;
import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.mra.json.home.ToutButtonProvider;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.mra.SponsoredAppManager;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.view.DefaultIntermediateViewListener;
import com.att.android.uverse.tablet.view.IntermediateViewListener;
import com.att.android.uverse.tablet.view.SponsoredAppButtonView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class SpecialExplorePane extends UverseDialogFragment {

	/**
	 * Key shared by newInstance, which writes the serialized entity, and onCreate, which reads it;
	 * the two must stay equal.
	 */
	private static final String ARG_HOME_ENTITY = "SpecialExplore:entity";
	
	public static final String FRAGMENT_TAG = "SpecialExplorePane_fragment";
	
	ImageView bigImage;
	TextView description;
	TextView subtitle;
	TextView title;
	/**
	 * Set in onCreate from the arguments and dereferenced throughout onCreateView, so the pane
	 * must be built through newInstance.
	 */
	HomeEntity entity;
	private LinearLayout buttonContainer;
	@Inject
    private FlurryHelper flurryHelper;
    @Inject
    private SponsoredAppManager sponsoredAppManager;
    @Inject
    private ChannelsManager mChannelsManager;
	@Inject
	private ImageViewLoader picassoImageViewLoader;
	
	/**
	 * Null until onCreateView creates it; the sponsored-app listener skips the launch while it is
	 * null.
	 */
	protected IntermediateViewListener intermediateListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setStyle(STYLE_NO_TITLE, 0);

		// use the arguments to fill in needed data
		entity = (HomeEntity) this.getArguments().getSerializable(ARG_HOME_ENTITY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.special_explore_pane, container, false);

		intermediateListener = new DefaultIntermediateViewListener(getActivity(), flurry, DefaultIntermediateViewListener.FragmentType.IMMERSIVE);

		bigImage = (ImageView)view.findViewById(R.id.special_explore_image);
		title = (TextView)view.findViewById(R.id.special_explore_title);
		subtitle = (TextView)view.findViewById(R.id.special_explore_subtitle);
		description = (TextView)view.findViewById(R.id.special_explore_description);
		buttonContainer = (LinearLayout)view.findViewById(R.id.button_container);
		
		title.setText(entity.getTitle());
		loadImageIntoView(entity);
		
		subtitle.setText(entity.getSubtitle());
		
		description.setMovementMethod(new ScrollingMovementMethod());
		description.setText(entity.getDescription());

		// Buttons are appended to the container in call order, so tout buttons always come before
		// the TV button, and the sponsored-app button comes last.
		if (appHasButtons(entity)) {
			setupCustomButtons(entity, inflater);
		}
		if(appHasLaunchURL(entity)) {
			setupTVButton(inflater);
		}
        // Null unless the entity is an AppEntity whose launch URL holds a tune channel that some
        // sponsored app occurs on.
        SponsoredApp app = sponsoredAppForEntity(entity);
        if (app != null) {
            setupSecondScreenButtons(app);
        }

		return view;
	}
	
	@Override
    public void onResume() {
		super.onResume();
		// Starts the screen-time event that onPause ends.
		_newRelicWrapper.startEvent("UI_SCREEN_TIME");
	}
	
	 @Override
	 public void onPause() {
	  super.onPause();
	  // Reports the elapsed screen time under "Special Explore", then immediately starts a new
	  // timing event.
	  _newRelicWrapper.endScreenTimeEvent("Special Explore","N/A",getOrientation());
		 _newRelicWrapper.startEvent("UI_SCREEN_TIME");
	 }
	
	/**
	 * Inflates one button per tout button and chooses a controller from the button's type string.
	 * The type must be non-null, because equals is called on it. A type outside the five handled
	 * ones gets no controller, and its button is still added with the layout's default look and no
	 * click handling.
	 */
	private void setupCustomButtons(HomeEntity entity, LayoutInflater inflater) {
		List<ToutButton> buttons = getButtons(entity);
		if (buttons == null || buttons.size() == 0) {
			return;
		}

		boolean first = true;
		for (ToutButton button : buttons) {
			Button buttonView = (Button)inflater.inflate(R.layout.special_explore_button, buttonContainer, false);
			SpecialButtonController controller = null;

			String type = button.getType();

			if (type.equals("AppLaunch")) {
				Intent intent = constructAppIntent(getActivity(), button.getData());
				controller = new AppLaunchButtonController(getActivity(), buttonView, bigImage, button, intent);
			}
			else if (type.equals("WebBrowser")) {
				// Only the first button may hook the big image. A later WebBrowser or ZeusTune
				// button clears the field itself, so every controller created after it, including
				// the TV button added once this loop ends, receives a null image.
				if (!first) {
					bigImage = null;
				}
				controller = new WebBrowserButtonController(getActivity(), buttonView, bigImage, button);
			}
			else if (type.equals("WebView")) {
				controller = new WebViewButtonController(getActivity(), buttonView, bigImage, button);
			}
			else if (type.equals("SearchEPG")) {
				controller = new SearchEPGButtonController(getActivity(), buttonView, bigImage, button);
			}
			else if (type.equals("ZeusTune")) {
				if (!first) {
					bigImage = null;
				}
				controller = new TVTuneButtonController(getActivity(), buttonView, bigImage, button);
			}

			// The logging listener is attached only when a controller exists.
			if (controller != null) {
				controller.setup();
				controller.setOnClickListener(logFlurryEventListener);
			}
			buttonContainer.addView(buttonView);
			// The flag drops after the first button of any type, including an unhandled type.
			first = false;
		}
	}

	private Intent constructAppIntent(Context context, String data) {
		Intent launchIntentIfInstalled = getLaunchingIntentIfAppInstalled(context, data);
		if (launchIntentIfInstalled != null) {
			return launchIntentIfInstalled;
		} else {
			return getIntentToURI(data, context);
		}
	}

	/**
	 * Returns null when the data carries no "id" parameter, or when that package has no launcher
	 * activity.
	 */
	private Intent getLaunchingIntentIfAppInstalled(Context context, String data) {
		String packageName = getPackageNameFromData(data);
		if (packageName == null) {
			return null;
		}

		List<ResolveInfo> matches = resolveActivitiesInfo(context, packageName);
		if (matches.isEmpty()) {
			return null;
		} else {
			return getIntentFromResolvedActivitiesInfo(matches);
		}
	}
	/**
	 * The VIEW intent is returned only if some installed activity can handle it; otherwise the
	 * result is null.
	 */
	private Intent getIntentToURI(String uri, Context context) {
		Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
		viewIntent.setData(Uri.parse(uri));
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> matches = packageManager.queryIntentActivities(viewIntent, 0);
		if (matches.isEmpty()) {
			return null;
		} else {
			return viewIntent;
		}
	}

	/**
	 * Uses only the first resolved activity. It returns null when that entry has no activity info.
	 */
	private Intent getIntentFromResolvedActivitiesInfo(List<ResolveInfo> resolvedActivitiesInfos) {
		ActivityInfo activityInfo = resolvedActivitiesInfos.get(0).activityInfo;
		if (activityInfo == null) {
			return null;
		} else {
			return getLauchIntentFrom(activityInfo);
		}
	}

	private String getPackageNameFromData(String data) {
		return Uri.parse(data).getQueryParameter("id");
	}

	/**
	 * An explicit component makes the launch start exactly the resolved activity.
	 */
	private Intent getLauchIntentFrom(ActivityInfo activityInfo) {
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
		return launchIntent;
	}

	/**
	 * Limits the query to MAIN/LAUNCHER activities inside the one package.
	 */
	private List<ResolveInfo> resolveActivitiesInfo(Context context, String packageName) {
		Intent intentToResolve = new Intent(Intent.ACTION_MAIN);
		intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
		intentToResolve.setPackage(packageName);
		return context.getPackageManager().queryIntentActivities(intentToResolve, 0);
	}

	/**
	 * One shared instance serves every controller button built by this pane.
	 */
	private View.OnClickListener logFlurryEventListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			logFlurrySpecialExploreTapped();
		}
	};

	private void logFlurrySpecialExploreTapped(){
		flurryHelper.logEvent(FlurryEvent.SPECIAL_EXPLORE_BUTTON_TAPPED);
	}
	/**
	 * The cast to AppEntity holds because onCreateView calls this only after appHasLaunchURL has
	 * confirmed an AppEntity. The four-argument constructor gives the button its default label.
	 */
	private void setupTVButton(LayoutInflater inflater) {
		Button buttonView = (Button)inflater.inflate(R.layout.special_explore_button, buttonContainer, false);
		TVTuneButtonController controller = new TVTuneButtonController(getActivity(), buttonView, bigImage, ((AppEntity)entity).getLaunchURL());
		controller.setup();
		controller.setOnClickListener(logFlurryEventListener);
		buttonContainer.addView(buttonView);
	}

    /**
     * Forwards tablet or TV launch requests to the intermediate listener and ignores them until
     * that listener exists.
     */
    private SponsoredAppButtonView.SponsoredAppListener sponsoredListener = new SponsoredAppButtonView.SponsoredAppListener(){
        @Override
        public void onLaunchTablet(SponsoredApp sponsored){
            if (intermediateListener != null)
                intermediateListener.launchSponsoredAppOnTablet(sponsored);
        }
        @Override
        public void onLaunchTV(SponsoredApp sponsored){
            if (intermediateListener != null)
                intermediateListener.launchSponsoredAppOnSTB(sponsored);
        }
    };
    /**
     * Builds the sponsored-app button in code rather than inflating it, and appends it after all
     * other buttons.
     */
    private void setupSecondScreenButtons(SponsoredApp app) {
        SponsoredAppButtonView buttonView = new SponsoredAppButtonView(getActivity());
        buttonView.setSponsoredApp(app);
        buttonView.setSponsoredAppListener(sponsoredListener);
        buttonContainer.addView(buttonView);
    }

	/**
	 * Wraps the entity in the argument bundle, so the fragment manager can rebuild the pane with
	 * the same entity.
	 */
	public static SpecialExplorePane newInstance(HomeEntity entity) {
		SpecialExplorePane pane = new SpecialExplorePane();

		Bundle args = new Bundle();

		args.putSerializable(ARG_HOME_ENTITY, entity);

		pane.setArguments(args);

		return pane;
	}

	/**
	 * True only for a ToutButtonProvider whose list is non-null and non-empty.
	 */
	private boolean appHasButtons(HomeEntity entity) {
		if (!(entity instanceof ToutButtonProvider)) {
			return false;
		}

		ToutButtonProvider buttonProvider = (ToutButtonProvider)entity;

		List<ToutButton> buttons = buttonProvider.getToutButtons();

		return buttons != null && buttons.size() > 0;
	}

	/**
	 * True only for an AppEntity whose launch URL is non-null and non-empty.
	 */
	private boolean appHasLaunchURL(HomeEntity entity) {

		if( entity instanceof AppEntity ){
			AppEntity appEntity = (AppEntity)entity;
			if( appEntity.getLaunchURL() != null && !appEntity.getLaunchURL().isEmpty() ){
				return true;
			}
		}

		return false;
	}

    /**
     * Accepts only an AppEntity whose launch URL contains "tune:". A parse failure yields null
     * rather than an exception.
     */
    private SponsoredApp sponsoredAppForEntity(HomeEntity entity) {
        if( entity instanceof AppEntity ){
            AppEntity appEntity = (AppEntity)entity;
            // The channel is parsed from everything after the first colon. For example, "tune:512"
            // gives 512; text that is not only digits gives no sponsored app.
            if( appEntity.getLaunchURL() != null && appEntity.getLaunchURL().contains("tune:") ){
                int colonLocation = appEntity.getLaunchURL().indexOf(":");
                try {
                    return getSponsoredAppForChannelNumber(Integer.parseInt( appEntity.getLaunchURL().substring(colonLocation + 1)));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Maps the tuner position to a linear channel and returns null if channel-manager
     * initialization fails or no channel sits there. It then scans the sponsored apps in the
     * manager's order and returns the first one with an occurrence on that channel's id.
     */
    private SponsoredApp getSponsoredAppForChannelNumber(Integer channelNumber) {
        if (channelNumber == null) {
            return null;
        }

        LinearChannel linearChannel;
        try {
            linearChannel = mChannelsManager.getChannelByTunerPosition(channelNumber);
        } catch (ChannelsManagerInitializationException e) {
            ExceptionLogger.logException(e);
            return null;
        }
        if (linearChannel == null) {
            return null;
        }

        List<SponsoredApp> sponsoredApps = sponsoredAppManager.getSponsoredApps();
        for (SponsoredApp sponsoredApp : sponsoredApps) {
            List<SponsoredAppOccurance> sponsoredAppOccurances = sponsoredApp.getOccurances();
            if (sponsoredAppOccurances != null) {
                for (SponsoredAppOccurance occurance : sponsoredAppOccurances) {
                    if (occurance.getChannelId().equals(linearChannel.getChannelID())) {
                        return sponsoredApp;
                    }
                }
            }
        }
        return null;
    }

	/**
	 * Non-providers get an empty list. A provider may still return null, which setupCustomButtons
	 * checks.
	 */
	private List<ToutButton> getButtons(HomeEntity entity) {
		if (entity instanceof ToutButtonProvider) {
			return ((ToutButtonProvider)entity).getToutButtons();
		}
		return new ArrayList<ToutButton>();
	}

    /**
     * The same default tile drawable is shown while the image loads and when loading fails.
     */
    private void loadImageIntoView(HomeEntity entity) {
        picassoImageViewLoader.load(entity.getBigImage())
                .placeholder(R.drawable.default_image_secondary_hero_tile)
                .error(R.drawable.default_image_secondary_hero_tile)
                .into(bigImage);
    }
}
