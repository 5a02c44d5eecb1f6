/*
 * Drives the overlay windows through Robolectric: the chooser dialog from ShowDialog lists one row
 * per overlay service, a tap on a row starts that service, and the service adds its view to the
 * window manager. The tests read the service's private view field, lay it out at its window size
 * and check what its graphs draw. They also check how touches move or stop the overlay, and how
 * many rows the chooser lists in free and paid modes.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rentevo.usemoncore.Activities.TypeActivities.RamActivity;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.OverlayWindows.ShowDialog;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartBatteryOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartCpuFreqOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartCpuOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartCpuTempOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartDiskOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartGpuOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartMultiCpuOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartNetOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartRamOverlay;
import com.rentevo.usemoncore.OverlayWindows.TypeDialogs.StartSDOverlay;
import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.Types.Gpu;
import com.rentevo.usemoncore.Views.GraphView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/** Job 7: the overlay windows. */
public class OverlaysTest extends UsemonTestBase {

    /**
     * Overlay services in the order the chooser lists them; the first test relies on row i of the
     * dialog starting rows[i].
     */
    private static final Class<?>[] rows = {StartCpuOverlay.class, StartCpuFreqOverlay.class, StartRamOverlay.class,
            StartNetOverlay.class, StartDiskOverlay.class, StartSDOverlay.class, StartBatteryOverlay.class,
            StartMultiCpuOverlay.class, StartCpuTempOverlay.class, StartGpuOverlay.class};

    /**
     * Shows the chooser for the activity and returns it through ShadowAlertDialog, which keeps the
     * most recently shown dialog, so each call yields the dialog it just built.
     */
    private static AlertDialog chooser(Activity activity) {
        ShowDialog.ShowOverlayChooserDialog(activity);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A single-pointer event at x, y with the same down and event time and no meta state; callers
     * dispatch it straight to the overlay view.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRowStartsItsOverlayWhoseViewIsAddedToTheWindow() throws Exception {
        // The ten-row count asserted below is reached with paid mode on and the three GPU files
        // set; with paid mode alone the free-list test expects nine.
        prefs().edit().putBoolean(Usemon.paidmode, true).commit();
        // Busy and total counts, a clock and a frequency list in the formats RulesTest parses, so
        // the GPU overlay has readable values.
        Gpu.adreno_usage_file = tempFile(" 400 1000");
        Gpu.adreno_clk_file = tempFile("450000000");
        Gpu.adreno_freqs_file = tempFile("450000000 320000000");
        Activity main = Robolectric.buildActivity(RamActivity.class).setup().get();
        // A battery broadcast before the ticks gives the battery overlay samples to plot.
        sendBattery(45, 100, 312);
        // The battery overlay keeps one sample in six.
        for (int i = 0; i < 6; i++)
            tick();
        for (int i = 0; i < rows.length; i++) {
            AlertDialog dialog = chooser(main);
            // Each pass opens a fresh dialog, so the row count is checked every time.
            assertEquals(rows.length, shadowOf(dialog).getItems().length);
            shadowOf(dialog).clickOnItem(i);
            // getNextStartedService takes the intent off Robolectric's queue, so each pass sees
            // only the service its own click started.
            Intent started = shadowOf(app()).getNextStartedService();
            assertEquals(rows[i].getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            StartOverlay overlay = Robolectric.buildService((Class<StartOverlay>) rows[i], started).create().get();
            View view = ReflectionHelpers.getField(overlay, "view");
            assertTrue(rows[i].getSimpleName(), windowViews().contains(view));
            // Graph sizes are read only after this explicit measure and layout.
            layOutAtWindowSize(view);
            for (GraphView graph : shownGraphs(view, new ArrayList<GraphView>())) {
                assertTrue(rows[i].getSimpleName() + " graph height", graph.getHeight() > 0);
                Bitmap bitmap = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
                graph.draw(new Canvas(bitmap));
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                Set<Integer> colours = new HashSet<>();
                for (int pixel : pixels)
                    colours.add(pixel);
                // More than one distinct ARGB value means the graph drew something over its
                // background; a blank graph gives a single colour.
                assertTrue(rows[i].getSimpleName() + " draws lines and data", colours.size() > 1);
                // data is the graph's private sample list; an empty list would mean the overlay
                // fed it nothing.
                assertFalse(rows[i].getSimpleName() + " data", ReflectionHelpers.<List<?>>getField(graph, "data").isEmpty());
            }
        }
    }

    @Test
    public void dragMovesAndDoubleTapCloses() {
        // One tick gives the network overlay a sample before it is built.
        tick();
        // Its graphs fill the window, so the touches land on them first.
        ServiceController<StartNetOverlay> controller = Robolectric.buildService(StartNetOverlay.class).create();
        StartNetOverlay overlay = controller.get();
        View view = ReflectionHelpers.getField(overlay, "view");
        layOutAtWindowSize(view);
        // These are the WindowManager.LayoutParams that position the window, so their x and y
        // after the move show the drag.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The pointer moves 50 right and 20 down from the down point; the expected 250 and 220
        // hold when the window starts at 200, 200 and follows the pointer by that offset.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 30));
        assertEquals(250, params.x);
        assertEquals(220, params.y);
        assertFalse(shadowOf(overlay).isStoppedBySelf());
        // A second ACTION_DOWN soon after the first counts as the double tap, after which the
        // service must have called stopSelf.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 30));
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        // Destroying the service must take its view back out of the window manager.
        controller.destroy();
        assertFalse(windowViews().contains(view));
    }

    @Test
    public void freeListStopsAtCores() {
        Activity main = Robolectric.buildActivity(RamActivity.class).setup().get();
        // In free mode the list holds eight rows, ending with the multi-core overlay at rows[7];
        // paid mode adds one more.
        assertEquals(8, shadowOf(chooser(main)).getItems().length);
        prefs().edit().putBoolean(Usemon.paidmode, true).commit();
        assertEquals(9, shadowOf(chooser(main)).getItems().length);
    }

    /**
     * Measures and lays out the view at exactly the width and height in its layout params, as the
     * window would size it; this assumes those params hold pixel sizes rather than MATCH_PARENT or
     * WRAP_CONTENT.
     */
    private static void layOutAtWindowSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, params.width, params.height);
    }

    /**
     * Collects visible GraphViews depth-first into graphs and returns that same list. A view that
     * is not VISIBLE hides its whole subtree, and a GraphView's children are not searched.
     */
    private static List<GraphView> shownGraphs(View view, List<GraphView> graphs) {
        if (view.getVisibility() != View.VISIBLE)
            return graphs;
        if (view instanceof GraphView)
            graphs.add((GraphView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                shownGraphs(((ViewGroup) view).getChildAt(i), graphs);
        return graphs;
    }

    /**
     * The views the window manager shadow holds, that is, those added and not yet removed.
     */
    private static List<View> windowViews() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }
}
