/*
 * Carries a kind, an enabled flag and a listeners slot, and runs a list of collected post-event
 * actions in turn.
 */
package core;

import java.util.List;

/**
 * Dispatcher of the pager adapter's fragment-transaction callbacks: listeners holds the callbacks
 * (none are ever registered), and flush runs the post-event actions they returned.
 */
public final class ServiceHolder {
    public final int kind;
    public final boolean enabled;
    public Object listeners;

    public ServiceHolder(int kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    /** Runs each collected post-event action in order. */
    public static void flush(List onPostEventListeners) {
        // Each entry is cast to Runnable and run on the calling thread in list order; an entry of
        // another type throws ClassCastException, and an empty list does nothing.
        for (Object listener : onPostEventListeners) {
            ((Runnable) listener).run();
        }
    }
}
