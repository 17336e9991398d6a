/*
 * Reads back what HttpResourceProvider.processRemoteJson stored. It runs lookups against the
 * error, group, service, mcc-mnc and package tables of the RemoteErrorDBHelper database, and reads
 * and writes two settings kept in the CONFIG_PREFS preferences. Each database method opens its own
 * helper, and closes both cursor and helper before returning, so nothing stays open between calls.
 * The static list loaders swallow exceptions and return an empty string or null. The instance
 * lookups let failures from opening or querying reach the caller, and otherwise return the first
 * matching row or null.
 */
package com.att.halox.HaloCHotUpdate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.att.halox.HaloCHotUpdate.sqlite.RemoteErrorDBHelper;

public class RemoteConfigLoader implements ConfigLoader{

    /**
     * Preferences file shared by the setting accessors at the end of the class; the two public key
     * names can be read from other classes.
     */
    private static final String CONFIG_PREFS = "CONFIG_PREFS";
    public static final String nearing_hard_lock_count = "nearing_hard_lock_count";
    public static final String enable_jwt_verification = "enable_jwt_verification";

    /**
     * Returns the first row's list exactly as processRemoteJson wrote it, as JSON array text. It
     * returns an empty string when the context is null, the table has no row, or any query step
     * throws.
     */
    public static String loadMccMcnForATTList (Context context) {
        String answer = "";

        if (context != null) {
            RemoteErrorDBHelper dbHelper = null;
            Cursor cur = null;
            try {
                String table="MccMncListForATT";
                dbHelper = new RemoteErrorDBHelper(context);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cur = db.query(table, null, null,null, null, null, null);

                if (cur.moveToFirst()) {
                    answer = cur.getString(cur.getColumnIndex("MccMncList"));
                }
            } catch(Exception e) {
                Log.d("", "MccMnc table query exception " + e.toString());
            } finally {
                if (cur != null) {
                    cur.close();
                }
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }

        return answer;
    }

    /**
     * Splits the first row's comma-joined names back into an array; for example, a,b,c gives the
     * three names a, b and c. Returns null, not an empty array, when the context is null, no row
     * exists, the stored text is empty or a query step throws. String.split drops trailing empty
     * strings, so a trailing comma adds no blank name.
     */
    public static String[] loadHSIMPackagesList (Context context) {
        String answer = "";

        RemoteErrorDBHelper dbHelper = null;
        Cursor cur = null;
        try {
            if (context != null) {
                String table="HSIMPackagesList";
                dbHelper = new RemoteErrorDBHelper(context);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cur = db.query(table, null, null,null, null, null, null);

                if (cur.moveToFirst()) {
                    answer = cur.getString(cur.getColumnIndex("HSIMPackages"));
                }
            }

            String[] splitedNames;
            if (!TextUtils.isEmpty(answer)) {
                splitedNames = answer.split(",");

                return splitedNames;
            }

        } catch(Exception e) {
            Log.d("", "HSIM packages table query exception " + e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return null;
    }

    /**
     * Returns the first row whose group_new_name exactly equals group, or null if there is none.
     * Exceptions from opening the database and running the query reach the caller, unlike in the
     * static loaders.
     */
    @Override
    public RemoteJsonGroupConfig LoadGroupFriendlyNameFromGroup (String group, Context context) {
        RemoteJsonGroupConfig remoteJsonGroupConfig = null;

        // A null group or context skips the database entirely and returns null.
        if (group != null && context != null) {
            String table="GroupNames";
            RemoteErrorDBHelper dbHelper = new RemoteErrorDBHelper(context);
            Cursor cur;
            // On an open or query failure the helper is closed before the exception is rethrown,
            // because the finally block below only covers the code that runs once a cursor exists.
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                String queryStatement = "group_new_name = ?";
                cur = db.query(table, null, queryStatement,new String[] {group}, null, null, null);
            } catch (RuntimeException e) {
                dbHelper.close();
                throw e;
            }

            try {
                if (cur != null && cur.moveToNext()) {
                    // The result object is created before its fields are set. A column lookup that
                    // throws therefore leaves a partly filled object, which is still returned
                    // after the exception is logged.
                    remoteJsonGroupConfig = new RemoteJsonGroupConfig();
                    remoteJsonGroupConfig.setID(cur.getInt(cur.getColumnIndex("_id")));
                    remoteJsonGroupConfig.setGroup(cur.getString(cur.getColumnIndex("group_new_name")));
                    remoteJsonGroupConfig.setGroupFriendlyName(cur.getString(cur.getColumnIndex("Group_new_friendly_name")));
                }
            } catch (Exception e) {
                Log.d("", "RemoteJsonGroupConfig LoadGroupFriendlyNameFromGroup exception " + e.toString());
            } finally {
                if (cur != null) {
                    cur.close();
                }
                dbHelper.close();
            }
        }
        return remoteJsonGroupConfig;

    }

    /**
     * Same pattern as the group lookup. A null argument returns null, open and query failures
     * close the helper and are rethrown, and the first row whose Service column equals service is
     * returned.
     */
    @Override
    public RemoteJsonServiceConfig LoadServiceFriendlyNameFromService (String service, Context context){
        RemoteJsonServiceConfig remoteJsonServiceConfig = null;

        if (service != null && context != null) {
            String table="ServiceNames";
            RemoteErrorDBHelper dbHelper = new RemoteErrorDBHelper(context);
            Cursor cur;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                String queryStatement = "Service = ?";
                cur = db.query(table, null, queryStatement,new String[] {service}, null, null, null);
            } catch (RuntimeException e) {
                dbHelper.close();
                throw e;
            }
            try {
                if (cur != null && cur.moveToNext()) {
                    remoteJsonServiceConfig = new RemoteJsonServiceConfig();
                    remoteJsonServiceConfig.setID(cur.getInt(cur.getColumnIndex("_id")));
                    remoteJsonServiceConfig.setService(cur.getString (cur.getColumnIndex("Service")));
                    remoteJsonServiceConfig.setServiceFriendlyName(cur.getString (cur.getColumnIndex("Service_friendly_name")));
                }
            } catch (Exception e) {
                Log.d("", "RemoteJsonServiceConfig LoadServiceFriendlyNameFromService exception " + e.toString());
            } finally {
                if (cur != null) {
                    cur.close();
                }
                dbHelper.close();
            }
        }

        return remoteJsonServiceConfig;
    }


    /**
     * Looks up the first RemoteErrors row by its error_des column, which holds the value stored
     * from Error_description. It maps the row id and the twelve columns processRemoteJson writes.
     */
    @Override
    public RemoteJsonErrorConfig LoadValueFromNumber(String error_des, Context context) {
        RemoteJsonErrorConfig remoteJsonErrorConfig = null;

        if (error_des != null && context != null) {
            String table = "RemoteErrors";
            RemoteErrorDBHelper dbHelper = new RemoteErrorDBHelper(context);
            Cursor cur;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String queryStatement = "error_des = ?";

                cur = db.query(table, null, queryStatement, new String[] {error_des}, null, null, null);
            } catch (RuntimeException e) {
                dbHelper.close();
                throw e;
            }

            try {
                if (cur != null && cur.moveToNext()) {
                    remoteJsonErrorConfig = new RemoteJsonErrorConfig();
                    remoteJsonErrorConfig.setID(cur.getInt(cur.getColumnIndex("_id")));
                    remoteJsonErrorConfig.setError(cur.getString(cur.getColumnIndex("error")));
                    remoteJsonErrorConfig.setErrorDescription(cur.getString(cur.getColumnIndex("error_des")));
                    // error_type was inserted as text; getInt reads it back through SQLite's
                    // conversion to a number.
                    remoteJsonErrorConfig.setErrorType(cur.getInt(cur.getColumnIndex("error_type")));
                    remoteJsonErrorConfig.setErrorIcon(cur.getString(cur.getColumnIndex("error_icon")));
                    remoteJsonErrorConfig.setErrorTitleEnglish(cur.getString(cur.getColumnIndex("error_title_english")));
                    remoteJsonErrorConfig.setErrorTitleSpanish(cur.getString(cur.getColumnIndex("error_title_spanish")));
                    remoteJsonErrorConfig.setErrorMessageEnglish(cur.getString(cur.getColumnIndex("error_msg_english")));
                    remoteJsonErrorConfig.setErrorMessageSpanish(cur.getString(cur.getColumnIndex("error_msg_spanish")));
                    remoteJsonErrorConfig.setErrorFooterEnglish(cur.getString(cur.getColumnIndex("error_footer_english")));
                    remoteJsonErrorConfig.setErrorFooterSpanish(cur.getString(cur.getColumnIndex("error_footer_spanish")));
                    remoteJsonErrorConfig.setErrorActionEnglish(cur.getString(cur.getColumnIndex("error_action_english")));
                    remoteJsonErrorConfig.setErrorActionSpanish(cur.getString(cur.getColumnIndex("error_action_spanish")));
                }
            } catch (Exception e) {
                Log.d("", "RemoteJsonErrorConfig LoadValueFromNumber exception " + e.toString());
            } finally {
                if (cur != null) {
                    cur.close();
                }
                dbHelper.close();
            }
        }
        return remoteJsonErrorConfig;
    }

    /**
     * Written asynchronously with apply(). processRemoteJson calls it with the config value, or 3
     * when the config has none.
     */
    public static void setNearingHardLockCount(int value, Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(RemoteConfigLoader.CONFIG_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(nearing_hard_lock_count, value);
        editor.apply();
    }

    /**
     * Returns 3 when nothing was stored, matching the default in processRemoteJson.
     */
    public static int getNearingHardLockCount(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(RemoteConfigLoader.CONFIG_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(nearing_hard_lock_count, 3);
    }

    /**
     * processRemoteJson stores false when the config lacks the flag.
     */
    public static void setEnableJwtVerification(Context context, boolean value) {
        final SharedPreferences prefs = context.getSharedPreferences(RemoteConfigLoader.CONFIG_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(enable_jwt_verification, value);
        editor.apply();
    }

    /**
     * Defaults to false, so this returns false until a config sets the flag.
     */
    public static boolean isJwtVerificationEnabled(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(RemoteConfigLoader.CONFIG_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(enable_jwt_verification, false);
    }
}
