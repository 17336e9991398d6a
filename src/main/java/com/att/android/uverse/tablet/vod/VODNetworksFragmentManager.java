/*
 * Hosts a child container that starts with the networks grid and, for each network click event
 * from the bus, pushes a shows fragment onto the child back stack. A breadcrumb above the
 * container shows the clicked network's image and the category path. The network id is kept as a
 * tag on the breadcrumb image, and that tag plus the path are what onSaveInstanceState writes and
 * onActivityCreated restores. onBackStackChanged trims the breadcrumb as entries are popped. The
 * bus subscription and back stack listener are active only between onResume and onPause, so clicks
 * and pops outside that window do not touch the breadcrumb.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.event.NetworkItemClickedEvent;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseBaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.TileImageURLProviderCache;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Manager fragment for displaying the VODNetworksFragment and the network shows fragments,
 * with a breadcrumb that follows the child back stack.
 */
public class VODNetworksFragmentManager extends VODFragmentBase implements FragmentManager.OnBackStackChangedListener {

    /**
     * Every shows fragment is pushed under this one name, so popping it with
     * POP_BACK_STACK_INCLUSIVE in onPageChanged empties the whole child back stack.
     */
    public static final String BACK_STACK_CHILD = "BACK_STACK_CHILD";
    public static final String CATEGORY_PATH = "CATEGORY_PATH";
    public static final String NETWORK_ID = "NETWORK_ID";

    private LinearLayout breadcrumb;
    private ImageView breadcrumbNetworkImage;
    private TextView breadcrumbCategoryName;

    @Inject
    private Bus eventBus;

    @Inject
    private ImageViewLoader imageViewLoader;

    @Inject
    protected TileImageURLProviderCache networkImageURLProviderCache;

    /**
     * One entry per category level, in click order; generateCategoryName joins it for display and
     * onBackStackChanged drops the last entry when a level is popped.
     */
    private ArrayList<String> breadcrumbCategoryPath = new ArrayList<>();

    public static Fragment newInstance() {
        VODNetworksFragmentManager fragment = new VODNetworksFragmentManager();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vod_networks_fragment_manager, container, false);

