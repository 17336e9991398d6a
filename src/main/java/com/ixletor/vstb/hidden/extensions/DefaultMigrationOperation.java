/*
 * Decides whether stored library data needs migrating, and migrates by resetting the whole
 * library. isMigrationRequired compares two version sequences: one for the version an earlier
 * session saved in VstbPropertyDataStore, and one for a string that decodeString rebuilds through
 * BlockCipher.processBlock. startMigration does not check isMigrationRequired. It resets through
 * LibraryManager and then notifies any listener.
 */
package com.ixletor.vstb.hidden.extensions;

import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;

public class DefaultMigrationOperation implements IMigrationOperation {
    private static int guardState = 1;
    private static int guardOffset;
    private static int[] keyTable = {};

    @Override
    public boolean isMigrationRequired() {
        VstbPropertyDataStore propertyDataStore = new VstbPropertyDataStore();

        /*
         * Get the previous library version string from the most recent build (from previous session)
         */
        String previousLibraryVersion = propertyDataStore.getLibraryVersion();

        if (previousLibraryVersion == null) {
            /*
             * No library version has been stored yet, so no migration is required.
             */
            guardState = (guardOffset + 73) % 128;
            return false;
        }

        long previousVersionSeq = BuildDefinitions.getVersionSequence(previousLibraryVersion);
        // Only the first eight decoded chars form the current version string passed to
        // getVersionSequence.
        long currentChangeSetVersionSeq = BuildDefinitions.getVersionSequence(decodeString(new int[]{}, 8).intern());

        // Equal sequences count too: stored 5 against current 5 returns true, while stored 6
        // returns false.
        if (previousVersionSeq <= currentChangeSetVersionSeq) {
            guardState = (guardOffset + 49) % 128;
            return true;
        }

        return false;
    }

    @Override
    public void startMigration(MigrationOperationListener listener) {
        /*
         * Reset the whole library
         */

        LibraryManager manager = LibraryManager.getInstance();
        // The listener hears of success only after resetLibrary returns normally.
        manager.resetLibrary();

        // A null listener is allowed; the reset still runs.
        if (listener != null) {
            int guard = guardOffset + 55;
            guardState = guard % 128;
            listener.onMigrationSucceeded();
            if (guard % 2 == 0) {
                ((DefaultMigrationOperation) null).superHashCode();
            }
            guardState = (guardOffset + 47) % 128;
        }
    }

    // Decodes an encrypted string constant, block by block
    private static String decodeString(int[] inputArray, int desiredLength){
    	char[] buffer;
    	char[] workBuffer2;
    	int[] localKeyTable;
    	int index;
        int guard = guardOffset + 27;
        guardState = guard % 128;
        if(guard % 2 != 0){
        	buffer = new char[4];
        	workBuffer2 = new char[inputArray.length<<1];
        	localKeyTable = ((int[])keyTable.clone());
        	index = 0;
        }else{
        	buffer = new char[2];
        	workBuffer2 = new char[inputArray.length>>>1];
        	localKeyTable = ((int[])keyTable.clone());
        	index = 1;
        }
        // Each pass consumes two ints and yields four chars: the high 16 bits and then the low 16
        // bits of each int.
        while(index < inputArray.length){
            guardOffset = (guardState + 25) % 128;
            buffer[0] = ((char)(inputArray[index] >> 16));
            buffer[1] = ((char)(inputArray[index]));
            buffer[2] = ((char)(inputArray[(index+1)] >> 16));
            buffer[3] = ((char)(inputArray[(index+1)]));
            // Decrypts in place on the cloned table, so processBlock never alters keyTable itself.
            BlockCipher.processBlock(buffer, localKeyTable, false);
            // The pair starting at index 2 fills chars 4 to 7.
            workBuffer2[(index<<1)] = buffer[0];
            workBuffer2[(index<<1) + 1] = buffer[1];
            workBuffer2[(index<<1) + 2] = buffer[2];
            workBuffer2[(index<<1) + 3] = buffer[3];
            index = index+2;
        }
        // Keeps only the first desiredLength chars, dropping any later chars of the last block.
        return new String(workBuffer2, 0, desiredLength);
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
