package com.att.android.uverse.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.Category;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.account.TermsOfServiceActivity;
import com.att.android.uverse.mra.VODTermsResult;
import com.att.android.uverse.quickplay.VodState;

import java.util.Vector;

import mstblib.Content;
import mstblib.DownloadManager;
import mstblib.DownloadRestrictions;
import mstblib.Episode;
import mstblib.QueueItem;
import mstblib.UserContentManager;

/**
 * Static utility methods providing common functionality for the
 * digital locker.
 */
public class VodUtils {

    private static final String TAG = "VodUtils";

    /**
     * Runs the given task only when VOD is usable for the current user. Otherwise it shows an
     * upsell or denial dialog instead. Nothing happens at all when useVod() is false.
     */
    public static void runIfVodAvailable(Activity owner, Runnable run) {
        ActivityUtils u = ActivityUtils.get(owner);
        if (u.useVod()) {
            User user = u.getApplication().getUser_2();

            if (user.isMasterAccount()) {
                // on the master account, VOD counts as enabled if the account has it
                // or the local override setting is on
                boolean vodEnabled = user.isAccountVodEnabled()
                        || u.getApplication().getTemporaryLocalVODEnabledSetting();
                // Eligibility codes as handled here and in showUpsellDialog: 0 is not eligible, 1
                // is eligible at no cost, 2 is eligible for a monthly charge.
                int vodEligible = user.getVodEligible();

                Log.d(TAG, "isVodEnabled=" + vodEnabled + "; vodEligible=" + vodEligible);

                if (vodEnabled) {
                    run.run();
                } else {
                    // let's see if it's something we can sell them
                    if (vodEligible == 2) {
                        new ShowVodForCostTask(owner, vodEligible).execute();
                    } else {
                        // this will only handle eligible or not eligible, price will be ignored
                        showUpsellDialog(owner, vodEligible, "");
                    }
                }
            } else {
                // on the subaccount, if VOD is enabled at the account and user level, it can run
                boolean acctVodEnabled = user.isAccountVodEnabled()
                        || u.getApplication().getTemporaryLocalVODEnabledSetting();
                boolean userVodEnabled = user.isSubVodEnabled();

                // Both the account flag (or the local override) and the sub-account flag must be
                // set. If neither is set, no branch matches, so no dialog is shown and the task
                // never runs.
                if (acctVodEnabled && userVodEnabled) {
                    // normal behavior, let it run.
                    run.run();
                } else if (acctVodEnabled) {
                    // VOD is enabled at account level but not at user level
                    showDenialSubAccount(owner);
                } else if (userVodEnabled) {
                    // VOD is enabled at user level but not at account level
                    showUpsellSubAccount(owner);
                }
            }
        }
    }

    /**
     * Returns (int) value of the number of items currently queued for download
     *
     * <br/>
     *
     * @param owner
     *
     * <br/>
     *
     * @return Downloading : (int) number of items currently in the queue
     */
    public static int getCurrentDownloadCount(Activity owner) {

        int returnValue = 0;

        // Returns 0 while the library is not running. A null queue also counts as 0.
        if (ActivityUtils.get(owner).getApplication().isQpLibraryRunning()) {
            Vector<QueueItem> pendingContent = VodState.get().getDownloadQueue();

            // Get the current Queue items
            if (pendingContent != null) {
                returnValue += pendingContent.size();
            }
        }

        return returnValue;
    }

