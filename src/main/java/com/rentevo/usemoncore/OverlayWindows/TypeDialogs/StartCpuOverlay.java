/*
 * CPU overlay service: a GraphView typed by the cpusum integer resource becomes the window view,
 * attached by StartOverlay at the default height since multiplier stays 1.
 */
package com.rentevo.usemoncore.OverlayWindows.TypeDialogs;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.OverlayWindows.StartOverlay;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;

public class StartCpuOverlay extends StartOverlay {

    public void onCreate() {
        GraphView graphView = new GraphView(this, null);
        graphView.setType(Usemon.getR().getInteger(R.integer.cpusum));
        graphView.setNovlines(true);
        graphView.setToShow(2,1);
        graphView.setFixedStep(3);
        view = graphView;
        super.onCreate();
    }

}
