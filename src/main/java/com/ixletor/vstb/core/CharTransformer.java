/*
 * String-decoder helper of the SDK, written with only the members its callers use.
 * The SDK's hidden strings stay hidden by the project's rule: this helper decodes nothing
 * (what it is handed stays as it is, or comes back unchanged).
 */
package com.ixletor.vstb.core;

public final class CharTransformer {
    public static char[] transform(long key, char[] chars) {
        return chars;
    }
}
