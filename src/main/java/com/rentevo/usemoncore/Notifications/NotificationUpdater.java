/*
 * Posts, refreshes and removes the app's status-bar notifications. Update refreshes the graph
 * widgets, feeding the RAM and network widgets with the values returned by their notification
 * counterparts. It then rebuilds each enabled configured notification: ConfigParser turns the id
 * into RemoteViews, getBuilder supplies the intent, icon, timestamp and priority, and
 * showNotification posts the result under the same id. cancelAll clears both configured and fixed
 * ids through cancelNotification.
 */
package com.rentevo.usemoncore.Notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.NotificationBuilder.ConfigParser;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.BatteryNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.CpuGraphNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.DiskGraphNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.NetGraphNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.RamGraphNotification;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Widgets.TypeWidgets.CpuGraphWidget;
import com.rentevo.usemoncore.Widgets.TypeWidgets.DiskGraphWidget;
import com.rentevo.usemoncore.Widgets.TypeWidgets.NetGraphWidget;
import com.rentevo.usemoncore.Widgets.TypeWidgets.RamGraphWidget;

public class NotificationUpdater
{
    public static void showNotification(RemoteViews views,NotificationCompat.Builder builder,int id)
    {
        NotificationManager nm = (NotificationManager) Usemon
                .getContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        builder.setContent(views);
        Notification notification = builder.build();
        // The flags are OR-ed in after build(): FLAG_NO_CLEAR stops the user's clear action from
        // removing the notification, and FLAG_ONLY_ALERT_ONCE makes repeated posts under the same
        // id update without alerting again.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        try
        {
            nm.notify(
                    id,
                    notification);
        } catch (NullPointerException e)
        {
            // A NullPointerException from notify is printed and that post is skipped, so one
            // failed id does not stop the loop in Update.
            e.printStackTrace();
        }
    }

    public static void cancelNotification(int id)
    {
        NotificationManager nm = (NotificationManager) Usemon
                .getContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        // An empty notification is posted under the id and then cancelled, so the id ends with
        // nothing shown.
        Notification.Builder builder = new Notification.Builder(Usemon.getContext());
        Notification notification = builder.getNotification();
        nm.notify(
                id,
                notification);
        nm.cancel(id);
    }

    public static NotificationCompat.Builder getBuilder(int ID)
    {
        NotificationCompat.Builder builder;
        // The timestamp is read from the notifcationtime preference (0 if unset), and tapping
        // opens the pending intent that Use builds for this id.
        builder = new NotificationCompat.Builder(Usemon.getContext()).setContentIntent(Use.getPendingIntent(ID)).setSmallIcon(R.drawable.ic_notification).setWhen(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getLong("notifcationtime", 0));
        // The noicon preference defaults to true, so notifications get minimum priority unless it
        // has been turned off.
        if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("noicon", true)) builder.setPriority(NotificationCompat.PRIORITY_MIN);
        return builder;
    }

    public static void Update(UsemonDataSource dataSource)
    {
        CpuGraphWidget.Up(dataSource);
        RamGraphWidget.Up(RamGraphNotification.Up(dataSource));
        NetGraphWidget.Up(NetGraphNotification.Up(dataSource));
        DiskGraphWidget.Up(dataSource);
        // Only enabled configurations are posted; the first column is the notification id, which
        // also selects the configuration ConfigParser reads.
        Cursor ids= Usemon.source.grabEnabledNotificationIds();
        ids.moveToFirst();
        while(!ids.isAfterLast())
        {
            int id=ids.getInt(0);
            showNotification(new ConfigParser(id).getRemote(),getBuilder(id),id);
            ids.moveToNext();
        }
        ids.close();
    }

    // cancels every fixed notification id the app may have posted, and every configured one
    public static void cancelAll()
    {
        // Row ids of the notification_conf table serve as the configured notification ids.
        Cursor ids = Usemon.source.grabIds("notification_conf");
        for (ids.moveToFirst(); !ids.isAfterLast(); ids.moveToNext())
            cancelNotification(ids.getInt(0));
        ids.close();

        cancelNotification(CpuGraphNotification.ID);
        cancelNotification(RamGraphNotification.ID);
        cancelNotification(NetGraphNotification.ID);
        cancelNotification(GraphNotification.COMBINED_ID);
        cancelNotification(CpuGraphNotification.MULTIID);
        cancelNotification(CpuGraphNotification.MULTIID4);
        cancelNotification(DiskGraphNotification.ID);
        cancelNotification(CpuGraphNotification.FREQ1);
        cancelNotification(CpuGraphNotification.FREQ2);
        cancelNotification(CpuGraphNotification.FREQ4);
        cancelNotification(BatteryNotification.ID);
    }

}
