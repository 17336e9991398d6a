/*
 * Base type for schema migrations, with SQL format strings for subclasses and up()/down() steps to
 * apply or revert.
 */
package com.att.android.uverse.database.migration;

public abstract class Migration
{
    protected final static String CREATE_TABLE_FORMAT = "create table %s (%s)";
    protected final static String DROP_TABLE_FORMAT = "drop table if exists %s";
    protected final static String CREATE_INDEX_FORMAT = "create index if not exists %s on %s (%s)";
    
    public abstract void up();
    public abstract void down();
};
