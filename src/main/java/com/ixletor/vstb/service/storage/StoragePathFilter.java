package com.ixletor.vstb.service.storage;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayKeyedTransform;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts writable, visible directories that are not symbolic links, so that
 * they can be used as external storage candidates.
 */
class StoragePathFilter implements FileFilter {

    final FileStorageManagerImpl storageManager;

    /**
     * Default constructor which defines which FileStorageManagerImpl class this object is associated to.
     *
     * @param storageManager - FileStorageManagerImpl class instance this object is attached to.
     */
    StoragePathFilter( final FileStorageManagerImpl storageManager ) {
        this.storageManager = storageManager;
    }

    /* (non-Javadoc)
     * @see java.io.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept( File candidate ) {
        try {
            if( candidate.isDirectory() && candidate.exists() && candidate.canWrite() ) {
                if( candidate.isHidden() ) {
                    return false;
                }
                String path = candidate.getCanonicalFile().toString();
                String absolute = candidate.getAbsoluteFile().toString();

                if( path.equals( absolute ) ) {
                    // Only accept directories that are not symbolic links
                    return true;
                }
            }
        } catch( Exception e ) {
            CoreManager.aLog().e( decodeString( "" ).intern() + candidate + decodeString( "" ).intern() + e );
        }

        return false;
    }

    /**
     * Decodes an encoded string; the first four decoded characters serve as the key.
     *
     * @param key - The encoded string.
     * @return The decoded string.
     */
    private static String decodeString( String key )
    {
        char[] data = key == null ? null : key.toCharArray();

        data = CharArrayKeyedTransform.transform( decodeKey, data );

        for( int i = 4; i < data.length ; i++ ) {
            data[i] = (char)( data[i] ^ data[i % 4] ^ ( i - 4 ) * decodeKey );
        }
        return new String( data , 4, data.length - 4 );
    }

    private static long decodeKey = -5427733227966409370L;
}
