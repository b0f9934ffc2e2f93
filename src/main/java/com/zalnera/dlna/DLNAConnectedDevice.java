/*
 * Keeps one discovered DLNA renderer's identity twice: in public fields that callers read, and in
 * a private DLNADeviceInfo copy that backs getDeviceIp and setUUID, so the two copies can differ
 * after setUUID. The last-connect timestamp, where 0 means never connected, sets the sort order in
 * compareTo.
 */
package com.zalnera.dlna;

import android.util.Log;

public class DLNAConnectedDevice implements Comparable<DLNAConnectedDevice> {

    /**
     * Sorts by lastconnectdate, newest first, and puts 0 after every nonzero date. For example,
     * dates 9, 0, 5 sort as 9, 5, 0, and equal dates compare as 0.
     */
    @Override
	public int compareTo(DLNAConnectedDevice another) {
        int ret = 0;
        Log.e("dlnasort", "another=" + another.lastconnectdate + ",this=" + lastconnectdate + ",another-this=" + (int) (another.lastconnectdate - lastconnectdate));
        if (this.lastconnectdate == 0 && another.lastconnectdate != 0) {
            ret = 1;
        } else if (this.lastconnectdate != 0 && another.lastconnectdate == 0) {
            ret = -1;
        } else if (another.lastconnectdate > lastconnectdate) {
            ret = 1;
        } else if (another.lastconnectdate < lastconnectdate) {
            ret = -1;
        } else if (another.lastconnectdate == lastconnectdate) {
            ret = 0;
        } else {
            ret = (int) (another.lastconnectdate - lastconnectdate);
        }
        return ret;
    }

    private DLNADeviceInfo deviceInfo = new DLNADeviceInfo();

    public String uuid;
    public String name;
    public String logo;
    public int devicetype;
    public String ip;

    public long lastconnectdate = 0;

    public DLNAConnectedDevice() {
    }

    public DLNAConnectedDevice(DLNADeviceInfo baseinfo, long lastconnectdate) {
        deviceInfo.uuid = baseinfo.uuid;
        deviceInfo.name = baseinfo.name;
        deviceInfo.logo = baseinfo.logo;
        deviceInfo.devicetype = baseinfo.devicetype;
        deviceInfo.ip = baseinfo.ip;

        uuid = baseinfo.uuid;
        name = baseinfo.name;
        logo = baseinfo.logo;
        devicetype = baseinfo.devicetype;
        ip = baseinfo.ip;
        this.lastconnectdate = lastconnectdate;
    }

    /**
     * Reads the private copy, not the public ip field.
     */
    public String getDeviceIp() {
        return deviceInfo.ip;
    }

    public void setLastConnectDate(long date){
        this.lastconnectdate = date;
    }

	/**
	 * Changes only the private copy, so the public uuid keeps its old value.
	 */
	public void setUUID(String udn) {
		deviceInfo.uuid = udn;
	}


}
