/*
 * Keeps the "widget" flag in default shared preferences in step with whether any instance of this
 * provider is placed: onEnabled sets it true and onDisabled sets it false, and both then call
 * Usemon.manageNotifications. onUpdate only logs, and the subclasses push their views through
 * their static Up methods.
 */
package com.rentevo.usemoncore.Widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rentevo.usemoncore.MainApp.Usemon;

public class AlarmWidget extends AppWidgetProvider {
    private final String TAG = getClass().getName();
    public static final String ACTION_AUTO_UPDATE = "WIDGET_UP";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        Log.d(TAG, "onUpdate()");


    }
    protected int id_2 = 0;


    @Override
    public void onEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
        // commit() writes synchronously, so the flag is stored before manageNotifications is
        // called.
        prefs.edit().putBoolean("widget", true).commit();
        Usemon.manageNotifications();
    }

    @Override
    public void onDisabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
        prefs.edit().putBoolean("widget", false).commit();
        Usemon.manageNotifications();
    }
}
