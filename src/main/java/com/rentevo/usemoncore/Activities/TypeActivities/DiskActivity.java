/*
 * Internal storage screen: it sets its layout before the base onCreate so the base can find its
 * views, then restores the step saved under "disk_res".
 */
package com.rentevo.usemoncore.Activities.TypeActivities;

import android.os.Bundle;

import com.rentevo.usemoncore.Activities.HomeListenerActivity;
import com.rentevo.usemoncore.R;

public class DiskActivity extends HomeListenerActivity {
	private String res = "disk_res";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_internal);
		super.onCreate(savedInstanceState);
		setResHolder(res);
	}
}
