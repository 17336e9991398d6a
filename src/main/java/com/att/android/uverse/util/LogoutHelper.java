/*
 * Logs the user out by running teardown, in a fixed order, on the services injected into it:
 * analytics, web service session, remote connection, playback library, parental-control state,
 * unlocked list, sponsored apps, app settings and sponsorship. Guice builds one shared instance
 * through the annotated constructor, and callers reach it through ILogoutHelper.logout(). The
 * class holds no state of its own between calls; every effect lives in the injected objects.
 */
package com.att.android.uverse.util;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.sponsorship.SponsorshipManager;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.ParentalControlsMatureContentManager;
import com.att.android.uverse.tablet.UnlockedList;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.mra.SponsoredAppManager;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.remote.RemoteConnectorController;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class LogoutHelper implements ILogoutHelper {
  private static final String TAG = "LogoutHelper";

  private FlurryHelper mFlurry;
  private MRAWebService mWebService;
  private QuickPlayManager mQpManager;
  private RemoteConnectorController mRremoteConnector;
  private ParentalControlsController mParentalControlsController;
  private ParentalControlsMatureContentManager mParentalControlsMatureContentManager;
  private UnlockedList mUnlockedList;
  private SponsoredAppManager sponsoredAppManager;
  private final SponsorshipManager sponsorshipManager;
  private AppSettingsManager appSettingsManager;

  /**
   * All ten collaborators are needed, because logout dereferences each one without a null check. A
   * null one throws NullPointerException partway through, after the earlier steps have already
   * run.
   */
  @Inject
  public LogoutHelper(FlurryHelper flurry, MRAWebService webService, QuickPlayManager qpManager, RemoteConnectorController remoteConnector, ParentalControlsController parentalControlsController, ParentalControlsMatureContentManager parentalControlsMatureContentManager, UnlockedList unlockedList, SponsoredAppManager sponsoredAppManager, SponsorshipManager sponsorshipManager, AppSettingsManager appSettingsManager) {
    mFlurry = flurry;
    mWebService = webService;
    mQpManager = qpManager;
    mRremoteConnector = remoteConnector;
    mParentalControlsController = parentalControlsController;
    mParentalControlsMatureContentManager = parentalControlsMatureContentManager;
    mUnlockedList = unlockedList;
    this.sponsoredAppManager = sponsoredAppManager;
    this.sponsorshipManager = sponsorshipManager;
    this.appSettingsManager = appSettingsManager;
  }

  /**
   * Logout method.
   */
  @Override
  public void logout() {
    Log.d(TAG, "User logging out");

    // The analytics event is recorded before any teardown, so it is logged even if a later step
    // throws.
    mFlurry.logEvent(FlurryEvent.SETTINGS_LOGOUT);

    mWebService.logout();
    mRremoteConnector.disassociate();

    mQpManager.stopQPLibrary();

    // Both parental-control managers are invalidated and the unlocked list is re-initialized, so
    // no state from these three objects is carried past this point.
    mParentalControlsController.invalidate();
    mParentalControlsMatureContentManager.invalidate();

    mUnlockedList.initialize();

    sponsoredAppManager.clear();

    //Reset the last update time of the popular trending list
    appSettingsManager.setPopularTrendingLastUpdated(0L);

    // Reset the closed captioning to defaults upon logout
    appSettingsManager.resetCCToDefault();

    // Runs last, after the settings resets above, so sponsorship teardown sees the other services
    // already torn down.
    sponsorshipManager.onLogout();
  }
}
