/*
 * CPU frequency overlay service: wraps a CpuFreqLinearLayout as the window view and grows the
 * window height with the core count before StartOverlay attaches it.
 */
package com.rentevo.usemoncore.OverlayWindows.TypeDialogs;

import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.Types.Cpu;
import com.rentevo.usemoncore.Views.TypeLinearLayouts.CpuFreqLinearLayout;

public class StartCpuFreqOverlay extends StartOverlay {

    public void onCreate() {

        CpuFreqLinearLayout cpuFreqLinearLayout = new CpuFreqLinearLayout(this, null);
        cpuFreqLinearLayout.noVLines();
        cpuFreqLinearLayout.setToShow(2,1);
        view = cpuFreqLinearLayout;
        // Two cores give 1.3 and four give 2.4 times the base height; any other count keeps 1, so
        // a base of 100 becomes 130, 240 or stays 100.
        switch (Cpu.getNumCores()){
            case 2:
                multiplier = 1.3f;
                break;
            case 4:
                multiplier = 2.4f;
                break;

        }
        super.onCreate();
    }
}
