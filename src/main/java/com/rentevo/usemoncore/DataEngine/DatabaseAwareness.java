/*
 * Binds one database cell, given by table, row id and column, so callers can read or write it
 * without building SQL. Every writeOut overload and getter hands the same three coordinates to the
 * matching method of the shared Usemon.source. The object holds no value of its own, so each read
 * goes back to storage.
 */
package com.rentevo.usemoncore.DataEngine;

import com.rentevo.usemoncore.MainApp.Usemon;

public class DatabaseAwareness {
    
    private String tablename;
    private long rowId;
    private String columnName;

    public long getRowId() {
        return rowId;
    }

    /**
     * The coordinates are fixed for the object's lifetime; only rowId is exposed, through
     * getRowId.
     */
    public DatabaseAwareness(String tablename, long rowId, String columnName) {
        this.tablename = tablename;
        this.rowId = rowId;
        this.columnName = columnName;
    }

    /**
     * Writes go straight to the data source with no caching, so a later getter sees what the
     * source stored.
     */
    public void writeOut(int v) {
        Usemon.source.alterValue(tablename, rowId, columnName, v);
    }

    public void writeOut(boolean v) {
        Usemon.source.alterValue(tablename, rowId, columnName, v);
    }

    public void writeOut(String v) {
        Usemon.source.alterValue(tablename, rowId, columnName, v);
    }
    
    public void writeOut(double v) {
        Usemon.source.alterValue(tablename, rowId, columnName, v);
    }
    
    public int getInt(){
        return Usemon.source.getIntValue(tablename,rowId,columnName);
    }
    
    public String getString(){
        return Usemon.source.getStringValue(tablename,rowId,columnName);
    }
    
    public double getDouble(){
        return Usemon.source.getDoubleValue(tablename,rowId,columnName);
    }
    
    public boolean getBoolean(){
        return Usemon.source.getBooleanValue(tablename,rowId,columnName);
    }


    
    

}
