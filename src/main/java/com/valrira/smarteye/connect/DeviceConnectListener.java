package com.valrira.smarteye.connect;

/**
 * Told the bytes received so far of the file the box is sending; set with
 * BoxProtocol.setProgressListener.
 */
public interface DeviceConnectListener {

    public void onFileSizeProgress(int bytes);

}
