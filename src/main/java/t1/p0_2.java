/*
 * Each RecyclerView change callback forwards to one abstract method, so a subclass implements only
 * the short forms. The overrides are final, so a subclass cannot override the long names and
 * bypass this routing. There is no state; every call is passed through as it arrives.
 */
package t1;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.AdapterDataObserver under its short member names: a changed, b range changed,
 * c range inserted, d item moved, e range removed.
 */
public abstract class p0_2 extends RecyclerView.AdapterDataObserver {
    public abstract void a();

    public abstract void b(int positionStart, int itemCount);

    public abstract void c(int positionStart, int itemCount);

    public abstract void d(int fromPosition, int toPosition);

    public abstract void e(int positionStart, int itemCount);

    @Override
    public final void onChanged() {
        a();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        b(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        c(positionStart, itemCount);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // itemCount is not passed on; d receives only the source and target positions.
        d(fromPosition, toPosition);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        e(positionStart, itemCount);
    }
}
