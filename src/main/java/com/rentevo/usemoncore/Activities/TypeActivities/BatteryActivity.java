/*
 * Battery detail screen: it sets its layout before the base onCreate so the base can find its
 * views, then restores the step saved under "bat_res".
 */
package com.rentevo.usemoncore.Activities.TypeActivities;

import android.os.Bundle;

import com.rentevo.usemoncore.Activities.HomeListenerActivity;
import com.rentevo.usemoncore.R;

public class BatteryActivity extends HomeListenerActivity {
	private String res = "bat_res";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_battery);
		super.onCreate(savedInstanceState);
		setResHolder(res);
	}

}
