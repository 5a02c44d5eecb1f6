/*
 * Base service for a draggable floating monitor window. A subclass builds view and may set
 * multiplier, then calls onCreate here, which attaches that view through the WindowManager at x
 * 200, y 200, sized from Usemon's overlay width and its height times multiplier. Touches on the
 * window drag it, two presses within 500 ms stop the service, and onDestroy removes the view.
 */
package com.rentevo.usemoncore.OverlayWindows;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;

public abstract class StartOverlay extends Service implements View.OnTouchListener {
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * Set by each subclass before it calls onCreate here; it becomes the floating window and is
     * the view removed on destroy.
     */
    protected View view;
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
    private long lastDownTime;
    /**
     * Scales only the height and must be set before super.onCreate, e.g. 1.3 turns a base height
     * of 100 into 130.
     */
    protected float multiplier = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) Usemon.getContext().getSystemService(Service.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;        //Position is measured from the top-left corner
        params.x = 200;
        params.y = 200;
        params.width = Usemon.getOverlayWidth();
        params.height = (int) (Usemon.getOverlayHeight() * multiplier);
        // Reads view, so a subclass that reaches here without assigning it fails with a
        // NullPointerException.
        view.setOnTouchListener(this);
        windowManager.addView(view, params);

        Toast.makeText(this, getString(R.string.doubletaptoclose), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null)
            windowManager.removeView(view);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not used
        return null;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = params.x;
                initialY = params.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                // lastDownTime is 0 before the first press, so a single tap never closes; a press
                // under 500 ms after the previous one stops the service, whose onDestroy removes
                // the window.
                if (lastDownTime != 0 && System.currentTimeMillis() - lastDownTime < 500)
                    stopSelf();
                lastDownTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            case MotionEvent.ACTION_MOVE:
                // New position is the start position plus the finger's travel: starting at x 200
                // with the press at raw x 50, a move to raw x 80 puts the window at x 230.
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                params.y = initialY + (int) (event.getRawY() - initialTouchY);

                windowManager.updateViewLayout(v, params);
                return true;
        }
        return false;
    }
}
