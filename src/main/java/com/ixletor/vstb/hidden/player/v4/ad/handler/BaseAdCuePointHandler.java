package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.hidden.player.v4.ad.AdContentPlayerInterface;

import java.nio.ByteBuffer;

/**
 * Base class for the handlers of an ad {@link CuePoint}. Reports the state of the cue point
 * to a {@link BaseAdCuePointHandlerListener}.
 */
public abstract class BaseAdCuePointHandler {

    protected final CuePoint mCuePoint;
    protected final AdContentPlayerInterface mContentPlayerInterface;
    protected final PlaybackViewSurfaceRenderer mContentPlayerSurface;

    private BaseAdCuePointHandlerListener listener;

    /**
     * @param aCuePoint
     *            - The {@link CuePoint} attached with this handler
     * @param initializationInfo
     *            - The {@link AdContentPlayerInterface} instance
     */
    public BaseAdCuePointHandler(CuePoint aCuePoint, AdContentPlayerInterface initializationInfo) {
        super();
        mCuePoint = aCuePoint;
        mContentPlayerInterface = initializationInfo;
        mContentPlayerSurface = initializationInfo.getPlaybackView();
        listener = null;
    }

    /**
     * Getter for {@link CuePoint}
     *
     * @return {@link CuePoint}
     */
    public CuePoint getCuePoint() {
        return mCuePoint;
    }

    /**
     * Getter for {@link BaseAdCuePointHandlerListener}
     *
     * @return {@link BaseAdCuePointHandlerListener}
     */
    public BaseAdCuePointHandlerListener getListener() {
        return listener;
    }

    /**
     * Setter for {@link BaseAdCuePointHandlerListener}
     *
     * @param aListener
     *            - {@link BaseAdCuePointHandlerListener}
     */
    public void setListener(BaseAdCuePointHandlerListener aListener) {
        listener = aListener;
    }

    /**
     * Initialize the {@link BaseAdCuePointHandler}
     */
    public abstract void initiateHandler();

    /**
     * Used to notify the {@link BaseAdCuePointHandler#listener} that this {@link BaseAdCuePointHandler}
     * is ready to start his job
     */
    public void notifyCuePointReady() {
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener == null) {
            CoreManager.aLog().w(decodeString(68, '\u92ba', 434).intern());
        } else {
            try {
                // Notify the listener
                listener.onCuePointHandlerReady(this, mCuePoint);
            } catch (Exception ex) {
                // Trigger error
                notifyCuePointFailed(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                .setErrorDescription(decodeString(73, '\ua3e6', 361).intern())
                                .setException(ex)
                                .build(),
                        false);
            }
        }
    }

    /**
     * Called to notified the {@link BaseAdCuePointHandler#listener} that this {@link BaseAdCuePointHandler} had started working
     */
    public void notifyCuePointStarted() {
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener == null) {
            CoreManager.aLog().w(decodeString(71, '\0', 573).intern());
        } else {
            try {
                // Notify the listener
                listener.onCuePointStarted(this, mCuePoint);
            } catch (Exception ex) {
                // Trigger error
                notifyCuePointFailed(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                .setErrorDescription(decodeString(71, '\0', 502).intern())
                                .setException(ex)
                                .build(),
                        false);
            }
        }
    }

    /**
     * Called to notified the {@link BaseAdCuePointHandler#listener} of the progress of this
     * {@link BaseAdCuePointHandler}
     *
     * @param aCurrentTime
     *            - the current time
     * @param someTotalTime
     *            - the total time
     */
    public void notifyCuePointProgress(long aCurrentTime, long someTotalTime) {
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener == null) {
            CoreManager.aLog().w(decodeString(71, '\0', 573).intern());
        } else {
            try {
                // Notify the listener
                listener.onCuePointProgress(this, mCuePoint, aCurrentTime, someTotalTime);
            } catch (Exception ex) {
                // Log the error
                CoreManager.aLog().w(decodeString(52, '\0', 644).intern(), ex);
            }
        }
    }

    /**
     * Called to notified the {@link BaseAdCuePointHandler#listener} that this {@link BaseAdCuePointHandler} had completed his job
     */
    public void notifyCuePointComplete() {
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener == null) {
            CoreManager.aLog().w(decodeString(68, '\uf159', 76).intern());
        } else {
            try {
                // Notify the listener
                listener.onCuePointComplete(this, mCuePoint);
            } catch (Exception ex) {
                // Trigger error
                notifyCuePointFailed(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                .setErrorDescription(decodeString(76, '\u18be', 0).intern())
                                .setException(ex)
                                .build(),
                        false);
            }
        }
    }

    /**
     * Called to notified the {@link BaseAdCuePointHandler#listener} that this {@link BaseAdCuePointHandler} had
     * encountered an error and was unable to complete his job
     *
     * @param anErrorInfo
     *            - The {@link ErrorInfo} object
     * @param isFatal
     *            - whether the error is fatal
     */
    public void notifyCuePointFailed(ErrorInfo anErrorInfo, boolean isFatal) {
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener == null) {
            CoreManager.aLog().w(decodeString(75, '\0', 144).intern() + anErrorInfo);
        } else {
            listener.onCuePointFailed(this, mCuePoint, anErrorInfo, isFatal);
        }
    }

    /**
     * Called to notified the {@link BaseAdCuePointHandler#listener} that this {@link BaseAdCuePointHandler} had to abort his job
     */
    public void notifyCuePointAborted() {
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener == null) {
            CoreManager.aLog().w(decodeString(67, '\u3284', 294).intern());
        } else {
            try {
                // Notify the listener
                listener.onCuePointAborted(this, mCuePoint);
            } catch (Exception ex) {
                // Trigger error
                notifyCuePointFailed(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                .setErrorDescription(decodeString(75, '\udb38', 219).intern())
                                .setException(ex)
                                .build(),
                        false);
            }
        }
    }

    /**
     * Called to starts the {@link CuePoint}.
     */
    public abstract void startCuePoint();

    /**
     * Called to completes the {@link CuePoint}.
     */
    public abstract void completeCuePoint();

    /**
     * Called to aborts the {@link CuePoint}.
     */
    public abstract void abortCuePoint();

	private static char[] encodedChars;
    private static long decodeKey = 1614376112558602996L;
    static {
        try {
            char[] chars = new char[696];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 696);
            encodedChars = chars;
        } catch (Throwable undeclared$3) {
            throw rethrow(undeclared$3);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T) e;
	}

	// Decodes len characters of the encoded table starting at totalDecoded
	private static String decodeString(int len, char keyBis, int totalDecoded) {
    	final char[] res = new char[len];

    	int i = 0;

		while(!(i == len)) {
			res[i] = (char) (encodedChars[totalDecoded+i] ^ (i*decodeKey) ^ keyBis);

			i++;
		}

		return new String(res);
	}
}
