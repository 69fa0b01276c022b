/*
 * Hosts one fragment, chosen at runtime, under a shared title bar. The starting Intent carries an
 * Action under EXTRA_ACTION and an optional title under EXTRA_TITLE_NAME. onCreate sets up the
 * title bar, asks FragmentFactory for the fragment and adds it to the genericWrap container. Key
 * presses go first to the fragment in that container, so the reading and web screens can handle
 * keys before the activity's default handling.
 */
package com.torvelin.mofread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.read.ReadFragment;

import java.io.Serializable;

public class GenericActivity extends BaseActivity {

    /**
     * Callers put a Serializable Action under EXTRA_ACTION and a String title under
     * EXTRA_TITLE_NAME.
     */
    public static final String EXTRA_ACTION = "android.intent.extra.ACTION";
    public static final String EXTRA_TITLE_NAME = "android.intent.extra.TITLE_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic);

        final View line = findViewById(R.id.line);
        TextView tvTitle = findViewById(R.id.tvTitle);
        RelativeLayout rl_title = findViewById(R.id.rl_title);
        ImageButton btnBack = findViewById(R.id.btnBack);
        ImageButton button = findViewById(R.id.btnRight);
        Intent intent = getIntent();


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When the title extra is missing, tvTitle keeps the text the layout gives it.
        String titleName = intent.getStringExtra(EXTRA_TITLE_NAME);
        if (titleName != null) {
            tvTitle.setText(titleName);
        }

        // For these four exact titles, the activity hides its own title bar and the divider line.
        // Any other title, or none, shows both. Matching is literal, so a reworded title shows the
        // bar again.
        if ("账单详情".equals(titleName) || "打赏".equals(titleName) || "书架".equals(titleName) || "排行榜分类".equals(titleName)) {
            rl_title.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            rl_title.setVisibility(View.VISIBLE);
        }

        Serializable serial = intent.getSerializableExtra(EXTRA_ACTION);
        // If the extra is missing or not an Action, or its type names no fragment, no fragment is
        // added and the container stays empty.
        if (serial instanceof Action) {
            Action action = (Action) serial;
            Fragment fragment = FragmentFactory.createFragment(action);
            // On recreation the fragment manager restores the earlier fragment into genericWrap,
            // and adding another would stack a duplicate. In that case the newly built fragment is
            // dropped.
            if (savedInstanceState == null && fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.genericWrap, fragment)
                        .commit();
            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //获取当前展示的fragment
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.genericWrap);

        // ReadFragment and GenericWebFragment can consume the key by returning true.
        if (topFragment instanceof ReadFragment) {
            if (((ReadFragment) topFragment).onKeyDown(keyCode, event)) {
                return true;
            }
        } else if (topFragment instanceof GenericWebFragment) {
            if (((GenericWebFragment) topFragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }

        // Reached when the top fragment is neither of the two types, or when it did not consume
        // the key.
        return super.onKeyDown(keyCode, event);


    }
}
