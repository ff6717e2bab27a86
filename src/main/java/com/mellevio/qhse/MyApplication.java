package com.mellevio.qhse;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class MyApplication extends Application {
    public static MyApplication instance;

    // Switch the shared mode to 1 and re-apply it on every live delegate
    static
    {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override public final void onCreate() {
        super.onCreate();
        // instance stays null until Application.onCreate runs, which is before any activity is
        // created.
        instance = this;
    }
}
