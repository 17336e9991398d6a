/*
 * Identity check against server data, separate from equals; Show, Channel and ContentItem each
 * choose which IDs count.
 */
package com.att.android.uverse;

public interface ServerEquatableInterface {
    public abstract boolean equalsServiceObject(Object o);
}
