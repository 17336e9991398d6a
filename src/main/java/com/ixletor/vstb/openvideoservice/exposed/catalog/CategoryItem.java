/*
 * A catalog category that can travel through an Android Parcel and whose identity, unlike the base
 * class, is its flattened context paths rather than its id. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them: seven base fields, the '#'-joined paths, the
 * attributes text, then two 0/1 flags. Its type code is fixed at -1, which CatalogItem.Type maps
 * to CatalogItem.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class CategoryItem extends CatalogItem implements Parcelable {

    public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {

        public CategoryItem createFromParcel(Parcel source) {
            return new CategoryItem(source);
        }


        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };


    protected boolean isSubscribable;

    private boolean isRootOfCatalog = false;

    /**
     * Held in memory only: writeToParcel and the Parcel constructor carry neither these two flags
     * nor searchScore, so a parceled copy has them false and 0.
     */
    private boolean autoDownload      = false;
    private boolean notification = false;


    public CategoryItem() { }

    /**
     * Mirrors writeToParcel field by field; changing one without the other makes later reads take
     * the wrong slots.
     */
    public CategoryItem(Parcel in) {

        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.iconCreatedDatetime = in.readLong();
        this.locale = in.readString();
        this.groupType = in.readString();

        this.setContextPathsFromString(in.readString());

        String theExtendedAttributes = in.readString();
        try {
            this.extendedAttributes = JSONArrayInstrumentation.init(theExtendedAttributes);
        }
        catch (Exception jsoe) {
            // Text that does not parse is logged and leaves extendedAttributes null.
            ILogger theALog = CoreManager.aLog();
            theALog.e("Could not read extendedAttributes from parcel: " + theExtendedAttributes, jsoe);
        }

        // Only 1 counts as true, matching the 1/0 written by writeToParcel.
        int theSubscribableInt = in.readInt();
        this.isSubscribable = theSubscribableInt == 1;

        int theRootOfCatalogInt = in.readInt();
        this.isRootOfCatalog = theRootOfCatalogInt == 1;
    }

    /**
     * Equal when the flattened paths match, so order matters: [a, b] gives "a#b#" and differs from
     * [b, a]. Ids are ignored, and any two items with no paths, a catalog root included, compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CategoryItem) {
            CategoryItem theQPCategoryItem = (CategoryItem) obj;
            String theContextPath1 = this.getContextPathsAsString();
            String theContextPath2 = theQPCategoryItem.getContextPathsAsString();

            return theContextPath1.equals(theContextPath2);
        }

        return false;
    }

    /**
     * Hashes the same string equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        String contextPaths = this.getContextPathsAsString();
        return contextPaths.hashCode();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeLong(this.iconCreatedDatetime);
        dest.writeString(this.locale);
        dest.writeString(this.groupType);

        dest.writeString(this.getContextPathsAsString());

        JSONArray      extendedAttributes        = this.extendedAttributes;
        // Null attributes are written as empty text so the reader always finds a string in this
        // slot.
        String extendedAttributesAsString = extendedAttributes == null ? "" : (!(extendedAttributes instanceof JSONArray) ? extendedAttributes.toString() : JSONArrayInstrumentation.toString((JSONArray) extendedAttributes));
        dest.writeString(extendedAttributesAsString);

        dest.writeInt(this.isSubscribable ?
                1 : 0);
        dest.writeInt(this.isRootOfCatalog ?
                1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    public static CategoryItem fromJSON(JSONObject jo) throws Exception {
        return CatalogObjectParser.getCategoryItem(jo);
    }

    /**
     * Fixed code; setType ignores its argument, so it never changes.
     */
    public int getType() {
        return -1;
    }

    public void setType(int type) {
        // N/A
    }

    /**
     * A fresh item with no id or paths and only the root flag set.
     */
    public static CategoryItem getCatalogRoot() {
        CategoryItem theCategoryItem = new CategoryItem();
        theCategoryItem.isRootOfCatalog = true;
        return theCategoryItem;
    }

    public boolean isRootOfCatalog() {
        return this.isRootOfCatalog;
    }

    public boolean isSubscribable() {
        return this.isSubscribable;
    }


    public void setSubscribable(boolean isSubscribable) {
        this.isSubscribable = isSubscribable;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean isAutoDownloadEnabled() {
        return autoDownload;
    }

    public void setNotification(boolean notificationSetting) {
        this.notification = notificationSetting;
    }

    public boolean isNotificationEnabled() {
        return notification;
    }

}
