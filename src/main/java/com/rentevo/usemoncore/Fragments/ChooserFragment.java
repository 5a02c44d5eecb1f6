/*
 * Shows the chooser layout as a grid of monitor tiles and hides the tiles for hardware the device
 * lacks: extra CPU cores, missing SD or internal block devices, no GPU clock data, no temperature
 * sensor, a non-Adreno GPU, and the temperature graph outside paid mode. onClick routes taps on
 * graph and per-core views by category. In chooser mode, a tap highlights that category's views
 * through setSelected and passes a new type fragment to the OnFragmentChoosed listener. Otherwise
 * it starts the matching activity and has the host Use activity show an interstitial. onCreateView
 * must run before setFragmentChooser, setSelected or findTextViewbyId, because all of them look
 * views up in the inflated root.
 */
package com.rentevo.usemoncore.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.rentevo.usemoncore.Fragments.TypeFragments.BatteryFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.CpuFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.CpuFreqFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.CpuTempFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.DiskFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.GpuFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.MultiCpuFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.NetFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.RamFragment;
import com.rentevo.usemoncore.Fragments.TypeFragments.SDFragment;
import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Types.Disk;
import com.rentevo.usemoncore.Types.Gpu;
import com.rentevo.usemoncore.Views.UsemonMotherView;

public class ChooserFragment extends Fragment implements View.OnClickListener {

    /**
     * Receiver of chosen fragments; while it is null, onClick ignores every tap, even in
     * activity-launch mode, which never uses it.
     */
    private OnFragmentChoosed onChoosed;
    /**
     * Root inflated in onCreateView; it stays null until then, so any lookup made earlier throws
     * NullPointerException.
     */
    private View view;
    /**
     * True means a tap highlights views and reports a fragment; false means a tap starts an
     * activity. onCreate resets it to false.
     */
    private boolean fragmentChooser;
    /**
     * Views currently drawn as selected. It is null until setFragmentChooser(true) creates it, and
     * setSelected replaces the whole array on each choice.
     */
    private UsemonMotherView[] selected;
    /**
     * Core count from Cpu.getNumCores(); onCreateView uses it to decide which per-core rows to
     * hide.
     */
    private int noc;

    /**
     * Casts the lookup result, so an id that is not a TextView throws ClassCastException, and
     * calling this before onCreateView throws NullPointerException.
     */
    public TextView findTextViewbyId(int id) {
        return (TextView) view.findViewById(id);
    }

