/*
 * Holds a LiveData that is posted once, at construction, with AppUtils.loggedInUser(). The post is
 * delivered asynchronously to the main thread.
 */
package ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.mellevio.qhse.util.AppUtils;

public class SessionViewModel extends ViewModel {

    public final MutableLiveData state = new MutableLiveData();

    public SessionViewModel() {
        this.state.postValue(AppUtils.loggedInUser());
    }

}
