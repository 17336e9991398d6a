package com.att.astb.lib.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The login library's Room database: the JWKS keys (jsonwebkeyset). One instance per process.
 * The key lookups are small and run where the HTTP answers arrive (the main thread).
 */
@Database(entities = {JsonWebKeySet.class}, version = 1, exportSchema = false)
public abstract class SdkRoomDatabase extends RoomDatabase {
    private static final String DB_NAME = "sdk_room_database";
    private static volatile SdkRoomDatabase INSTANCE;

    /** Runs the writes off the calling thread. */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(2);

    public abstract JsonWebKeyDao getJsonWebKeyDao();

    public static SdkRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (SdkRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), SdkRoomDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
