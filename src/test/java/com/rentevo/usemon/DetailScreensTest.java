package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rentevo.usemoncore.Activities.TypeActivities.BatteryActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.CpuFreqActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.CpuSumActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.CpuTempActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.DiskActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.GpuActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.MultiCpuActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.NetActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.RamActivity;
import com.rentevo.usemoncore.Activities.TypeActivities.SDActivity;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** Job 3: the detail screens on a phone. */
public class DetailScreensTest extends UsemonTestBase {

    private static final Class<?>[] screens = {CpuSumActivity.class, MultiCpuActivity.class, CpuFreqActivity.class,
            RamActivity.class, NetActivity.class, DiskActivity.class, SDActivity.class, BatteryActivity.class, CpuTempActivity.class,
            GpuActivity.class};

    @Test
    public void chooserTapsOpenTheirScreens() {
        Activity main = launch();
        int[] taps = {R.id.cpusumgraph, R.id.cpu1current, R.id.freq0current, R.id.ramgraph, R.id.netgraphdown,
                R.id.internalgraphread, R.id.sdgraphwrite, R.id.batterygraph, R.id.cputempgraph, R.id.gpuusagegraph};
        for (int i = 0; i < taps.length; i++) {
            main.findViewById(taps[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void eachScreenOpensWithItsGraphsAndUpCloses() {
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            boolean graphs = activity.findViewById(R.id.graph) instanceof GraphView
                    || activity.findViewById(R.id.linear) instanceof GraphsLinearLayout
                    || activity.findViewById(R.id.gpulinear) instanceof GraphsLinearLayout;
            assertTrue(screen.getSimpleName(), graphs);
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void zoomStepIsKeptPerKey() {
        ActivityController<RamActivity> ram = Robolectric.buildActivity(RamActivity.class).setup();
        ((GraphView) ram.get().findViewById(R.id.graph)).setStep(7f);
        ram.pause().stop().destroy();
        assertEquals(7f, prefs().getFloat("ram_res", 0f), 0f);
        GraphView again = (GraphView) Robolectric.buildActivity(RamActivity.class).setup().get().findViewById(R.id.graph);
        assertEquals(7f, again.getStep(), 0f);
        GraphView cpu = (GraphView) Robolectric.buildActivity(CpuSumActivity.class).setup().get().findViewById(R.id.graph);
        assertEquals(CpuSumActivity.defaultstep, cpu.getStep(), 0f);

        ActivityController<MultiCpuActivity> cores = Robolectric.buildActivity(MultiCpuActivity.class).setup();
        ((GraphsLinearLayout) cores.get().findViewById(R.id.linear)).setStep(5f);
        cores.pause();
        GraphsLinearLayout freq = (GraphsLinearLayout) Robolectric.buildActivity(CpuFreqActivity.class).setup().get()
                .findViewById(R.id.linear);
        assertEquals(5f, freq.getStep(), 0f);
    }
}
