/*
 * Wraps a rights record held as JSON and exposes its entitlement fields as typed values. Most
 * getters read the secure rights object supplied by the base class, and a few fall back to the
 * outer definition when the secure object lacks the key. Every JSON key and log text here is built
 * at run time by one of the two table-based string helpers. markExpired backdates the expiry and
 * then re-encrypts the secure object back into the definition. The nested RightsPlaybackProperties
 * copies playback limits, ad data and track info out of both objects once, at construction, and
 * later answers only from that copy.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

import android.support.annotation.NonNull;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.hidden.player.v4.ad.DefaultCuePoint;
import com.ixletor.vstb.nonservice.security.Base64;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoConstants;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentFormat;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentNetwork;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentSource;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.DefaultMediaAuthorizationPlaybackProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Identity for equals and hashCode is the content id, delivery method and encoding id together, so
 * two records that differ only in network, expiry or token still compare equal.
 */
@Instrumented
public final class DrmRightsObject extends BaseRightsObject {

	/**
	 * Multiplier that decodeString mixes into every character; changing it changes every key name
	 * and log text the outer class builds.
	 */
	private static long sStringKey = 611560300951081583L;
	/**
	 * Source characters for decodeString, addressed by offset and length pairs at each call site.
	 */
	private static char[] sStringTable = {};

	public DrmRightsObject(JSONObject aRightsObject) {
		// All parsing is deferred to the getters, so construction does no validation of the JSON.
		super(aRightsObject);
	}

	@Override
	public final JSONObject toJSONObject() throws JSONException {

		// Adds nothing to the base form, so the serialized record is exactly what the base class
		// produces.
		JSONObject superJSONObject = super.toJSONObject();

		return superJSONObject;
	}

	@Override
	public final String toString() {

		// Interleaves table-built labels with content id, DRM type, delivery method, network,
		// expiry and the full rights JSON, routing JSONObject instances through the
		// instrumentation helper's toString.
		return new StringBuilder().append(getClass().getSimpleName()).append(decodeString(1, 0, '\0').intern()).append(getContentId()).append(decodeString(9, 1, '\u8678').intern()).append(getDrmType()).append(decodeString(16, 10, '\0').intern()).append(getContentDeliveryMethod()).append(decodeString(11, 26, '\0').intern()).append(getNetwork()).append(
						decodeString(10, 37, '\0').intern()).append(getExpiryDate()).append(decodeString(3, 47, '\0').intern()).append(!(mRightsObject instanceof JSONObject) ? mRightsObject.toString() : JSONObjectInstrumentation.toString(
								(JSONObject) mRightsObject)).toString();
	}

	@Override
	public final int hashCode() {

		// Worked example: null content id gives 31; with delivery code 2 and encoding id 5 the
		// result is (31*31 + 2) * 31 + 5 = 29858.
		int aResult = 31 + ((getContentId() == null ? 0 : getContentId().hashCode()));

		return ((31 * (aResult)) + getContentDeliveryMethod().getDeliveryCode()) * 31 + getContentEncodingId().intValue();
	}

	@Override
	public final boolean equals(Object aObject) {

		if (this == aObject) {
			return true;
		}

		if (aObject == null) {
			return false;
		}

		// Exact class match rather than instanceof keeps equals symmetric with any other subclass
		// of the base type.
		if (getClass() != aObject.getClass()) {
			return false;
		}

		DrmRightsObject aOther = (DrmRightsObject) aObject;
		if (getContentId() == null) {
			if (aOther.getContentId() != null) {
				return false;
			}
		} else if (!getContentId().equals(aOther.getContentId())) {
			return false;
		}

		// Delivery methods are enum constants, so identity comparison is enough.
		if (getContentDeliveryMethod() != aOther.getContentDeliveryMethod()) {
			return false;
		}

		// getContentEncodingId boxes an int that defaults to 0, so it is never null here.
		if (!getContentEncodingId().equals(aOther.getContentEncodingId())) {
			return false;
		}

		return true;
	}

