/*
 * GPU overlay service: a GpuLinearLayout becomes the window view at 1.3 times the base overlay
 * height before StartOverlay attaches it.
 */
package com.rentevo.usemoncore.OverlayWindows.TypeDialogs;

import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.Views.TypeLinearLayouts.GpuLinearLayout;

public class StartGpuOverlay extends StartOverlay {

    public void onCreate() {

        GpuLinearLayout gpuLinearLayout = new GpuLinearLayout(this, null);
        gpuLinearLayout.noVLines();
        gpuLinearLayout.setToShow(2, 1);
        view = gpuLinearLayout;
        multiplier = 1.3f;

        super.onCreate();
    }

}
