package com.ixnevex.cloud.webtv.yunshang.utils.event;

/**
 * Abstraction over the event bus so callers do not depend on the library directly.
 */
public interface EventBridge {
    interface Event {
        /** Category code of the event. */
        int getType();
    }

    void register(Object obj);

    void unregister(Object obj);

    /**
     * Despite its name, this passes the event to the bus's d(event) method.
     */
    void addSubscriber(Event event);

    void removeSubscriber(Event event);
}
