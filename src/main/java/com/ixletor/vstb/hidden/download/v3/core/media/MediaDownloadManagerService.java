package com.ixletor.vstb.hidden.download.v3.core.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.PostableHandler;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.service.LibraryLifecycleListener;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.math.NumberUtils;

public class MediaDownloadManagerService implements LibraryLifecycleListener
{
    public static final String SERVICE_NAME = MediaDownloadManagerService.class.getSimpleName();

    private final MediaDownloadManagerImpl downloadManager;

    private final LibraryConfigurationListenerImpl configurationListener = new LibraryConfigurationListenerImpl(this);

    public MediaDownloadManagerService(Context context)
    {
        PostableHandler postableHandler = new PostableHandler(new Handler(Looper.getMainLooper()));
        SerialThreadPool singleThreadPool = CoreManager.aCore().newSerialThreadPool();
        this.downloadManager = new MediaDownloadManagerImpl(context, postableHandler, singleThreadPool);

        this.updateMaxConcurrentDownloads();
        LibraryManager.getInstance().getConfiguration().addListener(this.configurationListener);
    }

    /**
     * Shutdowns and stops all download operations.
     */
    public void shutdown()
    {
        CoreManager.aLog().i(unscrambleString((byte) 17, 24, "").intern());
        AbstractConfiguration config = LibraryManager.getInstance().getConfiguration();
        if (config != null)
        {
            config.removeListener(this.configurationListener);
        }
        this.downloadManager.shutdown();
    }

    @Override
    public void onLibraryInit(Context context)
    {
    }

    @Override
    public void onLibraryDeInit()
    {
    }

    @Override
    public void onWipeUserDataRequested()
    {
        if (this.downloadManager != null)
        {
            this.downloadManager.wipeAllData();
        }
    }

    @Override
    public void onAssociationChanged(Association previousAssociation, Association currentAssociation)
    {
        if (!(previousAssociation == null))
        {
            if (previousAssociation.getMode() == Mode.Online)
            {
                if (currentAssociation.getMode() == Mode.Offline)
                {
                    this.shutdown();
                }
                else 
                if (!previousAssociation.getUser().equals(currentAssociation.getUser()))
                {
                    // Still online, but the user has changed: shut down and re-initialize for the new user.
                    this.shutdown();
                    LibraryManager.getInstance().getConfiguration().addListener(this.configurationListener);
                    String directoryKey = currentAssociation.getUser().getId();
                    this.downloadManager.initialize(directoryKey);
                }
            }
            else 
            if (currentAssociation.getMode() == Mode.Online)
            {
                if (!this.hasLibraryConfigurationListener())
                {
                    LibraryManager.getInstance().getConfiguration().addListener(this.configurationListener);
                }
                String directoryKey = currentAssociation.getUser().getId();
                this.downloadManager.initialize(directoryKey);
            }
        }
        else 
        {
            if (currentAssociation.getMode() == Mode.Online)
            {
                String directoryKey = currentAssociation.getUser().getId();
                this.downloadManager.initialize(directoryKey);
            }
        }
    }

    /**
     * Gets the {@link MediaDownloadManagerImpl} of the library.
     * 
     * @return The media download manager.
     */
    public MediaDownloadManagerImpl getMediaDownloadManager()
    {
        return this.downloadManager;
    }

    /**
     * Checks to see if the library configuration listener has been added yet or not.
     * 
     * @return true if the library configuration listener has been added, false otherwise.
     */
    protected boolean hasLibraryConfigurationListener()
    {
        boolean result = false;

        AbstractConfiguration config = LibraryManager.getInstance().getConfiguration();
        if (config != null)
        {
            result = config.hasListener(configurationListener);
        }

        return result;
    }

