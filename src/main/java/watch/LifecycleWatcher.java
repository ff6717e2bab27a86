/*
 * Observes a host's lifecycle. For kind 4, each event that arrives asks the pager's enforcer to
 * recompute its fragments' max lifecycle; any other kind does nothing.
 */
package watch;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

import app.viewpager.support.FragmentMaxLifecycleEnforcer;

/**
 * Lifecycle observer; kind 4 brings the pager's fragments' max lifecycle in line on every event of
 * the host.
 */
public final class LifecycleWatcher implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 4:
                ((FragmentMaxLifecycleEnforcer) target).updateFragmentMaxLifecycle(false);
                break;
        }
    }
}
