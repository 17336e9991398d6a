/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import tv.freewheel.ad.request.config.AdRequestConfiguration;

public interface IAdContext {
    void addEventListener(String type, IEventListener listener);

    void removeEventListener(String type, IEventListener listener);

    void setActivity(Activity activity);

    void setActivityState(IConstants.ActivityState state);

    void submitRequestWithConfiguration(AdRequestConfiguration configuration, double timeoutSeconds);

    List<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass);

    ISlot getSlotByCustomId(String customId);

    void registerVideoDisplayBase(ViewGroup base);

    IConstants getConstants();

    void dispose();
}
