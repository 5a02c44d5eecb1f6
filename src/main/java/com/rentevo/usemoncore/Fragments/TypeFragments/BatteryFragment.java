package com.rentevo.usemoncore.Fragments.TypeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentevo.usemoncore.Fragments.LargeGraphFragment;
import com.rentevo.usemoncore.R;

/**
 * Graph fragment for battery level; the resource key "bat_res" is handed to the base class
 * through setResHolder.
 */
public class BatteryFragment extends LargeGraphFragment {

    private static final String res = "bat_res";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_battery, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        setResHolder(res);
        return view;
    }
}
