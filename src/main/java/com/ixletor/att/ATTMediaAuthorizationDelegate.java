package com.ixletor.att;

import android.support.annotation.NonNull;

import com.ixletor.vstb.exposed.model.media.MediaItem;

import java.util.Map;

/**
 * The delegate to declare how the client application handles the media authorization request
 * from the VSTB library.
 */
public interface ATTMediaAuthorizationDelegate {

	/**
	 * Invoked when we need to obtain authorization to play back a media item.
	 * 
	 * <p>Interested implementations need to call 
	 * {@link MediaAuthorizationParams#setAuthorizationToken(String)} with the correct value. If 
	 * no additional URL params are needed, it's unnecessary to call {@link MediaAuthorizationParams#setAdditionalUrlParameters(Map)}.
	 * 
	 * <p>Once the implementation finishes processing this request, it must call one of
	 * the methods in the callback.
	 * 
	 * @param authParams the parameters of the media item to authorize
	 * @param cb the callback to report the result to
	 * @see {@link MediaAuthorizationParams} to check how to configure authorization token and additional key-value parameters for
	 * the given media item.
	 */
	void onMediaAuthorizationRequired(MediaAuthorizationParams authParams, Listener cb);

	/**
	 * The callback
	 */
	public interface Listener {

		/**
		 * Invoked if this delegate successfully processes a MediaAuthorizationRequest for the media 
		 * item inside the {@link MediaAuthorizationParams}
		 */
		void onSuccess();

		/**
		 * @param errorMessage Notify the library about the error from processing this one
		 */
		void onFailure(@NonNull String errorMessage);

	}

	/**
	 * The media authorization parameters to be filled by the media processor <br></br>
	 * 
	 * <br>A general workflow is to obtain the token from the media item by {@link #getMediaItem()}. Then, use
	 * the token to perform authorization token.
	 * 
	 * @see #setAdditionalUrlParameters(Map) to see how to pass additional URL params for media playback.
	 * 
	 */
	interface MediaAuthorizationParams {

		/**
		 * Get the media item of this media authorization parameters
		 */
		MediaItem getMediaItem();

		/**
		 * Set the authorization token for the media item
		 */
		void setAuthorizationToken(String token);

		/**
		 * Set the additional URL parameters. This is OPTIONAL. 
		 * 
		 * <p>
		 * For example, a Map object with "key1"->"value1" and "key2"->"value2" is meant to add two
		 * query parameters to the playback URL. If we assume that the given {@link MediaItem} has the playback URL as 
		 * "http://media.example", we are then instructed to play back at 
		 * "http://media.example?key1=value1&key2=value2"
		 * 
		 * @param params The key-value parameters to be appended to the standard
		 *               URL for media playback.
		 */
		void setAdditionalUrlParameters(Map<String, String> params);
	}
}
