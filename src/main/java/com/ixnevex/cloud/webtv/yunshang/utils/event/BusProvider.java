/*
 * Lazily creates one shared EventBusImpl using double-checked locking and hands it out as an
 * EventBridge.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.event;

public class BusProvider {
    private static EventBridge instance;

    public static EventBridge getInstance() {
        if (instance == null) {
            synchronized (BusProvider.class) {
                if (instance == null) {
                    instance = new EventBusImpl();
                }
            }
        }

        return instance;
    }
}
