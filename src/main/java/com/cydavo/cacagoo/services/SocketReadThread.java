package com.cydavo.cacagoo.services;

import android.util.Log;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;

/**
 * Reads packets until a read returns zero or less. readerRunning stays true while data arrives
 * and is cleared when the thread ends.
 */
class SocketReadThread extends Thread {

    final CaCaGooService service;

    SocketReadThread(CaCaGooService service) {
        this.service = service;
    }

    @Override
    public void run() {
        System.out.println("Thread start");
        while (true) {
            int len = Socketclient.socketclientgetdata(service.receiveBuffer);
            Log.e(CaCaGooService.TAG, " len: " + len);
            if (len <= 0) {
                service.readerRunning = false;
                return;
            }

            service.readerRunning = true;
            BoxProtocol.onPacketReceived(service.receiveBuffer, len);
        }
    }

}
