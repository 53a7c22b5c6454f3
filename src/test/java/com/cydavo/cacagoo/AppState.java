package com.cydavo.cacagoo;

import com.android.volley.RequestQueue;
import com.cydavo.http.HttpClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app keeps its settings in process-wide singletons; Robolectric gives each test a new
 * application but keeps the classes, so tests start from fresh singletons.
 */
public final class AppState {

    public static void reset() throws Exception {
        clear(com.cydavo.cacagoo.settings.AppSettings.class, "instance");
        clear(com.valrira.smarteye.utils.AppSettings.class, "instance");
        clear(com.valrira.smarteye.utils.EventBus.class, "instance");
        clear(com.valrira.smarteye.utils.CameraSettings.class, "instance");
        clear(com.valrira.smarteye.utils.AdasSettings.class, "instance");
        com.valrira.smarteye.utils.AppConstants.boxLinked = false;
        com.valrira.smarteye.utils.AppConstants.isConnected = false;
    }

    /**
     * The HTTP queue is process-wide too, and a reply that an earlier test left undelivered keeps
     * its URL in flight there, so Volley holds back every later request for it: the test's
     * application starts again on a new queue.
     */
    public static void restartApplication() throws Exception {
        Field field = HttpClient.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(HttpClient.getInstance());
        if (queue != null) {
            queue.stop();
        }
        field.set(HttpClient.getInstance(), null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
