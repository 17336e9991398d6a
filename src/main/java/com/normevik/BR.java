/*
 * Fixed integer ids for bound names, with _all at 0 and the others numbered alphabetically from 1.
 */
package com.normevik;

public class BR {
    public static final int _all = 0;
    public static final int appResource = 1;
    public static final int audioSelected = 2;
    public static final int listener = 3;
    public static final int qualitySelected = 4;
    public static final int selected = 5;
    public static final int subtitleSelected = 6;
}
