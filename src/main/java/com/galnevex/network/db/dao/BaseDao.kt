package com.galnevex.network.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** The column that holds each cached row's expiry time (epoch millis). */
const val TIME_EXPIRE_COLUMN_NAME = "expiresIn"

interface BaseDao<T> {

    /**
     * REPLACE removes any row with the same primary key before inserting, so this works as an
     * upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg obj: T)

    @Update
    fun update(obj: T)

    @Delete
    fun delete(obj: T)
}
