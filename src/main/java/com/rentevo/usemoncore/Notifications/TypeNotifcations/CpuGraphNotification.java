/*
 * Builds the notification bodies for CPU graphs: summed usage in one graph, usage per core for two
 * or four cores, and clock frequency for one, two or four cores. Each method fills a fixed layout
 * with "cpuN:" labels and the current text from the data's string holder. It then draws each
 * core's series from index 0 upward, in a graph whose width is the notification width divided by
 * the number of cores. The main color comes from checkSolid, and the second color is always graph
 * red. The two- and four-core methods store that color in the shared static color_2 before
 * drawing.
 */
package com.rentevo.usemoncore.Notifications.TypeNotifcations;

import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.GraphNotification;
import com.rentevo.usemoncore.R;

public class CpuGraphNotification extends GraphNotification
{
	public final static int ID = 100000;

	public final static int FREQ1 = 546456456;

	public final static int FREQ2 = 2335;
	public final static int MULTIID = 1009874;

	public final static int FREQ4 = 89789;
	public final static int MULTIID4 = 106549874;

	/**
	 * Each multi-core method writes this field and then reads it back within the same call, so no
	 * value carries over between calls in a way the graphs depend on.
	 */
	private static int color_2 = 0;

	/**
	 * Plots the summed usage of all cores over Usemon.data_size samples at the full notification width.
	 */
	@Deprecated
	public static RemoteViews Normal(UsemonDataSource data)
	{
		RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.graphnotification);
		updateViews.setTextViewText(R.id.typeText,"CPU:"); //Setting Text
		updateViews.setTextViewText(R.id.useText, data.getStringHolder().cpusum); //Setting Text
		float width  = getNotificationWidth();
		float height = getNotificationHeight();
		// Normal and Freq1 pass checkSolid() straight to drawGraph and leave color_2 unchanged.
		updateViews.setImageViewBitmap(R.id.imageGraph,
				drawGraph(data.getSumCpuUsage(Usemon.data_size), checkSolid(),
                        Usemon.getContext().getResources().getColor(R.color.graph_red), width, height));

