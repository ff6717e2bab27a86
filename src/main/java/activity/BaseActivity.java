/*
 * Wraps the extras AppCompatActivity would give its view-model factories in a ModelExtras, so view
 * models made with this activity's default extras receive that type.
 */
package activity;

import androidx.appcompat.app.AppCompatActivity;

import extras.ModelExtras;

/**
 * The sign-in screen's AppCompatActivity, whose view models are made with ModelExtras.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public ModelExtras getDefaultViewModelCreationExtras() {
        return new ModelExtras(super.getDefaultViewModelCreationExtras());
    }
}
