package app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
