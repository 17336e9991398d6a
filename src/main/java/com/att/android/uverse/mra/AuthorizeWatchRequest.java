package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * This class implements the AuthorizeWatch API call.
 *
 */
public class AuthorizeWatchRequest extends MRAPostRequest {

    /**
     * Root element name of the request body, passed to the base constructor.
     */
    private static final String ELEM_AUTHORIZE_VOD_REQ = "AuthorizeWatchReq";
    private static final String ELEM_QP_CONTENT_ID = "QPEpisodeID";
    private static final String ELEM_CATALOG_VERSION = "CatalogVersion";
    private static final String ELEM_RELEASE_DATE = "ReleaseDate";
    private static final String ELEM_LAST_UPDATED = "VodCatLastUpdated";
    private static final String ELEM_DELIVERY = "Delivery";
    private static final String ELEM_NETWORK = "Network";

    String CatalogVersionReleaseDate;
    String CatalogVersionLastUpdated;
    Integer Delivery;
    Integer Network;
    Long qpContentId;

    /**
     * Constructor for {@link AuthorizeWatchRequest}.
     *
     * @param appServerUri The base url of the application server
     * @param authToken The authentication token string to use for this API call.
     * @param CatalogVersionReleaseDate The release date of the catalog version
     * @param CatalogVersionLastUpdated The last updated value of the catalog version
     * @param Delivery The delivery value
     * @param Network The network value
     * @param qpContentId The QP episode id of the content to authorize
     * @throws IOException
     */
    public AuthorizeWatchRequest(String appServerUri, String authToken,
                                 String CatalogVersionReleaseDate,
                                 String CatalogVersionLastUpdated,
                                 Integer Delivery,
                                 Integer Network,
                                 Long qpContentId) throws IOException {
        // POSTs to appServerUri + "/AuthorizeWatch".
        super(
                appServerUri + "/AuthorizeWatch",
                authToken,
                ELEM_AUTHORIZE_VOD_REQ,
                false
        );
        this.CatalogVersionReleaseDate = CatalogVersionReleaseDate;
        this.CatalogVersionLastUpdated = CatalogVersionLastUpdated;
        this.Delivery = Delivery;
        this.Network = Network;
        this.qpContentId = qpContentId;
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {
        // Every child depends only on qpContentId. When it is null, the body is empty. When it is
        // set, Delivery and Network must also be non-null, or toString throws a
        // NullPointerException.
        if (this.qpContentId != null) {
            // Element order is CatalogVersion (holding ReleaseDate and VodCatLastUpdated), then
            // Delivery, Network and QPEpisodeID.
            serializer.startTag(null, ELEM_CATALOG_VERSION);
            serializer.startTag(null, ELEM_RELEASE_DATE);
            serializer.text(this.CatalogVersionReleaseDate);
            serializer.endTag(null, ELEM_RELEASE_DATE);
            serializer.startTag(null, ELEM_LAST_UPDATED);
            serializer.text(this.CatalogVersionLastUpdated);
            serializer.endTag(null, ELEM_LAST_UPDATED);
            serializer.endTag(null, ELEM_CATALOG_VERSION);

            serializer.startTag(null, ELEM_DELIVERY);
            serializer.text(this.Delivery.toString());
            serializer.endTag(null, ELEM_DELIVERY);

            serializer.startTag(null, ELEM_NETWORK);
            serializer.text(this.Network.toString());
            serializer.endTag(null, ELEM_NETWORK);

            serializer.startTag(null, ELEM_QP_CONTENT_ID);
            serializer.text(this.qpContentId.toString());
            serializer.endTag(null, ELEM_QP_CONTENT_ID);
        }
    }

}
