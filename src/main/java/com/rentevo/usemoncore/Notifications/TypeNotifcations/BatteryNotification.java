/*
 * Builds the single-graph notification body for battery: a label, the current battery text and a
 * graph of battery samples drawn at the full notification width and height. The "solidcolors"
 * preference picks the main color, blue when set and battery yellow otherwise, and the second
 * color is graph red in both cases.
 */
package com.rentevo.usemoncore.Notifications.TypeNotifcations;

import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.R;

public class BatteryNotification extends GraphNotification
{
    public final static int ID = 564568;

    @Deprecated
	public static RemoteViews Normal(UsemonDataSource data)
	{
		// Each call builds new RemoteViews from the graphnotification layout, so every view set
		// below must be set again on each update.
		RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.graphnotification);
		updateViews.setTextViewText(R.id.typeText,Usemon.getContext().getString(R.string.battery)); //Setting Text
		updateViews.setTextViewText(R.id.useText, data.getStringHolder().battery); //Setting Text
		// The preference is read on every call, with false as the default, so a change takes
		// effect the next time the view is built.
		int color0, color1; boolean solid = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false);
		if (solid) { color0 = Usemon.getContext().getResources().getColor(R.color.holo_blue); color1 = Usemon.getContext().getResources().getColor(R.color.graph_red); }
		else { color0 = Usemon.getContext().getResources().getColor(R.color.battery_yellow); color1 = Usemon.getContext().getResources().getColor(R.color.graph_red); }
		// Uses the same getBattery(Usemon.data_size, 5) request as the combined view, so both show
		// the same series at full width here.
		updateViews.setImageViewBitmap(R.id.imageGraph, drawGraph(data.getBattery(Usemon.data_size, 5), color0, color1, getNotificationWidth(), getNotificationHeight()));
		return updateViews;
	}
}
