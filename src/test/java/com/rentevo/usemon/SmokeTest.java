package com.rentevo.usemon;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        UseGoogle a = Robolectric.buildActivity(UseGoogle.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertNotNull(a.findViewById(com.rentevo.usemoncore.R.id.cpusumgraph));
    }
}
