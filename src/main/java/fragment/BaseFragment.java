package fragment;

import androidx.fragment.app.Fragment;

/**
 * The app's Fragment.
 */
public abstract class BaseFragment extends Fragment {
}
