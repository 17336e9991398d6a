/*
 * Pairs a total cached data size with a count of cache entries, both fixed at construction, and
 * compares instances by both values.
 */
package com.obmelia.drmagent.v2;

public class DRMCacheStatus {

    private long mCachedDataSize;
    private int mNumberOfCachedEntries;

    public DRMCacheStatus(long cachedDataSize, int numberOfCachedEntries) {
        mCachedDataSize = cachedDataSize;
        mNumberOfCachedEntries = numberOfCachedEntries;
    }

    public long getCachedDataSize() {
        return mCachedDataSize;
    }

    public int getNumberOfCachedEntries() {
        return mNumberOfCachedEntries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DRMCacheStatus)) return false;

        DRMCacheStatus status = (DRMCacheStatus) o;

        // Both numbers must match exactly, so equal sizes with different entry counts are unequal.
        if (mCachedDataSize != status.mCachedDataSize) return false;
        if (mNumberOfCachedEntries != status.mNumberOfCachedEntries) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mNumberOfCachedEntries;
        // Folds the 64-bit size into 32 bits by XORing its high half into its low half; a size of
        // 2^32 contributes 1, giving 31 times the entry count plus 1.
        result = 31 * result + (int) (mCachedDataSize ^ (mCachedDataSize >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "DRMCacheStatus{" +
                "mCachedDataSize=" + mCachedDataSize +
                ", mNumberOfCachedEntries=" + mNumberOfCachedEntries +
                '}';
    }
}
