package com.torvelin.mofread.base;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Base of the injected activities: Dagger fills their @Inject fields in onCreate.
 */
public class BaseDagger2Activity extends DaggerAppCompatActivity {

    /**
     * Makes the toolbar the action bar. Its title stays the one the layout gives (the screens show
     * their own title views). With isBack, the up arrow closes the screen.
     */
    public void initDefaultToolbar(Toolbar toolbar, boolean isBack) {
        if (toolbar.getTitle() == null) {
            toolbar.setTitle("");
        }
        setSupportActionBar(toolbar);
        if (isBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Default error path of the views: shows the server's message, or 操作失败 without one.
     */
    public void onUnknownError(int code, String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "操作失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