    public void setOnChoosedListener(OnFragmentChoosed onChoosed) {
        this.onChoosed = onChoosed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts every instance in activity-launch mode; only setFragmentChooser(true) switches to
        // chooser mode.
        fragmentChooser = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chooser, container, false);
        noc = Cpu.getNumCores();
        // Only counts of 1, 2, 4 and 8 hide anything; any other count matches no case, and every
        // core row stays visible. For example, with 2 cores the 2_3 rows and all 4-7 rows are
        // hidden, leaving the cpu0 and cpu1 rows.
        switch (noc) {
            // A single core loses the 0_1 and 2_3 multi-CPU rows, the second-core frequency views
            // and every row for cores 4 to 7.
            case 1:
                view.findViewById(R.id.multi_cpu_0_1_layout).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_2_3_layout).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_0_1_divider).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_2_3_divider).setVisibility(View.GONE);
                view.findViewById(R.id.cpufreq1layout).setVisibility(View.GONE);
                view.findViewById(R.id.cpu1freq).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_2_3_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_2_3_divider).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_4_5_layout).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_6_7_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_4_5_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_6_7_layout).setVisibility(View.GONE);
                break;
            case 2:
                view.findViewById(R.id.multi_cpu_2_3_layout).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_2_3_divider).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_2_3_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_2_3_divider).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_4_5_layout).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_6_7_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_4_5_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_6_7_layout).setVisibility(View.GONE);
                break;
            case 4:
                view.findViewById(R.id.multi_cpu_4_5_layout).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_6_7_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_4_5_layout).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_6_7_layout).setVisibility(View.GONE);
                break;
            // With eight cores the separate cpu0 to cpu3 graph and frequency views and the 2_3
            // dividers go, while the 4_5 and 6_7 layouts stay visible.
            case 8:
                view.findViewById(R.id.cpu0graph).setVisibility(View.GONE);
                view.findViewById(R.id.cpu1graph).setVisibility(View.GONE);
                view.findViewById(R.id.cpu2graph).setVisibility(View.GONE);
                view.findViewById(R.id.cpu3graph).setVisibility(View.GONE);
                view.findViewById(R.id.cpu0freq).setVisibility(View.GONE);
                view.findViewById(R.id.cpu1freq).setVisibility(View.GONE);
                view.findViewById(R.id.cpu2freq).setVisibility(View.GONE);
                view.findViewById(R.id.cpu3freq).setVisibility(View.GONE);
                view.findViewById(R.id.multi_cpu_2_3_divider).setVisibility(View.GONE);
                view.findViewById(R.id.freq_cpu_2_3_divider).setVisibility(View.GONE);
                break;
        }
        // SD tiles are hidden when Disk.checkDevice does not find mmcblk1; hidden views still get
        // click listeners below, but GONE views receive no touches.
        if (!Disk.checkDevice("mmcblk1")) {
            view.findViewById(R.id.sdgraphread).setVisibility(View.GONE);
            view.findViewById(R.id.sdgraphwrite).setVisibility(View.GONE);
            view.findViewById(R.id.sdreadcurrent).setVisibility(View.GONE);
            view.findViewById(R.id.sdwritecurrent).setVisibility(View.GONE);
        }
        // The same check for mmcblk0 hides the internal storage tiles and their divider.
        if (!Disk.checkDevice("mmcblk0")) {
            view.findViewById(R.id.internalgraphread).setVisibility(View.GONE);
            view.findViewById(R.id.internalgraphwrite).setVisibility(View.GONE);
            view.findViewById(R.id.internal_disk_divider).setVisibility(View.GONE);
            view.findViewById(R.id.internalreadcurrent).setVisibility(View.GONE);
            view.findViewById(R.id.internalwritecurrent).setVisibility(View.GONE);
        }
        // Only graph views and the per-core current views are made clickable; views such as
        // cpusumcurrent, ramcurrent or the net, disk, battery and GPU current views never trigger
        // onClick.
        view.findViewById(R.id.cpusumgraph).setOnClickListener(this);
        view.findViewById(R.id.cpu0graph).setOnClickListener(this);
        view.findViewById(R.id.cpu1graph).setOnClickListener(this);
        view.findViewById(R.id.cpu2graph).setOnClickListener(this);
        view.findViewById(R.id.cpu3graph).setOnClickListener(this);
        view.findViewById(R.id.cpu0current).setOnClickListener(this);
        view.findViewById(R.id.cpu1current).setOnClickListener(this);
        view.findViewById(R.id.cpu2current).setOnClickListener(this);
        view.findViewById(R.id.cpu3current).setOnClickListener(this);
        view.findViewById(R.id.cpu4current).setOnClickListener(this);
        view.findViewById(R.id.cpu5current).setOnClickListener(this);
        view.findViewById(R.id.cpu6current).setOnClickListener(this);
        view.findViewById(R.id.cpu7current).setOnClickListener(this);
        view.findViewById(R.id.cpu0freq).setOnClickListener(this);
        view.findViewById(R.id.cpu1freq).setOnClickListener(this);
        view.findViewById(R.id.cpu2freq).setOnClickListener(this);
        view.findViewById(R.id.cpu3freq).setOnClickListener(this);
        view.findViewById(R.id.freq0current).setOnClickListener(this);
        view.findViewById(R.id.freq1current).setOnClickListener(this);
        view.findViewById(R.id.freq2current).setOnClickListener(this);
        view.findViewById(R.id.freq3current).setOnClickListener(this);
        view.findViewById(R.id.freq4current).setOnClickListener(this);
        view.findViewById(R.id.freq5current).setOnClickListener(this);
        view.findViewById(R.id.freq6current).setOnClickListener(this);
        view.findViewById(R.id.freq7current).setOnClickListener(this);
        view.findViewById(R.id.ramgraph).setOnClickListener(this);
        view.findViewById(R.id.netgraphup).setOnClickListener(this);
        view.findViewById(R.id.netgraphdown).setOnClickListener(this);
        view.findViewById(R.id.internalgraphread).setOnClickListener(this);
        view.findViewById(R.id.internalgraphwrite).setOnClickListener(this);
        view.findViewById(R.id.sdgraphread).setOnClickListener(this);
        view.findViewById(R.id.sdgraphwrite).setOnClickListener(this);
        view.findViewById(R.id.batterygraph).setOnClickListener(this);
        view.findViewById(R.id.cputempgraph).setOnClickListener(this);
        view.findViewById(R.id.gpuusagegraph).setOnClickListener(this);
        view.findViewById(R.id.gpuclockgraph).setOnClickListener(this);
        // The GPU clock graph is dropped when the first entry of Usemon.gpufreqs is zero, while
        // the GPU usage graph stays.
        if (Usemon.gpufreqs[0] == 0) {
            view.findViewById(R.id.gpuclockgraph).setVisibility(View.GONE);
        }
        // Temperature reading reports this value when no sensor is available
        if (Cpu.getCpuTemperature() == Integer.MIN_VALUE) {
            view.findViewById(R.id.cputempcurrent).setVisibility(View.GONE);
            view.findViewById(R.id.cputempgraph).setVisibility(View.GONE);
            view.findViewById(R.id.cputempdivider).setVisibility(View.GONE);
        }
        // The whole GPU section, both rows and its divider, is shown only when Gpu.isAdreno() is
        // true.
        if (!Gpu.isAdreno()) {
            view.findViewById(R.id.gpu_layout0).setVisibility(View.GONE);
            view.findViewById(R.id.gpu_layout1).setVisibility(View.GONE);
            view.findViewById(R.id.gpudivider).setVisibility(View.GONE);
        }
        view.setBackgroundColor(Usemon.getContext().getResources().getColor(R.color.background_gray));
        // Outside paid mode the temperature graph is hidden even when a sensor exists. Because
        // cputempcurrent has no listener, no temperature tile is tappable then.
        if (!Usemon.isInPaidMode()) {
            view.findViewById(R.id.cputempgraph).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * With true, it starts a fresh two-element selection that highlights the CPU-sum graph and
     * current views as the default. With false, it only clears the flag and leaves any existing
     * highlights in place.
     */
    public void setFragmentChooser(boolean fragmentChooser) {
        this.fragmentChooser = fragmentChooser;
        if (this.fragmentChooser) {
            selected = new UsemonMotherView[2];
            selected[0] = (UsemonMotherView) view.findViewById(R.id.cpusumgraph);
            selected[1] = (UsemonMotherView) view.findViewById(R.id.cpusumcurrent);
            selected[0].setSelected(true);
            selected[1].setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Returning here blocks both modes, so the listener must be set before any tap has an
        // effect.
        if (onChoosed == null) {
            return;
        }
        // Every branch follows one pattern. In chooser mode it highlights all views of the
        // category, including non-clickable current views, then passes a new fragment. Otherwise
        // it starts the activity and casts the host to Use, which throws ClassCastException under
        // any other host activity.
        if (view.getId() == R.id.cpusumgraph) {
            if (fragmentChooser) {
                setSelected(new int[] {R.id.cpusumgraph, R.id.cpusumcurrent});
                onChoosed.onFragmentChoosed(new CpuFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), CpuSumActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.cpu0graph
                || view.getId() == R.id.cpu1graph
                || view.getId() == R.id.cpu2graph
                || view.getId() == R.id.cpu3graph
                || view.getId() == R.id.cpu0current
                || view.getId() == R.id.cpu1current
                || view.getId() == R.id.cpu2current
                || view.getId() == R.id.cpu3current
                || view.getId() == R.id.cpu4current
                || view.getId() == R.id.cpu5current
                || view.getId() == R.id.cpu6current
                || view.getId() == R.id.cpu7current) {
            // A tap on any per-core view highlights all twelve per-core views, including those
            // hidden for the core count, so the whole group reads as one choice.
            if (fragmentChooser) {
                setSelected(new int[] {
                        R.id.cpu0graph, R.id.cpu1graph, R.id.cpu2graph, R.id.cpu3graph,
                        R.id.cpu0current, R.id.cpu1current, R.id.cpu2current, R.id.cpu3current,
                        R.id.cpu4current, R.id.cpu5current, R.id.cpu6current, R.id.cpu7current});
                onChoosed.onFragmentChoosed(new MultiCpuFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), MultiCpuActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.cpu0freq
                || view.getId() == R.id.cpu1freq
                || view.getId() == R.id.cpu2freq
                || view.getId() == R.id.cpu3freq
                || view.getId() == R.id.freq0current
                || view.getId() == R.id.freq1current
                || view.getId() == R.id.freq2current
                || view.getId() == R.id.freq3current
                || view.getId() == R.id.freq4current
                || view.getId() == R.id.freq5current
                || view.getId() == R.id.freq6current
                || view.getId() == R.id.freq7current) {
            // The frequency group works the same way: any of its twelve views selects all of them
            // and opens the frequency fragment.
            if (fragmentChooser) {
                setSelected(new int[]{
                        R.id.cpu0freq, R.id.cpu1freq, R.id.cpu2freq, R.id.cpu3freq,
                        R.id.freq0current, R.id.freq1current, R.id.freq2current, R.id.freq3current,
                        R.id.freq4current, R.id.freq5current, R.id.freq6current, R.id.freq7current});
                onChoosed.onFragmentChoosed(new CpuFreqFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), CpuFreqActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.ramgraph) {
            if (fragmentChooser) {
                setSelected(new int[] {R.id.ramgraph, R.id.ramcurrent});
                onChoosed.onFragmentChoosed(new RamFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), RamActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.netgraphup || view.getId() == R.id.netgraphdown) {
            // Both net graphs map to one category, so the up and down graphs and their current
            // views are highlighted together.
            if (fragmentChooser) {
                setSelected(new int[] {
                        R.id.netgraphup, R.id.netgraphdown, R.id.netupcurrent, R.id.netdowncurrent});
                onChoosed.onFragmentChoosed(new NetFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), NetActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.internalgraphwrite
                || view.getId() == R.id.internalgraphread) {
            // Read and write graphs for internal storage share one DiskFragment choice, with all
            // four related views highlighted.
            if (fragmentChooser) {
                setSelected(new int[] {
                        R.id.internalgraphwrite, R.id.internalgraphread,
                        R.id.internalwritecurrent, R.id.internalreadcurrent});
                onChoosed.onFragmentChoosed(new DiskFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), DiskActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.sdgraphread || view.getId() == R.id.sdgraphwrite) {
            if (fragmentChooser) {
                setSelected(new int[] {
                        R.id.sdgraphread, R.id.sdgraphwrite, R.id.sdreadcurrent,
                        R.id.sdwritecurrent});
                onChoosed.onFragmentChoosed(new SDFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), SDActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.batterygraph) {
            if (fragmentChooser) {
                setSelected(new int[] {R.id.batterygraph, R.id.batterycurrent});
                onChoosed.onFragmentChoosed(new BatteryFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), BatteryActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.cputempgraph) {
            if (fragmentChooser) {
                setSelected(new int[] {R.id.cputempcurrent, R.id.cputempgraph});
                onChoosed.onFragmentChoosed(new CpuTempFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), CpuTempActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        } else if (view.getId() == R.id.gpuusagegraph || view.getId() == R.id.gpuclockgraph) {
            // Usage and clock GPU graphs both select GpuFragment, and the clock views are
            // highlighted even when the clock graph was hidden.
            if (fragmentChooser) {
                setSelected(new int[] {R.id.gpuusagegraph, R.id.gpuclockgraph,
                        R.id.gpuusagecurrent, R.id.gpuclockcurrent});
                onChoosed.onFragmentChoosed(new GpuFragment());
            } else {
                startActivity(new Intent(Usemon.getContext(), GpuActivity.class));
                ((Use) getActivity()).showInterstitial();
            }
        }
    }

    /**
     * Needs selected to be non-null, which only setFragmentChooser(true) guarantees, and every id
     * must resolve to a UsemonMotherView, else NullPointerException or ClassCastException follows.
     * For example, after the default selection a ramgraph tap clears cpusumgraph and
     * cpusumcurrent, then sets selected to [ramgraph, ramcurrent], both highlighted.
     */
    public void setSelected(int[] v) {
        // Old highlights are cleared first so that only one category ever appears selected.
        for (UsemonMotherView uv : selected) {
            uv.setSelected(false);
        }
        // The array is resized to the new id count, since categories range from 2 to 12 views.
        selected = new UsemonMotherView[v.length];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = (UsemonMotherView) view.findViewById(v[i]);
            selected[i].setSelected(true);
        }
    }
}
