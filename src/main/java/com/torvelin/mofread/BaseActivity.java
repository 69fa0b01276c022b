package com.torvelin.mofread;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's plain screens that are not injected by Dagger (GenericActivity, the guide, the
 * search and the rank list).
 */
public class BaseActivity extends AppCompatActivity {
}
