/*
 * Robolectric tests for the detail activities. Each graph tap on the main screen must start its
 * activity, and each activity must show its graph container and finish on Up. A two-finger pinch
 * rescales the step, the per-core screens must build with three cores, and the zoom step must
 * survive a relaunch through a preference key. The screens array is shared by index with the tap
 * ids, and touch builds the multi-pointer events that pinch feeds to a view.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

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
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;

/** Job 3: the detail screens on a phone. */
public class DetailScreensTest extends UsemonTestBase {

    /**
     * Order matters: the tap test expects taps[i] to start screens[i], and the lifecycle test
     * walks the same ten classes.
     */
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
            // getNextStartedActivity consumes the queued intent, so each tap is checked only
            // against the start it caused; a tap that starts nothing gives null and fails on
            // getComponent.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void eachScreenOpensWithItsGraphsAndUpCloses() {
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // Screens hold either a single GraphView at R.id.graph or a GraphsLinearLayout at
            // linear or gpulinear, so any one match passes.
            boolean graphs = activity.findViewById(R.id.graph) instanceof GraphView
                    || activity.findViewById(R.id.linear) instanceof GraphsLinearLayout
                    || activity.findViewById(R.id.gpulinear) instanceof GraphsLinearLayout;
            assertTrue(screen.getSimpleName(), graphs);
            // Up arrives as the android.R.id.home item; it must be handled (true) and must finish
            // the activity.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(activity.isFinishing());
        }
    }

    /** Fingers at the given x positions, one pointer each. */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0..n-1 in the order of the x values, and y stays at 100 so only the
            // horizontal span changes.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // Times, meta and button state, device id, edge flags and flags are 0, precision is 1 and
        // the source is the touchscreen; only the action and pointer positions vary.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers 300 px apart spread to 520 px; the pinch starts at 400 px, so it scales by 520/400. */
    private static void pinch(View view) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        // Pointer index 1 is shifted into the action's index bits to mark the second finger, at x
        // 310, as the one going down.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310));
        // Four moves, with spans 400, 440, 480 and 520, put the second finger at x 410, 450, 490
        // and 530.
        for (int span = 400; span <= 520; span += 40)
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10 + span));
    }

    @Test
    public void pinchScalesTheStepByTheGesture() {
        GraphView ram = Robolectric.buildActivity(RamActivity.class).setup().get().findViewById(R.id.graph);
        float step = ram.getStep();
        pinch(ram);
        // E.g. a step of 2 before the gesture must read 2.6 after it, within 1e-3.
        assertEquals(step * 520 / 400, ram.getStep(), 1e-3);

        GraphsLinearLayout net = Robolectric.buildActivity(NetActivity.class).setup().get().findViewById(R.id.linear);
        step = net.getStep();
        pinch(net);
        assertEquals(step * 520 / 400, net.getStep(), 1e-3);
        // The layout's step must be forwarded to its upgraph child.
        assertEquals(net.getStep(), ((GraphView) net.findViewById(R.id.upgraph)).getStep(), 1e-3);
    }

    /**
     * Replaces Cpu.getNumCores with 3; the Types package is listed in instrumentedPackages so
     * Robolectric rewrites Cpu and the shadow takes effect.
     */
    @Implements(Cpu.class)
    public static class ThreeCores {
        @Implementation
        public static int getNumCores() {
            return 3;
        }
    }

    @Test
    @Config(shadows = ThreeCores.class, instrumentedPackages = "com.rentevo.usemoncore.Types")
    public void coreScreensOpenOnThreeCores() {
        for (Class<?> screen : new Class<?>[] {MultiCpuActivity.class, CpuFreqActivity.class}) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            GraphsLinearLayout linear = activity.findViewById(R.id.linear);
            linear.setStep(4f);
            // The step set on the layout must reach graph2 on a three-core device.
            assertEquals(4f, ((GraphView) linear.findViewById(R.id.graph2)).getStep(), 0f);
        }
    }

    @Test
    public void zoomStepIsKeptPerKey() {
        ActivityController<RamActivity> ram = Robolectric.buildActivity(RamActivity.class).setup();
        ((GraphView) ram.get().findViewById(R.id.graph)).setStep(7f);
        // Destroying the activity must leave the step stored under ram_res, the same key
        // RamFragment passes to setResHolder.
        ram.pause().stop().destroy();
        assertEquals(7f, prefs().getFloat("ram_res", 0f), 0f);
        GraphView again = (GraphView) Robolectric.buildActivity(RamActivity.class).setup().get().findViewById(R.id.graph);
        assertEquals(7f, again.getStep(), 0f);
        GraphView cpu = (GraphView) Robolectric.buildActivity(CpuSumActivity.class).setup().get().findViewById(R.id.graph);
        // CpuSumActivity has no stored step, so it falls back to defaultstep, showing that one
        // key's value doesn't carry over to another.
        assertEquals(CpuSumActivity.defaultstep, cpu.getStep(), 0f);

        ActivityController<MultiCpuActivity> cores = Robolectric.buildActivity(MultiCpuActivity.class).setup();
        ((GraphsLinearLayout) cores.get().findViewById(R.id.linear)).setStep(5f);
        // Only pause() runs here, so the step must be written by then; the two screens share one
        // stored step, and MultiCpuFragment and CpuFreqFragment likewise both pass multicpu_res.
        cores.pause();
        GraphsLinearLayout freq = (GraphsLinearLayout) Robolectric.buildActivity(CpuFreqActivity.class).setup().get()
                .findViewById(R.id.linear);
        assertEquals(5f, freq.getStep(), 0f);
    }
}
