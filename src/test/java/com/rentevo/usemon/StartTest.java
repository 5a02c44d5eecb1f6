/*
 * Checks what starting the app leaves behind: the default notification configs in the data source,
 * the flag that stops them being made twice, the scheduled alarm and the first sample. It then
 * checks which graphs the launcher screen shows and that its help panel, once dismissed, stays
 * hidden.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.rentevo.usemoncore.DataEngine.LogHelper;
import com.rentevo.usemoncore.Fragments.ChooserFragment;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.NotificationBuilder.ConfigParser;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;

import org.junit.Test;

/** Job 1: the start of the app and its launcher screen. */
public class StartTest extends UsemonTestBase {

    /**
     * Reads column 0 of each row of a notification config into an array indexed by cursor
     * position, giving the config's entry types in row order.
     */
    private static int[] types(long configId) {
        Cursor c = Usemon.source.grabNotificationConfig(configId);
        int[] types = new int[c.getCount()];
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            types[c.getPosition()] = c.getInt(0);
        return types;
    }

    @Test
    public void startCreatesDefaultsSchedulesAndSamples() {
        Cursor shown = Usemon.source.grabEnabledNotificationIds();
        // A device with more than one core gets a second notification, for the per-core CPUs,
        // beside Combined.
        assertEquals(Cpu.getNumCores() > 1 ? 2 : 1, shown.getCount());
        shown.moveToFirst();
        assertEquals("Combined", Usemon.source.getStringValue("notification_conf", shown.getLong(0), "name"));
        // Combined holds CPU, RAM, battery and network, in this order.
        assertArrayEquals(new int[] {ConfigParser.cpu, ConfigParser.ram, ConfigParser.battery, ConfigParser.network},
                types(shown.getLong(0)));
        if (Cpu.getNumCores() > 1) {
            shown.moveToNext();
            assertEquals(ConfigParser.cpu0, types(shown.getLong(0))[0]);
            assertEquals(ConfigParser.cpu1, types(shown.getLong(0))[1]);
        }
        assertTrue(prefs().getBoolean(Usemon.defaultnotificationsinitalized, false));
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        // Exactly one sample exists, the one taken at start.
        assertEquals(1, Usemon.source.getRamUsed(10).size());
        assertTrue(Usemon.source.getRamUsed(1).get(0) > 0);
    }

    @Test
    public void defaultsAreCreatedOnce() {
        // Running onCreate a second time must not add configs; the initialized flag checked above
        // guards them.
        app().onCreate();
        assertEquals(Cpu.getNumCores() > 1 ? 2 : 1, Usemon.source.grabIds(LogHelper.TABLE_NOTIFICATION_CONFIG).getCount());
    }

    @Test
    public void launcherShowsChooserAndHelpHidesOnTap() {
        Activity main = launch();
        ChooserFragment chooser = (ChooserFragment) main.getFragmentManager().findFragmentById(R.id.chooser_fragment);
        assertNotNull(chooser);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cpusumgraph).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ramcurrent).getVisibility());
        // This machine has no mmcblk disks, no Adreno GPU and no temperature sensor, and runs free.
        assertEquals(View.GONE, main.findViewById(R.id.sdgraphread).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.internalgraphwrite).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.gpu_layout1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cputempgraph).getVisibility());
        // The row for cores six and seven shows only on an eight-core machine.
        assertEquals(Cpu.getNumCores() == 8 ? View.VISIBLE : View.GONE,
                main.findViewById(R.id.multi_cpu_6_7_layout).getVisibility());
        View help = main.findViewById(R.id.help);
        assertEquals(View.VISIBLE, help.getVisibility());
        // A tap hides the help, and a fresh launch keeps it hidden, so the choice outlives the
        // activity.
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
        assertEquals(View.GONE, launch().findViewById(R.id.help).getVisibility());
    }
}
