package com.ixletor.vstb.service.storage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.FileUtils;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.storage.FileStorageInfo;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.nonservice.util.FileUtil;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles locating and accessing the app's storage locations.  Storage
 * can be set to either internal or external, and all existing locations
 * can be wiped.  Storage location can be determined, and sub
 * directories can be created.
 */
@Instrumented
public class FileStorageManagerImpl implements FileStorageManager {
    /** Sub directory for local images. */
    public static final String IMAGE_FOLDER_NAME = "img/";
    /** Sub directory for local video. */
    public static final String VIDEO_FOLDER_NAME = "video/";
    /** Sub directory for miscellaneous data. */
    public static final String MISC_FOLDER_NAME = "misc/";

    /** Root location for all downloaded data within local storage. */
    public static final String DEFAULT_LOCAL_FOLDER_ROOT = "";

    /** Key for decoding strings from the character table. */
    private static long decodeKey = -4681970354725572031L;
    /** Encoded character table holding the strings of this class. */
    private static char[] decodeTable;

    static {
        try {
            char[] table = new char[ 684 ];
            ByteBuffer.wrap( "".getBytes( "ISO-8859-1" ) ).asCharBuffer().get( table, 0, 684 );
            decodeTable = table;
        } catch( Throwable t ) {
            throw FileStorageManagerImpl.< RuntimeException >rethrowUnchecked( t );
        }
    }

    /** All storage locations that have been registered. */
    private Set< String > storagePaths = new HashSet< String >();
    /** Keys of the plugins that have storage directories. */
    private Set< String > pluginStoragePaths = new HashSet< String >();

    /** Weakly referenced listeners that are notified of storage events. */
    private List< WeakReference< FileStorageListener > > listeners =
                    Collections.synchronizedList( new ArrayList< WeakReference< FileStorageListener > >() );

    /** Context used to locate storage and to register the receivers. */
    private final Context context;

    /** Type of storage that is being used -- internal or external. */
    private StorageType storageType = StorageType.INTERNAL;
    /** The storage location currently in use. */
    private String storagePath = null;
    /** Whether or not the storage directories were created. */
    private boolean storageReady = false;

    /** Provided to listen for when storage mounts or unmounts. */
    private final BroadcastReceiver externalStorageReceiver;
    /** Provided to listen for low storage conditions. */
    private final BroadcastReceiver lowStorageReceiver;

    /**
     * Initializes the manager object so that it can be used to locate
     * storage locations going forward.
     *
     * @param context - Needed to access protected information about the
     *                  application and where it is located.
     */
    public FileStorageManagerImpl( Context context ) {
        super();

        this.context = context;

        externalStorageReceiver = new ExternalStorageReceiver( this );
        lowStorageReceiver = new StorageLowReceiver( this );

        setStorageType( StorageType.INTERNAL );
    }

    /**
     * Loads the previous state information about which storage locations
     * have been stored for this application.  Retrieves data from the
     * database.
     */
    protected void initializeStoredPathInformation() {
        loadStoredPathInformation();
    }

    /**
     * Requests to be registered to receive information about changes to
     * external storage, and changes in the state of storage as a whole.
     */
    protected void registerExternalStorageReceiver() {
        IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction( decodeString( 35, '\0', 0 ).intern() );
        storageFilter.addAction( decodeString( 37, '\ue94e', 35 ).intern() );
        storageFilter.addDataScheme( decodeString( 4, '\u870c', 72 ).intern() );
        context.registerReceiver( externalStorageReceiver, storageFilter );

        IntentFilter lowStorageFilter = new IntentFilter();
        lowStorageFilter.addAction( decodeString( 40, '\0', 76 ).intern() );
        context.registerReceiver( lowStorageReceiver, lowStorageFilter );
    }

    /**
     * Removes the storage receivers so that they are no longer sent
     * information about changes to storage state.
     */
    protected void unregisterExternalStorageReceiver() {
        try {
            context.unregisterReceiver( externalStorageReceiver );
            context.unregisterReceiver( lowStorageReceiver );
        } catch( Exception e ) {
            CoreManager.aLog().e( decodeString( 58, '\u5219', 116 ).intern() + e );
        }
    }

    /**
     * Registers a storage location so that the application has a
     * copy of the information which will be saved to the database.
     * This information will be provided back to the application upon
     * restart.
     *
     * @param storagePath - String of the directory path where storage is
     *                      located.
     */
    private void registerStoragePath( String storagePath ) {
        Validate.notNull( storagePath );

        this.storagePath = storagePath;

        storagePaths.add( storagePath );

        createStorageDirectories( storagePath );

        saveStoredPathInformation();
    }

