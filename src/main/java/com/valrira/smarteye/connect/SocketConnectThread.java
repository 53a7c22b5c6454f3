/*
 * Runs one connection attempt loop for Socketclient. It sleeps for the delay, then retries every
 * second while it is still Socketclient.connectThread. It hands a connected socket to
 * Socketclient.connected, which closes that socket if this thread has been replaced meanwhile.
 */
package com.valrira.smarteye.connect;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * After the given delay, tries the box once a second until it answers, or until Socketclient
 * starts another attempt or shuts down.
 */
class SocketConnectThread extends Thread {
    final InetSocketAddress address;
    final long delay;

    SocketConnectThread(InetSocketAddress address, long delay) {
        this.address = address;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            return;
        }
        // Socketclient stops this loop by clearing or replacing connectThread; the check runs
        // before each try.
        while (Socketclient.connectThread == this) {
            Socket socket = new Socket();
            try {
                // Each attempt gives up after 3000 ms, so one round takes at most about four
                // seconds with the pause.
                socket.connect(address, 3000);
                socket.setTcpNoDelay(true);
                Socketclient.connected(this, socket);
                return;
            } catch (IOException e) {
                Log.e(Socketclient.TAG, "connect " + address + ": " + e);
            }
            try {
                socket.close();
                Thread.sleep(1000);
            } catch (IOException e) {
                Log.e(Socketclient.TAG, "close failed: " + e);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
