/*
 * Wraps a CountDownLatch that can be swapped for a fresh one at the original count, so the same
 * object can be awaited again after it reaches zero.
 */
package com.zentedex.tabsamplelibrary;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ResettableCountDownLatch {
    private final int initialCount;
    /**
     * Volatile so calls made after reset see the new latch; threads already blocked in await stay
     * on the old one.
     */
    private volatile CountDownLatch latch;

    public ResettableCountDownLatch(int count) {
        this.initialCount = count;
        this.latch = new CountDownLatch(count);
    }

    public void await() throws InterruptedException {
        latch.await();
    }

    /**
     * Timeout is in milliseconds; returns false if the count has not reached zero in time.
     */
    public boolean await(long timeout) throws InterruptedException {

        return latch.await(timeout, TimeUnit.MILLISECONDS);
    }

    public void countDown() {
        latch.countDown();
    }

    public void reset() {
        // a CountDownLatch cannot count up again, so start a fresh one
        latch = new CountDownLatch(initialCount);
    }

    public long getCount() {
        return latch.getCount();
    }
}
