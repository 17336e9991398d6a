package com.ixletor.vstb.service.database;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Rows of named entities, found by criteria: column values they must equal.
 */
public interface DataSource {

    List<Map<String, String>> getData(String entity, Map<String, String> criteriaMap);

    /**
     * @return the new row's id.
     */
    String putData(String entity, Map<String, String> valueMap);

    String updateData(String entity, Map<String, String> criteriaMap, Map<String, String> valueMap);

    /**
     * @return the deleted rows.
     */
    List<Map<String, String>> deleteData(String entity, Map<String, String> criteriaMap);

    /**
     * Deletes every row of every entity.
     *
     * @throws IOException if the storage cannot be deleted
     */
    void purge() throws IOException;
}