	public final DrmRightsObjectType getRightsObjectType() {

		// Downloads win regardless of network; for streams, only an explicit cellular network
		// yields Cellular, and every other value, unknown included, falls to Wifi.
		if (getContentDeliveryMethod() == ContentSource.DOWNLOAD) {
			return DrmRightsObjectType.Download;
		} else {
			ContentNetwork aNetwork = getNetwork();
			if (aNetwork == ContentNetwork.CELLULAR) {
				return DrmRightsObjectType.Cellular;
			} else {
				return DrmRightsObjectType.Wifi;
			}
		}
	}

	public final String getUrl() {

		return getSecureRightsObject().optString(decodeString(10, 50, '\0').intern(), null);
	}

	public final String getContentId() {

		return getSecureRightsObject().optString(decodeString(9, 60, '\0').intern(), null);
	}

	public final Integer getContentEncodingId() {

		// A missing or non-numeric value becomes 0.
		Integer aEncoding = getSecureRightsObject().optInt(decodeString(10, 69, '\uc095').intern(), 0);

		return aEncoding;
	}

	public final ContentType getContentType() {

		// -1 is passed when the key is absent, leaving ContentType to map it.
		return ContentType.getContentType(getSecureRightsObject().optInt(decodeString(13, 79, '\u009c').intern(), -1));
	}

	public final Long getContentDuration() {

		return getSecureRightsObject().optLong(decodeString(8, 92, '\u7ef6').intern(), 0L);
	}

	public final Long getContentSize() {

		return getSecureRightsObject().optLong(decodeString(11, 100, '\0').intern(), 0L);
	}

	public final ContentFormat getContentFormat() {

		ContentFormat aContentFormat = ContentFormat.getContentFormat(getSecureRightsObject().optString(decodeString(13, 111, '\0').intern(), null));

		// A stored format that maps to UNKNOWN is replaced by one derived from the URL, but only
		// when the URL is present and non-empty.
		if ((aContentFormat == ContentFormat.UNKNOWN) && (getUrl() != null) && (!getUrl().isEmpty())) {
			aContentFormat = ContentFormat.getContentFormatTypeFromUrl(getUrl());
		}

		return aContentFormat;
	}

	public final ContentItem getContentItem() {

		ContentItem aContentItem = null;

		// The nested item comes from the outer definition, not the secure object.
		JSONObject aContentItemObject = getRightsObjectDefinition().optJSONObject(decodeString(11, 124, '\u8c2d').intern());

		if (aContentItemObject != null) {
			try {
				aContentItem = CatalogObjectParser.getContentItem(aContentItemObject);
			} catch (Exception aException) {
				// Any parse failure is logged with its stack trace and the minimal fallback below
				// is used instead.
				CoreManager.aLog().w(decodeString(63, 135, '\uff0c').intern() + Log.getStackTraceString(aException));
			}
		}

		if (aContentItem == null) {
			// Fallback carries only id and type, so getContentItem never returns null.
			aContentItem = new ContentItem();
			aContentItem.setId(getContentId());
			aContentItem.setType(getContentType().getType());
		}

		return aContentItem;
	}

	public final ContentSource getContentDeliveryMethod() {

		return ContentSource.getContentSource(getSecureRightsObject().optString(decodeString(8, 198, '\0').intern(), ""));
	}

	public final ContentNetwork getNetwork() {

		// An absent key is passed as an empty string rather than null.
		return ContentNetwork.getContentNetwork(getSecureRightsObject().optString(decodeString(7, 206, '\uc1a8').intern(), ""));
	}

	public final String getProviderId() {

		return getSecureRightsObject().optString(decodeString(10, 213, '\0').intern(), null);
	}

	public final boolean isExpired() {

		long aExpirationTime = getExpiryDate();

		// Uses whichever is later, the latched time or the device clock, so winding the clock back
		// behind the latched value does not revive an expired record. Example: expiry 1000,
		// latched 1500, clock 900 gives 1500 > 1000, expired.
		long aCurrentTime = new OpenVideoPropertyDataStore().getLatchedTime();
		
		long aMaxTime = Math.max(aCurrentTime, System.currentTimeMillis());

		// Strict comparison: a time equal to the expiry still counts as valid, and a missing
		// expiry of 0 is expired for any positive time.
		return aMaxTime > aExpirationTime;
	}

