/*
 * Pairs each constant with one MIME type string and resolves a string back to its constant. The
 * lookup is an exact, case-sensitive match, and any string that matches no constant gives
 * DRM_MIMETYPE_BINARY_OCTET_STREAM.
 */
package com.obmelia.drmagent.v2;

public enum DRMContentType {

	DRM_MIMETYPE_MESSAGE_STRING("application/vnd.oma.drm.message"),

	DRM_MIMETYPE_RIGHTS_XML_STRING("application/vnd.oma.drm.rights+xml"),
	
	DRM_MIMETYPE_RIGHTS_WBXML_STRING("application/vnd.oma.drm.rights+wbxml"),

	DRM_MIMETYPE_CONTENT_STRING("application/vnd.oma.drm.content"),

	DRM_MIMETYPE_DCF_STRING("application/vnd.oma.drm.dcf"),

	DRM_MIMETYPE_ROAP_TRIGGER_XML_STRING("application/vnd.oma.drm.roap-trigger+xml"),

	DRM_MIMETYPE_ROAP_TRIGGER_WBXML_STRING("application/vnd.oma.drm.roap-trigger+wbxml"),
	
	DRM_MIMETYPE_ROAP_PDU_XML_STRING("application/vnd.oma.drm.roap-pdu+xml"),

	DRM_MIMETYPE_DD_STRING("application/vnd.oma.dd+xml"),
	
	DRM_MIMETYPE_PR_INITIATOR_XML_STRING("application/vnd.ms-playready.initiator+xml"),

	DRM_MIMETYPE_PR_LICENSE_STRING("application/vnd.ms-wmdrm.lic-resp"),
	
	DRM_MIMETYPE_PR_ENVELOPE("application/vnd.ms-playready.envelope"),
	
	DRM_MIMETYPE_PR_JOIN_DOMAIN_STRING("application/vnd.ms-wmdrm.join-domain-resp"),
	
	/**
	 * This constant holds the generic "application/octet-stream" string, so fromContentType
	 * returns it for that exact string. Strings that match nothing fall back to
	 * DRM_MIMETYPE_BINARY_OCTET_STREAM instead.
	 */
	DRM_MIMETYPE_PR_REVOCATION_DATA("application/octet-stream"),

	/** Media Manifest Content Types */
	DRM_MIMETYPE_M3U8_APPLE("application/vnd.apple.mpegurl"),
	
	DRM_MIMETYPE_M3U_AUDIO_ONLY("audio/x-mpegurl"),
	
	DRM_MIMETYPE_M3U("audio/mpegurl"),
	
	/**
	 * The mixed-case spelling matters because lookup uses equals. For example,
	 * "application/x-mpegurl" in lower case does not match this constant and falls back.
	 */
	DRM_MIMETYPE_M3U_ALT("application/x-mpegURL"),
	
	DRM_MIMETYPE_TEXT_XML("text/xml"),

	DRM_MIMETYPE_OBMELIA_CONTENT_DESCRIPTOR("application/vnd.obmelia.content.descriptor"),

	DRM_MIMETYPE_ASF("video/x-ms-asf"),

	DRM_MIMETYPE_WMV("video/x-ms-wmv"),

	DRM_MIMETYPE_WMA("audio/x-ms-wma"),

	DRM_MIMETYPE_BINARY_OCTET_STREAM("binary/octet-stream"),

	DRM_MIMETYPE_VIDEO_MP2T("video/mp2t"),
  
	DRM_MIMETYPE_AUDIO_XAAC("audio/x-aac"),

	DRM_MIMETYPE_AUDIO_AAC("audio/aac"),
	
	DRM_MIMETYPE_AUDIO_MPEG("audio/mpeg"),
	
	DRM_MIMETYPE_PLAYREADY_VIDEO("video/vnd.ms-playready.media.pyv"),
	
	DRM_MIMETYPE_PLAYREADY_AUDIO("audio/vnd.ms-playready.media.pya"),

	DRM_MIMETYPE_MPEG4_VIDEO("video/mp4"),
	
	DRM_MIMETYPE_MPEG4_AUDIO("audio/mp4"),

	DRM_MIMETYPE_MPEG4_APPLICATION("application/mp4"),

	DRM_MIMETYPE_DASH_APPLICATION("application/dash+xml")
	
	;

	/**
	 * The constructor sets this once for each constant, and no shown code changes it.
	 */
	private String _contentType;

	private DRMContentType(String contentType) {
		_contentType = contentType;
	}

	public String getContentType() {
		return _contentType;
	}

	/**
	 * Convenience method returning the corresponding DRMContentType from the
	 * given contentType<br/>
	 * If the DRMContentType doesn't exist, DRM_MIMETYPE_BINARY_OCTET_STREAM is
	 * returned.
	 * 
	 * @param contentType
	 *            the content type
	 * @return the corresponding DRMContentType or
	 *         DRM_MIMETYPE_BINARY_OCTET_STREAM if it doesn't exist
	 */
	public static DRMContentType fromContentType(String contentType) {
		// The scan runs in declaration order, so the first constant whose string equals the
		// argument wins. A null argument matches nothing, because equals returns false for null,
		// so it reaches the fallback.
		for (DRMContentType deliveryMechanism : DRMContentType.values()) {
			if (deliveryMechanism._contentType.equals(contentType)) {
				return deliveryMechanism;
			}
		}
		// For example, "video/webm" matches no constant and ends here, returning the constant
		// whose string is "binary/octet-stream".
		return DRM_MIMETYPE_BINARY_OCTET_STREAM;
	}
}
