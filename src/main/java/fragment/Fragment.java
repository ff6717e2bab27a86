package fragment;

import base.BaseFragment;

/**
 * A page of the report form: a Fragment built in the two-argument onCreateView.
 */
public abstract class Fragment extends BaseFragment {
}
