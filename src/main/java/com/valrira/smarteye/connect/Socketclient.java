package com.valrira.smarteye.connect;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The app's TCP client to the box. Frames go both ways as
 * [domain u8][cmd u8][payload length u16 big-endian][payload].
 * Status: 0 idle, 1 waiting for the box address, 3 connecting, 4 connected. The app hands over
 * the box address with control command 0 (sub 2) and starts the connection with control
 * command 1; a lost link goes back to connecting until the box answers again.
 */
public class Socketclient {
    static final String TAG = "Socketclient";
    static final Object lock = new Object();
    static volatile int status = 0;
    static int port;
    static String boxHost;
    static Socket socket;
    static DataInputStream input;
    static OutputStream output;
    static volatile SocketConnectThread connectThread;

    public static int socketclientinit(int serverPort) {
        synchronized (lock) {
            if (status != 0) {
                return -1;
            }
            port = serverPort;
            status = 1;
            return 0;
        }
    }

    public static int socketclientuinit() {
        synchronized (lock) {
            status = 0;
            connectThread = null;
            closeSocket();
            lock.notifyAll();
            return 0;
        }
    }

    public static int socketclientgetnetworkstaus() {
        return status;
    }

    /**
     * Blocks until one whole frame is in buf (header included) and returns its length; returns
     * -1 once the client is shut down.
     */
    public static int socketclientgetdata(byte[] buf) {
        while (true) {
            DataInputStream in;
            synchronized (lock) {
                while (status != 0 && status != 4) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return -1;
                    }
                }
                if (status == 0) {
                    return -1;
                }
                in = input;
            }
            try {
                in.readFully(buf, 0, 4);
                int len = (buf[2] & 0xff) << 8 | buf[3] & 0xff;
                in.readFully(buf, 4, len);
                return len + 4;
            } catch (IOException e) {
                linkLost(in);
            }
        }
    }

    public static int socketclientsenddata(byte domain, byte cmd, byte[] data, int len) {
        OutputStream out;
        synchronized (lock) {
            if (status != 4) {
                return -1;
            }
            out = output;
        }
        byte[] frame = new byte[len + 4];
        frame[0] = domain;
        frame[1] = cmd;
        frame[2] = (byte) (len >> 8);
        frame[3] = (byte) len;
        System.arraycopy(data, 0, frame, 4, len);
        try {
            synchronized (out) {
                out.write(frame);
                out.flush();
            }
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "send failed: " + e);
            return -1;
        }
    }

    /**
     * Local control: type 0 with data [2][box IPv4 text] sets the box address; type 1 (a restart)
     * drops any link and connects to that address.
     */
    public static int socketclientSendctlcmd(byte type, byte[] data, int len) {
        synchronized (lock) {
            if (status == 0) {
                return -1;
            }
            if (type == 0 && data[0] == 2) {
                boxHost = new String(data, 1, len - 1);
            } else if (type == 1 && boxHost != null) {
                // a restart keeps the link down for a second, as the box's own restart does, so
                // that a status check sees it go and come back
                closeSocket();
                startConnecting(status == 4 ? 1000 : 0);
            }
            return 0;
        }
    }

    static void linkLost(DataInputStream in) {
        synchronized (lock) {
            if (in == input && status == 4) {
                Log.e(TAG, "link to the box lost");
                closeSocket();
                startConnecting(0);
            }
        }
    }

    static void connected(SocketConnectThread thread, Socket newSocket) throws IOException {
        synchronized (lock) {
            if (thread != connectThread) {
                newSocket.close();
                return;
            }
            socket = newSocket;
            input = new DataInputStream(newSocket.getInputStream());
            output = newSocket.getOutputStream();
            connectThread = null;
            status = 4;
            lock.notifyAll();
        }
    }

    private static void startConnecting(long delay) {
        status = 3;
        connectThread = new SocketConnectThread(new InetSocketAddress(boxHost, port), delay);
        connectThread.start();
    }

    private static void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed: " + e);
            }
            socket = null;
            input = null;
            output = null;
        }
    }
}
