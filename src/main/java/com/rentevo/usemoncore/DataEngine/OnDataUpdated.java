/*
 * Callback type that DataAlarm.addListener registers with Usemon; implementations receive the data
 * source.
 */
package com.rentevo.usemoncore.DataEngine;

public interface OnDataUpdated {

    public void onDataUpdated(UsemonDataSource udb);

}
