/*
 * Persists DRM rights objects as JSON strings in rows of a "RightsObject" table, keyed by the
 * columns UserId, ContentId, RightsObjectType, ContentSource and ProxyClient. Construction fixes
 * the user scope and checks a stored version, purging the store when that version is older than
 * the current one. Every lookup goes through queryDrmRightsObjects, which builds a where clause
 * from the non-null filters and turns each matching row back into a DrmRightsObject.
 * updateRightsObject deletes the earlier row for the same right before it stores the new one.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.database;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.database.CustomDataStore;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentSource;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OpenVideoDataStore extends CustomDataStore {

    public static final String DATA_STORE_ID_OPEN_VIDEO_SERVICE = "OpenVideoService";

    /**
     * Added as a UserId filter to every query and removal when non-null; when null, no UserId key
     * is set, so the where clauses do not narrow by user.
     */
    private final String userId;

    public OpenVideoDataStore() {
        // Uses the id of the user in the current library association, or null when there is no
        // association.
        this(LibraryManager.getInstance().getAssociation() != null ? LibraryManager.getInstance().getAssociation().getUser().getId() : null);
    }

    public OpenVideoDataStore(String userId) {
        super(DATA_STORE_ID_OPEN_VIDEO_SERVICE);
        this.userId = userId;

        final String RESOURCE_ID_VERSION = "OpenVideoDataStoreVersion";
        final Number CURRENT_VERSION = 1;

        // A store that never recorded a version reads as 0. Example: on first run null becomes 0,
        // and 0 < 1, so all rows are purged and then 1 is written; the next construction reads 1
        // and does neither step.
        Number lastVersion = getLongProperty(RESOURCE_ID_VERSION);
        if (lastVersion == null) {
            lastVersion = 0;
        }
        if (lastVersion.longValue() < CURRENT_VERSION.longValue()) {
            CoreManager.aLog().d("Database upgraded from %s to %s", lastVersion, CURRENT_VERSION);
            purge();
        }

        // A stored version above the current one skips the purge but is still rewritten to 1 here.
        if (lastVersion.longValue() != CURRENT_VERSION.longValue()) {
            setLongProperty(RESOURCE_ID_VERSION, CURRENT_VERSION.longValue());
        }
    }

    /**
     * Only the user scope applies, so this returns every rights object of the user.
     */
    public List<DrmRightsObject> getAllDrmRightsObjects() {
        return queryDrmRightsObjects(null, null, null);
    }

    public List<DrmRightsObject> getAllDrmRightsObjects(DrmRightsObjectType drmRightsObjectType) {
        Validate.notNull(drmRightsObjectType);
        return queryDrmRightsObjects(null, drmRightsObjectType, null);
    }

    public List<DrmRightsObject> getAllDrmRightsObjects(String contentId) {
        Validate.notNull(contentId);
        return queryDrmRightsObjects(contentId, null, null);
    }

    public List<DrmRightsObject> getDrmRightsObjects(String contentId, DrmRightsObjectType drmRightsObjectType) {
        Validate.notNull(contentId);
        Validate.notNull(drmRightsObjectType);
        return queryDrmRightsObjects(contentId, drmRightsObjectType, null);
    }

    /**
     * These filters are expected to match at most one row: Validate.isTrue throws
     * IllegalArgumentException if two or more match. Returns null when none match.
     */
    public DrmRightsObject getDrmRightsObject(String contentId, DrmRightsObjectType drmRightsObjectType, ProxyClient requestingProxyClient) {
        Validate.notNull(contentId);
        Validate.notNull(drmRightsObjectType);
        Validate.notNull(requestingProxyClient);

        List<DrmRightsObject> drmRightsObjects = queryDrmRightsObjects(contentId, drmRightsObjectType, requestingProxyClient);
        if (!drmRightsObjects.isEmpty()) {
            Validate.isTrue(drmRightsObjects.size() == 1);
            return drmRightsObjects.get(0);
        }
        return null;
    }

    /**
     * Returns the stored right only when availableMediaContainerDescriptors holds a descriptor for
     * both its media format and its DRM type; otherwise it returns null.
     */
    public DrmRightsObject getDrmRightsObject(String contentId, DrmRightsObjectType drmRightsObjectType, ProxyClient requestingProxyClient, List<MediaContainerDescriptor> availableMediaContainerDescriptors) {
        DrmRightsObject retval = getDrmRightsObject(contentId, drmRightsObjectType, requestingProxyClient);
        if (retval != null) {
            if (MediaContainerDescriptor.getMediaContainerDescriptor(availableMediaContainerDescriptors,
                    retval.getContentFormat().getMediaFormat(),
                    retval.getDrmDescription().getType()) == null) {
                return null;
            }
        }
        return retval;
    }

    /**
     * Deletes every row of this content for the user, whatever its type, source or proxy client.
     */
    public void removeDrmRightsObjects(String contentId) {
        Validate.notNull(contentId);

        Map<String, String> whereClause = new HashMap<String, String>();
        if (userId != null) {
            whereClause.put("UserId", userId);
        }
        if (contentId != null) {
            whereClause.put("ContentId", contentId);
        }

        removeObjects("RightsObject", whereClause);
    }

    /**
     * Deletes one rights object type of the content for the user, across all sources and proxy
     * clients.
     */
    public void removeDrmRightsObject(String contentId, DrmRightsObjectType drmRightsObjectType) {
        Validate.notNull(contentId);
        Validate.notNull(drmRightsObjectType);

        Map<String, String> whereClause = new HashMap<String, String>();
        if (userId != null) {
            whereClause.put("UserId", userId);
        }
        if (contentId != null) {
            whereClause.put("ContentId", contentId);
        }
        if (drmRightsObjectType != null) {
            whereClause.put("RightsObjectType", drmRightsObjectType.name());
        }

        removeObjects("RightsObject", whereClause);
    }

    public void updateRightsObject(DrmRightsObject rightsObject, ProxyClient proxyClient) {
        Validate.notNull(rightsObject);
        Validate.notNull(proxyClient);

        final String jsonString;
        // A serialization failure is logged and rethrown unchecked before anything is removed or
        // written.
        try {
            jsonString = rightsObject.toJSONObject().toString();
        } catch (JSONException e) {
            CoreManager.aLog().e("Could not parse DrmRightsObject due to " + e);
            throw new RuntimeException(e);
        }

        // Create entry
        Map<String, String> data = new HashMap<String, String>();
        data.put("JsonString", jsonString);

        // Create where clause
        Map<String, String> whereClause = new HashMap<String, String>();
        if (userId != null) {
            whereClause.put("UserId", userId);
        }
        String contentId = rightsObject.getContentId();
        if (contentId != null) {
            whereClause.put("ContentId", contentId);
        }
        DrmRightsObjectType rightsObjectType = rightsObject.getRightsObjectType();
        if (rightsObjectType != null) {
            whereClause.put("RightsObjectType", rightsObjectType.name());
        }
        ContentSource contentSource = rightsObject.getContentDeliveryMethod();
        if (contentSource != null) {
            whereClause.put("ContentSource", contentSource.name());
        }
        if (proxyClient != null) {
            whereClause.put("ProxyClient", proxyClient.getProxyClientId());
        }

        // The lookups do not filter on the delivery source, so a row stored for another source is replaced.
        Map<String, String> sameRight = new HashMap<String, String>(whereClause);
        sameRight.remove("ContentSource");
        // Removal has to come first: in the reverse order the new row would match sameRight and be
        // deleted. Example: a right stored with source A and updated with source B loses the A
        // row, then the B row is written.
        removeObjects("RightsObject", sameRight);
        setObject("RightsObject", whereClause, data);
    }



    /**
     * A null argument means no filter on that column. The result is unmodifiable and is empty when
     * nothing matches.
     */
    private List<DrmRightsObject> queryDrmRightsObjects(String contentId, DrmRightsObjectType drmRightsObjectType, ProxyClient proxyClient) {

        List<DrmRightsObject> entries = new ArrayList<DrmRightsObject>();

        Map<String, String> whereClause = new HashMap<String, String>();
        if (userId != null) {
            whereClause.put("UserId", userId);
        }
        if (contentId != null) {
            whereClause.put("ContentId", contentId);
        }
        if (drmRightsObjectType != null) {
            whereClause.put("RightsObjectType", drmRightsObjectType.name());
        }
        if (proxyClient != null) {
            whereClause.put("ProxyClient", proxyClient.getProxyClientId());
        }

        for (Map<String, String> entry : getObjects("RightsObject", whereClause)) {
            String jsonString = entry.get("JsonString");

            // Rows without the JsonString column are skipped with a warning instead of failing the
            // whole query.
            if (jsonString == null) {
                CoreManager.aLog().w("Found Entry: " + entry + " with not JSON Data");
                continue;
            }

            try {
                // A row that fails to parse is logged and dropped, so the list may hold fewer
                // objects than there are matching rows.
                JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
                entries.add(new DrmRightsObject(jsonObject));
            } catch (JSONException e) {
                CoreManager.aLog().w("Warning: Could not parse json string " + jsonString + " due to " + e);
                continue;
            }
        }

        return Collections.unmodifiableList(entries);
    }
}
