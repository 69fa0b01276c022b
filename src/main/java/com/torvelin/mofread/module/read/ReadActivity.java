/*
 * Shows one chapter of a book and lets the reader step to neighbouring chapters, unlock a paid
 * chapter, bookmark it, and switch text size and day/night colors. The book and chapter ids come
 * from the launching intent. onCreate asks the injected presenter for the article, and the
 * presenter hands the result back through toArticle, which renders the HTML content and shows or
 * hides the lock panel. While a chapter or purchase request runs, the previous, next and unlock
 * buttons have no click listener until onEnd puts them back. Font and color indexes are read from
 * a "read" preference store at start, and the current ids are written there on stop.
 */
package com.torvelin.mofread.module.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.module.chapter.ChapterActivity;
import com.torvelin.mofread.module.read.dialog.DialogColorFragment;
import com.torvelin.mofread.module.read.dialog.DialogFontSizeFragment;
import com.torvelin.mofread.module.read.dialog.DialogSettingsFragment;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.util.SharedPreferencesUtil;

import javax.inject.Inject;

/**
 * Serves as the presenter's view and as the listener for the settings, color and font-size
 * dialogs, so their callbacks land in the methods below.
 */
public class ReadActivity extends BaseDagger2Activity implements ReadContract
        .View, DialogColorFragment.OnBackgroundColorListener, View.OnClickListener,
        DialogSettingsFragment.SettingListener, DialogFontSizeFragment.OnFontSizeListener {

    /**
     * Intent extra key for the book id; onStop also uses it as the preference key for the saved
     * book id.
     */
    private static final String TAG_BOOK_ID = "book_id";
    private static final String TAG_CHAPTER_ID = "chapter_id";
    @Inject
    ReadContract.Presenter presenter;
    private View rlView;
    private Button btnPrev;
    private Button btnNext;
    private ImageButton ibMenu;
    private Toolbar toolbar;
    private ImageView ivAvatar;
    private TextView tvTitle;
    /**
     * The instance of the {@link #mContentView} content view for this activity.
     */
    private TextView mContentView;
    /**
     * The instance of the {@link #mControlsView} view for this activity.
     */
    private View mControlsView;
    /**
     * Preference store named "read": "color" and "font" indexes are read from it in onCreate, and
     * the book and chapter ids are written to it in onStop.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Current chapter id; prev/next overwrite it before requesting, so the chapter request,
     * bookmark and onStop all use the chapter now shown.
     */
    private String cId;
    private String bookId;

    private NestedScrollView scrollView;
    /**
     * Last loaded chapter, null until the first toArticle; prev/next check for null, while the
     * unlock handler reads it inside a try block that catches the exception.
     */
    private ReadResponse response;
    private Button btnUnlock;
    private View vLock;
    private TextView tvBookPrice;
    private TextView tvBookName;
    private TextView tvBookBalance;

    /**
     * Starts the reader with the book and chapter ids as string extras; they are passed to the
     * presenter unchanged, null included.
     */
    public static void launcher(Context context, String bid, String cid) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(TAG_BOOK_ID, bid);
        intent.putExtra(TAG_CHAPTER_ID, cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read);
        tvBookName = findViewById(R.id.tvBookName);
        tvBookPrice = findViewById(R.id.tvBookPrice);
        tvBookBalance = findViewById(R.id.tvBookBalance);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvTitle = findViewById(R.id.tvTitle);
        toolbar = findViewById(R.id.toolbar);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        ibMenu = findViewById(R.id.ib_menu);
        rlView = findViewById(R.id.rlView);
        scrollView = findViewById(R.id.scrollView);
        vLock = findViewById(R.id.v_lock);
        btnUnlock = findViewById(R.id.btn_unlock);
        initDefaultToolbar(toolbar, true);

        mControlsView = findViewById(R.id.fullscreen_content_controls);

        mContentView = findViewById(R.id.tv_content);

        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnUnlock.setOnClickListener(this);
        // The menu listener is set once and is never cleared by setButtonClickNull, so settings
        // stay reachable during a request.
        findViewById(R.id.ib_menu).setOnClickListener(this);

        bookId = getIntent().getStringExtra(TAG_BOOK_ID);
        cId = getIntent().getStringExtra(TAG_CHAPTER_ID);

        // "0" loads the chapter without buying; only the unlock handler sends "1".
        request("0");
        sharedPreferencesUtil = new SharedPreferencesUtil(getBaseContext(), "read");
        // Defaults are color 0 (day) and font 1 (normal size); a stored index the switches don't
        // handle leaves the layout's own styling.
        updateColor(sharedPreferencesUtil.getInt("color", 0));
        updateFontSize(sharedPreferencesUtil.getInt("font", 1));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the book id and the chapter last navigated to, since cId changes with each
        // prev/next.
        sharedPreferencesUtil.putString(TAG_BOOK_ID, bookId);
        sharedPreferencesUtil.putString("c_id", cId);
    }

    /**
     * The buy flag reaches the server as the go_buy parameter.
     */
    private void request(String buy) {
        presenter.getArticle(bookId, cId, buy);
    }

    @Override
    public void onEnd() {
        btnUnlock.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**
     * Disables the buttons until the running request ends.
     */
    private void setButtonClickNull() {
        btnUnlock.setOnClickListener(null);
        btnPrev.setOnClickListener(null);
        btnNext.setOnClickListener(null);
    }

    @Override
    public void toArticle(final ReadResponse response) {
        // Kept so onClick can read the neighbouring chapter ids, the price and the balance of this
        // chapter.
        this.response = response;
        GlideHelper.setRoundImage(BaseApplication.getInstance(), ivAvatar, response
                .getBook_info().getBook_img());

        toolbar.setTitle(response.getBook_info()
                .getBook_name());

        tvTitle.setText(response.getData().getTitle());
        String content = response.getData().getContent();
        // Merges doubled paragraph tags so each paragraph gets one indent of two em spaces, e.g.
        // "<p><p>Hi</p></p>" becomes "<p>&emsp;&emsp;Hi</p>". Null content throws here and
        // becomes empty text.
        try {
            content = content.replace("<p><p>", "<p>")
                    .replace("</p></p>", "</p>")
                    .replace("<p>", "<p>&emsp;&emsp;");
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        mContentView.setText("");
        mContentView.setText(Html.fromHtml(content));
        // Runs 300 ms later, after the new text is set, jumping to the top and then one pixel down
        // so each chapter opens at its start.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
                scrollView.smoothScrollTo(0, 1);
            }
        }, 300);
        // An unbought chapter shows the lock panel filled with the book name, its coin price and
        // the user's usable coins.
        if (response.isIs_buy()) {
            vLock.setVisibility(View.GONE);
        } else {
            vLock.setVisibility(View.VISIBLE);
            tvBookName.setText("书名："+response.getBook_info().getBook_name());
            tvBookPrice.setText("价格："+response.getBook_info().getBook_coin());
            tvBookBalance.setText("余额："+response.getCan_use_coins());
        }
    }

    @Override
    public void toMark(BaseResponse response) {
        Toast.makeText(this,"追书成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_unlock:
                // Buys only if the balance covers the price parsed from its string; e.g. balance
                // 50 with price "30" clears the buttons and re-requests with "1", while balance 20
                // opens recharge. A non-numeric price or null response throws and is caught, so
                // the tap does nothing.
                try {
                    if (response.getCan_use_coins() >= Integer
                            .parseInt(response.getBook_info().getBook_coin())) {
                        setButtonClickNull();
                        request("1");
                    } else {
                        RechargeActivity.launcher(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Acts only when a chapter is loaded and its previous id is non-empty; otherwise the
            // tap does nothing. Listeners are cleared first so repeated taps cannot queue extra
            // requests.
            case R.id.btnPrev:
                if (response != null && !TextUtils.isEmpty(response.getLast_id())) {
                    setButtonClickNull();
                    cId = response.getLast_id();
                    request("0");
                }
                break;
            case R.id.ib_menu:
                // A new settings dialog is built per tap; its choices come back through
                // onFontSize, onBackgroundColor, onBookMark and onBackDirectory.
                DialogSettingsFragment dialog = new DialogSettingsFragment();
                dialog.setSettingListener(ReadActivity.this);
                dialog.show(getSupportFragmentManager(), "settings");
                break;
            case R.id.btnNext:
                // Same as previous, using the next chapter id.
                if (response != null && !TextUtils.isEmpty(response.getNext_id())) {
                    setButtonClickNull();
                    cId = response.getNext_id();
                    request("0");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFontSize() {
        DialogFontSizeFragment dialog = new DialogFontSizeFragment();
        dialog.show(getSupportFragmentManager(), "font");
    }

    @Override
    public void onBackgroundColor() {
        DialogColorFragment dialog = new DialogColorFragment();
        dialog.show(getSupportFragmentManager(), "color");
    }

    @Override
    public void onBookMark() {
        // Bookmarks the current chapter; success shows a toast through toMark.
        presenter.addMark(bookId, cId);

    }

    @Override
    public void onBackDirectory() {
        // Opens the chapter list of this book, passing an empty string and 0 as the remaining
        // arguments.
        ChapterActivity.launcher(this, bookId, "", 0);
    }

    @Override
    public void onCheckedFontSize(int position) {
        updateFontSize(position);
    }

    @Override
    public void onCheckedBackgroundColor(int position) {
        updateColor(position);
    }

    /**
     * Maps 0, 1, 2 to the small, normal and big dimensions; getDimension returns pixels, hence the
     * pixel unit. Any other value leaves the size unchanged.
     */
    private void updateFontSize(int position) {
        switch (position) {
            case 0:
                mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.font_size_small));
                break;
            case 1:
                mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.font_size));
                break;
            case 2:
                mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.font_size_big));
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 applies the day palette and 1 the night palette to the toolbar, root, controls,
     * content, title and both buttons; other values change nothing.
     */
    private void updateColor(int position) {
        switch (position) {
            case 0:
                toolbar.setBackgroundResource(R.color.read_day_bg);
                rlView.setBackgroundResource(R.color.read_day_bg);
                mControlsView.setBackgroundResource(R.color.read_day_bg);
                mContentView.setTextColor(getResources().getColor(R.color
                        .default_text_color));
                tvTitle.setTextColor(getResources().getColor(R.color
                        .default_text_color));
                btnPrev.setTextColor(getResources().getColor(R.color.default_text_color));
                btnNext.setTextColor(getResources().getColor(R.color.default_text_color));
                btnPrev.setBackground(getResources().getDrawable(R.drawable.bg_read_btn));
                btnNext.setBackground(getResources().getDrawable(R.drawable.bg_read_btn));
                break;
            case 1:
                toolbar.setBackgroundResource(R.color.read_night_bg);
                rlView.setBackgroundResource(R.color.read_night_bg);
                mControlsView.setBackgroundResource(R.color.read_night_bg);
                mContentView.setTextColor(getResources().getColor(R.color
                        .default_text_light_color));
                tvTitle.setTextColor(getResources().getColor(R.color
                        .default_text_light_color));
                btnPrev.setTextColor(getResources().getColor(R.color
                        .default_text_light_color));
                btnNext.setTextColor(getResources().getColor(R.color
                        .default_text_light_color));
                btnPrev.setBackground(getResources().getDrawable(R.drawable
                        .bg_read_btn_light));
                btnNext.setBackground(getResources().getDrawable(R.drawable
                        .bg_read_btn_light));
                break;
            default:
                break;
        }
    }

}
