/*
 * Reads /proc/cpuinfo once when the view is created and shows its raw text in a scrollable
 * TextView on a gray background; attaching to an activity blanks the action bar title.
 */
package com.rentevo.usemoncore.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.procinfo, container, false);
        TextView text = (TextView) rootView.findViewById(R.id.text);
        // Lets the TextView scroll its own text, because the content can be longer than the
        // screen.
        text.setMovementMethod(new ScrollingMovementMethod());
        File file = new File("/proc/cpuinfo");
        String content = new String();
        // readLine strips line endings, so each line gets "\n" back. On IOException whatever was
        // read so far is shown, which is an empty string if the file could not be opened.
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                content += line + "\n";
            }
            br.close();
        } catch (IOException e) {
        }
        text.setText(content);
        rootView.setBackgroundColor(Usemon.getContext().getResources().getColor(R.color.background_gray));
        return rootView;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must have an action bar, since the result of getActionBar() is used
        // directly.
        activity.getActionBar().setTitle("");
    }

}
