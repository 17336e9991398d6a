package com.ixletor.vstb.service.database;

import android.content.Context;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 'DatabaseManager' manages a set of named data store databases, each backed by
 * a 'DataSource' that is created on first use and cached afterwards.
 */
public final class DatabaseManager
{
    private static DatabaseManager instance = null;
    
    private Map<String, ClosableDataSource> dataSources = new HashMap<String, ClosableDataSource>();
    private DataSourceImplProvider dataSourceProvider = new DefaultDataSourceImplProvider();
    
    private DatabaseManager()
    {
    }
    
    /**
     * Retrieve the singular instance of the manager.
     * 
     * @return The instance of the manager. Will never be {@code null}.
     */
    public static synchronized DatabaseManager getInstance()
    {
        if (instance == null)
        {
            instance = new DatabaseManager();
        }
        
        return instance;
    }
    
    /**
     * Sets a custom {@code DataSource} implementation provider.
     * 
     * @param dataSourceProvider an implementation provider that provides the custom
     *        {@code DataSource} implementation.
     */
    public final synchronized void setDataSourceImplProvider(DataSourceImplProvider dataSourceProvider)
    {
        this.dataSourceProvider = dataSourceProvider;
    }
    
    /**
     * Get the objects from the data store that match the provided criteria.
     * 
     * @param databaseName The name of the database to retrieve from.
     * @param dataSetName The name of the data set within the database to retrieve from.
     * @param selectionCriteria The filter selection criteria.
     * 
     * @return The data store elements that match the filter, or an empty list if the
     *         database could not be opened.
     */
    public final synchronized List<Map<String, String>> getObjects(String databaseName,
            String dataSetName, Map<String, String> selectionCriteria)
    {
        final DataSource dataSource = findDataSource(databaseName);
        if (dataSource != null)
        {
            return dataSource.getData(dataSetName, selectionCriteria);
        }
        return Collections.emptyList();
    }
    
    /**
     * Sets or updates an object in the data store.
     * 
     * @param databaseName The name of the database to set data to.
     * @param dataSetName The name of the data set within the database to set data to.
     * @param selectionCriteria The filter selection criteria.
     * @param properties The property names-values to set.
     * 
     * @return the result of the data source update, or {@code null} if the database
     *         could not be opened.
     */
    public final synchronized String setObject(String databaseName, String dataSetName,
            Map<String, String> selectionCriteria, Map<String, String> properties)
    {
        final DataSource dataSource = findDataSource(databaseName);
        if (dataSource == null)
        {
            return null;
        }
        return dataSource.updateData(dataSetName, selectionCriteria, properties);
    }
    
    /**
     * Removes data from the data store.
     * 
     * @param databaseName The name of the database to remove data from.
     * @param dataSetName The name of the data set within the database to remove data
     *        from.
     * @param selectionCriteria The filter selection criteria.
     * 
     * @return The objects that were deleted from the data store as a result of this
     *         call, or an empty list if the database could not be opened.
     */
    public final synchronized List<Map<String, String>> removeObjects(String databaseName,
            String dataSetName, Map<String, String> selectionCriteria)
    {
        final DataSource dataSource = findDataSource(databaseName);
        if (dataSource == null)
        {
            return Collections.emptyList();
        }
        return dataSource.deleteData(dataSetName, selectionCriteria);
    }
    
    /**
     * Closes all open databases.
     */
    public final synchronized void closeDatabases()
    {
        for (final ClosableDataSource ds : dataSources.values())
        {
            try
            {
                ds.close();
            }
            catch (Exception e)
            {
                CoreManager.aLog().w(decodeString(27, '\u452a', 0).intern() + ds + decodeString(8, '\u7127', 27).intern() + e);
            }
        }
        dataSources.clear();
        CoreManager.aLog().d(decodeString(20, '\u9b25', 35).intern());
    }
    
    /**
     * Wipes databases with the provided names.
     * 
     * @param databaseNames a list of names of databases to be wiped.
     */
    public final synchronized void wipeDatabases(List<String> databaseNames)
    {
        for (final String databaseName : databaseNames)
        {
            wipeDatabase(databaseName);
        }
    }
    
