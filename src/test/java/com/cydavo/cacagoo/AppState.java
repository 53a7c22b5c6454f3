package com.cydavo.cacagoo;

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
        com.valrira.smarteye.utils.AppConstants.sdReady = false;
        com.valrira.smarteye.utils.AppConstants.isConnected = false;
    }

    static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
