/*
 * GPU detail screen: it sets its layout, trims the layout depending on Usemon.gpufreqs, then runs
 * the base setup and restores the step saved under "gpu_res".
 */
package com.rentevo.usemoncore.Activities.TypeActivities;

import android.os.Bundle;

import com.rentevo.usemoncore.Activities.HomeListenerActivity;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Views.TypeLinearLayouts.GpuLinearLayout;

public class GpuActivity extends HomeListenerActivity {
	private String res = "gpu_res";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_gpu);
		// When the first entry of Usemon.gpufreqs is 0, removeClock is called on the GPU layout
		// before the base onCreate looks up its views.
		if (Usemon.gpufreqs[0] == 0) {
			GpuLinearLayout ll = (GpuLinearLayout) findViewById(R.id.gpulinear);
			ll.removeClock();
		}
		super.onCreate(savedInstanceState);
		setResHolder(res);
	}
}
