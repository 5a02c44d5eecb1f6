/*
 * Runs sampling ticks and direct addCurrent calls and checks what each sample stores and feeds:
 * the log rows, the battery readout, the notifications and the next alarm. Two tests compare the
 * Ram and Disk readings with the host's /proc/meminfo and /proc/diskstats, read here
 * independently. Two others check the log's length cap and the gap markers its queries insert.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentevo.usemoncore.DataEngine.UsemonDataSource;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Disk;
import com.rentevo.usemoncore.Types.Ram;
import com.rentevo.usemoncore.Views.CurrentDisplayer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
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
        // Level 45 of scale 100 is stored as 0.45, and 312 tenths of a degree as 31.2.
        assertEquals(0.45f, Usemon.source.getBattery(1).get(0), 1e-6);
        assertEquals(31.2f, Usemon.source.getBatteryTemp(1).get(0), 1e-4);
        // lastString is the displayer's private last text.
        assertEquals("Battery 45%", ReflectionHelpers.getField(battery, "lastString"));
        float ram = Usemon.source.getRamUsed(1).get(0);
        assertTrue("used RAM " + ram, ram > 0 && ram < 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // One posted notification is expected per enabled notification config.
        assertEquals(Usemon.source.grabEnabledNotificationIds().getCount(), shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void tickReschedulesOnlyWhileLogging() {
        // Clearing the alarm first shows that the tick itself schedules the next one.
        alarms().cancel(Usemon.intent);
        tick();
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        alarms().cancel(Usemon.intent);
        // With the logs preference false, the tick must not schedule again.
        prefs().edit().putBoolean("logs", false).commit();
        tick();
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void ramIsTakenFromMeminfoFieldsByName() throws Exception {
        Map<String, Float> kb = new HashMap<>();
        // The expected value is built from the /proc/meminfo of the machine running the JVM.
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = br.readLine()) != null; ) {
                // f[0] keeps its colon, as in 'MemTotal:', and f[1] is the value in kB.
                String[] f = line.split("\\s+");
                kb.put(f[0], Float.parseFloat(f[1]));
            }
        }
        // Used memory excludes free, buffer and cached pages; the 0.01 tolerance absorbs changes
        // between the two reads.
        float used = kb.get("MemTotal:") - kb.get("MemFree:") - kb.get("Buffers:") - kb.get("Cached:");
        assertEquals(used / kb.get("MemTotal:"), new Ram().getUsed(), 0.01);
    }

    @Test
    public void logKeepsItsLength() {
        for (int i = 0; i < UsemonDataSource.loglenght + 5; i++) {
            // Each sample is spaced a little from the last, so the time between them is never
            // zero.
            later();
            Usemon.source.addCurrent();
        }
        // Asking for twice the cap still returns loglenght values, because the five extra samples
        // pushed the oldest out.
        assertEquals(UsemonDataSource.loglenght, Usemon.source.getRamUsed(2 * UsemonDataSource.loglenght).size());
    }

    /** The fields of the named line of /proc/diskstats, or of the disk with most sectors read. */
    private static String[] diskstats(String name) throws IOException {
        String[] found = null;
        for (String line : Files.readAllLines(Paths.get("/proc/diskstats"))) {
            // Each line starts with spaces, so f[0] is empty, f[3] is the device name, f[6]
            // sectors read, f[10] sectors written and f[13] milliseconds spent doing I/O.
            String[] f = line.split("\\s+");
            // With a name, the last matching line wins; without one, the line with the most
            // sectors read so far is kept, and the first line starts the comparison.
            if (name != null ? f[3].equals(name) : found == null || Long.parseLong(f[6]) > Long.parseLong(found[6]))
                found = f;
        }
        return found;
    }

    @Test
    public void diskCountersAreSectorsAndIoTime() throws Exception {
        // Snapshots taken before and after the Disk is built bound its counters, since the kernel
        // counters only grow.
        String[] before = diskstats(null);
        Disk disk = new Disk(1, 1, 1, before[3]);
        String[] after = diskstats(before[3]);
        long[] read = {disk.getLastr(), disk.getLastw(), disk.getLasttime()};
        // Sectors read, sectors written, milliseconds spent doing I/O.
        int[] columns = {6, 10, 13};
        for (int i = 0; i < columns.length; i++)
            assertTrue(before[3] + " column " + columns[i] + ": " + read[i],
                    Long.parseLong(before[columns[i]]) <= read[i] && read[i] <= Long.parseLong(after[columns[i]]));
    }

    @Test
    public void gapMarkersLeaveRoomForTheNewestSamples() {
        later();
        Usemon.source.addCurrent();
        later();
        Usemon.source.addCurrent();
        // Three rows one interval apart, the first of them a minute before the other two.
        SQLiteDatabase db = ReflectionHelpers.getField(Usemon.source, "database");
        // The start-up sample and the two added here have _id 1 to 3; ram_used becomes the id, and
        // the timestamps become interval, 2 * interval + 60000 and 3 * interval + 60000.
        db.execSQL("UPDATE usemon_log SET ram_used = _id, timestamp = _id * ? + (CASE WHEN _id > 1 THEN 60000 ELSE 0 END)",
                new Object[] {Usemon.getInterval()});
        // The marker between rows one and two is -60000, the time by which that gap exceeds one
        // interval; asking for three samples still returns all three real values plus the marker.
        assertEquals(Arrays.asList(1f, -60000f, 2f, 3f), Usemon.source.getRamUsed(3));
    }
}
