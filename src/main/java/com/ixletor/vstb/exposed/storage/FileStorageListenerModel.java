/*
 * Fans out storage events to every registered listener. It is itself a FileStorageListener, so one
 * instance can be handed to a manager and called like a single listener. Each callback wraps the
 * broadcast in a Runnable given to post from ListenerModel. The listener list is read inside run,
 * not when the event arrives, so the listeners registered at the moment the Runnable executes are
 * the ones that hear it. How and on which thread that happens is up to the Postable passed in, or
 * to the base class when none is given.
 */
package com.ixletor.vstb.exposed.storage;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;

/**
 * The Listener Model for File Storage Listeners
 */
public class FileStorageListenerModel extends ListenerModel<FileStorageManager.FileStorageListener> implements FileStorageManager.FileStorageListener
    {

        public FileStorageListenerModel()
        {
            super();
        }

        public FileStorageListenerModel(Postable postable)
        {
            super(postable, new FileStorageManager.FileStorageListener[]{null});
        }

        @Override
        public void onStorageTypeChanged(final FileStorageManager.StorageType storageType)
        {
            // storageType is final so the anonymous Runnable can capture it, and the value
            // delivered is the one passed at call time even if the broadcast runs later.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    // getListeners is called at run time, so a listener removed before the
                    // Runnable runs is skipped and one added in between is included.
                    for (FileStorageManager.FileStorageListener holder : getListeners())
                    {
                        holder.onStorageTypeChanged(storageType);
                    }
                }
            });
        }

        @Override
        public void onExternalStorageMounted()
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (FileStorageManager.FileStorageListener holder : getListeners())
                    {
                        holder.onExternalStorageMounted();
                    }
                }
            });
        }

        @Override
        public void onExternalStorageUnmounted()
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (FileStorageManager.FileStorageListener holder : getListeners())
                    {
                        holder.onExternalStorageUnmounted();
                    }
                }
            });
        }

        @Override
        public void onDeviceStorageLow()
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (FileStorageManager.FileStorageListener holder : getListeners())
                    {
                        holder.onDeviceStorageLow();
                    }
                }
            });
        }

    }