        breadcrumb = (LinearLayout) view.findViewById(R.id.vod_networks_manager_breadcrumb);
        breadcrumbNetworkImage = (ImageView) breadcrumb.findViewById(R.id.vod_networks_manager_breadcrumb_network_image);
        breadcrumbCategoryName = (TextView) breadcrumb.findViewById(R.id.vod_networks_manager_breadcrumb_category_name);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getInt returns 0 for a missing key, so a zero id means no breadcrumb was saved; the
        // early return then also skips the container check and grid creation below.
        if (savedInstanceState != null) {
            int networkId = savedInstanceState.getInt(NETWORK_ID);
            if (networkId == 0) return;

            ArrayList<String> categoryPath = (ArrayList<String>) savedInstanceState.getSerializable(CATEGORY_PATH);

            restoreBreadcrumb(networkId, categoryPath);
        }

        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // don't create a fragment if there's already something on top
            // viewable.
            return;
        }

        // Any grid fragment still registered under the tag is removed first, so only one instance
        // holds VODNetworksFragment.TAG after the add.
        removeExistingVODNetworksFragmentIfNeeded();

        VODNetworksFragment vodNetworksFragment = VODNetworksFragment.newInstance();

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // The grid is added without addToBackStack, so it is the base layer and a back stack count
        // of 0 means only the grid is visible.
        ft.add(R.id.vod_networks_manager_container, vodNetworksFragment, VODNetworksFragment.TAG);
        ft.commit();
    }

    private void removeExistingVODNetworksFragmentIfNeeded() {
        Fragment vodNetworksFragment = getChildFragmentManager().findFragmentByTag(VODNetworksFragment.TAG);

        if (vodNetworksFragment != null) {
            getChildFragmentManager().beginTransaction().remove(vodNetworksFragment).commit();
        }
    }

    @Override
    public void onPause() {
        // Unregistering here mirrors the registration in onResume; while paused, click events and
        // back stack changes are not handled by this fragment.
        getChildFragmentManager().removeOnBackStackChangedListener(this);
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getChildFragmentManager().addOnBackStackChangedListener(this);
        eventBus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null tag means no network is shown in the breadcrumb (onBackStackChanged clears it at
        // count 0), so nothing is written and a restore sees id 0.
        if (breadcrumbNetworkImage == null || breadcrumbNetworkImage.getTag(R.string.breadcrumb_network_image_tag) == null) {
            return;
        }

        // The tag holds the boxed network id set by showBreadcrumb or restoreBreadcrumb, so the
        // cast unboxes it.
        outState.putInt(NETWORK_ID, (int) breadcrumbNetworkImage.getTag(R.string.breadcrumb_network_image_tag));
        outState.putSerializable(CATEGORY_PATH, breadcrumbCategoryPath);
    }

    @Subscribe
    public void onNetworkItemClickedEvent(NetworkItemClickedEvent networkItemClickedEvent) {
        showNetworkShows(networkItemClickedEvent);
    }

    /**
     * Chooses the grouped shows fragment when the event has categories and the plain one
     * otherwise; both arguments get the event's subscribed flag. The breadcrumb is updated before
     * the null or already-added check, so it changes even when no transaction follows.
     */
    private void showNetworkShows(NetworkItemClickedEvent networkItemClickedEvent) {
        Fragment vodNetworkShowsFragment;
        GetVODNetworkShowsUseCaseBaseArgs args;

        if (networkItemClickedEvent.hasCategories()) {
            args = networkItemClickedEvent.getGetVODNetworkShowsGroupedUseCaseArgs();
            args.setSubscribed(networkItemClickedEvent.isSubscribed());
            vodNetworkShowsFragment = VODNetworkShowsGroupedFragment.newInstance(args);
        }
        else {
            args = networkItemClickedEvent.getGetVODNetworkShowsUseCaseArgs();
            args.setSubscribed(networkItemClickedEvent.isSubscribed());
            vodNetworkShowsFragment = VODNetworkShowsFragment.newInstance(args);
        }

        showBreadcrumb(args.getNetworkId(), networkItemClickedEvent.getCategoryName());

        if (vodNetworkShowsFragment == null || vodNetworkShowsFragment.isAdded()) return;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Four animations are given so the fade also plays when the entry is popped with back.
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        ft.addToBackStack(BACK_STACK_CHILD);
        ft.replace(R.id.vod_networks_manager_container, vodNetworkShowsFragment).commit();
    }

    /**
     * A null category clears the label but keeps the path; a non-null one is appended, e.g. path
     * [Comedy] plus "Stand-up" gives " > Comedy > Stand-up".
     */
    private void showBreadcrumb(int networkId, String categoryName) {
        breadcrumb.setVisibility(View.VISIBLE);
        breadcrumbNetworkImage.setTag(R.string.breadcrumb_network_image_tag, networkId);
        setBreadcrumbNetworkImage(networkId);
        if (categoryName == null) {
            breadcrumbCategoryName.setText("");
        }
        else {
            breadcrumbCategoryPath.add(categoryName);
            breadcrumbCategoryName.setText(generateCategoryName());
        }
    }

    /**
     * Unlike showBreadcrumb, the saved path replaces the current list instead of being appended
     * to, and a null path leaves the label untouched.
     */
    private void restoreBreadcrumb(int networkId, ArrayList<String> categoryPath) {
        breadcrumb.setVisibility(View.VISIBLE);
        breadcrumbNetworkImage.setTag(R.string.breadcrumb_network_image_tag, networkId);
        setBreadcrumbNetworkImage(networkId);
        if (categoryPath == null) return;

        breadcrumbCategoryPath = categoryPath;
        breadcrumbCategoryName.setText(generateCategoryName());
    }

    private void setBreadcrumbNetworkImage(int networkId) {
        // Asks for a URL sized to the image view's current height; the placeholder shows until the
        // load finishes.
        String imageUrl = getTileImageUrlProvider(networkId).provideImageUrlForTileWithHeight(breadcrumbNetworkImage.getHeight());

        imageViewLoader.load(imageUrl)
                       .placeholder(R.drawable.channel_placeholder_60x60)
                       .into(breadcrumbNetworkImage);
    }

    private TileImageUrlProvider getTileImageUrlProvider(int networId) {
        TileImageUrlProvider tileImageUrlProvider = networkImageURLProviderCache.get(networId);

        // The NULL provider stands in when the cache has no entry for the id, so
        // setBreadcrumbNetworkImage never dereferences null.
        if (tileImageUrlProvider == null) return TileImageUrlProvider.NULL;

        return tileImageUrlProvider;
    }

    @Override
    public void onPageChanged(final boolean isCurrentPage) {
        final VODNetworksFragmentManager manager = this;
        // The work is posted to the main looper; when the page is no longer current, every pushed
        // shows fragment is popped so the grid is on top when the user returns.
        new Handler(getActivity().getMainLooper())
                .post(() -> {
                    if (isCurrentPage) {
                        return;
                    }

                    FragmentManager fm = manager.getChildFragmentManager();

                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack(VODNetworksFragmentManager.BACK_STACK_CHILD, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                });
    }

    @Override
    public void onBackStackChanged() {
        // Count 0 means only the grid: hide the breadcrumb and clear the id tag so nothing is
        // saved. Count 1 is the first shows fragment, which has no category. Above 1, the path
        // should hold count − 1 entries; e.g. path [A, B] with count falling from 3 to 2 gives 2 +
        // 1 > 2, so B is dropped and the label becomes " > A".
        int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();

        if (backStackEntryCount == 0) {
            breadcrumb.setVisibility(View.INVISIBLE);
            breadcrumbNetworkImage.setTag(R.string.breadcrumb_network_image_tag, null);
        }
        else if (backStackEntryCount == 1) {
            breadcrumbCategoryName.setText("");
            breadcrumbCategoryPath.clear();
        }
        else if (backStackEntryCount > 1) {
            if (breadcrumbCategoryPath.size() + 1 > backStackEntryCount) { // (1 == base grid fragment, never on stack)
                breadcrumbCategoryPath.remove(breadcrumbCategoryPath.size() - 1);
            }

            breadcrumbCategoryName.setText(generateCategoryName());
        }
    }

    private String generateCategoryName() {
        // Each entry is prefixed with " > ", so [A, B] yields " > A > B" and an empty path yields
        // "".
        StringBuilder sb = new StringBuilder();

        for (String cat : breadcrumbCategoryPath) {
            sb.append(" > ")
              .append(cat);
        }

        return sb.toString();
    }

    @Override
    public String getScreenTitle() {
        return "On Demand";
    }

    @Override
    public String getTabTitle() {
        return "Networks";
    }
}
