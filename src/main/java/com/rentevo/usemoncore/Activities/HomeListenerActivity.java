/*
 * Base for the detail screens. Subclasses call setContentView before this onCreate so that the
 * graph, linear and help views can be found, and then call setResHolder with a preference key.
 * setResHolder loads the step saved under that key into whichever of the two views exists, falling
 * back to defaultstep. onPause writes the current step back under the same key. The help image
 * stays visible only on the first screen that has one, and it hides when tapped; the Up button
 * finishes the activity.
 */
package com.rentevo.usemoncore.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.rentevo.usemoncore.MainApp.MenuEnabledActivity;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.GraphView;
import com.rentevo.usemoncore.Views.GraphsLinearLayout;

abstract public class HomeListenerActivity extends MenuEnabledActivity
		implements android.view.View.OnClickListener {

	private GraphView graph;
	private GraphsLinearLayout linear;
	private ImageView help;
	public static float defaultstep=3f;
	/**
	 * Key under which the step is saved; it stays "home" until setResHolder replaces it.
	 */
	private String res = "home";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		graph = (GraphView) findViewById(R.id.graph);
		linear = (GraphsLinearLayout) findViewById(R.id.linear);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		help = (ImageView) findViewById(R.id.help);
		if (help != null) {
			help.setOnClickListener(this);
			// The flag defaults to true, so the first screen with a help view keeps it visible and
			// clears the flag; every later screen hides it.
			if (pref.getBoolean("firstrunlarge", true)) {
				pref.edit().putBoolean("firstrunlarge", false).commit();
			} else {
				help.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.help) {
			help.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass result is ignored; only Up is reported as handled.
		super.onOptionsItemSelected(item);
		boolean handled = false;
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onPause() {
		if (graph!=null)PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).edit().putFloat(res, graph.getStep()).commit();
		// If both views exist, the linear layout's step overwrites the graph's step under the same
		// key.
		if (linear!=null)PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).edit().putFloat(res, linear.getStep()).commit();
		super.onPause();
	}
	
	public void setResHolder(String res){
		this.res=res;
		if (graph!=null)graph.setStep(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getFloat(this.res, defaultstep));
		if (linear!=null)linear.setStep(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getFloat(this.res, defaultstep));
			
	}

}
