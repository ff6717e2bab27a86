/*
 * Pages the three report form fragments inside a ViewPager2. Each fragment is created on first
 * bind and kept in fragments under its item id, which equals its position. itemIds maps each bound
 * item to the view id of its FrameLayout holder, and savedStates keeps the instance state of
 * removed fragments so a re-created page can be restored. Binding moves the fragment's view into
 * the holder container, adding the fragment by transaction when needed, and recycling removes it
 * again. removeStaleFragments clears leftovers only after a removal was deferred while the
 * fragment manager's state was saved, and a lifecycle enforcer set up on attach and torn down on
 * detach updates the fragments' maximum lifecycle.
 */
package app.report.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.v_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import anim.Interpolations;

import collection.CompactSet;
import collection.CompactSetIterator;
import collection.LongMap;

import com.mellevio.qhse.ui.report.add.NewReportActivity;

import core.ServiceHolder;

import androidx.fragment.app.FragmentManager;

import fragment.Fragment;
import fragment.SavedState;
import fragment.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.viewpager.support.FragmentMaxLifecycleEnforcer;
import pager.PageChangeCallback;
import app.viewpager.support.PlaceholderViewHolder;
import app.viewpager.support.RecyclerViewDataObserver;

import recycler.ItemAdapter;
import recycler.ItemHolder;

import support.FragmentViewCallback;

import watch.LifecycleWatcher;

public final class ReportPagerAdapter extends ItemAdapter {

    /**
     * Item id to Fragment; an entry lives from first bind until removeFragment commits its
     * removal, or until the fragment is dropped without ever being added.
     */
    public final LongMap fragments = new LongMap();
    /**
     * Item id to the SavedState captured at removal, applied as initial state when that page's
     * fragment is created again.
     */
    public final LongMap savedStates = new LongMap();
    /**
     * Item id to the view id of the holder container it is bound to; findItemIdForView searches it
     * by value.
     */
    public final LongMap itemIds = new LongMap();
    public final ServiceHolder callbacks =
            new ServiceHolder(26, false);
    public final FragmentManager fragmentManager;
    public final v_2 lifecycle;
    /**
     * While true, removeStaleFragments drops only ids outside the valid range and leaves
     * hasPendingGc set.
     */
    public boolean isSaveInProgress = false;
    /**
     * Set when removeFragment skips a removal because the manager's state was saved;
     * removeStaleFragments does nothing until it is set.
     */
    public boolean hasPendingGc = false;
    public FragmentMaxLifecycleEnforcer lifecycleEnforcer;

