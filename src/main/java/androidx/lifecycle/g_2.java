/*
 * Lifecycle observer that holds back ReportPagerAdapter.bindFragment for one page holder until the
 * fragment manager's state is no longer saved. It removes itself on the first event that finds the
 * state writable.
 */
package androidx.lifecycle;

import app.report.form.ReportPagerAdapter;
import app.viewpager.support.PlaceholderViewHolder;

/**
 * Binds a page's fragment once the host may commit transactions again, then stops observing.
 */
public final class g_2 implements LifecycleEventObserver {
    public final ReportPagerAdapter adapter;
    public final PlaceholderViewHolder holder;

    public g_2(ReportPagerAdapter adapter, PlaceholderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (adapter.fragmentManager.isStateSaved()) {
            return;
        }
        // The observer is removed before binding, so a holder that has meanwhile left the window
        // is dropped rather than retried on later events.
        source.getLifecycle().removeObserver(this);
        if (holder.itemView.isAttachedToWindow()) {
            adapter.bindFragment(holder);
        }
    }
}