    /**
     * Creates the sub directories necessary for storage of the
     * appropriate media type inside of the storage location.
     *
     * @param storagePath - String of the directory path where storage is
     *                      located.
     */
    private void createStorageDirectories( String storagePath ) {
        storageReady = false;
        try {
            File folderPath = new File( storagePath );
            File videoPath = new File( folderPath, decodeString( 6, '\0', 174 ).intern() );
            File imagePath = new File( folderPath, decodeString( 4, '\ue132', 180 ).intern() );
            File miscPath = new File( folderPath, decodeString( 5, '\0', 184 ).intern() );
            folderPath.mkdirs();
            videoPath.mkdirs();
            imagePath.mkdirs();
            miscPath.mkdirs();

            storageReady = true;
        } catch( Exception e ) {
            CoreManager.aLog().e( decodeString( 32, '\u9861', 189 ).intern() + storagePath + decodeString( 8, '\0', 221 ).intern() + e );
        }
    }

    /**
     * Sets the storage type so that it can be accessed for writing files.
     * If the new storage type is different than the current type, then
     * the listeners are notified of the change.
     *
     * @param type - The storage type that will be used going forward.
     */
    @SuppressLint( "NewApi" )
    public void setStorageType( StorageType type ) {
        final String part1 = decodeString( 1, '\u2c2c', 229 ).intern();
        final String part2 = decodeString( 5, '\u233f', 230 ).intern();

        if( storageType != type ) {
            storageType = type;

            Iterator< WeakReference< FileStorageListener > > iter;

            iter = listeners.iterator();
            while( iter.hasNext() ) {
                FileStorageListener listener = iter.next().get();
                if( listener != null ) {
                    listener.onStorageTypeChanged( storageType );
                }
            }
        }
        switch( type ) {
        case INTERNAL:
            registerStoragePath( context.getFilesDir().getPath() + part1 + part2 );
            break;

        case EXTERNAL:
            File[] standard_paths = {
                            new File(decodeString( 18, '\0', 235 ).intern()),
                            new File(decodeString( 16, '\u30b2', 253 ).intern())
            };

            String discover_path = null;

            // Try 1) Via preset known locations
            for( File path : standard_paths ) {
                if( path.isDirectory() && path.exists() ) {
                    if( path.canWrite() ) {
                        discover_path = path.getPath() + part1 + part2;
                        break;
                    }
                }
            }

            // Try 2) Via getExternalFilesDirs
            if( discover_path == null && AndroidApiLevelUtils.isApi19() ) {
                File[] storage_locations = context.getExternalFilesDirs( null );
                boolean isMountedReadable = false;
                for( File path : storage_locations ) {
                    if( AndroidApiLevelUtils.isApi19() && !AndroidApiLevelUtils.isApi21() ) {
                        isMountedReadable = decodeString( 7, '\0', 269 ).intern().equals( Environment.getStorageState( path ) );
                    } else if( AndroidApiLevelUtils.isApi21() ) {
                        isMountedReadable = decodeString( 7, '\0', 269 ).intern().equals( Environment.getExternalStorageState( path ) );
                    }

                    // A mounted location is only used when it is removable
                    if( isMountedReadable ) {
                        if( AndroidApiLevelUtils.isApi21() ) {
                            isMountedReadable = Environment.isExternalStorageRemovable( path );
                        }
                    }
                    if( isMountedReadable ) {
                        discover_path = path.getPath() + part1 + part2;
                        break;
                    }
                }
            }

            // Try 3) Via searching the sub directories of a known location
            if( discover_path == null ) {
                File search_dir = new File( decodeString( 8, '\0', 276 ).intern() );
                File[] external_directories = search_dir.listFiles( new StoragePathFilter( this ) );

                if( external_directories != null && external_directories.length > 0 ) {
                    discover_path = external_directories[0].getPath() + part1 + part2;
                }
            }

            if( discover_path != null ) {
                File mounted_point = new File( discover_path );
                boolean path_exists = true;
                if( mounted_point.mkdirs() == false && mounted_point.isDirectory() == false ) {
                    path_exists = false;
                }
                if( !path_exists ) {
                    CoreManager.aLog().e( decodeString( 96, '\0', 284 ).intern() );
                    discover_path = context.getFilesDir().getPath() + part1 + part2;
                }
            } else {
                CoreManager.aLog().e( decodeString( 96, '\0', 284 ).intern() );
                discover_path = context.getFilesDir().getPath() + part1 + part2;
            }

            registerStoragePath( discover_path );
            break;
        }
    }

