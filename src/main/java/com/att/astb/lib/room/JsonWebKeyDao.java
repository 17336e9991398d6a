/*
 * Declares the data-access contract for stored JsonWebKeySet records, keyed by kid.
 */
package com.att.astb.lib.room;

import java.util.List;

public interface JsonWebKeyDao {

    void insert(JsonWebKeySet jsonWebKeySet);

    void update(JsonWebKeySet jsonWebKeySet);

    List<JsonWebKeySet> getAll();

    JsonWebKeySet findByKid(String kid);
}
