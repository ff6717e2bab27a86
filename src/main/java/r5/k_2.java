/*
 * The wrapped mediator is fixed at construction.
 */
package r5;

import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Wraps a TabLayoutMediator: a() fills the tabs again from the pager's adapter.
 */
public final class k_2 {
    public final TabLayoutMediator mediator;

    public k_2(TabLayoutMediator mediator) {
        this.mediator = mediator;
    }

    public void a() {
        // attach throws if the mediator is already attached, so it is detached first; reattaching
        // rebuilds every tab.
        mediator.detach();
        mediator.attach();
    }
}
