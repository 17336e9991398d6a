/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad.interfaces;

import java.util.List;

public interface ISlot {
    String getCustomId();

    double getTimePosition();

    double getEndTimePosition();

    double getTotalDuration();

    double getPlayheadTime();

    List<IAdInstance> getAdInstances();

    void play();

    void pause();

    void resume();

    void stop();

    void preload();
}
