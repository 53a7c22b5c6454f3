package com.valrira.smarteye.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one event bus between the box link and the screens. Posts come from the socket reader and
 * timer threads; each event is delivered on the main thread, because several listeners touch
 * their views directly.
 */
public class EventBus {
    private static EventBus instance = null;
    final List<ConnectListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(ConnectListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ConnectListener listener) {
        listeners.remove(listener);
    }

    public void post(int type, int code, Object obj) {
        handler.post(new EventDelivery(this, type, code, obj));
    }
}
