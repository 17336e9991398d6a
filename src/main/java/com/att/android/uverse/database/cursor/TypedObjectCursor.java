/*
 * Narrows ObjectCursor so getObject returns a row entity of type T.
 */
package com.att.android.uverse.database.cursor;

public interface TypedObjectCursor<T> extends ObjectCursor
{
	public T getObject();
}
