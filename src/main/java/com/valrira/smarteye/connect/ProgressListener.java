package com.valrira.smarteye.connect;

/**
 * Told which file of how many the box is sending (thumbnails and the video list); set with
 * BoxProtocol.setFileCountListener.
 */
public interface ProgressListener {

    public void onFileCount(int curFile, int fileCount);

}
