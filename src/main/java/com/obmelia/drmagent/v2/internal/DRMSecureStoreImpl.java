/*
 * Exposes a native key-value store through a Map interface, with String keys sent as their
 * getBytes bytes and values stored as Java-serialized byte arrays. Only per-key access and clear
 * are supported; enumeration, size, isEmpty and containsValue throw UnsupportedOperationException.
 * put and remove read and deserialize the old value before changing the entry, so each one costs
 * extra native calls.
 */
package com.obmelia.drmagent.v2.internal;

import com.obmelia.drmagent.v2.DRMAgentException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class DRMSecureStoreImpl implements SecureStoreMap<String, Object> {

    @Override
    public boolean containsValue(final Object value) {
        throw new UnsupportedOperationException( "Not supported by API" );
    }

    @Override
    public Object put(final Object key, final Object value) {
        // The key is cast to String, so a non-String key fails with ClassCastException.
        return storeEntry( (String) key, value);
    }

    @Override
    public boolean containsKey(final Object key) {
        LogSettings.checkNotNull( "key", key );

        // getBytes uses the platform default charset, so store and lookup must agree on it.
        return nativeIsEntryStored( ((String) key).getBytes() );
    }

    @Override
    public Object get(final Object key) {
        LogSettings.checkNotNull( "key", key );

        byte[] serializedObject = nativeRetrieveEntry( ((String) key).getBytes() );
        // Null from native means no entry; since storeEntry rejects null values, a null from get
        // always means the key is absent.
        if (serializedObject == null) {
            return null;
        }

        return deserialize( serializedObject );
    }

    private Object storeEntry(final String key, final Object value) {
        LogSettings.checkNotNull( "key", key );
        LogSettings.checkNotNull( "value", value );

        // Retrieve the value to overwrite
        Object overwrittenValue = containsKey( key ) ? get( key ) : null;

        // Store the new value
        nativeStoreEntry( key.getBytes(), serialize( value ) );

        // Return the overwritten value
        return overwrittenValue;
    }

    @Override
    public Object remove(final Object key) {
        LogSettings.checkNotNull( "key", key );

        // Retrieve the value before we delete it
        Object removedValue = containsKey( key ) ? get( key ) : null;

        // Delete it
        nativeRemoveEntry( ((String) key).getBytes() );

        // Return the removedValue
        return removedValue;
    }

    @Override
    public void putAll(final Map<? extends String, ? extends Object> map) {
        // Entries are stored one by one, so a null key or value throws partway and leaves the
        // earlier entries written.
        for (Map.Entry<? extends String, ? extends Object> entry : map.entrySet()) {
            storeEntry( entry.getKey(), entry.getValue() );
        }
    }

    @Override
    public void clear() {
        nativeClearAllEntries();
    }

    @Override
    public Set<String> keySet() {
        throw new UnsupportedOperationException( "Not supported by API" );
    }

    @Override
    public Collection<Object> values() {
        throw new UnsupportedOperationException( "Not supported by API" );
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        throw new UnsupportedOperationException( "Not supported by API" );
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException( "Not supported by API" );
    }

    @Override
    public boolean isEmpty() {
        throw new UnsupportedOperationException( "Not supported by API" );
    }

    private static byte[] serialize(final Object value) {

        try {
            ByteArrayOutputStream byteArrayOutputStreamObj = new ByteArrayOutputStream();
            ObjectOutputStream outputStreamObj = new ObjectOutputStream( byteArrayOutputStreamObj );
            outputStreamObj.writeObject( value );
            outputStreamObj.flush();
            // Closing the object stream flushes its buffered block data into the byte array before
            // toByteArray reads it.
            outputStreamObj.close();
            byteArrayOutputStreamObj.flush();
            byteArrayOutputStreamObj.close();
            return byteArrayOutputStreamObj.toByteArray();
        } catch (Exception e) {
            throw new DRMAgentException( "Could not serialize object: " + e.getMessage(), e );
        }
    }

    private static Object deserialize(final byte[] serializedData) {
        try {
            ByteArrayInputStream byteArrayInputStreamObj = new ByteArrayInputStream( serializedData );
            ObjectInputStream inputStreamObj = new ObjectInputStream( byteArrayInputStreamObj );

            // Returns whatever object was written; callers cast it, and any read or class failure
            // is wrapped in DRMAgentException with the cause kept.
            return inputStreamObj.readObject();
        }
        catch (Exception e) {
            throw new DRMAgentException( "Could not deserialize object: " + e.getMessage(), e );
        }
    }

    // Native API

    private native int nativeStoreEntry(final byte[] key, final byte[] serializedValue);
    private native boolean nativeIsEntryStored(final byte[] key);
    private native byte[] nativeRetrieveEntry(final byte[] key);
    private native boolean nativeRemoveEntry(final byte[] key);
    private native boolean nativeClearAllEntries();
}
