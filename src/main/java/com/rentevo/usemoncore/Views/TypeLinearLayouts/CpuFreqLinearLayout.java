/*
 * Shows one frequency graph per CPU core in a layout inflated from linear_cpufreq, keeping only
 * the graphs that match the core count and hiding the rest with GONE. The constructor fills the
 * graphs array once. Every later call (Scale, setStep, noVLines, setToShow) forwards its arguments
 * to each graph in that array, so hidden graphs never receive them. The inherited step value
 * reaches the chosen graphs at the end of construction, and setStep keeps the field and the graphs
 * matched afterwards.
 */
package com.rentevo.usemoncore.Views.TypeLinearLayouts;

import android.content.Context;
import android.util.AttributeSet;

import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

public class CpuFreqLinearLayout extends GraphsLinearLayout {

    /**
     * Graphs for the kept cores, in core order; its length of 1, 2, 4 or 8 bounds every loop in
     * the class.
     */
    GraphView[] graphs;

    public CpuFreqLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating must come first, since every findViewById below looks up ids inside this
        // inflated layout.
        inflate(context, R.layout.linear_cpufreq, this);

        // Core counts 1, 2, 4 and 8 have their own case; any other count keeps every graph, as
        // ChooserFragment keeps every row. Every method below iterates over graphs.
        switch (Cpu.getNumCores()) {
            // Single Core
            case 1:
                // One core: only graph0 stays, while the other first-row graphs, their current
                // readouts, their dividers and the eight-core block are all hidden so they take no
                // space.
                graphs = new GraphView[1];
                graphs[0] = (GraphView) findViewById(R.id.graph0);
                graphs[0].setNovlines(false);

                findViewById(R.id.graph1).setVisibility(GONE);
                findViewById(R.id.graph2).setVisibility(GONE);
                findViewById(R.id.graph3).setVisibility(GONE);

                findViewById(R.id.current1).setVisibility(GONE);
                findViewById(R.id.current2).setVisibility(GONE);
                findViewById(R.id.current3).setVisibility(GONE);

                findViewById(R.id.divider_cpu_1).setVisibility(GONE);
                findViewById(R.id.divider_cpu_2).setVisibility(GONE);
                findViewById(R.id.divider_cpu_3).setVisibility(GONE);

                findViewById(R.id.octacpulayout).setVisibility(GONE);

                break;

            // Dual Core
            case 2:
                // Two cores: graph0 and graph1 stay with vertical lines switched on explicitly,
                // which a later noVLines call turns off again.
                graphs = new GraphView[2];
                graphs[0] = (GraphView) findViewById(R.id.graph0);
                graphs[1] = (GraphView) findViewById(R.id.graph1);
                graphs[0].setNovlines(false);
                graphs[1].setNovlines(false);

                findViewById(R.id.graph2).setVisibility(GONE);
                findViewById(R.id.graph3).setVisibility(GONE);

                findViewById(R.id.current2).setVisibility(GONE);
                findViewById(R.id.current3).setVisibility(GONE);

                findViewById(R.id.divider_cpu_2).setVisibility(GONE);
                findViewById(R.id.divider_cpu_3).setVisibility(GONE);

                findViewById(R.id.octacpulayout).setVisibility(GONE);

                break;

            // Quad Core
            case 4:
                // Four cores: the whole first row stays and only the eight-core block is hidden;
                // the graphs keep whatever vertical-line setting they already have.
                graphs = new GraphView[4];
                graphs[0] = (GraphView) findViewById(R.id.graph0);
                graphs[1] = (GraphView) findViewById(R.id.graph1);
                graphs[2] = (GraphView) findViewById(R.id.graph2);
                graphs[3] = (GraphView) findViewById(R.id.graph3);

                findViewById(R.id.octacpulayout).setVisibility(GONE);

                break;

            // Octa Core
            case 8:
            default:
                // Eight cores, or any count not matched above (for example 3 or 6), keeps all
                // eight graphs and hides nothing.
                graphs = new GraphView[8];
                graphs[0] = (GraphView) findViewById(R.id.graph0);
                graphs[1] = (GraphView) findViewById(R.id.graph1);
                graphs[2] = (GraphView) findViewById(R.id.graph2);
                graphs[3] = (GraphView) findViewById(R.id.graph3);
                graphs[4] = (GraphView) findViewById(R.id.graph4);
                graphs[5] = (GraphView) findViewById(R.id.graph5);
                graphs[6] = (GraphView) findViewById(R.id.graph6);
                graphs[7] = (GraphView) findViewById(R.id.graph7);

                break;
        }

        // Must follow the switch, because setStep loops over graphs and the array only exists once
        // a case has filled it.
        setStep(step);

    }


    @Override
    protected void Scale(float f) {
        // Applies the same factor f to each kept graph.
        for (int i = 0; i < graphs.length; i++)
            graphs[i].Scale(f);
    }

    @Override
    public void setStep(float step) {
        // Stores the step as well as forwarding it, so the field matches what the graphs use.
        this.step = step;
        for (int i = 0; i < graphs.length; i++)
            graphs[i].setStep(step);
    }

    @Override
    public void noVLines() {
        // Turns vertical lines off on every kept graph, overriding the false set for one- and
        // two-core devices in the constructor.
        for (int i = 0; i < graphs.length; i++)
            graphs[i].setNovlines(true);
    }

    @Override
    public void setToShow(int hlines, int vlines) {
        for (int i = 0; i < graphs.length; i++)
            graphs[i].setToShow(hlines, vlines);
    }
}
