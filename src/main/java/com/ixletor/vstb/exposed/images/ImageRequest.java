package com.ixletor.vstb.exposed.images;

import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.nonservice.security.QPCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Description: Image request specifying image url and desired dimension and scale.</p>
 * 
 */
public class ImageRequest {

	private String url;
	private int width;
	private int height;
	private ScaleMode scaleMode;

	/**
	 * 
	 * @param url If the image resize mode is {@link SecurityMode#ENHANCED_SECURITY} or {@link SecurityMode#BASIC_SECURITY},
	 * this must be the url to an resizable image.
	 * @param width
	 * @param height
	 * @param scaleMode
	 */
	public ImageRequest(String url, int width, int height, ScaleMode scaleMode) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.scaleMode = scaleMode;
	}

	/**
	 * Returns the hex encoded client hash.
	 * @return null if the image resize mode is not {@link SecurityMode#ENHANCED_SECURITY}.
	 */
	public String getClientHash() {
		String ret=null;
		// The hash covers only the scale mode, width and height, not the url. With no separators,
		// width 300 and height 200 contribute "300200".
		if(SecurityMode.ENHANCED_SECURITY==LibraryManager.getInstance().getImageProvider().getSecurityMode()){
			ret = computeHmacHex(scaleMode.toString() + width + height);
		}
		return ret;
	}

	/**
	 * Keyed by the decoded security token. Returns an empty string, never null, when the token or
	 * input is missing or HMAC-SHA256 cannot be set up.
	 */
	private static String computeHmacHex(String url) {
        String securityToken = QPCipher.decode(LibraryManager.getInstance().getImageProvider().getSecurityToken());
        if (url == null || securityToken == null) {
            return "";
        }

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKey key = new SecretKeySpec(securityToken.getBytes(), "HmacSHA256");
            mac.init(key);
            
            byte[] rawHmac = mac.doFinal(url.getBytes());

            // Converting to hex string
    		StringBuilder hmacHex = new StringBuilder();
    	    for (byte elem:rawHmac) {
    	        // Two uppercase hex digits per byte, so the 32-byte SHA-256 MAC yields 64
    	        // characters.
    	        hmacHex.append(String.format("%02X", elem));
    	    }
    		
            return hmacHex.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        }

        return "";
    }
	
	public String getUrl() {
		String requestUrl=this.url;
		String imageResizerUrl;
		ImageProvider imageProvider=LibraryManager.getInstance().getImageProvider();
		// The resizer base URL is used only when both it and a service name are configured.
		boolean toUseResizer=imageProvider.isRemoteResizerEnabled() && imageProvider.getImageResizerUrl()!=null && imageProvider.getServiceName()!=null;
		if(toUseResizer){
			ImageProvider provider=LibraryManager.getInstance().getImageProvider();
			imageResizerUrl=provider.getImageResizerUrl().trim();
			switch(provider.getSecurityMode()){
				case ENHANCED_SECURITY:
				case BASIC_SECURITY:
				// The source url is URL encoded before it is appended to surl.
				imageResizerUrl += "?service=" + provider.getServiceName() + "&surl=" + encodeParam(url);
				requestUrl=imageResizerUrl;
				break;
			}
		}
		switch(LibraryManager.getInstance().getImageProvider().getSecurityMode()){
			case ENHANCED_SECURITY:
				// ENHANCED_SECURITY falls through to add the same size parameters as
				// BASIC_SECURITY after the hash. Each parameter starts with "&" because the
				// resizer URL already carries "?service=".
				requestUrl += "&" + "clientHash" + "=" + getClientHash();
			case BASIC_SECURITY:
				requestUrl += "&" + "width" + "=" + width;
				requestUrl += "&" + "height" + "=" + height;
				requestUrl += "&" + "scalingMode" + "=" + scaleMode.toString();
			break;
			default:
				break;
		}
		return requestUrl;
	}

	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

}