	public final Long getExpiryDate() {

		return getSecureRightsObject().optLong(decodeString(7, 223, '\0').intern(), 0L);
	}
	
	public final void markExpired() {

		// Captured before the write so the 30-second backdating makes isExpired true right away.
		long aCurrentTime = System.currentTimeMillis();
		try {

			JSONObject aSecureRightsObject = getSecureRightsObject();

			// Expiry is set 30 seconds in the past
			aSecureRightsObject.put(decodeString(7, 223, '\0').intern(), aCurrentTime - 30000L);

			// Reuses the definition's existing string key when one is present, otherwise writes
			// under the same key name that getDrmToken reads from the secure object.
			String aSecureRightsObjectString = getRightsObjectDefinition().optString(decodeString(12, 230, '\0').intern(), null) != null ? decodeString(12, 230, '\0').intern() : decodeString(5, 242, '\u1717').intern();
			// The expiry is set before serializing, so the encrypted string stored in the
			// definition carries the new value.
			getRightsObjectDefinition().put(aSecureRightsObjectString, 
					QpSecurityAccess.getInstance().encryptString(
							!(aSecureRightsObject instanceof JSONObject) ? aSecureRightsObject.toString() : JSONObjectInstrumentation.toString((JSONObject)aSecureRightsObject)));

		} catch (Exception aException) {
			// JSON and encryption failures alike surface unchecked to the caller.
			throw new RuntimeException(aException);
		}
	}

	public final Long getAvailableUntilDate() {

		return getSecureRightsObject().optLong(decodeString(14, 247, '\ub848').intern(), 0L);
	}

	public final DRMType getDrmType() {

		DRMType aDrmType = DRMType.UNKNOWN;

		JSONObject aSecureRightsObject = getSecureRightsObject();
		// The secure object takes precedence; the definition is consulted only when the secure key
		// is absent, and UNKNOWN remains when neither has it.
		if (aSecureRightsObject.has(decodeString(5, 261, '\0').intern())) {
			int aOpenVideoDrmType = aSecureRightsObject.optInt(decodeString(5, 261, '\0').intern());
			aDrmType = OpenVideoConstants.OpenVideoConstantsConverter.openVideoConstantToDrmType(aOpenVideoDrmType);
		}
		else if (getRightsObjectDefinition().has(decodeString(7, 266, '\u9ed0').intern())) {
			int aOpenVideoDrmType = getRightsObjectDefinition().optInt(decodeString(7, 266, '\u9ed0').intern());
			aDrmType = OpenVideoConstants.OpenVideoConstantsConverter.openVideoConstantToDrmType(aOpenVideoDrmType);
		}

		return aDrmType;
	}

	public final String getDrmVersion() {

		return getSecureRightsObject().optString(decodeString(10, 273, '\0').intern(), "");
	}

	public final DRMDescription getDrmDescription() {

		return new DRMDescription(getDrmType(), getDrmVersion());
	}

	public final Long getSystemTime() {

		// Presence, not value, decides the source, so a secure value of 0 still overrides the
		// definition.
		if (getSecureRightsObject().has(decodeString(10, 283, '\0').intern())) {
			return getSecureRightsObject().optLong(decodeString(10, 283, '\0').intern(), 0L);
		}

		return getRightsObjectDefinition().optLong(decodeString(10, 283, '\0').intern(), 0L);
	}

	public final Long getTransactionId() {

		// -1 marks an absent transaction id, unlike the 0 defaults used by the time getters.
		return getSecureRightsObject().optLong(decodeString(13, 293, '\u9687').intern(), -1L);
	}

	public final String getDrmToken() {

		return getSecureRightsObject().optString(decodeString(5, 242, '\u1717').intern(), null);
	}

	public final String getPToken() {

		return getSecureRightsObject().optString(decodeString(6, 306, '\u84d2').intern(), null);
	}

	public final String getDrmKey() {

		return getSecureRightsObject().optString(decodeString(6, 312, '\u8cda').intern(), null);
	}

