package com.ixletor.cpp.exposed.dataaccess;

/**
 * How a column is compared with a value; the value is what the native library takes.
 */
public enum CriteriaValueOperators {
    Equal(0),
    NotEqual(1);

    private final int mValue;

    CriteriaValueOperators(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
