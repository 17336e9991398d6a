/*
 * Authorizes playback or download of a media item by choosing, from the request type and runtime
 * configuration, one of three network paths: a DRM rights request through the shared rights queue,
 * a content details request that picks a download encoding, or a roaming check. The constructor
 * derives a rights item from the media item, and when none can be built, initiateProcess fails at
 * once with an unsupported-media error. Cache flags, extra URL parameters and a proxy client are
 * read only when the rights request is built, so they must be set before initiateProcess. Each
 * path ends by passing its response to the listener given at construction.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationProcessResponse;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentSource;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.ContentItemDetailsActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.network.OpenVideoMediaItemUtil;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.RightsObjectQueue;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class OpenVideoMediaAuthorizationProcess extends
		AbstractNetworkRequestProcess implements MediaAuthorizationProcess {

	/**
	 * Package-visible so the static weak listener can reach it through the process reference; it
	 * receives the result of whichever path initiateProcess takes.
	 */
	ProcessResponseListener<MediaAuthorizationProcessResponse> listener;
	private RightsRequestAction rightsRequestAction;
	/**
	 * With these defaults a rights request reads the cache and stores its response; both flags are
	 * copied onto the action in startRightsRequest.
	 */
	private boolean ignoreCache = false;
	private boolean updateCache = true;
	/**
	 * Null when the media item yields no content item; isSupportedMedia reports that null as
	 * unsupported media.
	 */
	private RightsItem rightsItem;
	private Map<String, String> additionalUrlParameters;
	/**
	 * When set, streaming rights are requested through the proxy variant instead of the plain
	 * streaming request.
	 */
	private ProxyClient proxyClient;
	private RequestType requestType;
	MediaItem mediaItem;

	/**
	 * Constructs a new {@link OpenVideoMediaAuthorizationProcess}
	 *
	 * @param requestType
	 *            the type of authorization request
	 * @param mediaItem
	 *            the MediaItem object identifying the desired media
	 * @param listener
	 *            a listener for the action response
	 */
	public OpenVideoMediaAuthorizationProcess(RequestType requestType, MediaItem mediaItem,
			final ProcessResponseListener<MediaAuthorizationProcessResponse> listener) {
		this.listener = listener;
		this.mediaItem = mediaItem;
		this.requestType = requestType;

		ContentItem contentItem = OpenVideoMediaItemUtil.getContentItem(mediaItem);
		// Items configured by server defaults pass a null descriptor, so the rights item is built
		// without the media item's own container descriptor.
		MediaContainerDescriptor descriptor = OpenVideoMediaItemUtil.isConfiguredByServerDefaults(mediaItem) ? null
				: mediaItem.getMediaContainerDescriptor();

		if (contentItem != null) {
			rightsItem = new RightsItem(mediaItem, contentItem, descriptor);
		} else {
			rightsItem = null;
		}
	}

	public boolean isSupportedMedia() {
		return rightsItem != null;
	}

	/**
	 * Sets whether the rights request should ignore the cache.
	 *
	 * @param ignore True to ignore the cache
	 */
	@Override
	public void setIgnoreCache(boolean ignore) {
		ignoreCache = ignore;
	}

	/**
     * Sets the {@link OpenVideoMediaAuthorizationProcess} to update or not update the cache when running this request.
     * <li>When True (default), the request will cache the response
     * <li>When False, the request will not cache the response
     * @param update True (default) will cache the response else false
     */
    @Override
    public void setUpdateCache(boolean update) {
        this.updateCache = update;
    }

	// Holds the process weakly so a pending rights request does not keep it alive.
	private static final class WeakRightsResponseListener implements ActionResponseListener {

		private final WeakReference<OpenVideoMediaAuthorizationProcess> processReference;

		public WeakRightsResponseListener(WeakReference<OpenVideoMediaAuthorizationProcess> processReference) {
			this.processReference = processReference;
		}

		@Override
		public final void onComplete(Object o) {
			// If the process has already been collected, the response is dropped and no listener
			// is called. An error in the response wins over any rights object. Otherwise the
			// rights object is wrapped with the process's media item and proxy client as they
			// stand at completion time.
			RightsRequestActionResponse response = (RightsRequestActionResponse) o;
			OpenVideoMediaAuthorizationProcess process = processReference.get();
			if (process != null) {
                ErrorInfo error = response.getError();
                if (error != null) {
                    process.listener.onComplete(new OpenVideoMediaAuthorizationProcessResponse(error));
                } else {
                    DrmRightsObject drmRightsObject = (DrmRightsObject) response.getRightObject();
                    CoreManager.aLog().d("DRM Rights Object: " + drmRightsObject.toString());
                    MediaItem mediaItem = process.mediaItem;
                    ProxyClient proxyClient = process.proxyClient;
                    OpenVideoMediaAuthorizationProcessResponse authorizationProcessResponse = new OpenVideoMediaAuthorizationProcessResponse(
                            drmRightsObject, mediaItem, proxyClient);
                    process.listener.onComplete(authorizationProcessResponse);
                }
			}
		}
	}

	@Override
	public void initiateProcess() {

		// Checked first so that no branch of the switch runs with a null rights item.
		if (!isSupportedMedia()) {
			CoreManager.aLog().w("Media Type is not supported - aborting with error");
			MediaAuthorizationProcessResponse response = new DefaultMediaAuthorizationProcessResponse(
					new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_FORMAT_NOT_SUPPORTED)
							.setErrorDescription("Unsupported Playback Type")
							.build()
			);

			listener.onComplete(response);
			return;
		}

		switch (requestType) {
			case ContentInformationRequest:
				CoreManager.aLog().d("Starting Content Information Request");

				OpenVideoServiceConfiguration config = OpenVideoServicePlugin.getRegisteredPlugin()
						.getConfiguration();

				// The runtime string must match a DownloadDetailsMode constant name, because
				// valueOf throws IllegalArgumentException otherwise; the parsed mode picks the
				// branch below.
				String contentDetailsRequestDownload = config.getRuntimeParameterString(OpenVideoServiceConfiguration.RuntimeKey.DOWNLOAD_DETAILS_MODE);

				OpenVideoServiceConfiguration.DownloadDetailsMode contenDetailsRequestDownloadMode = OpenVideoServiceConfiguration.DownloadDetailsMode
						.valueOf(contentDetailsRequestDownload);


				if (contenDetailsRequestDownloadMode == OpenVideoServiceConfiguration.DownloadDetailsMode.RightsRequest) {
					CoreManager.aLog().d("Media Information request for: " + rightsItem + " being done with Rights Object");
					// Here startRightsRequest sees ContentInformationRequest, so it asks for
					// download rights unless streaming rights are configured for downloads.
					startRightsRequest();
				} else {
					CoreManager.aLog().d("Media Information request for: " + rightsItem + " being done with Content Details Request");
					CoreManager.aLog().d("Media details information request for: " + rightsItem + " being done with Content Details Request (action 6)");

					OpenVideoServicePlugin plugin = OpenVideoServicePlugin.getRegisteredPlugin();
					ActionResponseListener responseListener = new ActionResponseListener() {
						@Override
						public final void onComplete(Object o) {
							ContentItemDetailsActionResponse response = (ContentItemDetailsActionResponse) o;
							CoreManager.aLog().d("Content information is complete: %s", response);

							// A missing or empty payload array throws on the next line and is
							// reported through the catch as SERVER_ACTION_FAILED.
							JSONArray payload = response.getResult().getJSONObject().optJSONArray("payload");
							OpenVideoMediaAuthorizationObject mediaAuthorizationObject;
							try {
								ContentItem contentItem = CatalogObjectParser.getContentItem(payload.getJSONObject(0));

								List<ContentEncoding> encodings = contentItem.getEncodings();
								ContentEncoding downloadEncoding = null;

								// Takes the first encoding that is delivered as a download and
								// whose DRM is compatible with the media item's DRM. For example,
								// with encodings [streaming, download with incompatible DRM,
								// download with compatible DRM], the third is chosen.
								for (ContentEncoding encoding : encodings) {
									if (encoding.getDelivery() == ContentSource.DOWNLOAD.getDeliveryCode()
											&& encoding.getDrmDescription().isCompatible(mediaItem.getMediaContainerDescriptor().getDrmDescription())) {
										downloadEncoding = encoding;
										break;
									}
								}

								if (downloadEncoding == null) {
									throw new RuntimeException("Invalid Response from server - no encodings for delivery " + MediaSource.LOCAL_FILE_SYSTEM + ", drm " + mediaItem.getMediaContainerDescriptor().getDrmDescription() + " available in " + encodings);
								}

								// The chosen encoding is fixed on the content item before it is
								// wrapped, so the authorization object carries that single
								// download encoding.
								contentItem.setEncoding(downloadEncoding);
								mediaAuthorizationObject = new OpenVideoMediaAuthorizationObject(contentItem);
							} catch (Exception ex) {
								// Any parsing or selection failure becomes one error response, and
								// the return keeps the success response from also being sent.
								listener.onComplete(new DefaultMediaAuthorizationProcessResponse(new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED)
										.setErrorDescription("Unable to extract content details information.").setException(ex)
										.build())
								);
								return;
							}
							OpenVideoMediaAuthorizationProcessResponse authorizationProcessResponse = new OpenVideoMediaAuthorizationProcessResponse(mediaAuthorizationObject);
							listener.onComplete(authorizationProcessResponse);
						}
					};

					// rightsRequestAction stays null on this path, so cancel cannot stop this
					// request.
					plugin.getActionFactory().getContentItemDetailsAction(rightsItem.getContentItem(), responseListener).initiateRequest();
				}
				break;
			case DownloadConfirmationRequest:
				CoreManager.aLog().d("Starting Download Confirmation Request");

				OpenVideoServiceConfiguration configuration = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration();
				// A missing configuration yields null, which falls through to running the roaming
				// check.
				Boolean requestDownload = configuration != null
						? configuration.getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_CONTENT_DL)
						: null;

				// Only an explicit false skips the check, and a response with a null error then
				// stands for success. For example, null or true runs the roaming check, while
				// false completes immediately.
				if ((requestDownload != null) && (requestDownload == false)) {
					CoreManager.aLog().d("Download Confirmation Request for: " + rightsItem + " not required - skipping with success");
					listener.onComplete(new OpenVideoMediaAuthorizationProcessResponse((ErrorInfo) null));
				} else {
					CoreManager.aLog().d("Download Confirmation Request for: " + rightsItem + " being down with Roaming Check");

					ActionResponseListener callback = new ActionResponseListener() {
						@Override
						public final void onComplete(Object o) {
							RoamingCheckActionResponse response = (RoamingCheckActionResponse) o;
							// Roaming is turned into an authorization error by the response
							// constructor, not here.
							listener.onComplete(new OpenVideoMediaAuthorizationProcessResponse(response));
						}
					};
					OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().getRoamingCheckAction(callback).initiateRequest();
				}
				break;
			default:
				// Any other request type goes straight to a rights request.
				startRightsRequest();
		}
	}

	private void startRightsRequest() {
        CoreManager.aLog().d("Starting Rights Request");
        boolean useStreamingRights = OpenVideoServicePlugin.getRegisteredPlugin().getConfiguration().getRuntimeParameterBoolean(OpenVideoServiceConfiguration.RuntimeKey.DOWNLOAD_USE_STREAMING_RIGHTS);
        // Download rights are chosen for content information requests or local-file media unless
        // streaming rights are configured for downloads. For example, a local file with the flag
        // false gets download rights, and the same file with the flag true gets streaming or proxy
        // streaming rights.
        if ((requestType == RequestType.ContentInformationRequest || (mediaItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM)) && (useStreamingRights == false)) {
            rightsRequestAction = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().newDownloadRightsRequest(rightsItem);
        } else {
            if (proxyClient != null) {
                rightsRequestAction = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().newProxyStreamingRightsRequest(rightsItem, proxyClient);
            } else {
                rightsRequestAction = OpenVideoServicePlugin.getRegisteredPlugin().getActionFactory().newStreamingRightsRequest(rightsItem);
            }
        }

        // Cache flags and custom parameters are applied after the action is chosen, so they hold
        // for all three kinds of rights request.
        rightsRequestAction.setIgnoreCache(ignoreCache);
        rightsRequestAction.setUpdateCache(updateCache);

		rightsRequestAction.setCustomParams(additionalUrlParameters);

		CoreManager.aLog().d("Initiating Rights Request: " + rightsRequestAction);
        // The queue gets a weakly held listener, so the caller must keep this process referenced
        // until the answer arrives, or the result is dropped.
        RightsObjectQueue.getInstance().initiateRightsRequest(rightsRequestAction, new WeakRightsResponseListener(new WeakReference<>(this)));
    }

	/**
	 * Null until startRightsRequest has run.
	 */
	protected RightsRequestAction getAction() {
		return rightsRequestAction;
	}

	@Override
	public void cancel() {
		// Only a rights request can be cancelled. Before initiateProcess, and on the content
		// details and roaming check paths, this only logs an error.
		RightsRequestAction action = getAction();
		if (action != null) {
			CoreManager.aLog().d("Trying to cancel a rights action request");
			RightsObjectQueue.getInstance().cancelRightsRequest(action);
		} else {
			CoreManager.aLog().e("Unexpected null rights action. Not initiated?");
		}
	}

	@Override
	public void setAdditionalUrlParameters(Map<String, String> additionalUrlParameters) {
		this.additionalUrlParameters = additionalUrlParameters;
	}

	@Override
	public void setProxyClient(ProxyClient proxyClient) {
		this.proxyClient = proxyClient;
	}

	@Override
	public RequestType getRequestType() {
		return requestType;
	}

	@Override
	public MediaItem getMediaItem() {
		return mediaItem;
	}
}
