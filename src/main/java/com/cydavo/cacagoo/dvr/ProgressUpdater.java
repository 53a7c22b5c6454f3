/*
 * A background loop that posts message 1 to the given handler every 500 ms while running is true,
 * which drives the ProgressHandler updates. startThread creates a thread only while thread is
 * null. setRunning(false) ends the loop after the current sleep, since the volatile flag is read
 * each pass. Removing any pending message 1 first keeps at most one update queued.
 */
package com.cydavo.cacagoo.dvr;

import android.os.Handler;

class ProgressUpdater implements Runnable {
    public Thread thread;

    final ShowVideoFile videoFile;
    volatile boolean running;
    Handler handler;

    ProgressUpdater(ShowVideoFile videoFile, Handler updateHandler) {
        this.videoFile = videoFile;
        running = true;
        this.handler = updateHandler;
    }

    public void startThread() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void setRunning(boolean run) {
        running = run;
    }

    @Override
    public void run() {
        try {
            while (running) {
                // 先去除之前所有的Message
                handler.removeMessages(1);
                // 发送Message
                handler.sendEmptyMessage(1);
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            System.out.println("Thread interrupted.");
        }
        System.out.println("Thread exiting.");
    }
}