		return updateViews;
	}
	/**
	 * Draws two usage graphs, each half the width; for example, width 600 gives two graphs 300
	 * wide. The cpus array in the string holder must have at least two entries, or the text
	 * lookups throw ArrayIndexOutOfBoundsException.
	 */
	@Deprecated
	public static RemoteViews Multi2(UsemonDataSource data)
	{
		RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_multicpu2);
		updateViews.setTextViewText(R.id.typeText0,"cpu0:");
		updateViews.setTextViewText(R.id.typeText1,"cpu1:");
		// Texts come from the string holder while graphs come from getCpuUsage, so the two are
		// matched only by their core index.
		updateViews.setTextViewText(R.id.useText0,data.getStringHolder().cpus[0]);
		updateViews.setTextViewText(R.id.useText1,data.getStringHolder().cpus[1]);

		float width  = getNotificationWidth();
		float height = getNotificationHeight();
		color_2 = checkSolid();

		updateViews.setImageViewBitmap(R.id.imageGraph0,
                drawGraph(data.getCpuUsage(0, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 2.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph1,
                drawGraph(data.getCpuUsage(1, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 2.0f, height));

		return updateViews;
	}
	/**
	 * Draws four usage graphs, each a quarter of the width; for example, width 600 gives four
	 * graphs 150 wide. The cpus array needs at least four entries, and getCpuUsage is asked for
	 * cores 0 to 3.
	 */
	@Deprecated
	public static RemoteViews Multi4(UsemonDataSource data)
	{
		RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_multicpu4);
		updateViews.setTextViewText(R.id.typeText0,"cpu0:");
		updateViews.setTextViewText(R.id.typeText1,"cpu1:");
		updateViews.setTextViewText(R.id.typeText2,"cpu2:");
		updateViews.setTextViewText(R.id.typeText3,"cpu3:");
		updateViews.setTextViewText(R.id.useText0,data.getStringHolder().cpus[0]);
		updateViews.setTextViewText(R.id.useText1,data.getStringHolder().cpus[1]);
		updateViews.setTextViewText(R.id.useText2,data.getStringHolder().cpus[2]);
		updateViews.setTextViewText(R.id.useText3,data.getStringHolder().cpus[3]);

		color_2 = checkSolid();

		float width  = getNotificationWidth();
		float height = getNotificationHeight();

		updateViews.setImageViewBitmap(R.id.imageGraph0,
                drawGraph(data.getCpuUsage(0, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph1,
                drawGraph(data.getCpuUsage(1, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph2,
                drawGraph(data.getCpuUsage(2, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph3,
                drawGraph(data.getCpuUsage(3, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));

		return updateViews;
	}
	/**
	 * Uses the graphnotificationmatch layout and draws only core 0's frequency series across the
	 * full notification width and height.
	 */
	@Deprecated
	public static RemoteViews Freq1(UsemonDataSource data)
	{
		RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.graphnotificationmatch);
		updateViews.setTextViewText(R.id.typeText,"cpu0:"); //Setting Text
		updateViews.setTextViewText(R.id.useText, data.getStringHolder().cpufreq[0]); //Setting Text
		updateViews.setImageViewBitmap(R.id.imageGraph,
				drawGraph(data.getCpuFreq(0, Usemon.data_size), checkSolid(),
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
						getNotificationWidth(), getNotificationHeight()));
		return updateViews;
	}
	/**
	 * Uses the same two-core layout and half-width split as Multi2, but with frequency text from
	 * cpufreq and series from getCpuFreq; cpufreq needs at least two entries.
	 */
	@Deprecated
	public static RemoteViews Freq2(UsemonDataSource data)
	{
		RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_multicpu2);
		updateViews.setTextViewText(R.id.typeText0,"cpu0:");
		updateViews.setTextViewText(R.id.typeText1,"cpu1:");
		updateViews.setTextViewText(R.id.useText0,data.getStringHolder().cpufreq[0]);
		updateViews.setTextViewText(R.id.useText1,data.getStringHolder().cpufreq[1]);

		float width  = getNotificationWidth();
		float height = getNotificationHeight();
		color_2 = checkSolid();

		updateViews.setImageViewBitmap(R.id.imageGraph0,
                drawGraph(data.getCpuFreq(0, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 2.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph1,
                drawGraph(data.getCpuFreq(1, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 2.0f, height));

		return updateViews;
	}
	/**
	 * Uses the same four-core layout and quarter-width split as Multi4, filled from cpufreq and
	 * getCpuFreq for cores 0 to 3; cpufreq needs at least four entries.
	 */
	@Deprecated
	public static RemoteViews Freq4(UsemonDataSource data)
	{
		RemoteViews updateViews = new RemoteViews(Usemon.getContext().getPackageName(), R.layout.notification_multicpu4);
		updateViews.setTextViewText(R.id.typeText0,"cpu0:");
		updateViews.setTextViewText(R.id.typeText1,"cpu1:");
		updateViews.setTextViewText(R.id.typeText2,"cpu2:");
		updateViews.setTextViewText(R.id.typeText3,"cpu3:");
		updateViews.setTextViewText(R.id.useText0,data.getStringHolder().cpufreq[0]);
		updateViews.setTextViewText(R.id.useText1,data.getStringHolder().cpufreq[1]);
		updateViews.setTextViewText(R.id.useText2,data.getStringHolder().cpufreq[2]);
		updateViews.setTextViewText(R.id.useText3,data.getStringHolder().cpufreq[3]);

		color_2 = checkSolid();

		float width  = getNotificationWidth();
		float height = getNotificationHeight();

		updateViews.setImageViewBitmap(R.id.imageGraph0,
                drawGraph(data.getCpuFreq(0, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph1,
                drawGraph(data.getCpuFreq(1, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph2,
                drawGraph(data.getCpuFreq(2, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));
		updateViews.setImageViewBitmap(R.id.imageGraph3,
                drawGraph(data.getCpuFreq(3, Usemon.data_size), color_2,
                        Usemon.getContext().getResources().getColor(R.color.graph_red),
                        width / 4.0f, height));

		return updateViews;
	}

    /**
     * Reads the "solidcolors" preference on each call, defaulting to false, so the line is orange
     * unless the setting is on, and blue when it is.
     */
    private static int checkSolid()
    {
        int color_2;
        if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("solidcolors", false))
            color_2 = Usemon.getContext().getResources().getColor(R.color.holo_blue);
        else
            color_2 = Usemon.getContext().getResources().getColor(R.color.holo_orange);
        return color_2;
    }
}
