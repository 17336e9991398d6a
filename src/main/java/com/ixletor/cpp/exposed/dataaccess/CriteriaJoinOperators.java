package com.ixletor.cpp.exposed.dataaccess;

/**
 * How two criteria combine; the value is what the native library takes.
 */
public enum CriteriaJoinOperators {
    And(0),
    Or(1);

    private final int mValue;

    CriteriaJoinOperators(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
