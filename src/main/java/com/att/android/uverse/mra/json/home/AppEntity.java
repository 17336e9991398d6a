/*
 * Exposes one app item on the home screen, filled by Gson from the JSON keys on its fields,
 * through the HomeEntity and ToutButtonProvider contracts. Most getters return a field as parsed.
 * getShowCardURL chooses among the image URLs. getToutButtons returns a copy of the Buttons list
 * in which the AppLaunch button is swapped for a new button carrying the data of a button whose
 * data starts with "market:".
 */
package com.att.android.uverse.mra.json.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppEntity implements HomeEntity, ToutButtonProvider
{
    @SerializedName("SortOrder")
    private int sortOrder;

    @SerializedName("Title")
    private String title;

    @SerializedName("SubTitle")
    private String subTitle;

    @SerializedName("Description")
    private String description;

    @SerializedName("MedImageURL")
    private String medImageURL;

    @SerializedName("LargeImageURL")
    private String largeImageURL;

    @SerializedName("JumbotronImageURL")
    private String jumbotronImageURL;

    @SerializedName("LaunchURL")
    private String launchURL;

    @SerializedName("InfoURL")
    private String infoURL;

    @SerializedName("AppStoreURL")
    private String appStoreURL;

    @SerializedName("Buttons")
    private List<ToutButton> buttons;

    @Override
    public int getSortOrder()
    {
        return sortOrder;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    public String getLaunchURL()
    {
        return launchURL;
    }

    /**
     * Prefers MedImageURL, then LargeImageURL, and returns "" rather than null when both are
     * absent. For example, a null medium URL and a large URL "L" give "L".
     */
    @Override
    public String getShowCardURL()
    {
        //return medium by default
        if (medImageURL != null)
            return medImageURL;
        else if (largeImageURL != null)
            return largeImageURL;
        else
            return "";
    }

    /**
     * Yields null when the Buttons key was absent, because filteredButtons passes null through.
     */
    @Override
    public List<ToutButton> getToutButtons()
    {
        return  filteredButtons(buttons);
    }

    /**
     * Returns a copy of the buttons in which the app launch button carries
     * the data of the Android market button, if both are present.
     */
    protected List<ToutButton> filteredButtons(List<ToutButton> buttons) {
        if(buttons == null)
            return null;

        // The copy keeps the set() below from changing the parsed buttons field. The ToutButton
        // objects themselves are still shared with that field, apart from the one that is
        // replaced.
        List<ToutButton> filteredButtons = new ArrayList<ToutButton>(buttons);

        //find dedicated market button first
        String marketButtonData = null;
        int appLaunchButtonPos = -1;
        // Uses one pass. If several AppLaunch buttons or several "market:" buttons occur, the last
        // of each wins. For example, [AppLaunch "x", WebBrowser "market:abc"] gives index 0
        // replaced by an AppLaunch button with the same name and data "market:abc".
        for(int i=0; i<filteredButtons.size(); i++) {
            ToutButton tb = filteredButtons.get(i);
            String data = tb.getData();

            // Runs before the null-data skip, so an AppLaunch button with no data is still found.
            if("AppLaunch".equals(tb.getType()))
                appLaunchButtonPos = i;

            if(data == null)
                continue;
            // find Android market button for replacement
            if( data.startsWith("market:")) {
                marketButtonData = data;
            }
        }
        // Both an AppLaunch button and a market button are required; otherwise the copy is
        // returned unchanged.
        if(appLaunchButtonPos>-1 && marketButtonData != null) {
            //create new app launch button with market data
            ToutButton originalAppLaunch = filteredButtons.get(appLaunchButtonPos);
            // A new object is built so the original button in the parsed list keeps its data. The
            // market button stays in the list; it is not removed.
            ToutButton newAppLaunch = new ToutButton();
            newAppLaunch.setType(originalAppLaunch.getType());
            newAppLaunch.setName(originalAppLaunch.getName());
            newAppLaunch.setData(marketButtonData);
            filteredButtons.set(appLaunchButtonPos, newAppLaunch);
        }
        return filteredButtons;
    }

    @Override
    public String getSubtitle()
    {
        return subTitle;
    }

    @Override
    public String getBigImage()
    {
        return largeImageURL;
    }

    @Override
    public String getJumbotronURL()
    {
        return jumbotronImageURL;
    }

}
