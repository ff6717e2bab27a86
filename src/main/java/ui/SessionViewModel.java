package ui;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.x0_2;

public class SessionViewModel extends x0_2 {

    public final c0_2 state = new c0_2();

    public SessionViewModel() {
        // The state is seeded once when the view model is constructed.
        this.state.e(android.support.v4.media.session.a_2.o());
    }

}
