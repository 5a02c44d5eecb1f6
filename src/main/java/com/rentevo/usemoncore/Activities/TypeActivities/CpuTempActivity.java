/*
 * CPU temperature screen: it sets its layout before the base onCreate so the base can find its
 * views, then restores the step saved under "cpu_temp".
 */
package com.rentevo.usemoncore.Activities.TypeActivities;

import android.os.Bundle;

import com.rentevo.usemoncore.Activities.HomeListenerActivity;
import com.rentevo.usemoncore.R;

public class CpuTempActivity extends HomeListenerActivity {
	private String res = "cpu_temp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_cputemp);
		super.onCreate(savedInstanceState);
		setResHolder(res);
	}
}
