/*
 * Groups the more-from section title with one list per section item, and the converter leaves both
 * null when that section is missing.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

public class HomePageMoreFromUverseTiles {

    public HomePageMoreFromUverseTiles(String title, HomePageMoreFromUverseList[] homePageMoreFromUverseLists) {
        this.title = title;
        this.homePageMoreFromUverseLists = homePageMoreFromUverseLists;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored array itself, so all callers share the same array.
     */
    public HomePageMoreFromUverseList[] getHomePageMoreFromUverseLists() {
        return homePageMoreFromUverseLists;
    }

    // "More from my uverse" title.
    String title;
    // "More from my uverse" list of lists.
    HomePageMoreFromUverseList[] homePageMoreFromUverseLists;
}
