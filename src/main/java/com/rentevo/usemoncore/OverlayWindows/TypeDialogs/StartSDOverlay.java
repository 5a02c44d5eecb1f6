/*
 * SD card overlay service: an SdLinearLayout becomes the window view at 1.3 times the base overlay
 * height before StartOverlay attaches it.
 */
package com.rentevo.usemoncore.OverlayWindows.TypeDialogs;

import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.Views.TypeLinearLayouts.SdLinearLayout;

public class StartSDOverlay extends StartOverlay {

    public void onCreate() {

        SdLinearLayout sdLinearLayout = new SdLinearLayout(this, null);
        sdLinearLayout.noVLines();
        sdLinearLayout.setToShow(2,1);
        view = sdLinearLayout;
        multiplier = 1.3f;

        super.onCreate();
    }

}
