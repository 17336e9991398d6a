package com.ixletor.vstb.hidden.download.v3.core.media;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.nonservice.util.FileUtil;
import com.ixletor.vstb.service.database.VstbDataStore;
import com.ixletor.vstb.service.storage.FileStorageManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to purge all Downloads from a particular downloader
 */
public class DownloadMigrationManager {
    private static int cipherMask;
    private static int stepState;
    private static int stepIndex = 1;
    private static long cipherKey = 8529651032639449503L;
    private static char cipherChar;
    /**
     * The following will iterate through all cached Downloader entries belonging to the given downloader
     * and for each of them
     * <ol>
     *     <li> Non-null local URLs are attempted to be deleted</li>
     *     <li> The entry is removed from the data store and purged from the MediaDownloadManager</li>
     * </ol>
     *
     * Afterwards the storage of the downloader is wiped if the library is running, and the listener,
     * if any, is called back regardless of the success or failure of the steps outlined above
     *
     * @param pluginDownloaderId id of the downloader plugin whose content is purged
     * @param listener callback issued when the purge has finished
     */
    public void purgeContent(String pluginDownloaderId, FutureListener<Void> listener){
        List<MediaCacheItemInternal> mediaCacheItemList = new ArrayList<MediaCacheItemInternal>();
        String userId = LibraryManager.getInstance().getAssociation().getUser().getId();
        VstbDataStore dataStore = new VstbDataStore(userId);
        stepIndex = (stepState + 103) % 128;
        for (MediaCacheItemInternal mci : dataStore.getAllMediaCacheItems()){
            if(pluginDownloaderId != null) {
                stepState = (stepIndex + 105) % 128;
                if(pluginDownloaderId.equals(mci.getDownloaderPluginId())) {
                    stepIndex =  (stepState + 123) % 128;
                    if( stepIndex % 2 == 0){
                        // never taken: stepState is always even here
                        mediaCacheItemList.add(mci);
                        String localUrl = mci.getLocalUrl();
                        int trap = 42 / 0;
                        if(localUrl != null){
                            try{
                                FileUtil.delete(mci.getLocalUrl());
                            } catch (Exception e){
                                CoreManager.aLog().e(decryptString("", '\0', "", "", 1568887143).intern(), e);
                            }
                        }
                    } else {
                        mediaCacheItemList.add(mci);
                        if(mci.getLocalUrl() != null){
                            try{
                                FileUtil.delete(mci.getLocalUrl());
                            } catch (Exception e){
                                CoreManager.aLog().e(decryptString("", '\0', "", "", 1568887143).intern(), e);
                            }
                        }
                    }
                    try{
                        dataStore.removeMediaCacheItem(mci);
                    } catch (Exception e){
                        CoreManager.aLog().e(decryptString("", '\0', "", "", 0).intern(), e);
                    }
                    MediaDownloadManager mdm = LibraryManager.getInstance().getMediaDownloadManager();
                    if(mdm == null){
                        CoreManager.aLog().e(MediaDownloadManager.class.getSimpleName() + decryptString("", '\0', "", "", 0).intern());
                    } else {
                        mdm.purgeItem(mci, null);
                    }
                }
            }
        }

        if(LibraryManager.getInstance().getState() == State.RUNNING){
            try{
                FileStorageManager fsm = LibraryManager.getInstance().getFileStorageManager();
                if(fsm instanceof FileStorageManagerImpl){
                    FileStorageManagerImpl fsmi = (FileStorageManagerImpl)fsm;
                    fsmi.wipeStorage(pluginDownloaderId);
                    stepIndex = (stepState +111) % 128;
                }
            } catch(Exception e){
                CoreManager.aLog().e(decryptString("", '\0', "", "", 0).intern() + Log.getStackTraceString(e));
            }
        } else {
            CoreManager.aLog().e(decryptString("", '\u53a8', "", "", 0).intern());
        }

        if(listener != null){
            stepState = (stepIndex +13) % 128;
            try {
                listener.onSuccess(mediaCacheItemList, null);
            } catch (Exception e){
                CoreManager.aLog().e(decryptString("", '\u5d54', "", "", -1354294862).intern(), e);
            }
        }
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decryptString(String seedText, char keyMask, String cipherText, String keyText, int seedOffset) {
        int counter = stepState + 115;
        stepIndex = counter % 128;
        char[] keyChars = null;
        if (keyText != null) {
            keyChars = keyText.toCharArray();
            int step = stepIndex + 47;
            stepState = step % 128;
        }
        char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
        char[] seedChars = seedText != null ? seedText.toCharArray() : null;
        char[] state = keyChars.clone();
        char[] seed = seedChars.clone();
        state[0] = (char) (keyMask ^ state[0]);
        seed[2] += (char) seedOffset;
        int length = cipherChars.length;
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            int step = stepState + 47;
            stepIndex = step % 128;
            if (step % 2 != 0) {
                CharArrayMixer.mix(state, seed, index);
                result[index] = (char) (int) (cipherChars[index] ^ state[(index + 3) % 4] ^ cipherKey ^ cipherMask ^ cipherChar);
                index++;
                continue;
            }
            // never taken: stepState is always even here
            CharArrayMixer.mix(state, seed, index);
            result[index] = (char) (int) ((cipherChars[index] ^ state[index << 5 | 5]) % cipherKey * cipherMask * cipherChar);
            index += 107;
        }
        return new String(result);
    }

}
