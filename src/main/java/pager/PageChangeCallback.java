/*
 * Forwards every ViewPager2 page event, through the short-named o2.i methods, to a single
 * CompositeCallback built around the given FragmentMaxLifecycleEnforcer. Arguments and order are
 * kept unchanged.
 */
package pager;

import app.viewpager.support.CompositeCallback;
import app.viewpager.support.FragmentMaxLifecycleEnforcer;

import o2.i;

/**
 * The pager adapter's page-change callback: hands each event to a CompositeCallback for its
 * lifecycle enforcer.
 */
public final class PageChangeCallback extends i {
    public final CompositeCallback callback;

    public PageChangeCallback(FragmentMaxLifecycleEnforcer enforcer) {
        // One CompositeCallback per instance, created here and never replaced.
        this.callback = new CompositeCallback(enforcer);
    }

    @Override
    public void a(int state) {
        callback.a(state);
    }

    @Override
    public void b(int position, float offset, int offsetPixels) {
        callback.b(position, offset, offsetPixels);
    }

    @Override
    public void c(int position) {
        callback.c(position);
    }
}
