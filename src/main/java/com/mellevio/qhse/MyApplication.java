package com.mellevio.qhse;

import android.app.Application;

import h.b0_2;
import h.p_2;

import java.lang.ref.WeakReference;

import r.a_2;
import r.f_2;

public class MyApplication extends Application {
    public static MyApplication instance;

    // Switch the shared mode to 1 and re-apply it on every live delegate
    static
    {
        if (p_2.i != 1)
        {
            p_2.i = 1;
            synchronized (p_2.o)
            {
                f_2 delegates = p_2.n;
                a_2 iterator = new a_2(delegates);
                while (iterator.hasNext())
                {
                    // Entries are weak references; cleared ones come back null and are skipped.
                    p_2 delegate = (p_2) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        ((b0_2) delegate).n(true, true);
                    }
                }
            }
        }
    }

    @Override public final void onCreate() {
        super.onCreate();
        // instance stays null until Application.onCreate runs, which is before any activity is
        // created.
        instance = this;
    }
}
