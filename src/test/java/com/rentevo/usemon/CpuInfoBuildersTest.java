/*
 * Robolectric tests with two checks. The CPU info fragment must show the host's /proc/cpuinfo
 * text. Each builder in a fixed list of notification builders must yield RemoteViews whose graph
 * image holds a drawable. Both tests use helpers from UsemonTestBase (launch, idle, tick, app) to
 * start the main activity and run pending work.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.rentevo.usemoncore.Fragments.CpuInfoFragment;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.BatteryNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.CombinedNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.CpuGraphNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.DiskGraphNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.KindleNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.NetGraphNotification;
import com.rentevo.usemoncore.Notifications.TypeNotifcations.RamGraphNotification;
import com.rentevo.usemoncore.R;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 11 and 12: the CPU info page, and the older notification builders. */
public class CpuInfoBuildersTest extends UsemonTestBase {

    @Test
    public void cpuInfoShowsProcCpuinfo() throws Exception {
        Activity main = launch();
        main.getFragmentManager().beginTransaction().add(android.R.id.content, new CpuInfoFragment()).commit();
        // commit() only schedules the transaction, so pending work must run before the fragment's
        // text view can be found.
        idle();
        TextView text = main.findViewById(R.id.text);
        // Robolectric runs on the JVM, so this reads the host machine's file; trimming both sides
        // keeps trailing whitespace from failing the match.
        String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
        assertEquals(cpuinfo.trim(), text.getText().toString().trim());
    }

    @Test
    public void olderBuildersReturnViewsThatApply() {
        tick();
        // Twelve builders, paired by index with the ids in graphs below; e.g. entry 5, Multi4, is
        // checked at imageGraph3, so both arrays must change together.
        RemoteViews[] built = {
                CombinedNotification.CombinedNotification(Usemon.source, true, true, true, true),
                KindleNotification.Notify(Usemon.source, true, true, true, true, true),
                BatteryNotification.Normal(Usemon.source),
                CpuGraphNotification.Normal(Usemon.source), CpuGraphNotification.Multi2(Usemon.source),
                CpuGraphNotification.Multi4(Usemon.source), CpuGraphNotification.Freq1(Usemon.source),
                CpuGraphNotification.Freq2(Usemon.source), CpuGraphNotification.Freq4(Usemon.source),
                DiskGraphNotification.Up(Usemon.source), NetGraphNotification.Up(Usemon.source),
                RamGraphNotification.Up(Usemon.source)};
        int[] graphs = {R.id.cpuImageGraph, R.id.internalImageGraphRead, R.id.imageGraph, R.id.imageGraph,
                R.id.imageGraph0, R.id.imageGraph3, R.id.imageGraph, R.id.imageGraph1, R.id.imageGraph3,
                R.id.internalImageGraphRead, R.id.netImageGraphDown, R.id.imageGraph};
        for (int i = 0; i < built.length; i++) {
            // Each RemoteViews is inflated into a throwaway FrameLayout; an id missing from the
            // layout gives a null view and a NullPointerException rather than the labelled
            // assertion.
            View view = built[i].apply(app(), new FrameLayout(app()));
            assertNotNull("builder " + i, ((ImageView) view.findViewById(graphs[i])).getDrawable());
        }
    }
}
