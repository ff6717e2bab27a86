package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The report screen's AppCompatActivity.
 */
public abstract class CompatActivity extends AppCompatActivity {
}