    /**
     * Wipes the database that has the provided name.
     * 
     * @param databaseName the name of the database.
     */
    public final synchronized void wipeDatabase(String databaseName)
    {
        final DataSource dataSource = dataSources.get(databaseName);
        if (dataSource != null)
        {
            CoreManager.aLog().d(decodeString(24, '\u6d1c', 55).intern() + databaseName);
            try
            {
                dataSource.purge();
                dataSources.remove(databaseName);
            }
            catch (final IOException e)
            {
                CoreManager.aLog().e(decodeString(35, '\uaa2e', 79).intern() + dataSource + decodeString(8, '\u7127', 27).intern() + e);
            }
        }
        else
        {
            CoreManager.aLog().d(decodeString(27, '\0', 114).intern() + databaseName);
            // no cached instance, so create one in order to purge its storage
            final DataSource newDataSource = createDataSource(databaseName);
            if (newDataSource != null)
            {
                try
                {
                    newDataSource.purge();
                }
                catch (final Exception e)
                {
                    CoreManager.aLog().e(decodeString(37, '\0', 141).intern() + databaseName + decodeString(8, '\u7127', 27).intern() + e);
                }
            }
        }
    }
    
    /*
     * Find a data source object to be used for managing the database. If one exists in
     * memory we return it, otherwise we create a new one. If no new one can be created,
     * null is returned.
     */
    private DataSource findDataSource(String databaseName)
    {
        ClosableDataSource dataSource = dataSources.get(databaseName);
        if (dataSource == null)
        {
            dataSource = createDataSource(databaseName);
            if (dataSource != null)
            {
                dataSources.put(databaseName, dataSource);
            }
        }
        else
        {
            CoreManager.aLog().d(decodeString(53, '\u8c6b', 178).intern(), databaseName);
        }
        return dataSource;
    }
    
    /*
     * This method formats the database name for data source
     */
    private String formatDatabaseName(String databaseName){
        final String formattedDatabaseName = String.format(decodeString(4, '\0', 231).intern(), databaseName, decodeString(7, '\ubf33', 235).intern());
        return formattedDatabaseName;
    }
    
    /**
     * This method creates a data source object to be used for managing the database.
     */
    private ClosableDataSource createDataSource(String databaseName)
    {
        ClosableDataSource dataSource = null;
        final String formattedDatabaseName = formatDatabaseName(databaseName);
        try
        {
            dataSource = dataSourceProvider.newInstance(formattedDatabaseName,
                LibraryManager.getInstance().getRegisteredContext()
            );
        }
        catch (final Exception e)
        {
            CoreManager.aLog().e(decodeString(55, '\0', 242).intern(), databaseName, Log.getStackTraceString(e));
        }
        return dataSource;
    }

    // Decodes a string stored in the character table
    private static long decodeKey = -3948772157407116599L;

    private static char[] charTable = new char[]{};

    private static String decodeString(int length, char mask, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (charTable[offset + index] ^ index * decodeKey ^ mask);
        }
        return new String(chars);
    }

    // Simple implementation of the interface that returns an instance of DataSourceCore
    static class DefaultDataSourceImplProvider implements DataSourceImplProvider
    {
        private static boolean decodeFromChars = true;
        private static char[] charTable = {};
        private static int charShift = 201;
        private static boolean decodeFromBytes = true;

        private DefaultDataSourceImplProvider()
        {
        }

        @Override
        public ClosableDataSource newInstance(String databaseName, Context context)
                throws UnsupportedEncodingException
        {
            CoreManager.aLog().d(decodeReversed(127, null, null, "").intern(),
                    com.ixletor.cpp.exposed.dataaccess.DataSource.class.getSimpleName(), databaseName);
            return new DataSourceCore(databaseName, context);
        }

        // Decodes a string from the character table, reading the indices in reverse order
        private static String decodeReversed(int offset, String text, int[] indices, String encoded)
                throws UnsupportedEncodingException
        {
            byte[] bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            if (decodeFromBytes)
            {
                int length = bytes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++)
                {
                    result[index] = (char) (charTable[bytes[length - 1 - index] + offset] - charShift);
                }
                return new String(result);
            }
            if (decodeFromChars)
            {
                int length = chars.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++)
                {
                    result[index] = (char) (charTable[chars[length - 1 - index] - offset] - charShift);
                }
                return new String(result);
            }
            int length = indices.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++)
            {
                result[index] = (char) (charTable[indices[length - 1 - index] - offset] - charShift);
            }
            return new String(result);
        }
    }
}