	public final String getChallenge() {

		String aChallenge = getSecureRightsObject().optString(decodeString(17, 318, '\0').intern(), null);
		// The second key is tried when the first is missing or empty; the result can still be null
		// or empty.
		if ((aChallenge == null) || (aChallenge.isEmpty()))
		{
			aChallenge = getSecureRightsObject().optString(decodeString(15, 335, '\0').intern(), null);
		}

		return aChallenge;
	}

	public final String getChallengeResponse() {

		String aChallenge = getChallenge();
		if (aChallenge != null) {

			// Fetched only when a challenge exists, so no device or security lookups happen on the
			// null path.
			String aUniqueId = LibraryManager.getInstance().getCore().getDeviceInfo().getUniqueID();
			QpSecurityAccess aSecurityAccess = QpSecurityAccess.getInstance();
			String anEncryptedChallengeResponse = aSecurityAccess.getChallengeResponse(aChallenge);

			// Device id, a one-character separator from the table and the computed response are
			// joined, then Base64-encoded as a single string; a null challenge is returned
			// unchanged.
			aChallenge = Base64.encodeString(new StringBuilder().append(aUniqueId).append(decodeString(1, 350, '\0').intern()).append(anEncryptedChallengeResponse).toString());
		}
		return aChallenge;
	}

	public final String getSecurityRealm() {

		// A configured runtime realm overrides whatever the rights object carries.
		String aSecurityRealm = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getRuntimeParameterString(OpenVideoServiceConfiguration.RuntimeKey.SECURITY_REALM);
		if (aSecurityRealm == null) {
			aSecurityRealm = getSecureRightsObject().optString(decodeString(13, 351, '\udef4').intern(), null);
		}
		return aSecurityRealm;
	}

	public final MediaAuthorizationPlaybackProperties getPlaybackProperties() {

		// Builds a fresh snapshot on every call; later changes to the JSON do not reach earlier
		// instances.
		return new RightsPlaybackProperties(getRightsObjectDefinition(), getSecureRightsObject());
	}

	public final JSONObject getDrmAttributes() {

		JSONObject aDrmAttributes = getSecureRightsObject().optJSONObject(decodeString(13, 364, '\0').intern());
		if (aDrmAttributes == null) {
			aDrmAttributes = new JSONObject();
		}

		// The top-level entry is copied only when the nested attributes lack it, so a nested value
		// is never overwritten; when the nested object exists, the copy is added to that same
		// instance.
		if ((getSecureRightsObject().has(decodeString(12, 377, '\0').intern())) && (!aDrmAttributes.has(decodeString(12, 377, '\0').intern()))) {
			try {
				aDrmAttributes.put(decodeString(12, 377, '\0').intern(), getSecureRightsObject().get(decodeString(12, 377, '\0').intern()));
			} catch (JSONException aJsonException) {
				CoreManager.aLog().w(new StringBuilder().append(decodeString(24, 389, '\u100e').intern()).append(aJsonException).toString());
			}
		}

		return aDrmAttributes;
	}

	public final Long getWatchTokenExpiryDate() {

		return getSecureRightsObject().optLong(decodeString(20, 413, '\ue081').intern(), 0L);
	}

	public final Long getWatchTokenRenewalTTL() {

		return getSecureRightsObject().optLong(decodeString(22, 433, '\0').intern(), 0L);
	}

	@Override
	public final JSONObject getExtendedAttributes() {

		// Returns null when the key is absent or not an object.
		return getSecureRightsObject().optJSONObject(decodeString(18, 455, '\0').intern());
	}

	// Decodes an obfuscated string from the encoded character table
	private static String decodeString(int aLength, int aOffset, char aKey) {
		// Each output character is table[offset + i] XOR (i * key) XOR aKey, cut to 16 bits, so
		// only the low 16 bits of the long product matter and a key of zero leaves just the index
		// term.
		char[] aChars = new char[aLength];
		for (int i = 0; i < aLength; i++) {
			aChars[i] = (char) (sStringTable[aOffset + i] ^ i * sStringKey ^ aKey);
		}
		return new String(aChars);
	}

	static final class RightsPlaybackProperties extends DefaultMediaAuthorizationPlaybackProperties {

		/**
		 * Multiplier for decodePropertyString, kept separate from the outer class's key.
		 */
		private static long sPropertyStringKey = 881007667552623477L;
		/**
		 * Source characters for decodePropertyString, addressed by offset and length pairs.
		 */
		private static char[] sPropertyStringTable = {};

