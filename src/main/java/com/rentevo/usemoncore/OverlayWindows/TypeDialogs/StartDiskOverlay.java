/*
 * Internal storage overlay service: an InternalLinearLayout becomes the window view, and the
 * window height is 1.3 times the base overlay height on every device.
 */
package com.rentevo.usemoncore.OverlayWindows.TypeDialogs;

import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.Views.TypeLinearLayouts.InternalLinearLayout;

public class StartDiskOverlay extends StartOverlay {

    public void onCreate() {

        InternalLinearLayout internalLinearLayout = new InternalLinearLayout(this, null);
        internalLinearLayout.noVLines();
        internalLinearLayout.setToShow(2, 1);
        view = internalLinearLayout;
        multiplier = 1.3f;

        super.onCreate();
    }

}
