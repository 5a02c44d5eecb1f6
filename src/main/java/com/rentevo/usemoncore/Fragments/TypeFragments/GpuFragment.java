/*
 * Builds the GPU graph screen. It inflates the GPU layout into the inherited view field and
 * removes the clock display when the first entry of Usemon.gpufreqs is zero. Only then does it run
 * the LargeGraphFragment setup and set the "gpu_res" resource holder key.
 */
package com.rentevo.usemoncore.Fragments.TypeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentevo.usemoncore.Fragments.LargeGraphFragment;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.TypeLinearLayouts.GpuLinearLayout;

public class GpuFragment extends LargeGraphFragment{

    private static final String res = "gpu_res";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_gpu, container, false);
        if (Usemon.gpufreqs[0] == 0) {
            GpuLinearLayout gpuLinearLayout = (GpuLinearLayout) view.findViewById(R.id.gpulinear);
            gpuLinearLayout.removeClock();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        setResHolder(res);
        return view;
    }
}
