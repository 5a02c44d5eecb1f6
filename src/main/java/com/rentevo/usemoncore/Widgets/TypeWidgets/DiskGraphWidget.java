/*
 * Pushes the disk graph to every placed DiskGraphWidget. It reuses DiskGraphNotification.Up for
 * the view, then applies the gray widget background and a tap action that opens the Use activity.
 * Unlike the CPU variant there is no Normal helper, so the recolouring is done inline in the loop.
 */
package com.rentevo.usemoncore.Widgets.TypeWidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.DiskGraphNotification;
import com.rentevo.usemoncore.R;

public class DiskGraphWidget extends GraphWidget {

    public static void Up(UsemonDataSource source) {
        Context context = Usemon.getContext();
        // Get All Ids
        ComponentName thisWidget = new ComponentName(context,
                DiskGraphWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int appWidgetId : allWidgetIds) {
            // open pending intent if clicked
            Intent intent = new Intent(context, Use.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
            // This is called once per widget id, so with no placed instances the loop body never
            // runs and DiskGraphNotification.Up is never called.
            RemoteViews views = DiskGraphNotification.Up(source);
            // Set after the view is built, so it overrides any background the notification layout
            // set for that element.
            views.setInt(R.id.graphnotification_background, "setBackgroundColor", context.getResources().getColor(R.color.background_gray));

            views.setOnClickPendingIntent(R.id.text, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }



    }
}
