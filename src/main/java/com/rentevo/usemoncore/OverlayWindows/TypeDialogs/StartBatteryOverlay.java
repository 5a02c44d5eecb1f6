/*
 * Battery overlay service: builds a GraphView whose type comes from the battery integer resource,
 * sets its display options, and hands it to StartOverlay as the window view at the default height.
 */
package com.rentevo.usemoncore.OverlayWindows.TypeDialogs;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;

public class StartBatteryOverlay extends StartOverlay {

    public void onCreate() {

        GraphView graphView = new GraphView(this, null);
        graphView.setType(Usemon.getR().getInteger(R.integer.battery));
        graphView.setNovlines(true);
        graphView.setToShow(2,1);
        graphView.setDrop(5);
        graphView.setFixedStep(3);
        graphView.setNozoom(true);

        // Assigned before super.onCreate because that call attaches view to the window.
        view = graphView;
        super.onCreate();
    }
}
