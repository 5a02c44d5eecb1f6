/*
 * Drives periodic sampling through one-shot AlarmManager broadcasts. startAlarm builds the
 * PendingIntent kept in Usemon.intent and schedules the first alarm. Each onReceive takes a sample
 * while the screen is on, then schedules the next alarm while logging stays enabled. A sample
 * means adding a current record to Usemon.source, refreshing the notification and firing the
 * registered listeners. stopAlarm cancels through that same shared PendingIntent.
 */
package com.rentevo.usemoncore.DataEngine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.NotificationUpdater;

public class DataAlarm extends BroadcastReceiver {

    private static final int ALARM_ID = 5649687;


    public static final String action = "USEMON_DATA_PROVIDER";

    public static void startAlarm(int interval) {
        Log.d(DataAlarm.class.getName(), "started");
        Intent i = new Intent(action);
        // FLAG_CANCEL_CURRENT with the fixed request code and action replaces any earlier
        // PendingIntent of this kind. Only the one stored in Usemon.intent stays valid for
        // scheduling and cancelling.
        Usemon.intent = PendingIntent.getBroadcast(Usemon.getContext(), ALARM_ID, i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) Usemon.getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC with set gives a single wall-clock alarm that does not wake the device; repetition
        // comes only from onReceive rescheduling.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + interval, Usemon.intent);

        PowerManager pm = (PowerManager) Usemon.getContext().getSystemService(Context.POWER_SERVICE);
        // An immediate first sample is taken only while the screen is on, so the user sees data
        // without waiting a full interval.
        if (pm.isScreenOn()) {
            Usemon.source.addCurrent();
            Usemon.FireListeners();
            NotificationUpdater.Update(Usemon.source);
        }
    }

    public static void stopAlarm() {
        AlarmManager am = (AlarmManager) Usemon.getContext().getSystemService(Context.ALARM_SERVICE);

        am.cancel(Usemon.intent);
        try {
            Usemon.intent.cancel();
        } catch (NullPointerException e) {
            Intent i = new Intent(action);
            Usemon.intent = PendingIntent.getBroadcast(Usemon.getContext(), ALARM_ID, i, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    public static void addListener(OnDataUpdated l) {
        Usemon.addListener(l);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            Usemon.source.addCurrent();
            NotificationUpdater.Update(Usemon.source);
            Usemon.FireListeners();
        }

        // Rescheduling keeps the chain alive; once logging is disabled, no alarm is set and
        // broadcasts stop after this one. With an interval of 3000 ms, the next broadcast comes
        // about 3 s after this point.
        if (Usemon.isLoggingEnabled()) {
            AlarmManager am = (AlarmManager) Usemon.getContext().getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC, System.currentTimeMillis() + Usemon.getInterval(), Usemon.intent);
        }


    }
}
