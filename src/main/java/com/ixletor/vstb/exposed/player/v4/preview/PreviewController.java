package com.ixletor.vstb.exposed.player.v4.preview;

import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;

/**
 * Controller for preview services. Preview can either be implemented
 * traditionally, larger image background things, or multiple frames can be
 * represented as an image atlas. PreviewController can configure it self to
 * display the preview strategy and trigger preview updates around a playback
 * controller's seek points.
 */
public class PreviewController extends PlaybackControllerListenerModel {

	/**
	 * View used by the preview strategies, FrameLayout is used so that it can
	 * be easily managed.
	 */
	private FrameLayout view;

	/**
	 * The configuration applied to the preview controller and its strategies
	 */
	private PreviewConfiguration configuration;

	/**
	 * The playback controller the preview controller is attached to
	 */
	private PlaybackController controller;

	/**
	 * The controller listener for the preview controller
	 */
	private PreviewControllerListener listener;

	/**
	 * The previewStrategy being used by the PreviewController
	 */
	private PreviewStrategy strategy;

	/**
	 * Whether the deferred configuration has been applied in the current playback session
	 */
	private boolean deferredConfigured;

	/**
	 * The strategy resolver used to drive type specific strategy selection
	 */
	private PreviewStrategyResolver strategyResolver;

	/**
	 * Creates a PreviewController and attaches it to the given player
	 * controller
	 *
	 * @param controller The controller to attach the PreviewController to
	 */
	public PreviewController(PlaybackController controller) {
		this(controller, new PreviewStrategyResolverImpl());
	}

	/**
	 * Creates a PreviewController and attaches it to the given player
	 * controller
	 *
	 * @param controller        The controller to attach the
	 *                          PreviewController to
	 * @param strategyResolver  The strategy resolver used to derive the correct
	 *                          strategy for a given preview type
	 */
	private PreviewController(PlaybackController controller, PreviewStrategyResolver strategyResolver) {
		// set up the PreviewController
		this.view = new FrameLayout(controller.getContext());
		this.controller = controller;
		// Registers for playback events so that state, buffering and error changes drive the
		// strategy.
		this.controller.addListener(this);
		this.strategyResolver = strategyResolver;
	}

	/**
	 * Configure this PreviewController
	 *
	 * @param configuration The configuration to apply to this preview
	 *                      controller's strategy.
	 */
	public void configure(PreviewConfiguration configuration) {
		// Configuration is one-shot; a second call throws.
		if (this.configuration != null) {
			throw new IllegalStateException("preview controller already configured");
		}
		
		// The configuration is stored only once the checks below pass.
		
		// Order of use: setListener, then configure, then start playback.
		if (controller.getState() != PlaybackControllerState.NOT_RUNNING) {
			throw new IllegalStateException("preview controller must be configured before starting playback");
		}
		
		if (listener == null) {
			throw new NullPointerException("preview controller listener must be set before configuring");
		}

		this.configuration = configuration;

		// get an instance of the strategy
		this.strategy = strategyResolver.resolveStrategy(this.configuration.getMode(), listener);

		// add the view to this view
		this.view.addView(strategy.getView());
		// The shown strategies do not keep the listener given to the resolver, so this call is
		// what connects them to it.
		this.strategy.setListener(listener);
	}

	/**
	 * Set the PreviewControllerListener for this PreviewController
	 *
	 * @param listener The PreviewController listener
	 */
	public void setListener(PreviewControllerListener listener) {
		if (listener == null) {
			throw new NullPointerException("attempted to set preview controller listener to null");
		}
		this.listener = listener;
	}

	/**
	 * Seek to the given position on the preview. This method will cause the
	 * strategy to perform any needed updates to its preview.
	 *
	 * @param position the playback position in milliseconds
	 */
	public void seekToTime(long position) {
		// Calling this after configure but before the strategy's onReady also throws, from the
		// strategy.
		if (strategy == null) {
			throw new IllegalStateException("preview controller not configured");
		}
		strategy.seekToTime(position);
	}

	/**
	 * @return Returns the view the preview strategy renders into
	 */
	public FrameLayout getView() {
		return view;
	}

	/**
	 * Close this PreviewController and release all used resources
	 */
	public void close() {
		// propagate the close to the strategy
		if (strategy != null) {
			strategy.close();
		}
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		// A playback error closes the strategy, which stops prefetching and queued requests.
		close();
	}

	@Override
	public void onStateChanged(PlaybackControllerState newState) {
		// The duration is passed as the start position, so with prefetch on, every frame up to the
		// end is fetched before onReady.
		if (newState == PlaybackControllerState.PREPARED) {
			if (configuration != null && !configuration.isDeferredLoadingEnabled()) {
				if (configuration != null) {
					strategy.configure(this.configuration, controller.getDuration());
				}
			}
		}
		if (newState == PlaybackControllerState.NOT_RUNNING) {
			deferredConfigured = false;
		}
	}

	@Override
	public void onBufferingStateChanged(boolean isBufferInProgress) {
		// Deferred setup runs once per session, when buffering has first finished in a prepared,
		// started or paused state.
		if (!isBufferInProgress) {
			PlaybackControllerState state = controller.getState();
			if ((state == PlaybackControllerState.PREPARED
					|| state == PlaybackControllerState.STARTED || state == PlaybackControllerState.PAUSED)) {
				
				if (strategy != null && configuration != null && !deferredConfigured) {
					if (configuration.isDeferredLoadingEnabled()) {
						deferredConfigured = true;
						if (configuration != null) 
							strategy.configure(this.configuration, controller.getDuration());
					}
				}
			}
		}
	}
}
