package com.ixnevex.cloud.webtv.yunshang.utils.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBridge backed by the greenrobot EventBus singleton returned by EventBus.getDefault().
 */
public class EventBusImpl implements EventBridge {
    @Override
    public void register(Object obj) {
        // Checks isRegistered(obj) before registering, so a repeated register call does nothing here.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    @Override
    public void unregister(Object obj) {
        // Only registered objects are unregistered, so an extra unregister
        // does nothing.
        if (EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }

    @Override
    public void post(Event event) {
        // Forwards the event as-is to the bus.
        EventBus.getDefault().post(event);
    }

    @Override
    public void postSticky(Event event) {
        // Forwards the event as-is to the bus as a sticky event.
        EventBus.getDefault().postSticky(event);
    }
}
