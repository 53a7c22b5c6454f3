package com.valrira.smarteye.utils;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.connect.Socketclient;

class SocketReaderThread extends Thread {
    final SmarteyeService service;

    SocketReaderThread(SmarteyeService smartEyeService) {
        super();
        service = smartEyeService;
    }

    public void run() {
        // Blocks on the native read. Any result of 0 or less clears readerRunning and ends the
        // thread, so ConnectionCheckTask can start a new reader later.
        while (true) {
            int size = Socketclient.socketclientgetdata(service.buffer);
            if (size <= 0) {
                service.readerRunning = false;
                return;
            } else {
                service.readerRunning = true;
                BoxProtocol.onPacketReceived(service.buffer, size);
            }
        }
    }
}
