/*
 * Data observer with three modes chosen by kind. In mode 0, every change reaches a
 * FragmentMaxLifecycleEnforcer as an update with dataSetChanged true. In mode 1, every change
 * calls a() on a k_2 target. Any other kind replays the change onto the target RecyclerView's
 * adapter. The enforcer and k_2 modes drop the range and move arguments of b, c, d and e, while
 * the RecyclerView mode passes them on after checking them.
 */
package app.viewpager.support;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import r5.k_2;

import t1.p0_2;

public final class RecyclerViewDataObserver extends p0_2 {
    // 0: lifecycle enforcer, 1: k_2 listener, otherwise: RecyclerView
    public final int kind;
    public final Object target;

    /**
     * The target's type must match kind: an enforcer for 0, a k_2 for 1, and a RecyclerView
     * otherwise. A mismatch only surfaces as ClassCastException when an event arrives.
     */
    public RecyclerViewDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the pending adapter updates on the next animation frame, or on the next layout
    public void f() {
        // This casts target to RecyclerView, so it is only valid in the RecyclerView mode and
        // throws ClassCastException for kinds 0 and 1.
        RecyclerView recyclerView = (RecyclerView) this.target;
        if (recyclerView.hasFixedSize() && recyclerView.isAttachedToWindow()) {
            Runnable updateRunnable = recyclerView::requestLayout;
            recyclerView.postOnAnimation(updateRunnable);
        } else {
            recyclerView.requestLayout();
        }
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                ((FragmentMaxLifecycleEnforcer) this.target).updateFragmentMaxLifecycle(true);
                return;
            case 1:
                ((k_2) this.target).a();
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                // The RecyclerView kind hands each change to the RecyclerView's adapter.
                recyclerView.getAdapter().notifyDataSetChanged();
                // If notifying left no adapter updates pending, a layout is requested directly so
                // the RecyclerView still refreshes.
                if (!recyclerView.hasPendingAdapterUpdates()) {
                    recyclerView.requestLayout();
                }

        }
    }

    @Override
    public final void b(int positionStart, int itemCount) {
        switch (this.kind) {
            case 0:
                // The enforcer mode drops the range and runs the same full update as a(), with
                // dataSetChanged true. The same holds for c, d and e.
                this.a();
                break;
            case 1:
                ((k_2) this.target).a();
                break;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                RecyclerView.Adapter helper = recyclerView.getAdapter();
                // A count below 1 is dropped; for example, b(3, 0) notifies nothing.
                if (itemCount >= 1) {
                    // The RecyclerView's own adapter observer queues the op and schedules the pass.
                    helper.notifyItemRangeChanged(positionStart, itemCount);
                }
        }

    }

    @Override
    public final void c(int positionStart, int itemCount) {
        switch (this.kind) {
            case 0:
                this.a();
                break;
            case 1:
                ((k_2) this.target).a();
                break;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                RecyclerView.Adapter helper = recyclerView.getAdapter();
                if (itemCount >= 1) {
                    // As in b, an empty or negative count sends no insert notice.
                    helper.notifyItemRangeInserted(positionStart, itemCount);
                }
        }

    }

    @Override
    public final void d(int fromPosition, int toPosition) {
        switch (this.kind) {
            case 0:
                this.a();
                break;
            case 1:
                ((k_2) this.target).a();
                break;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                RecyclerView.Adapter helper = recyclerView.getAdapter();
                // A move onto its own position, such as d(2, 2), is skipped because nothing
                // changes.
                if (fromPosition != toPosition) {
                    helper.notifyItemMoved(fromPosition, toPosition);
                }
        }

    }

    @Override
    public final void e(int positionStart, int itemCount) {
        switch (this.kind) {
            case 0:
                this.a();
                break;
            case 1:
                ((k_2) this.target).a();
                break;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                RecyclerView.Adapter helper = recyclerView.getAdapter();
                if (itemCount >= 1) {
                    // Removals use the same guard, so e(5, 0) leaves the adapter untouched.
                    helper.notifyItemRangeRemoved(positionStart, itemCount);
                }
        }

    }
}