    /**
     * Returns (int) value of the number of items currently available from
     * the VOD download service
     *
     * <br/>
     *
     * @param owner
     *
     * <br/>
     *
     * @return Total # (int) of Current Assets <br/>
     *         Total # (int) of Items Downloading <br/>
     */
    public static int getDownloadCount(Activity owner) {

        int returnValue = 0;

        if (ActivityUtils.get(owner).getApplication().isQpLibraryRunning()) {
            Vector<QueueItem> pendingContent = VodState.get().getDownloadQueue();

            // Get the current Queue items
            if (pendingContent != null) {
                returnValue += pendingContent.size();
            }

            // For-each over a null vector throws NullPointerException, which is caught below. Null
            // entries in the vector are skipped and not counted.
            try {
                Vector<Episode> episodes = UserContentManager.getAvailableEpisodes();

                for (Episode episode : episodes) {
                    if (episode != null) {
                        returnValue++;
                    }
                }
            } catch (NullPointerException e) {
                // no available episodes, only the queue is counted
            }
        }

        return returnValue;
    }

    public static void removeEpisode(Activity owner, Episode episode) {
        ActivityUtils u = ActivityUtils.get(owner);

        // A missing ActivityUtils or a null episode makes this a silent no-op, with no
        // content-update notification.
        if (u != null && episode != null) {
            UserContentManager.removeEpisode(episode);
            u.getApplication().notifyQpContentUpdate();
        }
    }

    public static void queueEpisodeForDownload(final Activity owner, final Episode episode) {
        // The episode is dereferenced here before any check, so it must be non-null.
        Log.d(TAG, "Starting queueEpisodeForDownload for Content: " + episode.getId());
        final ActivityUtils u = ActivityUtils.get(owner);
        if (u.useVod()) {
            // make sure library is started before asking to download
            u.getApplication().runOnQpLibraryStart(new Runnable() {

                @Override
                public void run() {
                    // Availability is checked after the library has started, so an unavailable
                    // account gets the upsell or denial dialog and nothing is queued.
                    VodUtils.runIfVodAvailable(owner, new Runnable() {

                        @Override
                        public void run() {
                             
                            // The episode is marked pending before the category lookup and before
                            // queueing.
                            VodState.get().setPending(episode.getId(), true);

                            Content content = new Content(episode.getId(), episode.getContextPath());

                            Boolean isWifiAllowed = false;
                            Boolean isCellularAllowed = false;
                            // the category details are filled in by the data manager
                            Category category = new Category();
                            category.setCategoryID(content.getCategoryId());

                            // If the lookup fails, WiFi download is still allowed and cellular
                            // stays off unless the flags below say otherwise.
                            try {
                                u.getDataManager().getVodCategoryDetails(category.getCategoryID(), category);
                            } catch (Exception e) {

                            	Log.e(TAG, "Exception getting category details: ", e);

                                isWifiAllowed = true;
                            }
                               
                            // The DownloadNetworkFlags are returned as "3" for both 3G and WiFi permissions.
                            if ((category.getDownloadNetworkFlags() & 0x1) > 0) {
                                isWifiAllowed = true;
                            }
                               
                            if ((category.getDownloadNetworkFlags() & 0x2) > 0) {
                                isCellularAllowed = true;
                            }
  
                            // Set the content download restrictions
                            DownloadRestrictions downloadRestrictions = new DownloadRestrictions(isWifiAllowed, isCellularAllowed);
                            content.setDownloadRestrictions(downloadRestrictions);

                            // Now queue the content for download
                            Log.d(TAG, "Calling QP Library queueContentForDownload for Content.  Episode ID: " + episode.getId() + " Content Name: " + content.getName() + " allowWifi: " + isWifiAllowed + " allowCellular: " + isCellularAllowed);

                            DownloadManager.queueContentForDownload(content);
                            u.getApplication().notifyQpContentUpdate();
                        }
                    });
                }
            });
        }
    }

