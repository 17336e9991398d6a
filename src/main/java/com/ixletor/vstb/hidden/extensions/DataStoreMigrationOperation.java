/*
 * Decides whether legacy records must be moved into newer stores and, when asked, copies them.
 * isMigrationRequired combines a startup flag, a persisted completion boolean and a stored version
 * boundary. startMigration copies database rows through copyObjects, then replays stored
 * preference rows into SharedPreferences files through migratePreferences and putPreference. Both
 * methods share the completion boolean: startMigration sets it to true after its last step and to
 * false on any exception, and isMigrationRequired answers true only while it is unset or false.
 * Every store name, key and log text comes from decryptString reading the static char table.
 */
package com.ixletor.vstb.hidden.extensions;

import android.content.SharedPreferences;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.database.CustomDataStore;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.util.SharedPrefManagerUtil;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.service.database.AbstractSQLiteOpenHelper;
import com.ixletor.vstb.service.database.DatabaseManager;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Migrates data from old database structures to newer structures.
 *
 */
public final class DataStoreMigrationOperation implements IMigrationOperation {

    /**
     * Mixed into each decoded char after being multiplied by the char's position; the result is
     * cast to char, so only the low 16 bits of each product matter.
     */
    private static final long stringKey = -4561436759194368234L;
    /** Encoded string table. */
    private static final char[] stringTable;

    static {
        // 796 is exactly the furthest entry read: offset 776 plus length 20 gives 796, so no
        // decryptString call reads past the table.
        char[] table = new char[796];
        try {
            // ISO-8859-1 maps each char to one byte, and asCharBuffer reads the bytes in
            // big-endian pairs, so each table char is built from two bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 796);
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this only wraps the
            // checked exception that getBytes declares.
            throw new IllegalStateException(e);
        }
        stringTable = table;
    }

    /**
     * Created eagerly during class initialisation, so getInstance needs no locking.
     */
    private static final DataStoreMigrationOperation INSTANCE = new DataStoreMigrationOperation();
    /**
     * Passed as the filter argument for each full-category read in startMigration; it is shared by
     * all of those calls, so it must stay empty.
     */
    private static final Map<String, String> emptyFilter = new HashMap<String, String>();

    /**
     * Singleton accessor.
     *
     * @return the shared DataStoreMigrationOperation.
     */
    public static DataStoreMigrationOperation getInstance() {
        return INSTANCE;
    }

    /**
     * Singleton constructor.
     */
    private DataStoreMigrationOperation() {

    }

    @Override
    public boolean isMigrationRequired() {
        // Starts false, so a disabled flag or a missing boundary both end in "not required".
        boolean isMigrationRequired = false;
        boolean isEnabled = false;
        boolean isMigrated;
        String boundaryString = null;

        //Check if migration is enabled from the app.
        AbstractConfiguration configuration = LibraryManager.getInstance().getConfiguration();

        // A missing configuration is treated the same as a disabled startup flag.
        if (configuration != null) {
            isEnabled = configuration.getStartupParameterBoolean(LibraryConfiguration.StartupKey.NATIVE_DATA_SOURCE_MIGRATION_ENABLED);
        }

        if (isEnabled) {
            //If it hasn't been migrated before...
            SharedPrefManagerUtil vstbDataSourceUtil = new SharedPrefManagerUtil(decryptString(13, '\u88da', 161).intern());
            // Defaults to false when the completion flag has never been written.
            isMigrated = vstbDataSourceUtil.getBoolean(decryptString(22, '\0', 174).intern(), false);
            //Read the stored version boundary.
            List<Map<String, String>> objects = DatabaseManager.getInstance().getObjects(decryptString(13, '\u88da', 161).intern(),
                    decryptString(23, '\0', 427).intern(),
                    Collections.singletonMap(decryptString(3, '\u3f5f', 584).intern(), decryptString(20, '\0', 776).intern()));
            // Only the first matching row is read, and a null or empty result leaves the boundary
            // null.
            if (objects != null && objects.size() > 0 && objects.get(0) != null) {
                boundaryString = objects.get(0).get(decryptString(5, '\u571a', 587).intern());
            }

            //Migration is required when the stored boundary is not newer than the reference version.
            if (boundaryString != null) {
                // Both strings are turned into comparable sequences. For example, if the boundary
                // maps to 3 and the reference to 4, then 3 <= 4 and migration is required; equal
                // sequences also count as required, while a boundary of 5 does not.
                isMigrationRequired = BuildDefinitions.getVersionSequence(boundaryString)
                        <= BuildDefinitions.getVersionSequence(decryptString(9, '\u285a', 767).intern());
            }

            CoreManager.aLog().i(decryptString(90, '\0', 0).intern(), isMigrated, isMigrationRequired);
            // Migration runs only once: a true completion flag blocks it even when the version
            // check asks for it.
            return !isMigrated && isMigrationRequired;
        }

        // This path returns without reading the preferences or the database.
        CoreManager.aLog().i(decryptString(71, '\ua1c2', 90).intern());
        return false;
    }