		private RightsPlaybackProperties(JSONObject aRightsObjectDefinition, JSONObject aSecureRightsObject) {
			try {

				String adAttributesKey = decodePropertyString(10, 94, '\ubd13').intern();
				String passThroughKey = decodePropertyString(18, 104, '\ua9dd').intern();

				if (aSecureRightsObject.has(decodePropertyString(23, 0, '\0').intern())) {
					// The stored flag is inverted: true in the JSON disables playback controls.
					setPlaybackControlsAllowed(!aSecureRightsObject.optBoolean(decodePropertyString(23, 0, '\0').intern(), false));
				}

				// Each limit below is set only when its key is present, leaving base defaults
				// otherwise.
				if (aSecureRightsObject.has(decodePropertyString(23, 23, '\0').intern())) {
					setClosedCaptionsAllowed(aSecureRightsObject.optBoolean(decodePropertyString(23, 23, '\0').intern(), false));
				}

				if (aSecureRightsObject.has(decodePropertyString(16, 46, '\0').intern())) {
					setMinBitrate(aSecureRightsObject.optLong(decodePropertyString(16, 46, '\0').intern(), 0L));
				}

				if (aSecureRightsObject.has(decodePropertyString(16, 62, '\0').intern())) {
					setMaxBitrate(aSecureRightsObject.optLong(decodePropertyString(16, 62, '\0').intern(), 0L));
				}

				if (aSecureRightsObject.has(decodePropertyString(16, 78, '\0').intern())) {
					setBufferingTimeout(aSecureRightsObject.optLong(decodePropertyString(16, 78, '\0').intern(), 0L));
				}

				// Ad attributes and the pass-through entry prefer the secure object and fall back
				// to the definition.
				if (aSecureRightsObject.has(adAttributesKey)) {
					mJSONObject.put(adAttributesKey, aSecureRightsObject.opt(adAttributesKey));
				} else if (aRightsObjectDefinition.has(adAttributesKey)) {
					mJSONObject.put(adAttributesKey, aRightsObjectDefinition.opt(adAttributesKey));
				}

				if (aSecureRightsObject.has(passThroughKey)) {
					mJSONObject.put(passThroughKey, aSecureRightsObject.opt(passThroughKey));
				} else if (aRightsObjectDefinition.has(passThroughKey)) {
					mJSONObject.put(passThroughKey, aRightsObjectDefinition.opt(passThroughKey));
				}

				// Copies a nested object of the definition into the playback properties
				JSONObject aTarget = mJSONObject;
				if (aRightsObjectDefinition != null && aTarget != null) {
					// getJSONObject throws when any of the three levels is missing, so the copy
					// happens only when all exist; the throw ends up in the catch below as a
					// logged warning.
					JSONObject aOuterObject = aRightsObjectDefinition.getJSONObject(decodePropertyString(11, 317, '\0').intern());
					if (aOuterObject != null) {
						JSONObject aInnerObject = aOuterObject.getJSONObject(decodePropertyString(17, 328, '\0').intern());
						if (aInnerObject != null) {
							JSONObject aValue = aInnerObject.getJSONObject(decodePropertyString(16, 219, '\u84ad').intern());
							if (aValue != null) {
								aTarget.put(decodePropertyString(16, 219, '\u84ad').intern(), aValue);
							}
						}
					}
				}

			} catch (JSONException aException) {
				// A failure aborts the remaining steps, but settings already applied above are
				// kept.
				CoreManager.aLog().w(decodePropertyString(42, 122, '\0').intern() + Log.getStackTraceString(aException));
			}
		}

