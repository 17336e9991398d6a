package com.att.android.uverse.tablet.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls every registered temporal view together, so the guide's rows and its time bar stay
 * aligned.
 */
public class ScrollBus {

    private final List<TemporalAdapterView<?, ?>> listeners = new ArrayList<>();

    public void addListener(TemporalAdapterView<?, ?> view) {
        if (!listeners.contains(view)) {
            listeners.add(view);
        }
    }

    public void removeListener(TemporalAdapterView<?, ?> view) {
        listeners.remove(view);
    }

    public void clear() {
        listeners.clear();
    }

    public void scrollBy(int x, int y) {
        for (TemporalAdapterView<?, ?> view : new ArrayList<>(listeners)) {
            view.scrollBy(x, y);
        }
    }
}
