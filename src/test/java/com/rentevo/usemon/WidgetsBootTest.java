/*
 * Checks the widgets and start-at-boot behaviour under Robolectric, using the app, preference,
 * alarm and tick/idle helpers from UsemonTestBase. Four graph widgets are placed through the
 * shadow AppWidgetManager, and after one sampling tick each must show a drawn graph. Enabling and
 * then disabling a provider must flip the "widget" preference. A boot broadcast either restarts
 * sampling from a cleared log, or stops alarms, notifications and the process when "startonboot"
 * is false.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Widgets.TypeWidgets.CpuGraphWidget;
import com.rentevo.usemoncore.Widgets.TypeWidgets.DiskGraphWidget;
import com.rentevo.usemoncore.Widgets.TypeWidgets.NetGraphWidget;
import com.rentevo.usemoncore.Widgets.TypeWidgets.RamGraphWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 9 and 10: the widgets, and the start at boot. */
public class WidgetsBootTest extends UsemonTestBase {

    @Test
    public void placedWidgetsGetTheirViewsEachTick() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        // The net and disk layouts hold different image ids from the cpu and ram ones, so each
        // assertion below looks up the id that matches its layout.
        int cpu = widgets.createWidget(CpuGraphWidget.class, R.layout.graphnotification);
        int ram = widgets.createWidget(RamGraphWidget.class, R.layout.graphnotificationmatch);
        int net = widgets.createWidget(NetGraphWidget.class, R.layout.notification_net);
        int disk = widgets.createWidget(DiskGraphWidget.class, R.layout.notification_disk);
        // A single tick must draw into every placed widget; a null drawable means that widget was
        // skipped.
        tick();
        assertNotNull(((ImageView) widgets.getViewFor(cpu).findViewById(R.id.imageGraph)).getDrawable());
        assertNotNull(((ImageView) widgets.getViewFor(ram).findViewById(R.id.imageGraph)).getDrawable());
        assertNotNull(((ImageView) widgets.getViewFor(net).findViewById(R.id.netImageGraphUp)).getDrawable());
        assertNotNull(((ImageView) widgets.getViewFor(disk).findViewById(R.id.internalImageGraphRead)).getDrawable());
        assertTrue(widgets.getViewFor(cpu).findViewById(R.id.text).hasOnClickListeners());
    }

    @Test
    public void enablingAndDisablingRecordsWidget() {
        AppWidgetProvider provider = new RamGraphWidget();
        provider.onEnabled(app());
        // The two reads use opposite defaults, so a key that was never written fails one of the
        // assertions.
        assertTrue(prefs().getBoolean("widget", false));
        provider.onDisabled(app());
        assertFalse(prefs().getBoolean("widget", true));
    }

    @Test
    public void bootClearsTheLogAndStartsSampling() {
        tick();
        tick();
        // Cancelling the pending alarm first means any alarm found after the boot was set by the
        // boot handling, not left over from the ticks.
        alarms().cancel(Usemon.intent);
        later();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // Two ticks had already stored samples, so a size of 1 shows the log was cleared before
        // the new sample was taken.
        assertEquals("only the sample taken at the start", 1, Usemon.source.getRamUsed(10).size());
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void bootWithStartOnBootOffStopsEverything() {
        tick();
        prefs().edit().putBoolean("startonboot", false).commit();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(0f, Usemon.source.getRamUsed(10).get(0), 0f);
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
