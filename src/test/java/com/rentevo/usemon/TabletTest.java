/*
 * Runs the launcher with the large screen qualifier, where a large graph fragment sits beside the
 * chooser. It checks that tapping a graph swaps that fragment and moves the selection highlight to
 * the tapped group.
 */
package com.rentevo.usemon;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Fragment;

import com.rentevo.usemoncore.Fragments.TypeFragments.CpuFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.NetFragment;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 4: the tablet layout, where the chooser swaps the large graph beside it. */
@Config(qualifiers = "large")
public class TabletTest extends UsemonTestBase {

    private static boolean selected(Activity activity, int id) {
        // selected is the private highlight flag on each graph or readout view.
        return ReflectionHelpers.getField(activity.findViewById(id), "selected");
    }

    @Test
    public void tapHighlightsGroupAndSwapsLargeGraph() {
        Activity main = launch();
        Fragment large = main.getFragmentManager().findFragmentById(R.id.large_graph_fragment);
        // At first CPU is shown large and highlighted.
        assertTrue(large instanceof CpuFragment);
        assertTrue(selected(main, R.id.cpusumgraph));

        main.findViewById(R.id.netgraphup).performClick();
        idle();
        large = main.getFragmentManager().findFragmentById(R.id.large_graph_fragment);
        assertTrue(large instanceof NetFragment);
        assertTrue(large.getView().findViewById(R.id.linear) instanceof GraphsLinearLayout);
        assertTrue(selected(main, R.id.netgraphup));
        // Tapping the upload graph also highlights the download readout, so the whole network
        // group is marked while CPU is cleared.
        assertTrue(selected(main, R.id.netdowncurrent));
        assertFalse(selected(main, R.id.cpusumgraph));
    }
}
