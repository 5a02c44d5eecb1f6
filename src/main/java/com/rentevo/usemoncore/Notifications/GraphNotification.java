/*
 * Draws a history of values into a bitmap as a filled area with an outline, walking from the right
 * edge leftward so the newest sample sits at the right. Negative entries mark gaps without data.
 * In realtime mode a gap is drawn along the baseline at a width proportional to its length;
 * otherwise it becomes a thin vertical marker. The size helpers return notification dimensions in
 * pixels, scaled by density.
 */
package com.rentevo.usemoncore.Notifications;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;

import com.rentevo.usemoncore.MainApp.Usemon;

import java.util.ArrayList;

public class GraphNotification {
	 public static final int COMBINED_ID=9876246;

    /**
     * Both short overloads allocate an ARGB_8888 bitmap of the truncated width and height, then
     * delegate to the full method.
     */
    public static Bitmap drawGraph(ArrayList<Float> data,int color,int nodata,float width, float height) {
        Bitmap bitmap=Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
        return drawGraph(data,color,nodata,width,height,bitmap,false);
    }
    public static Bitmap drawGraph(ArrayList<Float> data,int color,int nodata,float width, float height,boolean inverted) {
        Bitmap bitmap=Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
        return drawGraph(data,color,nodata,width,height,bitmap,inverted);
    }
    /**
     * Values are fractions of the height, so 1 reaches the opposite edge. With inverted set, the
     * baseline moves from the bottom to the top. When data is null or empty, the bitmap is
     * returned untouched.
     */
    public static Bitmap drawGraph(ArrayList<Float> data,int color,int nodata,float width, float height,Bitmap bitmap,boolean inverted) {
        float pos = width;
        float lastpos=-1f,lastdrawn=-1,step;
        boolean realtime= PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("realtime",false);
        ArrayList<Float> nodataposes=new ArrayList<Float>();
        // Each sample advances width/50 + 2 pixels. At width 1080 that is 23.6 pixels, and the
        // loop stops once pos drops below -23.6, so about 47 samples are drawn and older ones are
        // skipped.
        step= width /Usemon.data_size +2;
        Canvas canvas=new Canvas(bitmap);

        Path path=new Path();
        Paint paint=new Paint();
        paint.setColor(color);
        paint.setAlpha(200);
        paint.setAntiAlias(PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("aa",true));
        Paint nodatapaint=new Paint();
        nodatapaint.setColor(nodata);
        nodatapaint.setStrokeWidth(1f);
        Paint linepaint=new Paint();
        linepaint.setColor(color);
        path.reset();
        if(data!=null && data.size()>0) {
        // The path starts at the bottom-right corner, so the filled area closes back onto the
        // baseline.
        path.moveTo(width,height);
        if(!inverted)
        for(int i=data.size()-1;pos>=-step && i>=0;i--){
            if(data.get(i)>=0){
                // A value of 0.25 at height 128 gives y = 128 - 32 = 96.
                float tempy= height -data.get(i)* height;
                path.lineTo(pos,tempy);
                // The outline starts only from the second drawn point, since the first has no
                // earlier point to join.
                if(lastpos!=-1f && lastdrawn!=-1f)
                    canvas.drawLine(lastpos,lastdrawn,pos,tempy,linepaint);
                lastpos=pos;
                lastdrawn=tempy;
                pos-=step;
            }else {
                if(realtime) {
                  	 // The outline drops from the last point down to the baseline before the gap.
                  	 canvas.drawLine(lastpos, lastdrawn, lastpos, height, linepaint);
                    // negative values hold the length of the gap without data
                    pos -= -data.get(i) / Usemon.getInterval() * step;
                    // When a gap runs past the left edge, pos is clamped to 0, the baseline
                    // segment is finished, and the loop ends.
                    if (pos < 0) {
                        pos = 0;
                        path.lineTo(lastpos, height);
                        path.lineTo(pos, height);
                        canvas.drawLine(lastpos,  height -1,pos, height -1,nodatapaint);
                        break;
                    }
                    path.lineTo(lastpos, height);
                    path.lineTo(pos, height);
                    canvas.drawLine(lastpos, height-1,pos, height-1,nodatapaint);
                  	 lastpos=pos;
                    lastdrawn=height;
                } else{
                    // Outside realtime mode, a gap takes 1 pixel, the current stroke width. Its
                    // position is kept so a marker can be drawn after the fill.
                    nodataposes.add(pos);
                    pos-=nodatapaint.getStrokeWidth();
                }
            }
        }
        else
            for(int i=data.size()-1;pos>=-step && i>=0;i--){
                if(data.get(i)>=0){
                    // In inverted mode y is height times the value, so the graph hangs down from
                    // the top edge.
                    float tempy= height *data.get(i);
                    path.lineTo(pos,tempy);
                    if(lastpos!=-1f && lastdrawn!=-1f)
                        canvas.drawLine(lastpos,lastdrawn,pos,tempy,linepaint);
                    lastpos=pos;
                    lastdrawn=tempy;
                    pos-=step;
                }else {
                    if(realtime) {
                        canvas.drawLine(lastpos, lastdrawn, lastpos,0, linepaint);
                        pos -= -data.get(i) / Usemon.getInterval() * step;
                        if (pos < 0) {
                            pos = 0;
                            path.lineTo(lastpos,  0);
                            path.lineTo(pos,  0);
                            canvas.drawLine(lastpos,1,pos,1,nodatapaint);
                            break;
                        }
                        path.lineTo(lastpos, 0);
                        path.lineTo(pos, 0);
                        canvas.drawLine(lastpos, 1,pos,1,nodatapaint);
                        lastpos=pos;
                        lastdrawn=0;

                    } else{
                        nodataposes.add(pos);
                        pos-=nodatapaint.getStrokeWidth();
                    }
                }
            }
        // Closes the path along the baseline back to the right edge before filling it.
        if(!inverted) {
            path.lineTo(pos, height);
            path.lineTo(width, height);
        }else{
            path.lineTo(pos,0);
            path.lineTo(width,0);
        }
        canvas.drawPath(path, paint);
        if(!realtime)
        for(float coordinate:nodataposes){
            int tpos=(int)coordinate;
            // Markers span the full height, with a stroke width of the density truncated to an
            // int.
            nodatapaint.setStrokeWidth((int)Usemon.getDensity());
            canvas.drawLine(tpos,0,tpos,height, nodatapaint);
        }
        }

        return bitmap;
    }

	public static float getNotificationWidth() {
	        float width,density = Usemon.getContext().getResources().getDisplayMetrics().density;
	        // Tablets other than Kindle Fire get 478 dp; everything else gets the full screen
	        // width in pixels.
	        if (Usemon.isTablet() && !Usemon.isKindleFire()) {
	            width = 239f * 2f * density;
	        } else
	            width = Usemon.getContext().getResources().getDisplayMetrics().widthPixels;
	        return width;
	}
	public static float getNotificationHeight() {
	        float height,density = Usemon.getContext().getResources().getDisplayMetrics().density;
	        // Height is in dp; Kindle Fire devices use a fixed 84 dp instead.
	        if (!Usemon.isKindleFire())
	            height = Height * density;
	        else
	            height=42*2f*density;
	        return height;
	}
	 public static float getBigNotificationHeight() {
	        float height,density = Usemon.getContext().getResources().getDisplayMetrics().density;
	            height = BigHeight * density;
	        return height;
	    }
	/**
	 * Both sizes are in dp and are public and mutable, so changing them alters every later size
	 * calculation.
	 */
	public static int Height=64,BigHeight=256;
}
