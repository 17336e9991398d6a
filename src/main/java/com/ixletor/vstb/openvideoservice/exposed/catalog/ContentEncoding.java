/*
 * Describes one encoding of a piece of content: how and where it is delivered, its size,
 * transaction and encoding ids, and the DRM type, version and key that go with it. Instances come
 * from a DRM rights object, a DRM description, JSON or a Parcel, and leave as JSON or a Parcel.
 * Every constructor first runs the no-argument one, so DRM fields start at id 0, version "" and a
 * null key before the source overwrites them. The JSON keys and Parcel order must match between
 * reading and writing.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoConstants;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentEncoding implements Parcelable, Cloneable {

    public static final Parcelable.Creator<ContentEncoding> CREATOR = new Parcelable.Creator<ContentEncoding>() {

        public ContentEncoding createFromParcel(Parcel source) {
            return new ContentEncoding(source);
        }


        public ContentEncoding[] newArray(int size) {
            return new ContentEncoding[size];
        }
    };
    /**
     * Not read or written by the JSON or Parcel code, so copies made that way leave it null.
     */
    private String  contentLocalPath;
    private int delivery;


    private String network;


    private String contentUrl;


    private long contentSize;


    private long transactionId;


    private long encodingId;

    private int drmId;
    private String drmVersion;
    private String drmKey;

    private static final String JSON_ATTR_DELIVERY_KEY   = "delivery";


    private static final String JSON_ATTR_NETWORK_KEY        = "network";


    private static final String JSON_ATTR_CONTENT_URL_KEY   = "contentUrl";


    private static final String JSON_ATTR_CONTENT_SIZE_KEY      = "contentSize";


    private static final String JSON_ATTR_TRANSACTION_ID_KEY = "transactionId";


    private static final String JSON_ATTR_ENCODING_ID_KEY         = "encodingId";

    private static final String JSON_ATTR_DRM_ID_KEY      = "drmId";
    private static final String JSON_ATTR_DRM_VERSION_KEY = "drmVersion";
    private static final String JSON_ATTR_DRMKEY_KEY      = "drmKey";

    public ContentEncoding() {
        super();

        this.contentLocalPath = null;

        this.drmId = 0;
        this.drmVersion = "";
        this.drmKey = null;
    }

    /**
     * Copies delivery and location data first, then setDrmRightsProperties fills the DRM fields
     * from the same object; rightsObject must be non-null because its getters are called before
     * that check.
     */
    public ContentEncoding(DrmRightsObject rightsObject) {
        this();

        this.delivery = rightsObject.getContentDeliveryMethod().getDeliveryCode();
        this.network = rightsObject.getNetwork().getNetworkName();
        this.contentUrl = rightsObject.getUrl();
        this.contentSize = rightsObject.getContentSize().longValue();
        this.transactionId = rightsObject.getTransactionId().longValue();
        this.encodingId = rightsObject.getContentEncodingId().intValue();

        this.setDrmRightsProperties(rightsObject);
    }

    /**
     * Only the DRM id and version are set; delivery, sizes and ids stay 0 and the other strings
     * null.
     */
    public ContentEncoding(DRMDescription drmDescription) {
        this();

        this.drmId = drmDescription.getType().getDrmTypeIntValue();
        this.drmVersion = drmDescription.getVersion();
    }

    public ContentEncoding(Long encodingId, DRMDescription drmDescription) {
        this();

        this.encodingId = encodingId;
        this.drmId = drmDescription.getType().getDrmTypeIntValue();
        this.drmVersion = drmDescription.getVersion();
    }

    /**
     * Missing keys fall back to org.json defaults, 0 for numbers and "" for strings, so an absent
     * drmKey becomes "" rather than the default constructor's null.
     */
    public ContentEncoding(JSONObject jsonObject) {
        this();

        this.delivery = jsonObject.optInt(ContentEncoding.JSON_ATTR_DELIVERY_KEY);
        this.network = jsonObject.optString(ContentEncoding.JSON_ATTR_NETWORK_KEY);
        this.contentUrl = jsonObject.optString(ContentEncoding.JSON_ATTR_CONTENT_URL_KEY);
        this.contentSize = jsonObject.optLong(ContentEncoding.JSON_ATTR_CONTENT_SIZE_KEY);
        this.transactionId = jsonObject.optLong(ContentEncoding.JSON_ATTR_TRANSACTION_ID_KEY);
        this.encodingId = jsonObject.optLong(ContentEncoding.JSON_ATTR_ENCODING_ID_KEY);
        this.drmId = jsonObject.optInt(ContentEncoding.JSON_ATTR_DRM_ID_KEY);
        this.drmVersion = jsonObject.optString(ContentEncoding.JSON_ATTR_DRM_VERSION_KEY);
        this.drmKey = jsonObject.optString(ContentEncoding.JSON_ATTR_DRMKEY_KEY);
    }

    /**
     * Reads in exactly the order writeToParcel writes; both must change together.
     */
    public ContentEncoding(Parcel parcel) {
        this();

        this.delivery = parcel.readInt();
        this.network = parcel.readString();
        this.contentUrl = parcel.readString();
        this.contentSize = parcel.readLong();
        this.transactionId = parcel.readLong();
        this.encodingId = parcel.readLong();
        this.drmId = parcel.readInt();
        this.drmVersion = parcel.readString();
        this.drmKey = parcel.readString();
    }

    /**
     * org.json drops a key whose value is null, so a null network or drmKey is left out here and
     * reads back through the JSON constructor as "".
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jObject = new JSONObject();

        jObject.put(ContentEncoding.JSON_ATTR_DELIVERY_KEY, this.delivery);
        jObject.put(ContentEncoding.JSON_ATTR_NETWORK_KEY, this.network);
        jObject.put(ContentEncoding.JSON_ATTR_CONTENT_URL_KEY, this.contentUrl);
        jObject.put(ContentEncoding.JSON_ATTR_CONTENT_SIZE_KEY, this.contentSize);
        jObject.put(ContentEncoding.JSON_ATTR_TRANSACTION_ID_KEY, this.transactionId);
        jObject.put(ContentEncoding.JSON_ATTR_ENCODING_ID_KEY, this.encodingId);
        jObject.put(ContentEncoding.JSON_ATTR_DRM_ID_KEY, this.drmId);
        jObject.put(ContentEncoding.JSON_ATTR_DRM_VERSION_KEY, this.drmVersion);
        jObject.put(ContentEncoding.JSON_ATTR_DRMKEY_KEY, this.drmKey);

        return jObject;
    }

    /**
     * A field-by-field copy is enough because every field is a primitive or an immutable String.
     */
    @Override
    public ContentEncoding clone() throws CloneNotSupportedException {
        return (ContentEncoding) super.clone();
    }

    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.delivery);
        dest.writeString(this.network);
        dest.writeString(this.contentUrl);
        dest.writeLong(this.contentSize);
        dest.writeLong(this.transactionId);
        dest.writeLong(this.encodingId);
        dest.writeInt(this.drmId);
        dest.writeString(this.drmVersion);
        dest.writeString(this.drmKey);
    }

    public int getDelivery() {
        return this.delivery;
    }


    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public String getNetwork() {
        return this.network;
    }


    public void setNetwork(String network) {
        this.network = network;
    }


    public String getContentUrl() {
        return this.contentUrl;
    }


    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getContentSize() {
        return this.contentSize;
    }

    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }


    public long getTransactionId() {
        return this.transactionId;
    }


    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }


    public long getEncodingId() {
        return this.encodingId;
    }


    public void setEncodingId(long encodingId) {
        this.encodingId = encodingId;
    }


    public void setDrmId(int drmId) {
        this.drmId = drmId;
    }


    public int getDrmId() {
        return this.drmId;
    }


    public void setDrmVersion(String drmVersion) {
        this.drmVersion = drmVersion;
    }


    public String getDrmVersion() {
        return this.drmVersion;
    }

    /**
     * Builds a new description on each call, turning the stored numeric DRM id back into a type
     * through OpenVideoConstants.
     */
    public DRMDescription getDrmDescription() {
        return new DRMDescription(OpenVideoConstants.OpenVideoConstantsConverter.openVideoConstantToDrmType(this.drmId), this.drmVersion);
    }

    public String getDrmKey() {
        return this.drmKey;
    }

    /**
     * A null argument resets the DRM fields and contentLocalPath to the default constructor's
     * values instead of keeping the previous ones.
     */
    public void setDrmRightsProperties(DrmRightsObject drmRightsObject) {
        if (drmRightsObject != null) {
            this.drmId = drmRightsObject.getDrmType().getDrmTypeIntValue();
            this.drmVersion = drmRightsObject.getDrmVersion();
			this.drmKey = drmRightsObject.getDrmKey();
        }
        else {
            this.contentLocalPath = null;

            this.drmId = 0;
            this.drmVersion = "";
            this.drmKey = null;
        }
    }


    /**
     * Builds the text by reflection, so new fields appear without changes here.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
    }
}
