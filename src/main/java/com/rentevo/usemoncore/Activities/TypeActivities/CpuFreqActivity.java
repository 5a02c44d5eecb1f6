/*
 * CPU frequency screen: it saves its step under "multicpu_res", the same key MultiCpuActivity
 * uses, so both screens share one saved step.
 */
package com.rentevo.usemoncore.Activities.TypeActivities;

import android.os.Bundle;

import com.rentevo.usemoncore.Activities.HomeListenerActivity;
import com.rentevo.usemoncore.R;

public class CpuFreqActivity extends HomeListenerActivity {
	private final static String res = "multicpu_res";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_cpufreq);
		super.onCreate(savedInstanceState);
		setResHolder(res);
	}
}
