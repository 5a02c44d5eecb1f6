/*
 * CPU total screen: it sets its layout before the base onCreate so the base can find its views,
 * then restores the step saved under "cpu_res".
 */
package com.rentevo.usemoncore.Activities.TypeActivities;

import android.os.Bundle;

import com.rentevo.usemoncore.Activities.HomeListenerActivity;
import com.rentevo.usemoncore.R;

public class CpuSumActivity extends HomeListenerActivity {

	private String res = "cpu_res";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_cpu);
		super.onCreate(savedInstanceState);
		setResHolder(res);
	}
}
