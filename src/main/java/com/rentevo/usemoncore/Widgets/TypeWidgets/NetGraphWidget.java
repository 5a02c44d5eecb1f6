/*
 * Pushes a RemoteViews built by the caller to every placed NetGraphWidget, after Normal paints its
 * background gray and a tap on R.id.text is set to open the Use activity. The caller's object is
 * changed in place, and that same object is handed to every instance.
 */
package com.rentevo.usemoncore.Widgets.TypeWidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public class NetGraphWidget extends GraphWidget {

    public static void Up(RemoteViews views) {
        Context context=Usemon.getContext();
        // Get All Ids
        ComponentName thisWidget = new ComponentName(context,
                NetGraphWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int appWidgetId : allWidgetIds) {
            // open pending intent if clicked
            Intent intent = new Intent(context, Use.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
            // Normal returns the object it was given, so this reassignment keeps the same views,
            // and each pass adds the background and click settings to it again.
            views = Normal(views);
            views.setOnClickPendingIntent(R.id.text, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    public static RemoteViews Normal(RemoteViews views) {
        Context context = Usemon.getContext();
        views.setInt(R.id.graphnotification_background, "setBackgroundColor", context.getResources().getColor(R.color.background_gray));

        return views;
    }
}
