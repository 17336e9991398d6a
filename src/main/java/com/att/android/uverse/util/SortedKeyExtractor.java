/*
 * Comparator base that also pulls a sort key from a source object; any two instances of the same
 * class are equal.
 */
package com.att.android.uverse.util;

import java.util.Comparator;

public abstract class SortedKeyExtractor<Key, Source> implements Comparator<Key> {
	
	@Override
	public boolean equals(Object other) {
		return other.getClass().equals(getClass());
	}
	
	public abstract Key getKey(Source src);
	public abstract int compare(Key lhs, Key rhs);
}
