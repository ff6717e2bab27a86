/*
 * Holds one Lifecycle and forwards observer registration to it unchanged; nothing is tracked here,
 * so pairing each a with an f is the caller's job.
 */
package androidx.lifecycle;

/**
 * The host's Lifecycle under its short member names: a adds an observer, f removes one.
 */
public final class v_2 {
    public final Lifecycle lifecycle;

    public v_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void a(LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    public void f(LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }
}
