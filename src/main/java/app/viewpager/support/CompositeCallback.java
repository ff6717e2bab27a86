/*
 * Callback with two modes chosen by its constructor. The no-argument form keeps an ArrayList of
 * child callbacks and forwards each of a, b and c to them in list order. The enforcer form answers
 * a and c by asking FragmentMaxLifecycleEnforcer to recompute fragment lifecycles and does nothing
 * for b.
 */
package app.viewpager.support;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import o2.i;

public final class CompositeCallback extends i {
    // 0: forwards to a lifecycle enforcer, otherwise: dispatches to a list of callbacks
    public final int kind;
    /**
     * This holds the callback list when kind is 1 and the FragmentMaxLifecycleEnforcer when kind
     * is 0, and each method casts it according to kind.
     */
    public final Object callbacks;

    public CompositeCallback() {
        super();
        // Three is only the starting capacity; the ArrayList grows past it as callbacks are added.
        this.callbacks = new ArrayList<>(3);
        this.kind = 1;
    }

    public CompositeCallback(FragmentMaxLifecycleEnforcer enforcer) {
        super();
        this.kind = 0;
        this.callbacks = enforcer;
    }

    @Override
    public final void a(int value) {
        switch (this.kind) {
            // With dataSetChanged false, the enforcer only acts if the current page differs from
            // the page it last made primary.
            case 0:
                ((FragmentMaxLifecycleEnforcer) this.callbacks).updateFragmentMaxLifecycle(false);
                return;
            default:
                try {
                    // The size is read once before the loop, so a callback added during dispatch
                    // is not reached in this pass. A ConcurrentModificationException is rethrown
                    // as IllegalStateException with the original as its cause.
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int index = 0;

                    while (index < size) {
                        i callback = (i) list.get(index);
                        index++;
                        callback.a(value);
                    }

                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void b(int position, float offset, int offsetPixels) {
        // Only list mode has a case here, so in enforcer mode (kind 0) the switch falls through
        // and the event is dropped.
        switch (this.kind) {
            case 1:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int index = 0;

                    while (index < size) {
                        i callback = (i) list.get(index);
                        index++;
                        callback.b(position, offset, offsetPixels);
                    }

                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public final void c(int value) {
        // This handles event c the same way as a: the enforcer gets a recompute without forcing,
        // and in list mode the event reaches each child in order.
        switch (this.kind) {
            case 0:
                ((FragmentMaxLifecycleEnforcer) this.callbacks).updateFragmentMaxLifecycle(false);
                return;
            default:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int index = 0;

                    while (index < size) {
                        i callback = (i) list.get(index);
                        index++;
                        callback.c(value);
                    }

                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
