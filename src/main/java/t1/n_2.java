package t1;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * RecyclerView's DefaultItemAnimator under its short name.
 */
public final class n_2 extends DefaultItemAnimator {
}
