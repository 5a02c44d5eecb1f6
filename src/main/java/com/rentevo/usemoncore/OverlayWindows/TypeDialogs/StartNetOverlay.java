/*
 * Network overlay service: a NetLinearLayout becomes the window view, and the window height is 1.3
 * times the base overlay height on every device.
 */
package com.rentevo.usemoncore.OverlayWindows.TypeDialogs;

import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.Views.TypeLinearLayouts.NetLinearLayout;

public class StartNetOverlay extends StartOverlay {

    public void onCreate() {

        NetLinearLayout netLinearLayout = new NetLinearLayout(this, null);
        netLinearLayout.noVLines();
        netLinearLayout.setToShow(2, 1);
        view = netLinearLayout;
        multiplier = 1.3f;

        super.onCreate();

    }

}
