/*
 * Shows the navigation drawer list: one row per drawer entry, a settings footer row, and the
 * signed-in member ID. The host activity must implement NavigationDrawerListener, which onAttach
 * casts it to. Tapping a row reports the tap to New Relic, marks the row checked, closes the
 * drawer and hands the entry to the host. Tapping the footer closes the drawer, logs Flurry and
 * analytics events, and starts SettingsActivity. Views are found in onCreateView before
 * onActivityCreated sets the adapter and listeners on them.
 */
package com.att.android.uverse.tablet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.prefs.PersistentUIState;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class DrawerListFragment extends UverseFragment
{

    /**
     * This list is built once per class load and shared by every instance. A list position is the
     * index used by row clicks, switchToItem and getItem. On Amazon devices FUSION_LINK is left
     * out, so positions run 0 to 3 instead of 0 to 4.
     */
    private static List<NavigationDrawerItem> mNavigationDrawerItems = new ArrayList<NavigationDrawerItem>();
    static
    {
        mNavigationDrawerItems.add(NavigationDrawerItem.MY_UVERSE);
        mNavigationDrawerItems.add(NavigationDrawerItem.GUIDE);
        mNavigationDrawerItems.add(NavigationDrawerItem.RECORDINGS);
        mNavigationDrawerItems.add(NavigationDrawerItem.ON_DEMAND);

        if (!isAmazonDevice())
        {
            mNavigationDrawerItems.add(NavigationDrawerItem.FUSION_LINK);
        }
    }

    private NavigationDrawerListener parentListener;
    private DrawerListAdapter mNavigationDrawerAdapter;

    @Inject
    private AuthenticationStateManager mAuthStateManager;

    @Inject
    private PersistentUIState mUiState;
    private View settingLayout;

    private TextView accountText;

    private ListView mDrawerList;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement NavigationDrawerListener fails here with a
        // ClassCastException.
        parentListener = (NavigationDrawerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        View layout = aInflater.inflate(R.layout.drawer_layout, aContainer, false);

        mDrawerList = (ListView) layout.findViewById(R.id.list_drawer);

        // The footer is inflated without a parent and added before the adapter is set in
        // onActivityCreated. It is not part of the adapter's data.
        settingLayout = aInflater.inflate(R.layout.drawer_list_settings_item, null);
        mDrawerList.addFooterView(settingLayout);

        accountText = (TextView) layout.findViewById(R.id.account_name);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle aSavedInstanceState)
    {
        super.onActivityCreated(aSavedInstanceState);

        mNavigationDrawerAdapter = new DrawerListAdapter(getActivity(), mNavigationDrawerItems);

        mDrawerList.setAdapter(mNavigationDrawerAdapter);
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The saved selection for this member is read before switching, so buttonName is
                // the label of the screen being left. The saved index must fall within the list.
                int checkedItem = mUiState.getSelectedItem(mAuthStateManager.getMemberID());
                String buttonName = getResources().getString(mNavigationDrawerItems.get(checkedItem).getTextResId());
                NavigationDrawerItem drawerItem = mNavigationDrawerItems.get(position);
                switch (drawerItem)
                {
                    case MY_UVERSE:
                        _newRelicWrapper.reportUiButtonTapped(buttonName, "My U-verse",
                                "My U-verse Screen");
                        break;
                    case GUIDE:
                        _newRelicWrapper.reportUiButtonTapped(buttonName, "Guide",
                                "Guide Screen");
                        break;
                    case RECORDINGS:
                        _newRelicWrapper.reportUiButtonTapped(buttonName, "Recordings",
                                "Recording Screen");
                        break;
                    case ON_DEMAND:
                        _newRelicWrapper.reportUiButtonTapped(buttonName, "On Demand",
                                "On Demand Screen");
                        break;
                    // FUSION_LINK taps are not reported, but they still switch below.
                    default:
                        break;
                }

                switchToItem(position);
            }
        });

        // Display account text
        accountText.setText(this.mAuthStateManager.getMemberID());

        // Open Settings page
        settingLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The drawer is closed before the settings screen starts, and the tap is reported
                // afterwards, using the label of the current screen.
                parentListener.closeDrawer();
                showSettings();
                int checkedItem = mUiState.getSelectedItem(mAuthStateManager.getMemberID());
                String buttonName = getResources().getString(mNavigationDrawerItems.get(checkedItem).getTextResId());
                _newRelicWrapper.reportUiButtonTapped(buttonName, "Settings",
                                 "Setting button");
            }
        });

    }

    /**
     * aSelectedItem must be a list position from 0 to size minus one. Setting the checked row
     * makes the adapter render it bold and activated the next time rows are drawn. The drawer is
     * then closed and the host is told which entry was chosen.
     */
    public void switchToItem(int aSelectedItem)
    {
        mDrawerList.setItemChecked(aSelectedItem, true);

        parentListener.closeDrawer();

        parentListener.onNavigationItemSelected(mNavigationDrawerItems.get(aSelectedItem));
    }

    public NavigationDrawerItem getItem(int aIndex)
    {
        return mNavigationDrawerItems.get(aIndex);
    }

    /**
     * getChildAt counts visible child rows, so aIndex matches an adapter position only when the
     * first row is on screen.
     */
    public void setAccessibilityFocusOnItem(int aIndex)
    {
        View childAt = mDrawerList.getChildAt(aIndex);
        // Trigger Talkback to focus on new content
        ViewCompat.performAccessibilityAction(childAt, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        childAt.announceForAccessibility(childAt.getContentDescription());
    }

    private void showSettings()
    {
        mFlurry.logEvent(FlurryEvent.NAV_BAR_SETTINGS_TAPPED);

        analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.SETTINGS);

        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    private class DrawerListAdapter extends ArrayAdapter<NavigationDrawerItem>
    {

        public DrawerListAdapter(Context context, List<NavigationDrawerItem> objects)
        {
            // Resource 0 is passed because getView inflates its own layout rather than relying on
            // ArrayAdapter's default view.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            NavigationDrawerItem item = getItem(position);
            View v = convertView;

            if (v == null)
            {
                LayoutInflater vi = LayoutInflater.from(getActivity());
                v = vi.inflate(R.layout.drawer_list_item, parent, false);
            }

            TextView txtView = (TextView) v.findViewById(R.id.drawer_list_item_title);
            txtView.setText(item.getTextResId());

            ImageView imageView = (ImageView) v.findViewById(R.id.drawer_list_item_icon);
            imageView.setImageResource(item.getIconResId());

            // Rows are recycled, so both branches set the activated state and typeface explicitly.
            // Otherwise a reused row could keep bold text from an earlier checked position.
            if (mDrawerList.getCheckedItemPosition() == position)
            {
                v.setActivated(true);
                txtView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
            else
            {
                v.setActivated(false);
                txtView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }

            // Screen readers hear the row title, a comma, then the button label string.
            v.setContentDescription(txtView.getText() + "," + getString(R.string.button));

            return v;
        }
    }

    public interface NavigationDrawerListener
    {
        void onNavigationItemSelected(final NavigationDrawerItem aItem);

        void closeDrawer();
    }

    /**
     * Case-sensitive substring match on the build manufacturer. Its result fixes the static list
     * at class load.
     */
    public static boolean isAmazonDevice()
    {
        return Build.MANUFACTURER.contains("Amazon");
    }
}
