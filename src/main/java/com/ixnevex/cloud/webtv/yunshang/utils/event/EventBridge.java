/*
 * Defines a bus for registering subscribers and posting typed events, either plain or sticky.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.event;

public interface EventBridge {
    interface Event {
        /** Category code of the event. */
        int getType();
    }

    void register(Object obj);

    void unregister(Object obj);

    void post(Event event);

    void postSticky(Event event);
}
