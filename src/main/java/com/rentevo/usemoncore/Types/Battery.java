package com.rentevo.usemoncore.Types;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.rentevo.usemoncore.MainApp.Usemon;

/**
 * Battery level and temperature, read from the sticky ACTION_BATTERY_CHANGED broadcast. Without
 * that broadcast both read 0.
 */
public class Battery {

    private static Intent getBatteryStatus() {
        return Usemon.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Fraction of a full charge, e.g. level 45 of scale 100 gives 0.45.
     */
    public static float getBatteryLevel() {
        Intent status = getBatteryStatus();
        if (status == null)
            return 0;
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? (float) level / (float) scale : 0;
    }

    /**
     * Degrees Celsius; the broadcast gives tenths, so 312 reads 31.2.
     */
    public static float getBatteryTemperature() {
        Intent status = getBatteryStatus();
        if (status == null)
            return 0;
        return status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
