package com.ixnevex.cloud.webtv.yunshang.utils.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBridge backed by the greenrobot EventBus singleton returned by EventBus.a().
 */
public class EventBusImpl implements EventBridge {
    @Override
    public void register(Object obj) {
        // Checks b(obj) before registering, so a repeated register call does nothing here.
        if (!EventBus.a().b(obj)) {
            EventBus.a().a(obj);
        }
    }

    @Override
    public void unregister(Object obj) {
        // Only objects for which b(obj) is true are passed on to c(obj), so an extra unregister
        // does nothing.
        if (EventBus.a().b(obj)) {
            EventBus.a().c(obj);
        }
    }

    @Override
    public void addSubscriber(Event event) {
        // Forwards the event as-is to the bus's d method.
        EventBus.a().d(event);
    }

    @Override
    public void removeSubscriber(Event event) {
        // Forwards the event as-is to the bus's f method.
        EventBus.a().f(event);
    }
}
