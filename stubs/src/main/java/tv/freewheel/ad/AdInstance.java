/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad;

import java.util.HashMap;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.ICreativeRendition;

public class AdInstance implements IAdInstance {
    private final int adId;
    private final double duration;
    private final Map<String, Object> parameters = new HashMap<String, Object>();

    public AdInstance(int adId, double duration, Map<String, ?> parameters) {
        this.adId = adId;
        this.duration = duration;
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
    }

    @Override
    public int getAdId() {
        return adId;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public Object getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public ICreativeRendition getActiveCreativeRendition() {
        return new ICreativeRendition() {
            @Override
            public double getDuration() {
                return duration;
            }
        };
    }
}
