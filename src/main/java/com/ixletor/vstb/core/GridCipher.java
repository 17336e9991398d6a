/*
 * String-decoder helper of the SDK, written with only the members its callers use.
 * The SDK's hidden strings stay hidden by the project's rule: this helper decodes nothing
 * (what it is handed stays as it is, or comes back unchanged).
 */
package com.ixletor.vstb.core;

public final class GridCipher {
    public static int rowOf(int value, int key) {
        return value;
    }

    public static int columnOf(int value, int key) {
        return value;
    }

    public static int wrap(int position, int key) {
        return position;
    }

    public static int cellAt(int row, int column, int key) {
        return row;
    }
}
