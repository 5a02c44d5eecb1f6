/*
 * Holds per-metric sample histories and last-read counters for notification graphs. The arrays are
 * sized from Usemon.data_size and the CPU core count. Setup allocates every array, and both
 * constructors call it, so every array exists before any use. writeToParcel and the Parcel
 * constructor must write and read the fields in the same order. getBuilder makes a notification
 * builder that opens Use when tapped.
 */
package com.rentevo.usemoncore.Notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.rentevo.usemoncore.MainApp.Use;
import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.R;
import com.rentevo.usemoncore.Types.Cpu;

public class NotificationData implements Parcelable {
    public float[] ramData;
    /**
     * cpuData and the two counter arrays have one row more than there are cores, while cpuFreqData
     * and cpuFreqDataCur have one per core.
     */
    public float[][] cpuData;
    public long[] cpuLastTotal ,cpuLastUse ;
    public long[] netUp, netDown;
    public long netLastrx, netLasttx;
	public long[] diskLastr, diskLastw;
	public long[] diskLasttime;
    public float[][] diskRead;
    public float[][] diskWrite;
    public float[][] cpuFreqData;
    public int[] cpuFreqDataCur;
	private NotificationCompat.Builder builder;
    private long notificationTime;
	/**
	 * These are indices into visible; visible_size equals the number of indices, 7.
	 */
	public static final int icpu =0,imulticpu=1,iram=2,inet=3,idisk=4,icombine=5,ifreq=6,visible_size=7;
    public boolean[] visible;
    public static final Creator<NotificationData> CREATOR= new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel parcel) {
            return new NotificationData(parcel);
        }
        @Override
        public NotificationData[] newArray(int i) {
            return new NotificationData[i];
        }
    };

    public NotificationData(){
        Setup();
    }

	/**
	 * Setup runs first because Parcel.readFloatArray and similar calls fill existing arrays. They
	 * throw if the written length differs, for example when the core count or data_size has
	 * changed.
	 */
	private NotificationData(Parcel in) {
        Setup();
        in.readFloatArray(ramData);
        for(int i=0;i<cpuData.length;i++)
            in.readFloatArray(cpuData[i]);
		in.readLongArray(cpuLastTotal);
		in.readLongArray(cpuLastUse);
        in.readLongArray(netUp);
        in.readLongArray(netDown);
        netLastrx=in.readLong();
        netLasttx=in.readLong();
        // notificationTime is read between the network counters and the disk arrays, matching its
        // place in writeToParcel.
        notificationTime=in.readLong();
        for(int i=0;i<diskRead.length;i++)
            in.readFloatArray(diskRead[i]);
        for(int i=0;i<diskWrite.length;i++)
            in.readFloatArray(diskWrite[i]);
        in.readLongArray(diskLastr);
        in.readLongArray(diskLastw);
        in.readLongArray(diskLasttime);
		for(int i=0;i<cpuFreqData.length;i++)
			in.readFloatArray(cpuFreqData[i]);
		in.readIntArray(cpuFreqDataCur);
        in.readBooleanArray(visible);
    }
	public NotificationCompat.Builder getBuilder(int id){
        // The notification id is used as the PendingIntent request code, so each notification
        // keeps its own intent. FLAG_CANCEL_CURRENT replaces any earlier intent with the same id.
        Intent notificationIntent = new Intent(Usemon.getContext(), Use.class);
            PendingIntent contentIntent = PendingIntent.getActivity(Usemon.getContext(),
                    id, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
       builder = new NotificationCompat.Builder(Usemon.getContext())
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setWhen(notificationTime);
            // With "noicon" unset or true, the notification gets minimum priority.
            if (PreferenceManager.getDefaultSharedPreferences(Usemon.getContext()).getBoolean("noicon", true)) {
                builder.setPriority(Notification.PRIORITY_MIN);
            }
		return builder;
	}
    /**
     * Resets all histories and counters to zero and sets notificationTime to the current time.
     * Calling it on a live object discards the collected data.
     */
    public void Setup(){
        notificationTime=System.currentTimeMillis();
        ramData =new float[Usemon.data_size];
        int noc=Cpu.getNumCores();
        cpuData=new float[noc +1][Usemon.data_size];
        cpuLastTotal=new long[noc+1];
        cpuLastUse=new long[noc+1];
        netUp=new long[Usemon.data_size];
        netDown=new long[Usemon.data_size];
        // Disk histories and counters always have two rows, whatever the core count.
        diskRead=new float[2][Usemon.data_size];
        diskWrite=new float[2][Usemon.data_size];
        diskLastr=new long[2];
        diskLastw=new long[2];
        diskLasttime=new long[2];
        cpuFreqData=new float[noc][Usemon.data_size];
        cpuFreqDataCur=new int[noc];
        visible=new boolean[visible_size];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloatArray(ramData);
        for(int j=0;j<cpuData.length;j++)
            parcel.writeFloatArray(cpuData[j]);
		parcel.writeLongArray(cpuLastTotal);
		parcel.writeLongArray(cpuLastUse);
		parcel.writeLongArray(netUp);
		parcel.writeLongArray(netDown);
        parcel.writeLong(netLastrx);
        parcel.writeLong(netLasttx);
        parcel.writeLong(notificationTime);
        for(int j=0;j<diskRead.length;j++)
            parcel.writeFloatArray(diskRead[j]);
        for(int j=0;j<diskWrite.length;j++)
            parcel.writeFloatArray(diskWrite[j]);
        parcel.writeLongArray(diskLastr);
        parcel.writeLongArray(diskLastw);
        parcel.writeLongArray(diskLasttime);
		for(int j=0;j<cpuFreqData.length;j++)
			parcel.writeFloatArray(cpuFreqData[j]);
		parcel.writeIntArray(cpuFreqDataCur);
        parcel.writeBooleanArray(visible);
    }
}