    /**
     * Helper method for updating the maximum concurrent media downloads from the host app's library
     * configuration.
     */
    private void updateMaxConcurrentDownloads()
    {
        if (this.downloadManager == null)
        {
            CoreManager.aLog().w(unscrambleString((byte) 72, 40, "").intern());
            return;
        }

        AbstractConfiguration config = LibraryManager.getInstance().getConfiguration();
        if (config == null)
        {
            CoreManager.aLog().w(unscrambleString((byte) 120, 49, "").intern());
            return;
        }

        String maxConcurrent = config.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS);
        CoreManager.aLog().d(new StringBuilder().append(unscrambleString((byte) 103, 13, "").intern()).append(maxConcurrent).toString());

        int maxDownloadsValue = NumberUtils.toInt(maxConcurrent, 5);
        this.downloadManager.setMaximumConcurrentDownloads(maxDownloadsValue);
    }

    static final class LibraryConfigurationListenerImpl extends AbstractConfiguration.AbstractConfigurationListenerAdapter<LibraryConfiguration.RuntimeKey>
    {
        private final WeakReference<MediaDownloadManagerService> serviceRef;

        public LibraryConfigurationListenerImpl(MediaDownloadManagerService service)
        {
            this.serviceRef = new WeakReference<MediaDownloadManagerService>(service);
        }

        @Override
        public final void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey key, String newValue)
        {
            MediaDownloadManagerService service = serviceRef.get();
            if (!(service != null))
            {
                CoreManager.aLog().w(unscrambleText(-97, (byte) 97, -348565878, (short) -65, -1444837004).intern());
                return;
            }

            CoreManager.aLog().d(new StringBuilder().append(unscrambleText(-97, (byte) 90, -348565859, (short) -25, -1444836962).intern()).append(key).append(unscrambleText(-97, (byte) -110, -348565906, (short) -30, -1444836943).intern()).toString());

            switch (key)
            {
            // Max concurrent downloads
            case DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS:
                service.updateMaxConcurrentDownloads();
                break;
            // Allow cellular or wifi downloads
            case ALLOW_3G_DOWNLOAD:
            case ALLOW_WIFI_DOWNLOAD:
                service.getMediaDownloadManager().notifyPolicyChange();
                break;
            default:
                CoreManager.aLog().d(unscrambleText(-97, (byte) 87, -348565859, (short) -54, -1444836934).intern());
                break;
            }
        }
    }

    //*****************************************************************
    // unscrambleString implementation
    //*****************************************************************
    private static String unscrambleString(final byte ciphertext, final int length, final String key)
    {
        final char[] data;
        final char[] symbols;
        final char keyDerivative;
        final char[] workBuffer;

        {
            data = null == key ? null : key.toCharArray();
            symbols = alphabet;
            keyDerivative = keyChar;
            workBuffer = new char[ length ];
        }

        // An odd trailing character is only shifted
        if (0x0001 == (length % 0x0002))
        {
            workBuffer[length - 0x0001] = (char) (data[length - 0x0001] - ciphertext);
        }

        // Characters are decoded in pairs through the symbol grid
        for (int i = 0; i < length && i + 0x0001 < length; i += 0x0002)
        {
            final char currentChar = data[i];
            final char nextChar = data[i + 0x0001];

            if (currentChar != nextChar)
            {
                final int firstIndex = com.ixletor.vstb.core.PairCipherUtil.getRow(currentChar, keyDerivative);
                final int secondIndex = com.ixletor.vstb.core.PairCipherUtil.getColumn(currentChar, keyDerivative);

                final int firstNextCharIndex = com.ixletor.vstb.core.PairCipherUtil.getRow(nextChar, keyDerivative);
                final int secondNextCharIndex = com.ixletor.vstb.core.PairCipherUtil.getColumn(nextChar, keyDerivative);

                if (secondIndex == secondNextCharIndex)
                {
                    final int firstIndexXor = com.ixletor.vstb.core.PairCipherUtil.shift(firstIndex, keyDerivative);
                    final int nextFirstIndexXor = com.ixletor.vstb.core.PairCipherUtil.shift(firstNextCharIndex, keyDerivative);

                    final int firstIndexDerivedFromXorFirstIndex = com.ixletor.vstb.core.PairCipherUtil.getIndex(firstIndexXor, secondIndex, keyDerivative);

                    final int firstIndexDerivedFromXorOfNextIndex = com.ixletor.vstb.core.PairCipherUtil.getIndex(nextFirstIndexXor, secondNextCharIndex, keyDerivative);

                    workBuffer[i] = symbols[firstIndexDerivedFromXorFirstIndex];
                    workBuffer[i + 0x0001] = symbols[firstIndexDerivedFromXorOfNextIndex];
                }
                else 
                {
                    if (firstIndex == firstNextCharIndex)
                    {
                        final int secondIndexXor = com.ixletor.vstb.core.PairCipherUtil.shift(secondIndex, keyDerivative);
                        final int nextSecondIndexXor = com.ixletor.vstb.core.PairCipherUtil.shift(secondNextCharIndex, keyDerivative);

                        final int indexXorFirst = com.ixletor.vstb.core.PairCipherUtil.getIndex(firstIndex, secondIndexXor, keyDerivative);
                        final int indexXorSecond = com.ixletor.vstb.core.PairCipherUtil.getIndex(firstNextCharIndex, nextSecondIndexXor, keyDerivative);

                        workBuffer[i] = symbols[indexXorFirst];
                        workBuffer[i + 0x0001] = symbols[indexXorSecond];
                    }
                    else 
                    {
                        final int firstDerivedFromXorSecond = com.ixletor.vstb.core.PairCipherUtil.getIndex(firstIndex, secondNextCharIndex, keyDerivative);
                        final int secondDerivedFromXorFirst = com.ixletor.vstb.core.PairCipherUtil.getIndex(firstNextCharIndex, secondIndex, keyDerivative);

                        workBuffer[i] = symbols[firstDerivedFromXorSecond];
                        workBuffer[i + 0x0001] = symbols[secondDerivedFromXorFirst];
                    }
                }
            }
            else 
            {
                workBuffer[i] = (char) (currentChar - ciphertext);
                workBuffer[i + 0x0001] = (char) (nextChar - ciphertext);
            }
        }

        return new String(workBuffer);
    }

    //*****************************************************************
    // unscrambleText implementation
    //*****************************************************************
    private static String unscrambleText(final int initialValue, final byte entropy, final int incrementor, final short offset, final int mask)
    {
        final StringBuilder returnBuffer = new StringBuilder();

        int textLength = initialValue + index;

        // A length of -1 means the real length is read from the tables
        final boolean lengthFromTable = textLength == -1;
        if (lengthFromTable)
        {
            if (null == byteTable)
            {
                textLength = (short) (shortTable[xorKey2 + mask] + index);
            }
            else 
            {
                textLength = (byte) (byteTable[xorKey2 + mask] + index);
            }
        }

        if (0 < textLength)
        {
            int cipherTextIndex = mask + textLength - 0x0002 + xorKey2 + (lengthFromTable ? 0x0001 : 0x0000);
            char initialTextCharacter = (char) (incrementor + xorKey1);

            returnBuffer.append(initialTextCharacter);

            for (int textBlock = 1; textBlock < textLength; textBlock++)
            {
                if (null != byteTable)
                {
                    initialTextCharacter += (byte) (byteTable[cipherTextIndex--] + offset) ^ entropy;
                }
                else 
                {
                    initialTextCharacter += (short) (shortTable[cipherTextIndex--] + offset) ^ entropy;
                }

                returnBuffer.append(initialTextCharacter);
            }
        }

        return returnBuffer.toString();
    }

    // Tables and offsets used by unscrambleText
    private static byte[] byteTable = {};
    private static short[] shortTable;

    private static int xorKey1 = 348565945;
    private static int xorKey2 = 1444837004;
    private static int index = 96;

    // Symbol grid and key used by unscrambleString
    private static char[] alphabet = new char[] {};
    private static char keyChar = '\u0006';
}
