/*
 * Room entity with one row per key id, whose columns are all public fields that Room reads and
 * writes directly.
 */
package com.att.astb.lib.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One public key of the identity service's JWKS, stored by its key id (table jsonwebkeyset).
 */
@Entity(tableName = "jsonwebkeyset")
public class JsonWebKeySet {
    /**
     * kid starts as "" so the non-null primary key always holds a value, and no two rows can share
     * a kid.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "kid")
    public String kid = "";

    @ColumnInfo(name = "key_use")
    public String keyUse;

    @ColumnInfo(name = "key_algorithm")
    public String keyAlgorithm;

    @ColumnInfo(name = "family_algorithm")
    public String familyAlgorithm;

    /**
     * modulus and exponent are stored as text columns, and nothing here parses them.
     */
    @ColumnInfo(name = "modulus")
    public String modulus;

    @ColumnInfo(name = "exponent")
    public String exponent;

    @ColumnInfo(name = "key_cert")
    public String keyCert;

    @ColumnInfo(name = "cert_thumbprint")
    public String certThumbprint;

    @ColumnInfo(name = "cert_s256")
    public String certS256;
}
