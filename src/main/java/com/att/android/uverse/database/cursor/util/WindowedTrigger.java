/*
 * Splits a range of positions into fixed-size windows and calls the Action once per window when
 * moveTo lands within lookahead windows of it. The callback gets from and to bounds, where to
 * equals the next window's from. reset clears all fired flags so windows can fire again.
 */
package com.att.android.uverse.database.cursor.util;

public class WindowedTrigger {

    protected int windowSize;
    protected int lookahead;
    protected boolean[] isTriggered;
    protected Action callback;
    protected int range;

    public WindowedTrigger(int range, int windowSize, int lookahead, Action callback) {
        this.windowSize = windowSize;
        this.lookahead = lookahead;
        this.callback = callback;
        this.reset(range);
    }

    public synchronized void moveTo(int position) {
        // Integer division picks the window holding the position; e.g. windowSize 100, position
        // 250 and lookahead 1 fire windows 1 to 3 if they exist.
        int startWindow = position / this.windowSize;

        for (int window = startWindow - this.lookahead; window <= startWindow + lookahead; window++) {
            // Neighbours below zero or past the last window are skipped.
            if ((window >= 0) && (window < this.isTriggered.length)) {
                if (!this.isTriggered[window]) {
                    this.triggerWindow(window);
                }
            }
        }

    }

    protected synchronized void triggerWindow(int window) {
        this.isTriggered[window] = true;

        int from = (window * this.windowSize);
        int to = ((window + 1) * this.windowSize);
        if (from < 0) {
            from = 0;
        }
        // The last window may be partial: range 250 with windowSize 100 makes window 2 run from
        // 200 to 250.
        if (to > range) {
            to = range;
        }
        this.callback.run(from, to);
    }

    public void reset() {
        this.reset(this.range);
    }

    public void reset(int range) {
        this.range = range;
        // Rounds up so a partial last window still gets a flag: 250/100 gives 2, bumped to 3.
        int triggers = range / this.windowSize;
        if ( triggers * this.windowSize < range) {
            ++triggers;
        }
        this.isTriggered = new boolean[triggers];
    }

    public interface Action {
        public void run(int from, int to);
    }
}
