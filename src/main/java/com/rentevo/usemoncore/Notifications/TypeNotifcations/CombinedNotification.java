/*
 * Builds one notification body that shows any mix of CPU, RAM, battery and network graphs side by
 * side. It counts the chosen sections, with battery weighted as half, hides the sections that were
 * not chosen and the spacers next to them, and divides the notification width by that count. Each
 * chosen graph is then drawn at its share of the width. Colors follow the "solidcolors"
 * preference. The network section draws download and upload as two half-height strips scaled to
 * one shared maximum.
 */
package com.rentevo.usemoncore.Notifications.TypeNotifcations;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.R;

import java.util.ArrayList;

public class CombinedNotification extends GraphNotification
{
    @Deprecated
    public static RemoteViews CombinedNotification(UsemonDataSource data, boolean cpu, boolean ram, boolean battery, boolean
            net)
    {
        RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_combined);

		float width  = getNotificationWidth();
		float height = getNotificationHeight();

		// Battery counts as half a section because its graph is drawn at half of a section's
		// width. For example, with CPU, RAM and battery chosen, items is 2.5, so a 500-wide
		// notification gives 200 to each full graph and 100 to the battery graph.
		float items = 0.0f;
		if (cpu) items += 1.0f;
		if (ram) items += 1.0f;
		if (net) items += 1.0f;
		if (battery) items += 0.5f;

		// Every spacer starts visible, so the blocks below only have to hide the spacers next to a
		// missing section.
		updateViews.setViewVisibility(R.id.space_ram_cpu, View.VISIBLE);
		updateViews.setViewVisibility(R.id.space_ram_battery, View.VISIBLE);
		updateViews.setViewVisibility(R.id.space_battery_net, View.VISIBLE);

		if (!cpu) {updateViews.setViewVisibility(R.id.cpu, View.GONE); updateViews.setViewVisibility(R.id.space_ram_cpu, View.GONE);}
		else updateViews.setViewVisibility(R.id.cpu, View.VISIBLE);

		if (!net) {updateViews.setViewVisibility(R.id.net, View.GONE); updateViews.setViewVisibility(R.id.space_battery_net, View.GONE); }
		else updateViews.setViewVisibility(R.id.net, View.VISIBLE);

		// Without RAM, one spacer next to it is removed: space_ram_battery if CPU is also off,
		// otherwise space_ram_cpu. For example, with CPU on and RAM off, space_ram_cpu is hidden.
		if (!ram)
		{
			if (!cpu) updateViews.setViewVisibility(R.id.space_ram_battery,
					View.GONE); else updateViews.setViewVisibility(R.id.space_ram_cpu, View.GONE);
			updateViews.setViewVisibility(R.id.ram, View.GONE);
		}
		else updateViews.setViewVisibility(R.id.ram, View.VISIBLE);

		// Without battery, space_battery_net is hidden when the network graph and at least one of
		// RAM or CPU remain; otherwise space_ram_battery is hidden. For example, with RAM and net
		// on and battery off, space_battery_net goes.
		if (!battery)
		{
			if ((ram || cpu) && net) updateViews.setViewVisibility(R.id.space_battery_net,
					View.GONE); else updateViews.setViewVisibility(R.id.space_ram_battery, View.GONE);
			updateViews.setViewVisibility(R.id.battery, View.GONE);
		}
		else updateViews.setViewVisibility(R.id.battery, View.VISIBLE);

