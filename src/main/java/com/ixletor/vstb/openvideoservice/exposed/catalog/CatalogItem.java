/*
 * Holds the fields shared by catalog entries (id, names, icon, locale, context paths and a JSON
 * array of extended attributes) and leaves the numeric type code to subclasses, which Type maps to
 * a coarse kind. Context paths are kept as a duplicate-free list and can be flattened to one
 * '#'-terminated string and parsed back. Extended attributes can be set from or read as text; text
 * that fails to parse is logged through CoreManager and leaves the current value.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;

@Instrumented
public abstract class CatalogItem implements Cloneable {



    protected String id;


    protected double searchScore;


    protected String description;


    protected String name;


    protected String iconUrl;


    protected long iconCreatedDatetime = 0;


    protected String groupType;


    protected String locale;


    /**
     * Starts empty and the shown methods never set it to null, so callers can iterate it or call
     * isEmpty without checks.
     */
    protected ArrayList<String> contextPaths = new ArrayList<String>();


    protected JSONArray extendedAttributes;


    protected CatalogItem() {
        super();
    }


    @Override
    public String toString() {
        StringBuilder theStringBuilder = new StringBuilder();
        // Prints class, id, name and the flattened paths, e.g. "[CategoryItem(42, News, a#b#)]".
        theStringBuilder.append("[").append(this.getClass().getSimpleName()).append("(").append(
                this.id).append(", ").append(this.name).append(", ").append(this.getContextPathsAsString()).append(
                ")]");
        return theStringBuilder.toString();
    }

    /**
     * Hashes only the id, matching equals below; a null id gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    /**
     * Equal only with the same runtime class and equal ids, two null ids counting as equal;
     * getClass rather than instanceof keeps different subclasses from matching.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        CatalogItem other = (CatalogItem) obj;
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    /**
     * super.clone copies fields shallowly, so the path list and the JSON array are replaced with
     * fresh copies; without this the clone and the original would share and change the same
     * objects.
     */
    @Override
    public CatalogItem clone() throws CloneNotSupportedException {
        CatalogItem theNewCatalogItem = (CatalogItem) super.clone();
        theNewCatalogItem.contextPaths = new ArrayList<String>();

        ArrayList<String> theContextPaths = this.contextPaths;
        for (String theContextPath : theContextPaths) {
            theNewCatalogItem.addContextPath(theContextPath);
        }

        try {
            if (this.extendedAttributes != null) {
                JSONArray      extendedAttributes = this.extendedAttributes;
                // Copies the array by writing it to text and parsing that into a new JSONArray.
                theNewCatalogItem.extendedAttributes = JSONArrayInstrumentation.init(!(extendedAttributes instanceof JSONArray) ? extendedAttributes.toString() : JSONArrayInstrumentation.toString((JSONArray) extendedAttributes));
            }
        }
        catch (Exception jsoe) {
            // On failure the clone is still returned, its extendedAttributes still the original's
            // array from super.clone, and the array text is logged.
            ILogger theALog = CoreManager.aLog();
            StringBuilder extendedAttributesBuilder = new StringBuilder("Could not copy extendedAttributes to clone: ");
            if (this.extendedAttributes == null) {
                extendedAttributesBuilder.append("null");
            }
            else {
                JSONArray      extendedAttributes = this.extendedAttributes;
                extendedAttributesBuilder.append(!(extendedAttributes instanceof JSONArray) ? extendedAttributes.toString() : JSONArrayInstrumentation.toString((JSONArray) extendedAttributes));
            }
            theALog.e(extendedAttributesBuilder.toString(), jsoe);
        }
        return theNewCatalogItem;
    }

    /**
     * True only for a non-null item with a non-null, non-empty id; an id of "" gives false.
     */
    public static boolean hasId(CatalogItem catalogItem) {
        if (catalogItem == null) {
            return false;
        }

        String theItemId = catalogItem.getId();
        return theItemId != null && theItemId.length() > 0;
    }

    public enum Type {
        Unknown(),


        ContentItem(),


        CatalogItem();

        /**
         * 3 and 4 give ContentItem, -1 gives CatalogItem, any other code, such as 0, stays
         * Unknown.
         */
        public static Type getType(int type) {
            Type theType = Unknown;
            switch (type) {
                case 3:
                case 4:
                    theType = ContentItem;
                    break;

                // -1 is the type code of CategoryItem
                case -1:
                    theType = CatalogItem;
                    break;
            }
            return theType;
        }
    }

    public abstract int getType();

    public abstract void setType(int type);

    public Type getTypeEnum() {
        return Type.getType(this.getType());
    }

    public String getId() {
        return this.id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        return this.name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getDescription() {
        return this.description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getIconUrl() {
        return this.iconUrl;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public long getIconCreatedDatetime() {
        return this.iconCreatedDatetime;
    }


    public void setIconCreatedDatetime(long iconCreatedDatetime) {
        this.iconCreatedDatetime = iconCreatedDatetime;
    }


    /**
     * Returns the live list, so a caller's changes alter this item and, in CategoryItem, its
     * equals and hashCode.
     */
    public List<String> getContextPaths() {
        return this.contextPaths;
    }


    /**
     * Null or empty clears the current list in place; otherwise the caller's list itself becomes
     * the field, unchecked for nulls or duplicates.
     */
    public void setContextPaths(ArrayList<String> contextPaths) {
        if (contextPaths == null || contextPaths.isEmpty()) {
            this.contextPaths.clear();
        } else {
            this.contextPaths = contextPaths;
        }
    }

    public void addContextPath(String contextPath) {
        if (contextPath == null) {
            return;
        }

        if (!this.contextPaths.contains(contextPath)) {
            this.contextPaths.add(contextPath);
        }
    }

    /**
     * Appends '#' after every path: ["a", "b"] becomes "a#b#", an empty list "".
     */
    public String getContextPathsAsString() {
        StringBuilder theStringBuilder = new StringBuilder();

        ArrayList<String> theContextPaths = this.contextPaths;
        for (String theContextPath : theContextPaths) {
            theStringBuilder.append(theContextPath).append("#");
        }

        return theStringBuilder.toString();
    }

    /**
     * Reverses getContextPathsAsString: "a#b#" becomes ["a", "b"]. Null keeps the current list;
     * any other value, even "", replaces it. Duplicates are kept, and a path containing '#' comes
     * back as several paths.
     */
    public void setContextPathsFromString(String contextPaths) {
        if (contextPaths == null) {
            return;
        }

        StringTokenizer theTokenizer = new StringTokenizer(contextPaths, "#");
        this.contextPaths = new ArrayList<String>();

        while (theTokenizer.hasMoreTokens()) {
            String theToken = theTokenizer.nextToken();
            if (theToken.length() > 0) {
                this.contextPaths.add(theToken);
            }
        }
    }

    public String getFirstContextPath() {
        if (this.contextPaths.isEmpty()) {
            return null;
        }

        return this.contextPaths.get(0);
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return this.groupType;
    }


    public String getLocale() {
        return this.locale;
    }


    public void setLocale(String locale) {
        this.locale = locale;
    }

    public double getSearchScore() {
        return this.searchScore;
    }

    public void setSearchScore(double searchScore) {
        this.searchScore = searchScore;
    }


    public JSONArray getExtendedAttributes() {
        return this.extendedAttributes;
    }


    public String getExtendedAttributesAsString() {
        if (this.extendedAttributes == null) {
            return null;
        }

        JSONArray      extendedAttributes = this.extendedAttributes;
        return !(extendedAttributes instanceof JSONArray) ? extendedAttributes.toString() : JSONArrayInstrumentation.toString((JSONArray) extendedAttributes);
    }


    public void setExtendedAttributes(JSONArray extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }


    /**
     * Null or empty text, and text that does not parse as a JSON array, both leave the current
     * array untouched.
     */
    public void setExtendedAttributes(String extendedAttributes) {
        if (extendedAttributes == null || extendedAttributes.length() == 0) {
            return;
        }

        try {
            this.extendedAttributes = JSONArrayInstrumentation.init(extendedAttributes);
        } catch (JSONException jsoe) {
            CoreManager.aLog().e("Could not parse extendedAttributes: " + extendedAttributes, jsoe);
        }
    }
}
