/*
 * Hosts the app's four main screens as fragments in one container and switches between them from a
 * bottom radio group. All four fragments are added once in onCreate, and each tab change shows one
 * and hides the other three. Tab 1 opens only when Tools.isLogin passes; otherwise the previous
 * tab's button is checked again. On each resume a floating button is shown if the "read"
 * preferences hold a book_id, and tapping it opens the reading screen at that saved position. Once
 * write-storage permission is held, either at start or after the request result, the activity
 * queries the server for an upgrade and may show a dialog.
 */
package com.torvelin.mofread.module.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.entity.Upgrade;
import com.torvelin.mofread.module.bookshelf.BookRackCaseFragment;
import com.torvelin.mofread.module.bookstack.BookFindFragment;
import com.torvelin.mofread.module.bookstore.BookMallWebFragment;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.personal.MineFragment;
import com.torvelin.mofread.module.read.ReadFragment;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.SharedPreferencesUtil;
import com.torvelin.mofread.util.Tools;
import com.torvelin.mofread.views.dialog.UpgradeDialog;

import java.util.LinkedHashMap;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity implements RadioGroup
        .OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton rb_bottom_1;
    private RadioButton rb_bottom_2;
    private RadioButton rb_bottom_3;
    private RadioButton rb_bottom_4;
    private BookRackCaseFragment bookRackCaseFragment;
    private BookMallWebFragment bookMallFragment;
    private BookFindFragment bookFindFragment;
    private MineFragment mineFragment;

    /**
     * Shown only when a book_id is saved; its click handler reads bookId and cId at click time, so
     * they must be refreshed before it is tapped.
     */
    private FloatingActionButton fab;
    private String bookId;
    private String cId;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Last tab chosen other than tab 1, used to restore the selection when a login check fails;
     * stays 0 until the user first changes tab.
     */
    private int selectId;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always count as more than two seconds ago.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fab = findViewById(R.id.fab);
        radioGroup = findViewById(R.id.rg_bottom);
        radioGroup.setOnCheckedChangeListener(this);
        rb_bottom_1 = findViewById(R.id.rb_bottom_1);
        rb_bottom_2 = findViewById(R.id.rb_bottom_2);
        rb_bottom_3 = findViewById(R.id.rb_bottom_3);
        rb_bottom_4 = findViewById(R.id.rb_bottom_4);
        // Fragments must be added before any tab change can show or hide them.
        initFragment();

        if (LoginResponse.getLogin() != null) {
            // Binds this device's push alias to the logged-in uid, with 1000 as the sequence
            // number, so pushes can target the user.
            JPushInterface.setAlias(this, 1000, LoginResponse.getLogin()
                    .getUid());
        }
        // Without the permission the upgrade check is deferred: request code 1 brings control back
        // to onRequestPermissionsResult, which calls doUpgrade on a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest
                    .permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            doUpgrade();
        }
    }

    /**
     * Sends the value of Tools.getVersionName as "version_code" and "android" as "system" in an
     * asynchronous GET, and opens an UpgradeDialog only when the reply parses with status 1 and
     * carries non-null data.
     */
    private void doUpgrade() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("version_code", String.valueOf(Tools.getVersionName()));
        maps.put("system", "android");
        HttpManager.getInstance().doAsynGet("https://api.example/wxopen/AppVersion/check",
                maps, new HttpCallback() {
                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onResponse(String result) throws Exception {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic Upgrade type so Gson fills response.data
                        // with an Upgrade rather than a plain map.
                        Response<Upgrade> response = gson.fromJson(result,
                                new TypeToken<Response<Upgrade>>() {
                                }.getType());
                        if (response != null && response.status == 1) {
                            if (response.data != null) {
                                Upgrade upgrade = response.data;
                                UpgradeDialog upgradeDialog = new UpgradeDialog
                                        (MainActivity.this, upgrade);
                                upgradeDialog.show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a book opened and left since the last visit makes the button
        // appear on return.
        showFab();
    }

    /**
     * Reads the last reading position from the "read" preferences. The button is hidden when no
     * book_id is stored.
     */
    private void showFab() {
        // A fresh reader is built on each call; book_id and c_id are re-read so the fields match
        // what was last saved.
        sharedPreferencesUtil = new SharedPreferencesUtil(getBaseContext(),
                "read");
        bookId = sharedPreferencesUtil.getString("book_id");
        cId = sharedPreferencesUtil.getString("c_id");
        if (TextUtils.isEmpty(bookId)) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked again at click time because it may have been revoked after
                // start; a missing grant triggers the same request code 1 instead of opening the
                // book.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission
                                .WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new
                            String[]{Manifest
                            .permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent intentRead = new Intent(MainActivity.this,
                            GenericActivity
                                    .class);
                    // The Action names ReadFragment by its simple class name and carries the saved
                    // book_id, the saved chapter id under "id", and "0" for go_buy.
                    Action actionRead = new Action();
                    actionRead.type = ReadFragment.class.getSimpleName();
                    actionRead.put("book_id", bookId);
                    actionRead.put("id", cId);
                    actionRead.put("go_buy", "0");
                    intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
                    intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
                    startActivity(intentRead);
                }

            }
        });
    }


    /**
     * All four fragments share R.id.main_content; the add transaction is committed before
     * setSelected commits its show and hide, so tab 2 ends up the only one visible.
     */
    private void initFragment() {
        bookRackCaseFragment = new BookRackCaseFragment();
        bookMallFragment = new BookMallWebFragment();
        bookFindFragment = new BookFindFragment();
        mineFragment = new MineFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.main_content, bookRackCaseFragment);
        fragmentTransaction.add(R.id.main_content, bookMallFragment);
        fragmentTransaction.add(R.id.main_content, bookFindFragment);
        fragmentTransaction.add(R.id.main_content, mineFragment);
        fragmentTransaction.commit();
        setSelected(R.id.rb_bottom_2);
    }

    /**
     * Checking through the group fires onCheckedChanged, so the login rule for tab 1 still applies
     * to callers of this method.
     */
    public void setChecked(int resId) {
        radioGroup.check(resId);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_bottom_1) {
            if (Tools.isLogin(this)) {
                setSelected(checkedId);
            } else {
                // The failed tab-1 check re-checks the button of selectId; when selectId is still
                // 0 the else branch falls back to tab 2, the tab shown at start.
                if (selectId == R.id.rb_bottom_2) {
                    rb_bottom_1.setChecked(false);
                    rb_bottom_2.setChecked(true);
                    rb_bottom_3.setChecked(false);
                    rb_bottom_4.setChecked(false);
                } else if (selectId == R.id.rb_bottom_3) {
                    rb_bottom_1.setChecked(false);
                    rb_bottom_2.setChecked(false);
                    rb_bottom_3.setChecked(true);
                    rb_bottom_4.setChecked(false);
                } else if (selectId == R.id.rb_bottom_4) {
                    rb_bottom_1.setChecked(false);
                    rb_bottom_2.setChecked(false);
                    rb_bottom_3.setChecked(false);
                    rb_bottom_4.setChecked(true);
                } else {
                    rb_bottom_1.setChecked(false);
                    rb_bottom_2.setChecked(true);
                    rb_bottom_3.setChecked(false);
                    rb_bottom_4.setChecked(false);
                }
            }
        } else {
            // Only tabs 2 to 4 are recorded here; a successful tab 1 is not stored, so a later
            // failed check returns to the last of the other tabs.
            selectId = checkedId;
            setSelected(checkedId);
        }
    }

    /**
     * Each known id shows its fragment and hides the other three in one commit; an unknown id
     * leaves the transaction uncommitted and the screen unchanged.
     */
    private void setSelected(int checkedId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        switch (checkedId) {
            case R.id.rb_bottom_1:
                fragmentTransaction.show(bookRackCaseFragment);
                fragmentTransaction.hide(bookMallFragment);
                fragmentTransaction.hide(bookFindFragment);
                fragmentTransaction.hide(mineFragment);
                fragmentTransaction.commit();
                break;
            case R.id.rb_bottom_2:
                fragmentTransaction.show(bookMallFragment);
                fragmentTransaction.hide(bookFindFragment);
                fragmentTransaction.hide(mineFragment);
                fragmentTransaction.hide(bookRackCaseFragment);
                fragmentTransaction.commit();
                break;
            case R.id.rb_bottom_3:
                fragmentTransaction.hide(bookMallFragment);
                fragmentTransaction.show(bookFindFragment);
                fragmentTransaction.hide(mineFragment);
                fragmentTransaction.hide(bookRackCaseFragment);
                fragmentTransaction.commit();
                break;
            case R.id.rb_bottom_4:
                fragmentTransaction.hide(bookMallFragment);
                fragmentTransaction.hide(bookFindFragment);
                fragmentTransaction.show(mineFragment);
                fragmentTransaction.hide(bookRackCaseFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down presses are always consumed here; every other key goes to the superclass.
        boolean handled = true;
        // 返回键：两秒内连按两次退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent
                .ACTION_DOWN) {
            // 判断上次点击时间跟这次点击时间
            if (System.currentTimeMillis() - firstTime > 2000) {
                // 如果大于两秒用的事件，提示再点一次退出应用
                // 并设置上次时间等于这次时间
                Toast.makeText(this, "再按一次退出程序魔方" , Toast.LENGTH_SHORT).show();
                // Example: a press at 10,000 ms sets firstTime; a press at 11,500 ms (gap 1,500)
                // exits, while one at 12,500 ms (gap 2,500) shows the toast again and resets
                // firstTime.
                firstTime = System.currentTimeMillis();

            } else {
                // 时间小于两秒，就销毁
                finish();
                // finish() alone would only close this activity; System.exit then ends the whole
                // process.
                System.exit(0);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial and only shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is used both in onCreate and by the resume button, so a grant
                    // from either path starts the upgrade check.
                    doUpgrade();
                } else {
                    Toast.makeText(this, "您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限"
                            , Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