		@Override
		public final List<CuePoint> getAdCuePoints() {

			List<CuePoint> adCuePoints = new ArrayList();
			JSONObject aAdAttributes = mJSONObject.optJSONObject(decodePropertyString(10, 94, '\ubd13').intern());
			// Entries that are not objects are logged with their index and skipped, so one bad cue
			// point does not drop the rest.
			if (aAdAttributes != null && aAdAttributes.has(decodePropertyString(11, 164, '\0').intern())) {
				JSONArray aAdCuePointsArray = aAdAttributes.optJSONArray(decodePropertyString(11, 164, '\0').intern());
				if (aAdCuePointsArray != null) {
					for (int i = 0; i < aAdCuePointsArray.length(); i++) {
						try {
							JSONObject aCuePointJsonObj = aAdCuePointsArray.getJSONObject(i);
							adCuePoints.add(new DefaultCuePoint(aCuePointJsonObj));
						} catch (JSONException aException) {
							CoreManager.aLog().w(decodePropertyString(35, 175, '\0').intern() + i + decodePropertyString(9, 210, '\u6246').intern() + Log.getStackTraceString(aException));
						}
					}
				}
			}
			// Callers get a read-only list, empty when no ad attributes or cue points were copied.
			return Collections.unmodifiableList(adCuePoints);
		}

		@Override
		public final JSONObject getAdAttributes() {

			JSONObject aAdAttributes = mJSONObject.optJSONObject(decodePropertyString(10, 94, '\ubd13').intern());

			return aAdAttributes;
		}

		@NonNull
		@Override
		public final List<ContentSubtitleTrack> getSideLoadedSubtitleTracks() {

			List<ContentSubtitleTrack> aSideLoadedSubtitleTracks = new ArrayList();
			// Missing track info yields an empty mutable list, never null.
			if (!mJSONObject.has(decodePropertyString(16, 219, '\u84ad').intern())) {
				CoreManager.aLog().d(decodePropertyString(31, 235, '\0').intern());
				return aSideLoadedSubtitleTracks;
			}

			JSONObject aTrackInfoObject = null;
			try {
				aTrackInfoObject = mJSONObject.getJSONObject(decodePropertyString(16, 219, '\u84ad').intern());
			} catch (JSONException aException) {
				CoreManager.aLog().e(new StringBuilder().append(decodePropertyString(51, 266, '\u56dd').intern()).append(Log.getStackTraceString(aException)).toString());
			}
			if (aTrackInfoObject == null) {
				return aSideLoadedSubtitleTracks;
			}

			// Only subtitle tracks are taken from the parsed track info; a null list from the
			// parser also gives an empty result.
			List<ContentSubtitleTrack> aSubtitleTracks = CatalogObjectParser.getVisualTrackInfo(aTrackInfoObject).getSubtitleTracks();
			if (aSubtitleTracks == null) {
				return aSideLoadedSubtitleTracks;
			}

			aSideLoadedSubtitleTracks.addAll(aSubtitleTracks);

			return aSideLoadedSubtitleTracks;
		}

		@Override
		public final Long getBufferingTimeout() {

			Long aBufferingTimeout = super.getBufferingTimeout();
			// A stored 0 is treated as unset: 0 returns null, 5000 returns 5000.
			if ((aBufferingTimeout != null) && (aBufferingTimeout.longValue() == 0L)) {
				aBufferingTimeout = null;
			}
			return aBufferingTimeout;
		}

		@Override
		public final Set<PlaybackOutputPolicy> getOutputPolicies() {

			// External video and audio are allowed by default, and the block flag replaces both
			// with DISALLOW alone; a new set is built on each call.
			Set<PlaybackOutputPolicy> outputPolicies = EnumSet.of(PlaybackOutputPolicy.ALLOW_EXTERNAL_VIDEO, PlaybackOutputPolicy.ALLOW_EXTERNAL_AUDIO);

			LibraryConfiguration libConfig = LibraryManager.getInstance().getConfiguration();

			if ((libConfig != null) && (libConfig.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_BLOCK_EXTERNAL))) {
				outputPolicies = EnumSet.of(PlaybackOutputPolicy.DISALLOW);
			}
			return outputPolicies;
		}

		// Decodes an obfuscated string from the encoded character table
		private static String decodePropertyString(int aLength, int aOffset, char aKey) {
			char[] aChars = new char[aLength];
			for (int i = 0; i < aLength; i++) {
				// Same character scheme as the outer helper, using this class's own table and key.
				aChars[i] = (char) (sPropertyStringTable[aOffset + i] ^ i * sPropertyStringKey ^ aKey);
			}
			return new String(aChars);
		}
	}
}
