package com.rentevo.usemon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rentevo.usemoncore.Views.CurrentDisplayer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts Usemon on the Robolectric device: the launcher activity with the Usemon application, a
 * few sampling ticks, then the main screen's readouts and a screenshot in target/usemon.png.
 * Run it with: mvn -B -q test -Dtest=StartUsemon
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartUsemon extends UsemonTestBase {

    @Test
    public void start() throws Exception {
        Activity main = launch();
        for (int i = 0; i < 3; i++) {
            Thread.sleep(1000);
            tick();
        }
        System.out.println("Usemon readouts:");
        print(main.getWindow().getDecorView());
        screenshot(main, "usemon");
        System.out.println("Screenshot: target/usemon.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof CurrentDisplayer) {
            System.out.println("  " + ReflectionHelpers.getField(view, "lastString"));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                print(group.getChildAt(i));
        }
    }
}
