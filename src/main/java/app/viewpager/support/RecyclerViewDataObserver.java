package app.viewpager.support;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import m.p_2;

import o0.s0_2;

import r5.k_2;

import t1.k0_2;
import t1.p0_2;

/**
 * Adapter data observer whose kind picks both the target type and how each change is handled.
 */
public final class RecyclerViewDataObserver extends p0_2 {
    // 0: lifecycle enforcer, 1: k_2 listener, otherwise: RecyclerView
    public final int kind;
    public final Object target;

    public RecyclerViewDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the pending adapter updates on the next animation frame, or on the next layout
    public void f() {
        RecyclerView recyclerView = (RecyclerView) this.target;
        if (recyclerView.A && recyclerView.z) {
            k0_2 updateRunnable = recyclerView.p;
            WeakHashMap viewMap = s0_2.a;
            recyclerView.postOnAnimation(updateRunnable);
        } else {
            recyclerView.H = true;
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
                // The RecyclerView kind calls k(null) before touching any pending state.
                recyclerView.k(null);
                recyclerView.o0_3.f = true;
                recyclerView.Z(true);
                if (!recyclerView.l.j()) {
                    recyclerView.requestLayout();
                }

        }
    }

    @Override
    public final void b(int positionStart, int itemCount) {
        switch (this.kind) {
            case 0:
                // For the enforcer kind, every range change is treated as a whole data set change.
                this.a();
                break;
            case 1:
                ((k_2) this.target).a();
                break;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.k(null);
                p_2 helper = recyclerView.l;
                ArrayList pending = (ArrayList) helper.c;
                // A count below 1 queues nothing and schedules nothing.
                if (itemCount >= 1) {
                    // The same bit goes into the queued op and into helper.a, so helper.a holds
                    // one bit for each kind of op queued (1, 2, 4 or 8).
                    pending.add(helper.l(4, positionStart, itemCount));
                    helper.a |= 4;
                    // Only the first op of a batch schedules a pass; later ops join the same
                    // pending list.
                    if (pending.size() == 1) {
                        this.f();
                    }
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
                recyclerView.k(null);
                p_2 helper = recyclerView.l;
                ArrayList pending = (ArrayList) helper.c;
                if (itemCount >= 1) {
                    pending.add(helper.l(1, positionStart, itemCount));
                    helper.a |= 1;
                    if (pending.size() == 1) {
                        this.f();
                    }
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
                recyclerView.k(null);
                p_2 helper = recyclerView.l;
                ArrayList pending = (ArrayList) helper.c;
                // The third argument here is a target position, not a count; a move onto the same
                // position queues nothing.
                if (fromPosition != toPosition) {
                    pending.add(helper.l(8, fromPosition, toPosition));
                    helper.a |= 8;
                    if (pending.size() == 1) {
                        this.f();
                    }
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
                recyclerView.k(null);
                p_2 helper = recyclerView.l;
                ArrayList pending = (ArrayList) helper.c;
                if (itemCount >= 1) {
                    pending.add(helper.l(2, positionStart, itemCount));
                    helper.a |= 2;
                    if (pending.size() == 1) {
                        this.f();
                    }
                }
        }

    }
}
