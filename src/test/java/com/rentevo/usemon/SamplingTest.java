package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Ram;
import com.rentevo.usemoncore.Views.CurrentDisplayer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/** Job 2: a sampling tick and what it feeds. */
public class SamplingTest extends UsemonTestBase {

    @Test
    public void tickStoresSampleAndUpdatesViewsAndNotifications() {
        Activity main = launch();
        CurrentDisplayer battery = (CurrentDisplayer) main.findViewById(R.id.batterycurrent);
        sendBattery(45, 100, 312);
        tick();
        assertEquals(0.45f, Usemon.source.getBattery(1).get(0), 1e-6);
        assertEquals(31.2f, Usemon.source.getBatteryTemp(1).get(0), 1e-4);
        assertEquals("Battery 45%", ReflectionHelpers.getField(battery, "lastString"));
        float ram = Usemon.source.getRamUsed(1).get(0);
        assertTrue("used RAM " + ram, ram > 0 && ram < 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(Usemon.source.grabEnabledNotificationIds().getCount(), shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void tickReschedulesOnlyWhileLogging() {
        alarms().cancel(Usemon.intent);
        tick();
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        alarms().cancel(Usemon.intent);
        prefs().edit().putBoolean("logs", false).commit();
        tick();
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void ramIsTakenFromMeminfoFieldsByName() throws Exception {
        Map<String, Float> kb = new HashMap<>();
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = br.readLine()) != null; ) {
                String[] f = line.split("\\s+");
                kb.put(f[0], Float.parseFloat(f[1]));
            }
        }
        float used = kb.get("MemTotal:") - kb.get("MemFree:") - kb.get("Buffers:") - kb.get("Cached:");
        assertEquals(used / kb.get("MemTotal:"), new Ram().getUsed(), 0.01);
    }

    @Test
    public void logKeepsItsLength() {
        for (int i = 0; i < UsemonDataSource.loglenght + 5; i++) {
            later();
            Usemon.source.addCurrent();
        }
        assertEquals(UsemonDataSource.loglenght, Usemon.source.getRamUsed(2 * UsemonDataSource.loglenght).size());
    }
}
