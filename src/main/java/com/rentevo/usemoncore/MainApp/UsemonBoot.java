/*
 * When a broadcast arrives, clears the stored data. It then either restarts the sampling alarm at
 * the configured interval or, when "startonboot" is off, stops the alarm, cancels all
 * notifications and kills its own process.
 */
package com.rentevo.usemoncore.MainApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rentevo.usemoncore.DataEngine.DataAlarm;
import com.rentevo.usemoncore.Notifications.NotificationUpdater;

public class UsemonBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Usemon.source.clearData();
        SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
        if(pref.getBoolean("startonboot",true)) {
            DataAlarm.startAlarm(Usemon.getInterval());
        }else {
            DataAlarm.stopAlarm();
            NotificationUpdater.cancelAll();
            // Killing the process comes last, so the alarm and notifications are already cleared
            // when it ends.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
