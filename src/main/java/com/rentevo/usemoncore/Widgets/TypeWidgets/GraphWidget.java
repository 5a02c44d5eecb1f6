/*
 * Base class of the graph widgets, holding default sizes and a reader for float arrays stored in
 * preferences.
 */
package com.rentevo.usemoncore.Widgets.TypeWidgets;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Widgets.AlarmWidget;

public class GraphWidget extends AlarmWidget {
	public  static int height =160;
	public static int width   =240;
	public static int defstep  =6;
	private int w,h,step;
	public GraphWidget(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Usemon.getContext());
        // The width is stored as a string, so parseInt throws on a non-numeric value; for example,
        // 240 gives h 180 and step 6.
        w = Integer.parseInt(prefs.getString("graph_render_width", Integer.toString(width)));
        h = (int)(0.75F*w);
        step = w/40;
    }
	public static float[] getFloatArray(SharedPreferences p, String key) {
		// Reads key+"count", then key+"0" onward; if no count is stored the array is empty, and
		// missing entries read as 0.
		float[] f = new float[p.getInt(key + "count", 0)];

		for(int i=0;i<f.length;i++){f[i]=p.getFloat(key + i, 0f);}
		return f;
	}

}
