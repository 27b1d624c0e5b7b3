package com.ixnevex.cloud.webtv.yunshang.utils.crash;

/**
 * Base crash callback. Each dispatch method calls one lifecycle method
 * and prints anything that method throws.
 * <ul>
 * <li>{@link #onUncaughtException(Thread, Throwable)} called for an uncaught exception on a thread</li>
 * <li>{@link #onError(Throwable)} called for an error</li>
 * <li>{@link #onCrash()} called when the app crashes</li>
 * <li>{@link #onNonFatal(Throwable)} called for an exception that does not make the app crash</li>
 * </ul>
 */

public abstract class CrashHandler {

    /**
     * These dispatch methods are final so that every callback runs inside a catch-all. An
     * exception thrown by a handler is printed and never reaches the caller.
     */
    final void dispatchUncaught(Thread t, Throwable e) {
        try {
            onUncaughtException(t, e);
        } catch (Throwable ex) {
            // if throw in lifecycle method, just print it out
            ex.printStackTrace();
        }
    }

    final void dispatchError(Throwable e) {
        try {
            onError(e);
        } catch (Throwable ex) {
            // if throw on lifecycle method, just print it out
            ex.printStackTrace();
        }
    }

    /**
     * An exception from onCrash is only printed, so a failing handler cannot interrupt the crash
     * path.
     */
    final void dispatchCrash() {
        try {
            onCrash();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * onNonFatal is not abstract and does nothing by default, so subclasses only override it if
     * they need it.
     */
    final void dispatchNonFatal(Throwable e) {
        try {
            onNonFatal(e);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called when the app crashes.
     */
    protected abstract void onCrash();

    /**
     * Called for an uncaught exception on the given thread.
     */
    protected abstract void onUncaughtException(Thread thread, Throwable e);

    /**
     * Called for an error.
     */
    protected abstract void onError(Throwable e);

    /**
     * Called when an exception is caught, but it did not interrupt app's work.
     */
    protected void onNonFatal(Throwable e){

    }
}