    public ReportPagerAdapter(NewReportActivity fragment) {
        // bindFragment and removeFragment throw if this list holds any entry when they run.
        callbacks.listeners = new CopyOnWriteArrayList<>();
        this.fragmentManager = fragment.getSupportFragmentManager();
        this.lifecycle = new v_2(fragment.getLifecycle());
        // Stable ids can only be switched on while no observer is registered, hence this check
        // before setHasStableIds.
        if (hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        setHasStableIds(true);
    }

    /**
     * Makes view the only child of container, detaching it from any previous parent first. A
     * container that already has more than one child breaks the one-page-per-holder rule and
     * throws.
     */
    public static void addViewToContainer(View view, FrameLayout container) {
        if (container.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        // The view is already in place, so nothing changes.
        if (view.getParent() == container) {
            return;
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    /**
     * Valid ids are 0 to 2, matching getItemCount; for example -1 or 3 are invalid, and
     * removeFragment discards their saved state.
     */
    public static boolean isValidItemId(long itemId) {
        var itemCount = 3;
        return itemId >= 0 && itemId < itemCount;
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final long getItemId(int position) {
        // The item id equals the position, so ids stay stable for the fixed three pages.
        return position;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only one RecyclerView may be attached at a time; a second attach without a detach fails
        // here.
        if (lifecycleEnforcer != null) throw new IllegalArgumentException();
        FragmentMaxLifecycleEnforcer enforcer = new FragmentMaxLifecycleEnforcer(this);
        lifecycleEnforcer = enforcer;
        // The enforcer hooks page changes, adapter data changes and the host lifecycle;
        // onDetachedFromRecyclerView unregisters the same three objects.
        ViewPager2 viewPager = enforcer.viewPager = FragmentMaxLifecycleEnforcer.inferViewPager(recyclerView);
        PageChangeCallback pageChangeCallback = enforcer.pageChangeCallback = new PageChangeCallback(enforcer);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        RecyclerViewDataObserver dataObserver = enforcer.dataObserver = new RecyclerViewDataObserver(0, enforcer);
        registerAdapterDataObserver(dataObserver);
        LifecycleWatcher lifecycleObserver = enforcer.lifecycleObserver = new LifecycleWatcher(4, enforcer);
        lifecycle.a(lifecycleObserver);
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        var holder_ = (PlaceholderViewHolder) holder;
        var itemId = holder_.getItemId();
        var view = (FrameLayout) holder_.itemView;
        int viewId = view.getId();
        // If this container was bound to another item, that item's fragment is removed first, so
        // one container never holds two pages. For example, container 7 showing item 0 and now
        // bound to item 2: item 0's fragment is removed and its entry dropped before item 2 is
        // mapped to 7.
        var boundItemId = findItemIdForView(viewId);
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId);
            itemIds.remove(boundItemId);
        }
        itemIds.put(itemId, viewId);
        var itemId_ = (long) position;
        // A fragment is created only once per item, and any state saved at an earlier removal is
        // applied before it is added.
        if (fragments.indexOfKey(itemId_) < 0) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ReportDetailsFragment();
                    break;
                case 1:
                    fragment = new LocationFragment();
                    break;
                case 2:
                    fragment = new SuggestionFragment();
                    break;
            }
            var savedAs = (SavedState) savedStates.get(itemId_);
            // A new fragment must not already belong to a manager.
            if (fragment.getFragmentManager() != null) {
                throw new IllegalStateException("Fragment already added");
            }
            var state = savedAs != null &&
                    savedAs.state != null
                    ? savedAs.state
                    : null;
            fragment.setInitialSavedState(state);
            fragments.put(itemId_, fragment);
        }
        // A container not yet in the window is bound later, from onViewAttachedToWindow.
        if (view.isAttachedToWindow()) bindFragment(holder_);
        removeStaleFragments();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        // Each holder is an empty full-size FrameLayout with a generated id, which itemIds
        // records. Its own state saving is turned off; page state is kept through savedStates.
        View container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new PlaceholderViewHolder(container);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        FragmentMaxLifecycleEnforcer enforcer = lifecycleEnforcer;
        ViewPager2 viewPager = FragmentMaxLifecycleEnforcer.inferViewPager(recyclerView);
        // Undoes onAttachedToRecyclerView by unregistering the page callback, the data observer
        // and the lifecycle observer, then clearing the enforcer.
        viewPager.unregisterOnPageChangeCallback(enforcer.pageChangeCallback);
        ReportPagerAdapter adapter = enforcer.adapter;
        adapter.unregisterAdapterDataObserver(enforcer.dataObserver);
        adapter.lifecycle.f(enforcer.lifecycleObserver);
        enforcer.viewPager = null;
        lifecycleEnforcer = null;
    }

    @Override
    public final boolean onFailedToRecycleView(ItemHolder holder) {
        var holder_ = (PlaceholderViewHolder) holder;
        // Returning true lets the RecyclerView recycle the holder even after a failed recycle.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(ItemHolder holder) {
        var holder_ = (PlaceholderViewHolder) holder;
        bindFragment(holder_);
        removeStaleFragments();
    }

    @Override
    public final void onViewRecycled(ItemHolder holder) {
        // Recycling unbinds the container: the fragment of the item bound to it is removed, with
        // its state saved if the id is still valid.
        var viewId = ((FrameLayout) ((PlaceholderViewHolder) holder).itemView).getId();
        var itemId = findItemIdForView(viewId);
        if (itemId != null) {
            removeFragment(itemId);
            itemIds.remove(itemId);
        }
    }

    public final void removeStaleFragments() {
        // Runs only after a deferred removal, and not while state is saved, since fragment
        // transactions cannot commit then.
        if (!hasPendingGc || fragmentManager.isStateSaved()) return;
        CompactSet toRemove = new CompactSet();
        // First pass: every fragment whose id falls outside 0 to 2 is marked for removal and
        // unmapped.
        for (int ix = 0; ix < fragments.size(); ix++) {
            long itemId = fragments.keyAt(ix);
            if (!isValidItemId(itemId)) {
                toRemove.add(itemId);
                itemIds.remove(itemId);
            }
        }

        // Second pass, skipped during a save: fragments not bound to any container are also marked
        // unless their view exists and has a parent.
        if (!isSaveInProgress) {
            hasPendingGc = false;
            for (int ix = 0; ix < fragments.size(); ix++) {
                long itemId = fragments.keyAt(ix);
                if (itemIds.indexOfKey(itemId) < 0) {
                    boolean isActive = true;
                    var fragment = (Fragment) fragments.get(itemId);
                    if (fragment == null) {
                        isActive = false;
                    } else if (fragment.getView() == null) {
                        isActive = false;
                    } else if (fragment.getView().getParent() == null) {
                        isActive = false;
                    }
                    if (!isActive) {
                        toRemove.add(itemId);
                    }
                }
            }
        }
        // Removal waits until both passes end, so fragments is not changed while it is being
        // iterated.
        var it = new CompactSetIterator(toRemove);
        for (; it.hasNext(); ) {
            var itemId = (long) it.next();
            removeFragment(itemId);
        }
    }

    /**
     * itemIds is keyed by item id, so finding a view means scanning every value. A second match
     * means two items share one container, which throws; null means the container is unbound.
     */
    public final Long findItemIdForView(int viewId) {
        Long boundItemId = null;
        for (int index = 0; index < itemIds.size(); index++) {
            var boundViewId = (int) itemIds.valueAt(index);
            if (boundViewId == viewId) {
                if (boundItemId != null)
                    throw new IllegalStateException(
                            "Design assumption violated: a ViewHolder can only be bound to one item at a time."
                    );
                boundItemId = itemIds.keyAt(index);
            }
        }
        return boundItemId;
    }

    /**
     * Brings the item's fragment and view into the holder container, choosing by whether the
     * fragment is added and has a view. Added without a view: a callback waits for the view. Added
     * with a view: the view is moved into the container if needed. Not added while state is saved:
     * a lifecycle listener defers the work unless the manager is destroyed. Otherwise the callback
     * is registered and the fragment added, capped at STARTED. A view on a fragment that is not
     * added throws.
     */
    public final void bindFragment(PlaceholderViewHolder holder) {
        var fragment = (Fragment) fragments.get(holder.getItemId());
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        var container = (FrameLayout) holder.itemView;
        View view = fragment.getView();
        if (fragment.isAdded() || view == null) {
            if (fragment.isAdded() && view == null) {
                var listener = new FragmentViewCallback(this, fragment, container);
                fragmentManager.registerFragmentLifecycleCallbacks(listener, false);
            } else if (fragment.isAdded() && view.getParent() != null) {
                if (view.getParent() != container) addViewToContainer(view, container);
            } else if (fragment.isAdded()) {
                addViewToContainer(view, container);
            } else if (fragmentManager.isStateSaved()) {
                var currentPendingNavigation = fragmentManager.isDestroyed();
                if (!currentPendingNavigation) {
                    var listener = new androidx.lifecycle.g_2(this, holder);
                    lifecycle.a(listener);
                }
            } else {
                // The callback is registered before commitNow, so it is in place when the
                // fragment's view is created during that commit.
                var listener = new FragmentViewCallback(this, fragment, container);
                fragmentManager.registerFragmentLifecycleCallbacks(listener, false);
                var callbackHolder = callbacks;
                var onPostEventListeners = new ArrayList();
                Iterator iterator = ((CopyOnWriteArrayList) callbackHolder.listeners).iterator();
                if (iterator.hasNext()) {
                    throw Interpolations.unexpected(iterator);
                }
                try {
                    fragment.setMenuVisibility(false);
                    var transaction = new Transaction(fragmentManager);
                    // The tag is "f" plus the item id, for example "f1" for the location page.
                    transaction.add(fragment, "f" + holder.getItemId());
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                    transaction.commitNow();
                    lifecycleEnforcer.updateFragmentMaxLifecycle(false);
                } finally {
                    // flush sits in finally, so it runs even when the transaction throws.
                    ServiceHolder.flush(onPostEventListeners);
                }
            }
        } else {
            throw new IllegalStateException("Design assumption violated.");
        }
    }

    /**
     * Detaches the fragment's view from its container, then removes the fragment from the manager.
     * Invalid ids lose their saved state, while valid ids have state saved for later restore. A
     * fragment never added is only dropped from the map. When the manager's state is saved, the
     * removal is deferred through hasPendingGc and the entry stays in fragments.
     */
    public final void removeFragment(long itemId) {
        var fragment = (Fragment) fragments.get(itemId);
        if (fragment == null) return;
        if (fragment.getView() != null) {
            var viewParent = (FrameLayout) fragment.getView().getParent();
            if (viewParent != null) viewParent.removeAllViews();
        }
        if (!isValidItemId(itemId)) savedStates.remove(itemId);
        if (!fragment.isAdded()) {
            fragments.remove(itemId);
            return;
        }
        if (fragmentManager.isStateSaved()) {
            hasPendingGc = true;
            return;
        }
        if (fragment.isAdded() && isValidItemId(itemId)) {
            SavedState savedState = null;
            var callbackHolder = callbacks;
            var onPostEventListeners = new ArrayList();
            Iterator iterator = ((CopyOnWriteArrayList) callbackHolder.listeners).iterator();
            if (iterator.hasNext()) {
                throw Interpolations.unexpected(iterator);
            }
            // The fragment must be the one the manager tracks under its who key.
            // State is saved only when the fragment state is above -1. Otherwise null is stored
            // and the page later starts fresh.
            savedState = new SavedState(fragmentManager.saveFragmentInstanceState(fragment));
            ServiceHolder.flush(onPostEventListeners);
            savedStates.put(itemId, savedState);
        }
        var callbackHolder = callbacks;
        var onPostEventListeners = new ArrayList();
        Iterator iterator = ((CopyOnWriteArrayList) callbackHolder.listeners).iterator();
        if (iterator.hasNext()) {
            throw Interpolations.unexpected(iterator);
        }
        try {
            var transaction = new Transaction(fragmentManager);
            transaction.remove(fragment);
            transaction.commitNow();
            // The entry is dropped only after the commit returns, so a commit that throws leaves
            // the fragment tracked.
            fragments.remove(itemId);
        } finally {
            ServiceHolder.flush(onPostEventListeners);
        }
    }

}