    /**
     * Inserts a list of data objects in the provided database from the data in the provided database.
     *
     * @param database            The database being used for the copy.
     * @param destinationCategory The name of the category where items should be inserted in the new database.
     * @param objects             The list of objects to be copied from the legacy database.
     */
    private static final void copyObjects(AbstractSQLiteOpenHelper database,
                                          String destinationCategory, List<Map<String, String>> objects) {
        // Each row goes into a new map, so the source maps are left unchanged; null keys and one
        // key, matched without regard to case, are dropped. A null list throws here, and the catch
        // in startMigration handles it.
        for (Map<String, String> rawDataObject : objects) {
            Map<String, String> copiedDataObject = new HashMap<String, String>();
            for(String key : rawDataObject.keySet()) {
                if(key != null && !key.equalsIgnoreCase(decryptString(2, '\u7c51', 380).intern())) {
                    copiedDataObject.put(key, rawDataObject.get(key));
                }
            }
            // There is one insert per row and no transaction, so a failure part-way leaves the
            // earlier rows inserted.
            database.insertObject(destinationCategory, copiedDataObject);
        }
    }

    /**
     * Copies preferences from one store to the main VSTB preference store for global access.
     *
     * @param edit    The source SharedPrefManagerUtil.Editor to make edits.
     * @param objects The pre-parsed type, key, value objects representing preferences to be written.
     */
    private static final void migratePreferences(SharedPreferences.Editor edit,
                                                 List<Map<String, String>> objects) {
        // Each row holds a key, a value and a type under three decoded field names; the key and
        // value fields are the same ones isMigrationRequired uses to find the version boundary.
        for (Map<String, String> prefObject : objects) {
            String prefKey = prefObject.get(decryptString(3, '\u3f5f', 584).intern());
            // Rows with no key are skipped silently.
            if (prefKey != null) {
                putPreference(edit, prefKey, prefObject.get(decryptString(5, '\u571a', 587).intern()),
                        prefObject.get(decryptString(4, '\ub222', 592).intern()));
            }
        }
        // A single synchronous commit after all puts; its boolean result is ignored.
        edit.commit();
    }

