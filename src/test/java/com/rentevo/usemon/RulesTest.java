/*
 * Checks the rules under the jobs directly, without the activities, and mostly without sampling
 * ticks. It parses GPU files through Gpu's public path fields and reads CPU temperature files
 * swapped into Cpu's private array. It exercises the Others list helpers with negative gap
 * markers, and GraphView's unit labels captured from drawText. It also checks the labels of the
 * default Combined notification.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Notifications.NotificationBuilder.ConfigParser;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Types.Gpu;
import com.rentevo.usemoncore.Views.GraphView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the jobs rest on: GPU and temperature files, graph scaling with gap markers, graph units,
 * notification labels.
 */
public class RulesTest extends UsemonTestBase {

    @Test
    public void gpuFilesAreParsed() throws Exception {
        // Before the paths point at temp files, none is readable, so the GPU counts as absent and
        // usage reads 0.
        assertFalse(Gpu.isAdreno());
        assertEquals(0f, Gpu.getAdrenoGpuUsage(), 0f);
        // The usage file holds busy and total counts: ' 400 1000' gives 400 / 1000 = 0.4, despite
        // the leading space.
        Gpu.adreno_usage_file = tempFile(" 400 1000");
        Gpu.adreno_clk_file = tempFile("320000000");
        Gpu.adreno_freqs_file = tempFile("450000000 320000000");
        assertTrue(Gpu.isAdreno());
        assertEquals(0.4f, Gpu.getAdrenoGpuUsage(), 1e-6);
        Gpu.adreno_usage_file = tempFile("250 1000");
        assertEquals(0.25f, Gpu.getAdrenoGpuUsage(), 1e-6);
        // '0 0' must give 0 rather than the result of dividing by zero.
        Gpu.adreno_usage_file = tempFile("0 0");
        assertEquals(0f, Gpu.getAdrenoGpuUsage(), 0f);
        // Clock and frequencies are written in Hz and come back in MHz: 320000000 gives 320, and
        // the list comes back ascending, with 450 as the maximum.
        assertEquals(320, Gpu.getAdrenoGpuClock());
        assertEquals(450, Gpu.getAdrenoMaxFreq());
        assertArrayEquals(new int[] {320, 450}, Gpu.getAdrenoScalingFreqs());
    }

    @Test
    public void cpuTemperatureSkipsEmptyAndTextFiles() throws Exception {
        // This is Cpu's own static array, edited in place, so the finally block copies the saved
        // paths back; statics outlive a test here.
        String[] files = ReflectionHelpers.getStaticField(Cpu.class, "temperatureFiles");
        String[] kept = files.clone();
        try {
            // The empty file and the text file are passed over, and the third file's 45 is read as
            // degrees.
            files[0] = tempFile("");
            files[1] = tempFile("warm");
            files[2] = tempFile("45");
            assertEquals(45f, Cpu.getCpuTemperature(), 0f);
        } finally {
            System.arraycopy(kept, 0, files, 0, files.length);
        }
    }

    @Test
    public void scalingKeepsGapMarkers() {
        ArrayList<Float> values = new ArrayList<>(Arrays.asList(4f, -1f, 0.5f));
        // Dividing by 2 halves the real values, 4 to 2 and 0.5 to 0.25, but leaves the -1 gap
        // marker as it is.
        assertEquals(Arrays.asList(2f, -1f, 0.25f), Others.Convert(values, 2f));
        // The only positive value is 0.2, yet the expected maximum is 1, and the -3 is not taken
        // as data.
        assertEquals(1f, Others.Max(new ArrayList<>(Arrays.asList(0.2f, -3f))), 0f);
        // The minimum is 0.5, not the marker -1.
        assertEquals(0.5f, Others.Min(values), 0f);
        // 100 °C is 100 * 9 / 5 + 32 = 212 °F.
        assertEquals(212f, Others.ConvertCelsiusToFahrenheit(100f), 0f);
    }

    @Test
    public void graphUnitFollowsTheMax() {
        GraphView graph = new GraphView(app(), null);
        graph.setType(app().getResources().getInteger(R.integer.netup));
        // Layout alone gives the graph a 300 by 200 area to draw in.
        graph.layout(0, 0, 300, 200);
        List<String> labels = new ArrayList<>();
        // This canvas records every drawText string instead of drawing it, so the test can read
        // the scale labels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        };
        // A max of 5000 is labelled 5.00Mbps and a max of 500 is labelled 500Kbps, so the unit
        // switches at a thousand and the value is divided by 1000.
        graph.setMax(5000);
        graph.draw(canvas);
        assertTrue(labels.toString(), labels.contains("5.00Mbps"));
        labels.clear();
        graph.setMax(500);
        graph.draw(canvas);
        assertTrue(labels.toString(), labels.contains("500Kbps"));
    }

    @Test
    public void narrowEntriesDropTheirLabel() {
        sendBattery(80, 100, 250);
        tick();
        // The first enabled id is the Combined notification created at start.
        Cursor ids = Usemon.source.grabEnabledNotificationIds();
        ids.moveToFirst();
        // Applying the RemoteViews to a throwaway parent inflates them as the notification would
        // show them.
        View view = new ConfigParser(ids.getLong(0)).getRemote().apply(app(), new FrameLayout(app()));
        ViewGroup parent = view.findViewById(R.id.parent);
        // Combined: CPU at weight 2, RAM at weight 2, battery at weight 1, network at weight 2.
        String cpu = ((TextView) parent.getChildAt(0).findViewById(R.id.primarytext)).getText().toString();
        String battery = ((TextView) parent.getChildAt(4).findViewById(R.id.primarytext)).getText().toString();
        assertTrue(cpu, cpu.startsWith("CPU: "));
        assertEquals("80%", battery);
        // The network entry keeps its graph visible while the RAM entry's graph is GONE.
        assertEquals(View.VISIBLE, parent.getChildAt(6).findViewById(R.id.graph1).getVisibility());
        assertEquals(View.GONE, parent.getChildAt(2).findViewById(R.id.graph1).getVisibility());
    }
}
