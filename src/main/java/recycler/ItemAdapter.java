/*
 * Subclasses implement the one-argument onCreateViewHolder. The framework's two-argument version
 * is final and drops viewType, so every position gets the same kind of holder.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter whose holders are made from the parent alone, whatever the view type.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    public abstract ItemHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }
}