		// With nothing chosen, items is 0 and the width stays whole instead of being divided by
		// zero; no graph is drawn in that case.
		if (items!=0) width = width/items;
		if (cpu) //CPU
		{
			updateViews.setTextViewText(R.id.cpuTypeText, "CPU:"); //Setting Text
			updateViews.setTextViewText(R.id.cpuUseText, data.getStringHolder().cpusum); //Setting Text
			ArrayList<Float> values = data.getSumCpuUsage(Usemon.data_size);
			int color_1;
			if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false))
				color_1 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
			else
				color_1 = Usemon.getContext().getResources().getColor(R.color.holo_orange);
			updateViews.setImageViewBitmap(R.id.cpuImageGraph,drawGraph(values, color_1,
                    Usemon.getContext().getResources().getColor(R.color.graph_red), width, height));
		}
		if (ram) //RAM
		{
			updateViews.setTextViewText(R.id.ramTypeText, "RAM:"); //Setting Text
			updateViews.setTextViewText(R.id.ramUseText, data.getStringHolder().ram); //Setting Text
			ArrayList<Float> values = data.getRamUsed(Usemon.data_size); int color_1,color_0;
			if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false))
			{ color_0 = Usemon.getContext().getResources().getColor(R.color.holo_blue); color_1 = Usemon.getContext().getResources().getColor(R.color.graph_red); }
			else { color_0 = Usemon.getContext().getResources().getColor(R.color.graph_red); color_1 = Usemon.getContext().getResources().getColor(R.color.holo_orange); }
			updateViews.setImageViewBitmap(R.id.ramImageGraph,drawGraph(values, color_0,color_1, width, height));
		}
		if (battery)
		{
			updateViews.setTextViewText(R.id.batteryTypeText, Usemon.getContext().getString(R.string.battery));
			updateViews.setTextViewText(R.id.batteryUseText, data.getStringHolder().battery);
			ArrayList<Float> values = data.getBattery(Usemon.data_size, 5);
			int color_0, color_1;
			if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false))
			{ color_0 = Usemon.getContext().getResources().getColor(R.color.holo_blue); color_1 = Usemon.getContext().getResources().getColor(R.color.graph_red); }
			else { color_0 = Usemon.getContext().getResources().getColor(R.color.battery_yellow); color_1 = Usemon.getContext().getResources().getColor(R.color.graph_red); }
			// The battery graph is drawn at half of a section's width, which matches its 0.5
			// weight in items.
			updateViews.setImageViewBitmap(R.id.batteryImageGraph,drawGraph(values, color_0, color_1, width/2.0f, height));
		}
		if (net)
		{
			ArrayList<Float>	up = data.getNetUp(Usemon.data_size);
			ArrayList<Float>	down = data.getNetDown(Usemon.data_size);
			// One maximum is taken over both lists and passed to Others.Convert for each, so the
			// two strips are drawn on the same scale.
			float max = Others.Max(down, up);

			int color_upper, color_downer;
			if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false))
			{
				color_upper = Usemon.getContext().getResources().getColor(R.color.holo_blue);
				color_downer = Usemon.getContext().getResources().getColor(R.color.light_yellow);
			}
			else
			{
				color_upper = Usemon.getContext().getResources().getColor(R.color.holo_blue);
				color_downer = Usemon.getContext().getResources().getColor(R.color.light_yellow);
			}
			int nodatacolor = Usemon.getContext().getResources().getColor(R.color.graph_red);
			// Each strip is half the notification height; the second call passes an extra true
			// argument to drawGraph.
			updateViews.setImageViewBitmap(R.id.netImageGraphUp, drawGraph(Others.Convert(down, max), color_downer, nodatacolor, width, height/2.0f));
			updateViews.setImageViewBitmap(R.id.netImageGraphDown, drawGraph(Others.Convert(up, max), color_upper, nodatacolor, width, height/2.0f, true));
			// The download text goes in the type label and the upload text goes in the use label.
			updateViews.setTextViewText(R.id.netTypeText, data.getStringHolder().netdown); //Setting Text
			updateViews.setTextViewText(R.id.netUseText, data.getStringHolder().netup); //Setting Text
			// Worked example: a max of 30000 gives 8*30000/3000 = 80, shown as "Max: 80kb/s"; the
			// int cast drops any fraction.
			updateViews.setTextViewText(R.id.netMaxText, "Max: "+(int)(8*max/3000.0f)+"kb/s"); //Setting Text
		}
        return updateViews;
    }
}
