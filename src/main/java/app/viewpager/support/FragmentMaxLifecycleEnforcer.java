/*
 * Keeps the fragments of a ReportPagerAdapter in step with the page the ViewPager2 shows. The
 * current page's fragment is set to RESUMED and gets menu visibility, while each other added
 * fragment is capped at STARTED without it. primaryItemId records the page last made primary, so
 * repeated calls do nothing unless the page changes or the data set changed. CompositeCallback and
 * RecyclerViewDataObserver both call updateFragmentMaxLifecycle, which needs viewPager to be set
 * beforehand.
 */
package app.viewpager.support;

import android.view.ViewParent;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.report.form.ReportPagerAdapter;

import r.g_2;

import core.ServiceHolder;

import pager.PageChangeCallback;

import watch.LifecycleWatcher;

public final class FragmentMaxLifecycleEnforcer {
    public final ReportPagerAdapter adapter;
    /**
     * -1 means no page has been made primary yet, so the first valid update always differs from
     * it.
     */
    public long primaryItemId;

    /**
     * updateFragmentMaxLifecycle reads this without a null check, so it must be assigned before
     * any callback can reach that method.
     */
    public ViewPager2 viewPager;
    public RecyclerViewDataObserver dataObserver;
    public CompositeCallback callback;
    public PageChangeCallback pageChangeCallback;
    public LifecycleWatcher lifecycleObserver;

    public FragmentMaxLifecycleEnforcer(ReportPagerAdapter adapter) {
        this.adapter = adapter;
        this.primaryItemId = -1L;
    }

    /**
     * Only the direct parent is checked. Any other parent, including null, throws
     * IllegalStateException naming that parent.
     */
    public static ViewPager2 inferViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        } else {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
        }
    }

    // Keeps the current page's fragment resumed and caps the other added fragments at STARTED
    public final void updateFragmentMaxLifecycle(boolean dataSetChanged) {
        ReportPagerAdapter pagerAdapter = this.adapter;
        ServiceHolder dispatcher = pagerAdapter.callbacks;
        g_2 fragments = pagerAdapter.fragments;
        FragmentManager fragmentManager = pagerAdapter.fragmentManager;
        // Nothing changes while the manager's state is saved or while the pager is not idle (state
        // 0).
        if (!fragmentManager.isStateSaved() && this.viewPager.getScrollState() == 0) {
            if (fragments.i() != 0) {
                int currentItem;
                // Only current positions 0 to 2 are handled; a higher position leaves every
                // fragment unchanged. The position is used directly as the item id for the lookup
                // in fragments.
                if ((currentItem = this.viewPager.getCurrentItem()) <= 2) {
                    long currentItemId = (long) currentItem;
                    // dataSetChanged forces a pass on the same page. For example, current item 1,
                    // primaryItemId 1 and false skip all work, while true reapplies the
                    // lifecycles.
                    if (currentItemId != this.primaryItemId || dataSetChanged) {
                        Fragment currentFragment;
                        // If the current page has no fragment or it is not added, primaryItemId
                        // keeps its old value and a later call retries.
                        if ((currentFragment = (Fragment) fragments.get(currentItemId)) != null && currentFragment.isAdded()) {
                            // The new id is stored before the loop, so every comparison inside the
                            // loop tests against the page now being made primary.
                            this.primaryItemId = currentItemId;
                            fragmentManager.getClass();
                            e1.a_2 transaction = new e1.a_2(fragmentManager);
                            // This gets one event list for each fragment whose lifecycle is set,
                            // in the order set, and the lists are flushed only after the
                            // transaction runs.
                            List<List<Object>> pendingEvents = new ArrayList<>();

                            Fragment primaryFragment = null;

                            for (int index = 0; index < fragments.i(); ++index) {
                                long itemId = fragments.e(index);
                                Fragment fragment;
                                if ((fragment = (Fragment) fragments.valueAt(index)).isAdded()) {
                                    if (itemId != this.primaryItemId) {
                                        // Every other fragment that is added is capped at
                                        // STARTED.
                                        transaction.i(fragment, Lifecycle.State.STARTED);
                                        dispatcher.getClass();
                                        List<Object> events = new ArrayList<>();
                                        // Any registered listener makes this step throw, so
                                        // reaching pendingEvents.add means the listener list was
                                        // empty.
                                        Iterator iterator = ((CopyOnWriteArrayList) dispatcher.listeners).iterator();
                                        if (iterator.hasNext()) {
                                            throw a2.b_2.i(iterator);
                                        }
                                        pendingEvents.add(events);
                                    } else {
                                        primaryFragment = fragment;
                                    }

                                    boolean isPrimary = itemId == this.primaryItemId;

                                    // Menu visibility mirrors whether the fragment is primary and is written
                                    // only when it differs.
                                    if (fragment.isMenuVisible() != isPrimary) {
                                        fragment.setMenuVisibility(isPrimary);
                                    }
                                }
                            }

                            // The primary fragment is raised after the loop, so its event list
                            // sits last in pendingEvents and is flushed first once the list is
                            // reversed.
                            if (primaryFragment != null) {
                                transaction.i(primaryFragment, Lifecycle.State.RESUMED);
                                dispatcher.getClass();
                                List<Object> events = new ArrayList<>();
                                Iterator iterator = ((CopyOnWriteArrayList) dispatcher.listeners).iterator();
                                if (iterator.hasNext()) {
                                    throw a2.b_2.i(iterator);
                                }
                                pendingEvents.add(events);
                            }

                            // When the transaction reports itself empty, it is not committed and
                            // no event lists are flushed.
                            if (!transaction.isEmpty()) {
                                transaction.e();

                                Collections.reverse(pendingEvents);
                                Iterator<List<Object>> eventIterator = pendingEvents.iterator();

                                while (eventIterator.hasNext()) {
                                    List<Object> events = eventIterator.next();
                                    dispatcher.getClass();
                                    ServiceHolder.flush(events);
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
