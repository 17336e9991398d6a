/*
 * Wraps the inherited data source with an open flag, so reads, writes, updates and deletes are
 * refused with a logged warning after close and allowed again after purge. Lookups turn each
 * criteria entry into an equality Criteria and AND them together. Updates first look up the
 * matching rows, reuse the id of a single match or delete every match when there are several, then
 * write the merged values through putData. Every public operation is synchronized on the instance,
 * so the open flag and the read-then-write sequence in updateData are not interleaved across
 * threads.
 */
package com.ixletor.vstb.service.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.cpp.exposed.dataaccess.Criteria;
import com.ixletor.cpp.exposed.dataaccess.CriteriaJoinOperators;
import com.ixletor.cpp.exposed.dataaccess.CriteriaValueOperators;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class DataSourceCore extends com.ixletor.cpp.exposed.dataaccess.DataSource implements ClosableDataSource {

    /**
     * XOR key that decode multiplies by each character's position; decode also reads
     * ENCODED_CHARS.
     */
    private static long STRING_KEY= 1537565168671534393L;
    private static char[] ENCODED_CHARS= {};

    /**
     * Starts true; close clears it and purge sets it back.
     */
    private boolean open= true;

    public DataSourceCore(String source, Context context) {
        super(source, context);
    }

    @Override
    public synchronized List<Map<String, String>> getData(String entity, Map<String, String> criteriaMap) {
        // A closed source yields an empty list, while a failed query below yields null, and
        // updateData treats only null as failure.
        if (!open) {
            CoreManager.aLog().w(decode(46, '\u7204', 0).intern());
            return Collections.emptyList();
        }

        List<Map<String, String>> rows= null;
        Criteria criteria= null;
        try {
            for (Map.Entry<String,String> current : criteriaMap.entrySet()) {
                // Null entries are skipped with a warning rather than ending the lookup.
                if (null != current) {
                    if (null == criteria) {
                        criteria= toCriteria(current);
                    } else {
                        criteria.join(toCriteria(current), CriteriaJoinOperators.And);
                    }
                }
                else {
                    CoreManager.aLog().w(decode(19, '\u6f18', 46).intern());
                }
            }

            // An empty criteria map leaves criteria null, so get receives no filter.
            rows= get(entity, criteria);

            if (null != criteria) {
                CoreManager.aLog().d(decode(33, '\u92f7', 65).intern());
                criteria.close();
            }
        } catch (Exception anE) {
            // Any exception, including the NullPointerException from iterating a null criteria
            // map, is only logged and leaves rows null.
            CoreManager.aLog().w(decode(48, '\u77a4', 98).intern(), Log.getStackTraceString(anE));
        }

        return rows;
    }

    @Override
    public synchronized String putData(String entity, Map<String, String> valueMap) {
        if (open) {
            return persist(entity, valueMap);
        }

        CoreManager.aLog().w(decode(48, '\ucbe0', 146).intern());

        return null;
    }

    @Override
    public synchronized String updateData(String entity, Map<String, String> criteriaMap, Map<String, String> valueMap) {
        if (!open){
            CoreManager.aLog().w(decode(48, '\ucbe0', 146).intern());

            return null;
        }

        String id= null;
        // Copy, so adding the row id below never modifies the caller's criteria map.
        Map<String, String> idMap= new HashMap<>();
        if (null != criteriaMap) {
            idMap.putAll(criteriaMap);
        }

        //  All update values
        Map<String, String> updatedValues= new HashMap<>();
        updatedValues.putAll(valueMap);

        //  Now find out what already exists...
        List<Map<String, String>> existedRows= getData(entity, idMap);
        if (null != existedRows) {
            switch (existedRows.size()) {
                // No match: id stays unset, so the write below inserts a new row.
                case 0:
                    CoreManager.aLog().d(decode(19, '\0', 194).intern());
                    break;
                case 1:
                    // Exactly what we hoped for, so grab that id, we'll be updating that row.
                    id= existedRows.get(0).get(decode(2, '\ufe23', 213).intern());
                    // The found id is added to the criteria so the write targets that row, e.g. id
                    // "7" plus the original criteria.
                    idMap.put(decode(2, '\ufe23', 213).intern(), id);
                    CoreManager.aLog().d(decode(33, '\uf35e', 215).intern(), id);
                    break;
                default:
                    // Ambiguous match: delete every matching row
                    logConflicts(entity, criteriaMap, existedRows);
                    // After every match is deleted, the write below inserts one fresh row without
                    // an id.
                    deleteRows(existedRows);
                    break;      // We'll break out of this switch and continue down below
            }
        }
        else {
            // The lookup failed: without its rows an insert could duplicate an existing one.
            return null;
        }

        // Criteria values and any found id overwrite value entries with the same key.
        updatedValues.putAll(idMap);
        id= putData(entity, updatedValues);

        CoreManager.aLog().d(decode(71, '\u12f3', 248).intern(), id,
                entity, updatedValues);

        return id;
    }

    @Override
    public synchronized List<Map<String, String>> deleteData(String entity, Map<String, String> criteriaMap) {
        if (!open){
            CoreManager.aLog().w(decode(46, '\u7204', 0).intern());

            return  Collections.emptyList();
        }
        List<Map<String, String>> rows= getData(entity, criteriaMap);
        return null != rows ? deleteRows(rows) : Collections.<Map<String, String>>emptyList();
    }

    @Override
    public synchronized void close() throws IOException {
        // A second close throws IllegalArgumentException, and open is cleared only after
        // super.close returns without throwing.
        Validate.isTrue(open);
        super.close();
        open = false;
    }

    @Override
    public synchronized void purge() {
        super.purge();
        // Reopens the source even if it was never closed.
        open= true;
    }

    //  ---------------------------------------------------------------------------------------------
    //  Private Helpers
    //  ---------------------------------------------------------------------------------------------

    private List<Map<String, String>> deleteRows(@NonNull List<Map<String, String>> rowsToDelete) {
        List<Map<String,String>> deletedRows= new ArrayList<>();
        for (Map<String,String> current : rowsToDelete) {
            // Each row's stored id goes to deleteRow, and the returned list holds those same row
            // maps.
            deleteRow(current.get(decode(2, '\ufe23', 213).intern()));
            deletedRows.add(current);
        }

        return deletedRows;
    }

    private Criteria toCriteria(@NonNull Map.Entry<String,String> current) {
        String key= current.getKey();
        String value= current.getValue();
        CoreManager.aLog().d(decode(17, '\u7663', 319).intern()+key+decode(8, '\0', 336).intern()+value);
        // Only exact equality is supported for criteria values.
        return new Criteria(key, value, CriteriaValueOperators.Equal);
    }

    private void logConflicts(@NonNull String anEntity, Map<String, String> aCriteriaMap, @NonNull List<Map<String, String>> data) {
        // The same banner line is logged before and after the conflicting rows.
        CoreManager.aLog().w(decode(54, '\ud27a', 344).intern());
        CoreManager.aLog().w(decode(36, '\u27f7', 398).intern()+data.size()+decode(14, '\u57a2', 434).intern()
                +aCriteriaMap+decode(12, '\u94b5', 448).intern()+anEntity);
        for (Map<String, String> dataItem : data) {
            CoreManager.aLog().w(decode(9, '\u963e', 460).intern()+dataItem);
        }
        CoreManager.aLog().w(decode(54, '\ud27a', 344).intern());
    }

    // Decodes an obfuscated string from the static character table.
    private static String decode(int length, char mask, int offset) {
        char[] chars= new char[length];
        for (int i= 0; i < length; i++) {
            // Each character is the table entry XORed with the low 16 bits of i*STRING_KEY and
            // with mask, so for i = 0 only the mask applies; offset picks the message's slice of
            // the table.
            chars[i]= (char) (int) (ENCODED_CHARS[offset + i] ^ i * STRING_KEY ^ mask);
        }
        return new String(chars);
    }
}