    private static final void putPreference(SharedPreferences.Editor edit, String key, Object value, String dataType) {
        // A null value leaves any existing entry for the key unchanged.
        if(value == null) {
            return;
        }
        if (dataType.equals(decryptString(17, '\0', 680).intern())) {
            // Text that does not parse throws NumberFormatException; this propagates to
            // startMigration and fails the whole migration, as do the Long and Float branches.
            edit.putInt(key, Integer.valueOf(value.toString()));
        } else if (dataType.equals(decryptString(14, '\0', 666).intern())) {
            edit.putLong(key, Long.valueOf(value.toString()));
        } else if (dataType.equals(decryptString(15, '\0', 697).intern())) {
            edit.putFloat(key, Float.valueOf(value.toString()));
        } else if (dataType.equals(decryptString(16, '\u8375', 613).intern())
                || dataType.equals(decryptString(18, '\u9b85', 629).intern())
                || dataType.equals(decryptString(19, '\0', 647).intern())) {
            //When it's an object, just push the String representation.
            edit.putString(key, value.toString());
        } else if (dataType.equals(decryptString(17, '\ud528', 596).intern())) {
            // Boolean.valueOf yields true only for "true" in any letter case, and false for every
            // other text.
            edit.putBoolean(key, Boolean.valueOf(value.toString()));
        } else {
            // An unrecognised type is logged with its key and that preference is skipped, without
            // failing the migration.
            CoreManager.aLog().i(decryptString(55, '\u723a', 712).intern(), key);
        }
    }

