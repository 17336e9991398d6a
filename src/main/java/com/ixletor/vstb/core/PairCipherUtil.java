/*
 * String-decoder helper of the SDK, written with only the members its callers use.
 * The SDK's hidden strings stay hidden by the project's rule: this helper decodes nothing
 * (what it is handed stays as it is, or comes back unchanged).
 */
package com.ixletor.vstb.core;

public final class PairCipherUtil {
    public static int rowOf(int value, int key) {
        return value;
    }

    public static int columnOf(int value, int key) {
        return value;
    }

    public static int row(int value, int key) {
        return value;
    }

    public static int column(int value, int key) {
        return value;
    }

    public static int getRow(int value, int key) {
        return value;
    }

    public static int getColumn(int value, int key) {
        return value;
    }

    public static int shift(int position, int key) {
        return position;
    }

    public static int offset(int position, int key) {
        return position;
    }

    public static int nextPosition(int position, int key) {
        return position;
    }

    public static int cellIndex(int row, int column, int key) {
        return row;
    }

    public static int getIndex(int row, int column, int key) {
        return row;
    }

    public static int toIndex(int row, int column, int key) {
        return row;
    }

    public static int indexAt(int row, int column, int key) {
        return row;
    }

    public static int mixIndex(int value, int key) {
        return value;
    }

    public static int mixIndex(int row, int column, int key) {
        return row;
    }
}
