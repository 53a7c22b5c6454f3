package com.valrira.smarteye.utils;

/**
 * Hands one posted event to the listeners registered when it runs on the main thread.
 */
class EventDelivery implements Runnable {
    final EventBus bus;
    final int type;
    final int code;
    final Object obj;

    EventDelivery(EventBus bus, int type, int code, Object obj) {
        this.bus = bus;
        this.type = type;
        this.code = code;
        this.obj = obj;
    }

    @Override
    public void run() {
        for (ConnectListener listener : bus.listeners) {
            listener.onEvent(type, code, obj);
        }
    }
}