    /**
     * vodPrice is used only when vodEligible is 2. Any code other than 0, 1 or 2 leaves both views
     * as inflated, with the default button texts.
     */
    protected static void showUpsellDialog(final Activity owner, int vodEligible, String vodPrice) {
        final Dialog dialog = new Dialog(owner);
        dialog.setOwnerActivity(owner);
        dialog.setContentView(R.layout.upsell_dialog);
        dialog.setTitle(R.string.upsell_dialog_add_service);

        LinearLayout eligibleView = (LinearLayout) dialog.findViewById(
                R.id.upsell_dialog_eligible_view);
        LinearLayout notEligibleView = (LinearLayout) dialog.findViewById(
                R.id.upsell_dialog_not_eligible_view);
        Button yesButton = (Button) dialog.findViewById(R.id.upsell_dialog_yes_add);
        Button doNotButton = (Button) dialog.findViewById(R.id.upsell_dialog_no_not);
        Button callATTButton = (Button) dialog.findViewById(R.id.upsell_dialog_call_att);
        Button dismissButton = (Button) dialog.findViewById(R.id.upsell_dialog_dismiss);
        TextView allowText = (TextView) dialog.findViewById(R.id.upsell_dialog_included_with);

        dismissButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        doNotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Accepting the offer opens the terms-of-service screen and then closes this
                // dialog.
                Intent intent = new Intent(owner, TermsOfServiceActivity.class);
                owner.startActivity(intent);

                dialog.dismiss();
            }
        });
        // This button leaves the dialog open, so it is still showing when the user returns from
        // the dialer.
        callATTButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The resource holds a URI rather than a bare number. ACTION_DIAL opens the dialer
                // with it but does not place the call.
                String phoneNumber = owner.getResources().getString(R.string.att_support_number_uri);
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse(phoneNumber));
                owner.startActivity(i);
            }
        });

        switch (vodEligible) {
            case 0:
                notEligibleView.setVisibility(View.VISIBLE);
                eligibleView.setVisibility(View.GONE);
                break;
            case 1: {
            	// The included-with text is set here only, so code 2 replaces it with the
            	// monthly-charge wording.
            	allowText.setText(owner.getResources().getString(R.string.upsell_dialog_included_with));
                yesButton.setText(R.string.upsell_dialog_yes_add_no_cost);
                notEligibleView.setVisibility(View.GONE);
                eligibleView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                yesButton.setText(R.string.upsell_dialog_yes_add_for_cost);
                allowText.setText(owner.getResources().getString(
                        R.string.upsell_dialog_monthly_charge, vodPrice));
                notEligibleView.setVisibility(View.GONE);
                eligibleView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }

        dialog.show();
    }

    protected static void showUpsellSubAccount(Activity owner) {
        // Tells a sub-account user that VOD has to be added at the account level.
        new AlertDialog.Builder(owner).setTitle(
                R.string.upsell_dialog_subaccount_title).setMessage(
                R.string.upsell_dialog_subaccount_message).setNeutralButton(
                R.string.upsell_dialog_subaccount_dismiss, null).show();
    }

    protected static void showDenialSubAccount(Activity owner) {
        // Tells a sub-account user that VOD is not available to them.
        new AlertDialog.Builder(owner).setTitle(
                R.string.deny_vod_subaccount_title).setMessage(
                R.string.deny_vod_subaccount_message).setNeutralButton(
                R.string.deny_vod_subaccount_dismiss, null).show();
    }

    /**
     * Fetches the VOD monthly fee off the UI thread and then shows the for-cost upsell dialog. The
     * dialog is opened only from onSucceed, so a failed fetch shows nothing.
     */
    protected static class ShowVodForCostTask extends MRAAsyncTask<Void, Void, Void> {
        private String vodPrice;

        private int vodEligible;

        public ShowVodForCostTask(Activity owner, int vodEligible) {
            super(owner);
            this.vodEligible = vodEligible;
        }

        @Override
        public Void tryInBackground(Void... arg0) throws Exception {
            // This is a web-service call, so it belongs in the background step and not in
            // onSucceed.
            VODTermsResult vodTermsResult = ActivityUtils.get(owner).getWebService().getVODTerms();
            vodPrice = vodTermsResult.getMonthlyFee();
            return null;
        }

        @Override
        public void onSucceed(Void result) {
            showUpsellDialog(owner, vodEligible, vodPrice);
        }

    }
}