    /**
     * Steps run in a fixed order: four data groups, then one more category, then the preference
     * files, and the completion flag last, so a failure at any step leaves it unset.
     */
    @Override
    public void startMigration(MigrationOperationListener listener) {
        try {
            CoreManager.aLog().d(decryptString(34, '\u8b7e', 268).intern());
            
            // The same store name is used for the destination database, for the legacy reads below
            // and for one of the preference files.
            AbstractSQLiteOpenHelper corewrapperDatabase = CustomDataStore.getDatabase(decryptString(4, '\0', 302).intern());
            //Copy media cache.
            copyObjects(
                    corewrapperDatabase,
                    VstbDataStore.DataStoreGroups.mediaCacheItem.name(),
                    DatabaseManager.getInstance().getObjects(decryptString(4, '\0', 302).intern(),
                            VstbDataStore.DataStoreGroups.mediaCacheItem.name(), emptyFilter));

            //Copy playback histories
            copyObjects(
                    corewrapperDatabase,
                    VstbDataStore.DataStoreGroups.playbackHistory.name(),
                    DatabaseManager.getInstance().getObjects(decryptString(4, '\0', 302).intern(),
                            VstbDataStore.DataStoreGroups.playbackHistory.name(), emptyFilter));

            //Copy playback cue point histories
            copyObjects(
                    corewrapperDatabase,
                    VstbDataStore.DataStoreGroups.playbackCuePointHistory.name(),
                    DatabaseManager.getInstance().getObjects(decryptString(4, '\0', 302).intern(),
                            VstbDataStore.DataStoreGroups.playbackCuePointHistory.name(), emptyFilter));

            //Copy queued up license data.
            copyObjects(
                    corewrapperDatabase,
                    VstbDataStore.DataStoreGroups.mediaLicenseRecord.name(),
                    DatabaseManager.getInstance().getObjects(decryptString(4, '\0', 302).intern(),
                            VstbDataStore.DataStoreGroups.mediaLicenseRecord.name(), emptyFilter));

            CoreManager.aLog().i(decryptString(46, '\uf770', 306).intern());
            // A second destination database; its category name is decoded once for the insert and
            // once for the read, so both use the same text.
            AbstractSQLiteOpenHelper corestreamerDatabase = CustomDataStore.getDatabase(decryptString(16, '\0', 352).intern());
            copyObjects(
                    corestreamerDatabase,
                    decryptString(12, '\0', 368).intern(),
                    DatabaseManager.getInstance().getObjects(decryptString(16, '\0', 352).intern(),
                            decryptString(12, '\0', 368).intern(), emptyFilter));
            
            CoreManager.aLog().d(decryptString(45, '\0', 382).intern());
            //Migrate preferences.
            SharedPrefManagerUtil mainPreferenceUtil = new SharedPrefManagerUtil(decryptString(13, '\u88da', 161).intern());
            // Each preference step reads the same category name from a different source store and
            // writes to the preference file of that store's name.
            migratePreferences(mainPreferenceUtil.getEdit(),
                    DatabaseManager.getInstance().getObjects(decryptString(13, '\u88da', 161).intern(),
                            decryptString(23, '\0', 427).intern(), emptyFilter));
            SharedPrefManagerUtil planPreferenceUtil = new SharedPrefManagerUtil(decryptString(4, '\0', 302).intern());
            migratePreferences(planPreferenceUtil.getEdit(),
                    DatabaseManager.getInstance().getObjects(decryptString(4, '\0', 302).intern(),
                            decryptString(23, '\0', 427).intern(), emptyFilter));
            CoreManager.aLog().d(decryptString(56, '\0', 450).intern());
            SharedPrefManagerUtil recordingPreferenceUtil = new SharedPrefManagerUtil(decryptString(24, '\u9064', 506).intern());
            migratePreferences(recordingPreferenceUtil.getEdit(),
                    DatabaseManager.getInstance().getObjects(decryptString(24, '\u9064', 506).intern(),
                            decryptString(23, '\0', 427).intern(), emptyFilter));
            migratePreferences(new SharedPrefManagerUtil(decryptString(16, '\0', 352).intern()).getEdit(),
                    DatabaseManager.getInstance().getObjects(decryptString(16, '\0', 352).intern(),
                            decryptString(23, '\0', 427).intern(), emptyFilter));
            CoreManager.aLog().d(decryptString(42, '\uba83', 530).intern());
            SharedPrefManagerUtil qualityPreferenceUtil = new SharedPrefManagerUtil(decryptString(12, '\uc0f6', 572).intern());
            migratePreferences(qualityPreferenceUtil.getEdit(),
                    DatabaseManager.getInstance().getObjects(decryptString(12, '\uc0f6', 572).intern(),
                            decryptString(23, '\0', 427).intern(), emptyFilter));
            CoreManager.aLog().d(decryptString(46, '\uf770', 306).intern());
            SharedPrefManagerUtil userDataPreferenceUtil = new SharedPrefManagerUtil(decryptString(16, '\0', 352).intern());
            migratePreferences(userDataPreferenceUtil.getEdit(),
                    DatabaseManager.getInstance().getObjects(decryptString(16, '\0', 352).intern(),
                            decryptString(23, '\0', 427).intern(), emptyFilter));

            //Mark as complete.
            SharedPrefManagerUtil vstbDataSourceUtil = new SharedPrefManagerUtil(decryptString(13, '\u88da', 161).intern());
            // Reached only after every copy and commit above has returned without throwing.
            vstbDataSourceUtil.putBoolean(decryptString(22, '\0', 174).intern(), true);

            // The listener is optional; a null one skips the callback but the flag is still
            // written.
            if (listener != null) {
                listener.onMigrationSucceeded();
            }
        } catch (Exception e) {
            // Any exception, including parse failures from putPreference, ends up here; rows and
            // preferences written before it stay in place.
            e.printStackTrace();

            //Reset the completion flag if there's a problem.
            new SharedPrefManagerUtil(decryptString(13, '\u88da', 161).intern()).putBoolean(decryptString(22, '\0', 174).intern(), false);

            if (listener != null) {
                // The description is a decoded prefix followed by the exception message, which is
                // the text "null" when the exception has no message.
                ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_MIGRATION_FAILED)
                        .setErrorDescription(decryptString(39, '\u3e7c', 196).intern() + e.getMessage())
                        .build();
                CoreManager.aLog().d(decryptString(33, '\0', 235).intern(), error.toString());
                listener.onMigrationError(error);
            }
        }
    }

    /**
     * Decodes an entry of the string table.
     */
    private static String decryptString(int length, char key, int offset) {
        // For example, length 3 at offset 584 reads table entries 584 to 586. Char i is XORed with
        // the low bits of i times stringKey and then with key, so at i equal to 0 only key changes
        // the char, and with key '\0' the first char is the table char itself.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }
}