    /**
     * Deletes every storage location that has been registered.
     */
    public void wipeStorage() {

        final Iterator< String > iter;
        iter = new HashSet< String >( getAllStoragePaths() ).iterator();

        storagePaths.clear();
        while( iter.hasNext() ) {
            String path = iter.next();
            try {
                FileUtil.delete( path );
            } catch( IOException e ) {
                CoreManager.aLog().e( decodeString( 17, '\u6ce2', 380 ).intern() + path + decodeString( 8, '\0', 221 ).intern() + e );
            }
        }
    }

    /**
     * Deletes a particular entry from every storage location that it can be
     * found.
     *
     * @param key - The identifier of the entry within each storage
     *              sub directory.
     */
    public void wipeStorage( String key ) {

        final Iterator< String > iter;
        iter = getAllStoragePaths().iterator();

        while( iter.hasNext() ) {
            String path = iter.next();
            for( StoragePathType spType : StoragePathType.values() ) {
                String fileFullPath = FileUtil.concat( getStoragePath( path, spType ), key );
                try {
                    FileUtil.delete( fileFullPath );
                } catch( IOException e ) {
                    CoreManager.aLog().e( decodeString( 17, '\u6ce2', 380 ).intern() + path + decodeString( 8, '\0', 221 ).intern() + e );
                }
            }
        }

        pluginStoragePaths.remove( key );
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.exposed.storage.FileStorageManager#getApplicationDataStoragePath()
     */
    @Override
    public String getApplicationDataStoragePath() {
        if( this.context != null ) {
            final String packageName = context.getPackageName();
            String path = decodeString( 11, '\0', 397 ).intern() + packageName;

            try {
                final ApplicationInfo info = context.getPackageManager().getPackageInfo( packageName, 0 ).applicationInfo;
                path = info.dataDir;
            } catch( PackageManager.NameNotFoundException e ) {
                CoreManager.aLog().w( decodeString( 38, '\0', 408 ).intern() + packageName );
            }

            return path;
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.ixletor.vstb.exposed.storage.FileStorageManager#installApplicationData(java.lang.String,
     * byte[], boolean)
     */
    @Override
    public String installApplicationData( String resourceName, byte[] data, boolean force ) throws IOException {

        final String part1 = decodeString( 1, '\u2c2c', 229 ).intern();

        String filepath = getApplicationDataStoragePath() + part1 + resourceName;

        OutputStream out = null;
        final File file = new File( filepath );
        boolean doInstall;

        if( ( doInstall = file.exists() ) == false || force ) {
            if( doInstall ) {
                file.delete();
            }

            try {
                FileUtils.createNewFileApi21( file );
                out = new FileOutputStream( file );
                out.write( data, 0, data.length );
                out.flush();
            } catch( IOException e ) {
                CoreManager.aLog().e( decodeString( 31, '\u852b', 499 ).intern(), filepath, Log.getStackTraceString( e ) );
                throw e;
            } finally {
                if( out != null ) {
                    try {
                        out.close();
                    } catch( IOException e ) {
                        CoreManager.aLog().e( decodeString( 53, '\0', 446 ).intern(), Log.getStackTraceString( e ) );
                    }
                }
            }
        }

        return filepath;
    }

    /**
     * Retrieve additional information about the current type of external storage used by the file storage manager.
     *
     * @return A FileStorageInfo containing information about the file storage managers current storage type.
     */
    @Override
    public FileStorageInfo getStorageInfo() {
        return new FileStorageInfoImpl( context, getStorageType() );
    }

    /**
     * Retrieve additional information about a particular StorageType.
     *
     * @param type - The StorageType to check the FileStorageInfo against.
     * @return A FileStorageInfo containing information about the given StorageType.
     */
    @Override
    public FileStorageInfo getStorageInfo( StorageType type ) {
        return new FileStorageInfoImpl( context, type );
    }

    /**
     * Retrieves the type of file storage being currently used by the application.
     *
     * @return StorageType declaring whether internal or external.
     */
    @Override
    public StorageType getStorageType() {
        return storageType;
    }

    /**
     * Retrieves the path to the storage directory being currently used by the application.
     *
     * @return String representing the directory path.
     */
    @Override
    public String getStoragePath() {
        return storagePath;
    }

    /**
     * Retrieves the set of all of the locations where files have been stored for the application.
     * This is helpful to determine if there are multiple locations to be explored for utilization
     * of storage within the application.
     *
     * @return Set of String value objects containing directory paths.  This is unmodifiable.
     */
    @Override
    public Set< String > getAllStoragePaths() {
        return Collections.unmodifiableSet( storagePaths );
    }

    /**
     * Retrieves the file path location for a plugin.  The directory is created the first
     * time a plugin key is requested.
     *
     * @param pluginKey - Identifier to be used in directory structure to differentiate plugins.
     * @param storageType - What type of storage being accessed as sub subdirectory.
     * @return Absolute String path to the plugin location for storage.
     */
    @Override
    public String getStoragePluginStoragePath( String pluginKey, StoragePathType storageType ) {

        Validate.notNull( pluginKey );
        String pluginPath = FileUtil.concat( getStoragePath( storageType ), pluginKey );

        if( !pluginStoragePaths.contains( pluginKey ) ) {
            pluginStoragePaths.add( pluginKey );
            saveStoredPathInformation();

            File path = new File( pluginPath );
            if( !path.exists() ) {
                path.mkdirs();
            }
        }

        return FileUtil.directoryPath( pluginPath );
    }

    /**
     * Retrieves the path to the sub directory of the given type within the
     * current storage location.
     *
     * @param type - The category of storage access.
     * @return String - The path to the sub directory.
     */
    @Override
    public String getStoragePath( StoragePathType type ) {
        return getStoragePath( getStoragePath(), type );
    }

    /**
     * Retrieves the path to the given category type.
     *
     * @param storagePath - The storage location to start from.
     * @param type - The category of storage access.
     * @return String - The directory sub path within the storage.
     */
    @Override
    public String getStoragePath( String storagePath, StoragePathType type ) {
        String pathExtension = null;
        switch( type ) {
        case VIDEO_PATH:
            pathExtension = decodeString( 6, '\0', 174 ).intern();
            break;
        case IMAGE_PATH:
            pathExtension = decodeString( 4, '\ue132', 180 ).intern();
            break;
        case MISC_PATH:
            pathExtension = decodeString( 5, '\0', 184 ).intern();
            break;
        default:
            break;
        }

        return FileUtil.concat( storagePath, pathExtension );
    }

    /**
     * Retrieves the path of a file within the sub directory of the given type
     * in the current storage location.
     *
     * @param type - The type of data that will be stored.
     * @param filename - The name of the file.
     * @return String - The absolute path to the file.
     */
    @Override
    public String getAbsoluteStoragePath( StoragePathType type, String filename ) {
        return FileUtil.concat( getStoragePath( type ), filename );
    }

    /**
     * Retrieves a file path for where the given filename should be stored.
     *
     * @param pluginKey - A key to be used as a directory name to store the plugin data.
     * @param type - The type of storage.
     * @param filename - The name of the file what will be stored.
     * @return String path that points to where the file should be stored.
     */
    @Override
    public String getAbsoluteStoragePath( String pluginKey, StoragePathType type, String filename ) {

        return FileUtil.concat( getStoragePluginStoragePath( pluginKey, type ), filename );
    }

    /**
     * Determines whether storage is available for read/write, given storage path
     *
     * @return boolean true if storage is available
     */
    @Override
    public boolean isStorageAvailable() {
        File test = new File( getStoragePath() );

        return storageReady && test.canRead() && test.canWrite();
    }

    /**
     * Determines whether external storage is available.
     *
     * @return boolean      true if external storage is available
     */
    @Override
    public boolean isExternalStorageAvailable() {
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        if( decodeString( 7, '\0', 269 ).intern().equals( state ) ) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

    /**
     * Adds a file storage observer for this class.
     *
     * @param listener - Listener to be added used to observe storage events.
     */
    @Override
    public void addListener( FileStorageListener listener ) {
        listeners.add( new WeakReference< FileStorageListener >( listener ) );

    }

    /**
     * Removes a file storage listener from this class.
     *
     * @param listener - Listener that has been added to observe storage events.
     */
    @Override
    public void removeListener( FileStorageListener listener ) {
        // Weak references compare by identity, so match on the referenced listener
        synchronized( listeners ) {
            Iterator< WeakReference< FileStorageListener > > iter = listeners.iterator();
            while( iter.hasNext() ) {
                if( iter.next().get() == listener ) {
                    iter.remove();
                }
            }
        }

    }

    /**
     * Loads information about which storage paths have been used by the application in the past.
     * This is cached from the database, so that it can easily purge files that might be scattered
     * throughout the file system.
     */
    private void loadStoredPathInformation() {
        String jsonPathData = new VstbPropertyDataStore().getCachedStoragePath();
        StorageType type = StorageType.valueOf( LibraryManager.getInstance().getConfiguration().getRuntimeParameterString( LibraryConfiguration.RuntimeKey.ANDROID_CACHED_CONTENT_STORAGE_LOCATION ) );

        if( jsonPathData != null ) {
            try {
                JSONObject dataObject = JSONObjectInstrumentation.init( jsonPathData );
                final JSONArray pathArray = dataObject.optJSONArray( decodeString( 10, '\ud23f', 530 ).intern() );
                final JSONArray pluginPathArray = dataObject.optJSONArray( decodeString( 13, '\u9abb', 540 ).intern() );
                final String storageString = dataObject.optString( decodeString( 20, '\u3f7d', 553 ).intern() );

                if( pathArray != null ) {
                    for( int i = 0; i < pathArray.length(); i++ ) {
                        storagePaths.add( pathArray.getString( i ) );
                    }
                }

                if( pluginPathArray != null ) {
                    for( int i = 0; i < pluginPathArray.length(); i++ ) {
                        pluginStoragePaths.add( pluginPathArray.getString( i ) );
                    }
                }

                if( !StringUtils.isEmpty( storageString ) ) {
                    type = StorageType.valueOf( storageString );
                }
            } catch( JSONException e ) {
                CoreManager.aLog().e( decodeString( 49, '\0', 573 ).intern() + e );
            }
        }

        setStorageType( type );
    }

    /**
     * Saves the information about the storage paths which are being used by the application.
     * This is cached information that can be used later to clean up old files in case they
     * have been deleted outside of the momentary use of the application.
     */
    private void saveStoredPathInformation() {
        JSONObject dataObject;
        final JSONArray pathArray;
        final JSONArray pluginPathArray;
        Iterator< String > iter;
        try {
            dataObject = new JSONObject();
            pathArray = new JSONArray();
            pluginPathArray = new JSONArray();

            iter = this.storagePaths.iterator();
            while( iter.hasNext() ) {
                pathArray.put( iter.next() );
            }

            iter = this.pluginStoragePaths.iterator();
            while( iter.hasNext() ) {
                pluginPathArray.put( iter.next() );
            }

            dataObject.put( decodeString( 10, '\ud23f', 530 ).intern(), pathArray );
            dataObject.put( decodeString( 13, '\u9abb', 540 ).intern(), pluginPathArray );
            dataObject.put( decodeString( 20, '\u231b', 622 ).intern(), storagePath );
            dataObject.put( decodeString( 20, '\u3f7d', 553 ).intern(), storageType.name() );

            final VstbPropertyDataStore propertyStore = new VstbPropertyDataStore();
            String jsonObject = !( dataObject instanceof JSONObject ) ? dataObject.toString() : JSONObjectInstrumentation.toString( dataObject );
            propertyStore.setCachedStoragePath( jsonObject );

        } catch( Exception e ) {
            CoreManager.aLog().e( decodeString( 42, '\u2ed2', 642 ).intern() );
        }
    }

    /**
     * Decodes a string from the encoded character table of this class.
     *
     * @param size - Length of the decoded string.
     * @param keyByte - Key character mixed into every decoded character.
     * @param cipherTableStart - Index of the first character in the table.
     * @return The decoded string.
     */
    private static String decodeString( int size, char keyByte, int cipherTableStart ) {
        char[] data = new char[ size ];
        for( int i = 0; i < size; i++ ) {
            data[ i ] = (char)( decodeTable[ cipherTableStart + i ] ^ i * decodeKey ^ keyByte );
        }
        return new String( data );
    }

    /**
     * Rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings( "unchecked" )
    private static < T extends Throwable > RuntimeException rethrowUnchecked( Throwable thrown ) throws T {
        throw (T)thrown;
    }

    /**
     * Used to track the changes in storage during the use of
     * the application.  When storage is mounted or unmounted,
     * the listeners of the storage manager are notified.
     */
    final static class ExternalStorageReceiver extends BroadcastReceiver {

        /** Manager that is intended to receive notifications about storage changes. */
        private final WeakReference< FileStorageManagerImpl > implRef;

        /**
         * Declare the connection to the storage manager that must be
         * contacted when storage is mounted or unmounted.
         *
         * @param impl - The manager that should receive notifications.
         */
        public ExternalStorageReceiver( FileStorageManagerImpl impl ) {
            super();
            implRef = new WeakReference< FileStorageManagerImpl >( impl );
        }

        /* (non-Javadoc)
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
         */
        @Override
        public final void onReceive( Context context, Intent intent ) {

            Iterator< WeakReference< FileStorageListener > > iter;

            final FileStorageManagerImpl impl = implRef.get();
            if( impl == null ) {
                CoreManager.aLog().e( decodeString( 27, '\0', 0 ).intern() );
                return;
            }

            final String action = intent.getAction();
            if( action == null ) {
                CoreManager.aLog().w( decodeString( 27, '\0', 27 ).intern() );
                return;
            }

            if( action.equals( decodeString( 35, '\0', 54 ).intern() ) ) {
                if( !impl.storageReady ) {
                    impl.setStorageType( impl.storageType );
                }

                iter = impl.listeners.iterator();
                while( iter.hasNext() ) {
                    FileStorageListener listener = iter.next().get();
                    if( listener != null ) {
                        listener.onExternalStorageMounted();
                    }
                }
            } else if( action.equals( decodeString( 37, '\0', 89 ).intern() ) ) {
                iter = impl.listeners.iterator();
                while( iter.hasNext() ) {
                    FileStorageListener listener = iter.next().get();
                    if( listener != null ) {
                        listener.onExternalStorageUnmounted();
                    }
                }
            } else {
                CoreManager.aLog().w( decodeString( 24, '\0', 126 ).intern() + action );
            }

        }

        /**
         * Decodes a string from the encoded character table of this receiver.
         *
         * @param size - Length of the decoded string.
         * @param keyByte - Key character mixed into every decoded character.
         * @param cipherTableStart - Index of the first character in the table.
         * @return The decoded string.
         */
        private static String decodeString( int size, char keyByte, int cipherTableStart ) {
            char[] data = new char[ size ];
            for( int i = 0; i < size; i++ ) {
                data[ i ] = (char)( decodeTable[ cipherTableStart + i ] ^ i * decodeKey ^ keyByte );
            }
            return new String( data );
        }

        private static char[] decodeTable = new char[] {};
        private static long decodeKey = 6115915287963206575L;

    }

    /**
     * Monitors for when the device goes into a low storage
     * situation.  In this case the listeners of the storage
     * manager are notified.
     */
    final static class StorageLowReceiver extends BroadcastReceiver {

        /** The manager that should be notified with all updates. */
        private final WeakReference< FileStorageManagerImpl > implRef;

        /**
         * Connects the receiver to the storage manager.
         *
         * @param impl - The storage manager to be notified.
         */
        public StorageLowReceiver( FileStorageManagerImpl impl ) {
            super();
            implRef = new WeakReference< FileStorageManagerImpl >( impl );
        }

        /* (non-Javadoc)
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
         */
        @Override
        public final void onReceive( Context context, Intent intent ) {

            Iterator< WeakReference< FileStorageListener > > iter;

            final FileStorageManagerImpl impl = implRef.get();

            if( impl == null ) {
                CoreManager.aLog().e( decodeString( "" ).intern() );
                return;
            }

            final String action = intent.getAction();

            if( action == null ) {
                CoreManager.aLog().w( decodeString( "" ).intern() );
                return;
            }

            if( action.equals( decodeString( "" ).intern() ) ) {
                iter = impl.listeners.iterator();
                while( iter.hasNext() ) {
                    FileStorageListener listener = iter.next().get();
                    if( listener != null ) {
                        listener.onDeviceStorageLow();
                    }
                }
            } else {
                CoreManager.aLog().w( decodeString( "" ).intern() + action );
            }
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
            data = CharArrayKeyedTransform.transform(decodeKey, data);
            for( int i=4; i < data.length ; i++ ) {
                data[i] = (char)( data[i] ^ data[i % 4] ^ ( i - 4 ) * decodeKey );
            }
            return new String( data , 4, data.length - 4 );
        }

        private static long decodeKey = -1830750664798592410L;
    }

}
