/*
 * Abstract base for full-size graph screens: a subclass inflates and assigns view, then calls
 * super.onCreateView, which finds the graph and linear views and hides the help view. A per-screen
 * step value is kept in default shared preferences under the key res: setResHolder loads it into
 * the graph views and onPause writes it back.
 */
package com.rentevo.usemoncore.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

public abstract class LargeGraphFragment extends Fragment {

    /**
     * Step used when nothing is stored yet under the current key.
     */
    public static float defaultstep = 3f;
    /**
     * Subclasses must set this before super.onCreateView runs, or the first lookup throws
     * NullPointerException.
     */
    protected View view;
    /**
     * Preference key for the step; it stays "home" until setResHolder changes it.
     */
    private String res = "home";
    private GraphView graph;
    private GraphsLinearLayout linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Either lookup may be null when the layout lacks that id; the later methods check both.
        graph = (GraphView) view.findViewById(R.id.graph);
        linear = (GraphsLinearLayout) view.findViewById(R.id.linear);
        view.findViewById(R.id.help).setVisibility(View.GONE);
        return view;
    }

    /**
     * Called before onCreateView, only the key changes, because graph and linear are still null.
     * For example, setResHolder("ram") with nothing stored gives a step of 3.
     */
    public void setResHolder(String res) {
        this.res = res;
        if (graph != null) {
            graph.setStep(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getFloat(this.res, defaultstep));
        }
        if (linear != null) {
            linear.setStep(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getFloat(this.res, defaultstep));
        }
    }


    /**
     * When both views exist, the linear value is written second under the same key and wins;
     * commit writes synchronously.
     */
    @Override
    public void onPause() {
        if (graph != null) {
            PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).edit().putFloat(res, graph.getStep()).commit();
        }
        if (linear != null) {
            PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).edit().putFloat(res, linear.getStep()).commit();
        }
        super.onPause();
    }

}
