/*
 * Shows one book's detail screen. On creation it asks the injected presenter for the book detail
 * and for two chapter lists, ordered 0 and 1; the answers come back through toBook and toChapter.
 * The lists go to two fragments in a ViewPager whose pages are kept in step with a two-button
 * RadioGroup. toBook keeps the response so a later follow tap can send the book info id, and the
 * order-0 list supplies the first chapter id the read button needs. Like and follow taps go back
 * through the presenter; reading opens a generic host activity once storage permission is granted.
 */
package com.torvelin.mofread.module.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.event.BookRackRefresh;
import com.torvelin.mofread.module.chapter.ChapterActivity;
import com.torvelin.mofread.module.detail.adapter.BookDetailPageAdapter;
import com.torvelin.mofread.module.read.ReadFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class BookDetailBandonActivity extends BaseDagger2Activity implements BookDetailContract.View, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Intent extra keys written by launcher and read back in onCreate.
     */
    private static final String TAG_ID = "tag_id";
    private static final String TAG_NAME = "tag_name";

    @Inject
    BookDetailContract.Presenter presenter;

    private Toolbar toolbar;
    private ImageView imageBg;
    private ImageView image;
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvType;
    private TextView tvLength;
    private TextView tvStatus;
    private CheckedTextView tvUp;
    private CheckedTextView tvSubscription;
    private TextView tvDesc;
    private RadioGroup radioGroup;
    private RadioButton rbRight1;
    private RadioButton rbRight2;
    private ViewPager viewPage;
    private List<Fragment> fragmentList;
    private TextView tvMoreCatalog;
    private TextView tvCopyrightSource;
    private TextView tvDisclaimer;


    private String bookId;
    private String bookName;

    /**
     * Page 0 shows the order-0 chapter list and page 1 the order-1 list; toChapter routes by that
     * same index.
     */
    private BookDetailaBandonFragment bookDetailaBandonFragment1;
    private BookDetailaBandonFragment bookDetailaBandonFragment2;
    private TextView tvCopyrightOpen;
    private View rlCopyright;
    private TextView tvTiltle;
    /**
     * Id of the first chapter in the order-0 list; it stays null until that list arrives
     * non-empty, and the read button does nothing while it is empty.
     */
    private String cid;

    /**
     * Entry point for other screens: the id and name travel as extras and are read back in
     * onCreate.
     */
    public static void launcher(Context context, String bookId, String bookName) {
        Intent intent = new Intent(context, BookDetailBandonActivity.class);
        intent.putExtra(TAG_ID, bookId);
        intent.putExtra(TAG_NAME, bookName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_bandon);
        bookId =  getIntent().getStringExtra(TAG_ID);
        bookName = getIntent().getStringExtra(TAG_NAME);
        //书籍详情
        presenter.getDetail(bookId);
        //目录
        presenter.getChapter(bookId,0);
        presenter.getChapter(bookId,1);
        tvCopyrightOpen = findViewById(R.id.tvCopyrightOpen);

        tvTiltle = findViewById(R.id.tvTiltle);
        rlCopyright = findViewById(R.id.rlCopyright);
        toolbar = findViewById(R.id.toolbar);
        imageBg = findViewById(R.id.imageBg);
        image = findViewById(R.id.image);
        tvTitle = findViewById(R.id.tvTitle);
        tvAuthor = findViewById(R.id.tvAuthor);
        tvType = findViewById(R.id.tvType);
        tvLength = findViewById(R.id.tvLength);
        tvStatus = findViewById(R.id.tvStatus);
        tvUp = findViewById(R.id.tvUp);
        tvSubscription = findViewById(R.id.tvSubscription);
        tvDesc = findViewById(R.id.tvDesc);
        radioGroup = findViewById(R.id.radioGroup);
        rbRight1 = findViewById(R.id.rbRight1);
        rbRight2 = findViewById(R.id.rbRight2);
        viewPage = findViewById(R.id.viewPage);
        tvMoreCatalog = findViewById(R.id.tvMoreCatalog);
        tvCopyrightSource = findViewById(R.id.tvCopyrightSource);
        tvDisclaimer = findViewById(R.id.tvDisclaimer);
        // The name passed by the caller fills the title at once; toBook overwrites it later with
        // the server's name when that is non-empty.
        if(!TextUtils.isEmpty(bookName)) {
            tvTiltle.setText(bookName);
        }
        initDefaultToolbar(toolbar, true);
        findViewById(R.id.btnRead).setOnClickListener(this);
        tvCopyrightOpen.setOnClickListener(this);
        tvMoreCatalog.setOnClickListener(this);
        tvSubscription.setOnClickListener(this);
        tvUp.setOnClickListener(this);
        fragmentList = new ArrayList<>();
        // Two separate instances so each page keeps its own list; the list order here fixes which
        // page index each fragment gets.
        bookDetailaBandonFragment1 = BookDetailaBandonFragment.newInstance();
        bookDetailaBandonFragment2 = BookDetailaBandonFragment.newInstance();
        fragmentList.add(bookDetailaBandonFragment1);
        fragmentList.add(bookDetailaBandonFragment2);
        viewPage.setAdapter(new BookDetailPageAdapter(getSupportFragmentManager(),fragmentList));
        viewPage.addOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener is detached while checking programmatically; otherwise onCheckedChanged
        // would fire and set the pager item again, feeding back into this method.
        radioGroup.setOnCheckedChangeListener(null);
        if(position == 0) {
            radioGroup.check(R.id.rbRight1);
        } else {
            radioGroup.check(R.id.rbRight2);
        }
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mirror of onPageSelected: the page listener is removed so setCurrentItem does not
        // re-check the radio group from here.
        viewPage.removeOnPageChangeListener(this);
        switch (checkedId) {
            case R.id.rbRight1:
                viewPage.setCurrentItem(0);
                break;
            case R.id.rbRight2:
                viewPage.setCurrentItem(1);
                break;
        }
        viewPage.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view reference first, so responses that arrive after destruction
        // are dropped instead of touching dead views.
        presenter.onDetachView();
        super.onDestroy();
    }

    @Override
    public void onEnd() {

    }

    /**
     * Last detail response; onClick reads the book info id from it for the follow request, and it
     * is null until toBook runs.
     */
    private BookDetailResponse response;

    @Override
    public void toBook(BookDetailResponse response) {
        this.response = response;
        BookDetailResponse.DataBean.BookInfoBean bookInfoBean = response.getData().getBook_info();
        GlideHelper.showImageView(image, bookInfoBean.getBook_img());
        GlideHelper.showImageViewTransform(imageBg, bookInfoBean.getBook_img());
        if(!TextUtils.isEmpty(bookInfoBean.getBook_name())) {
            tvTiltle.setText(bookInfoBean.getBook_name());
        }
        tvTitle.setText(bookInfoBean.getBook_name());
        tvAuthor.setText("作者:" + bookInfoBean.getBook_author());
        tvType.setText("类型:" + bookInfoBean.getBook_sign());
        tvLength.setText("字数:" + bookInfoBean.getBook_len());
        tvUp.setText(response.getData().getLikes_num()  + "人点赞");
        // A non-null is_mark marks the book as already followed; otherwise the follower count is
        // shown.
        if(response.getIs_mark() != null) {
            tvSubscription.setText("已追");
        } else {
            tvSubscription.setText(response.getData().getMark_num()  + "人追书");
        }
        tvDesc.setText(bookInfoBean.getBook_desc());
        // Only an is_over of exactly "1" selects the first label; any other value selects the
        // second.
        tvStatus.setText(bookInfoBean.getIs_over().equals("1")?  "状态:连载中" : "状态:完结");
        tvCopyrightSource.setText(bookInfoBean.getResource());
        tvDisclaimer.setText(bookInfoBean.getCopyright());
    }

    @Override
    public void toChapter(ChapterResponse response, int order) {
        // Order 1 fills the second fragment; order 0 fills the first and also records cid. Any
        // other order is ignored. Both pass the current toolbar title as text.
        if(order == 1) {
            bookDetailaBandonFragment2.toList(response,String.valueOf(toolbar.getTitle()),order);
        } else if(order == 0) {
            ChapterResponse.DataBean dataBean = response.getData();
            if(dataBean != null && dataBean.getList() != null && dataBean.getList().size() > 0) {
                // Only the first entry of the order-0 list is used, e.g. a list [c1, c2, …] sets
                // cid to c1's id.
                cid = dataBean.getList().get(0).getId();
            }
            bookDetailaBandonFragment1.toList(response,String.valueOf(toolbar.getTitle()),order);
        }

    }

    @Override
    public void toLike(BaseResponse response) {

    }

    @Override
    public void toMark(BaseResponse response) {
        // A successful follow broadcasts a refresh event so subscribers showing the bookshelf can
        // reload.
        EventBus.getDefault().post(new BookRackRefresh());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUp:
                // The like is one-shot: the view is checked and its listener removed, so a second
                // tap sends no further request even before the server answers.
                tvUp.setText("已赞");
                tvUp.setChecked(true);
                presenter.addLike(bookId);
                tvUp.setOnClickListener(null);
                break;
            case R.id.tvSubscription:
                // A tap before the detail has arrived does nothing; the button stays live.
                if (response == null) {
                    break;
                }
                tvSubscription.setText("已追");
                tvSubscription.setChecked(true);
                // The second argument is the book info id from the stored detail, which the
                // presenter sends as "id"; the listener is removed afterwards so the follow is
                // sent once.
                presenter.addMark(bookId, response.getData().getBook_info().getId());
                tvSubscription.setOnClickListener(null);
                break;
            case R.id.tvMoreCatalog:
                // The chapter screen opens on the order matching the checked button; if neither is
                // checked, order stays 0.
                int order = 0;
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rbRight1:
                        order = 0;
                        break;
                    case R.id.rbRight2:
                        order = 1;
                        break;
                }
                ChapterActivity.launcher(this,bookId,tvTiltle.getText().toString(), order);
                break;
            case R.id.tvCopyrightOpen:
                if(rlCopyright.getVisibility() == View.GONE) {
                    rlCopyright.setVisibility(View.VISIBLE);
                    tvCopyrightOpen.setText("收起");
                } else {
                    rlCopyright.setVisibility(View.GONE);
                    tvCopyrightOpen.setText("展开");
                }
                break;
            case R.id.btnRead:
                // Without a first chapter id the tap is ignored, for example before the order-0
                // list has loaded or when it came back empty.
                if(!TextUtils.isEmpty(cid)) {
                    if (ContextCompat.checkSelfPermission(BookDetailBandonActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is matched in onRequestPermissionsResult, which performs
                        // the same launch once permission is granted.
                        ActivityCompat.requestPermissions(BookDetailBandonActivity.this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 1);
                    } else {
                        // GenericActivity hosts ReadFragment; the Action carries the book id, the
                        // first chapter id and a go_buy flag of "0".
                        Intent intentRead = new Intent(this, GenericActivity.class);
                        Action actionRead = new Action();
                        actionRead.type = ReadFragment.class.getSimpleName();
                        actionRead.put("book_id", bookId);
                        actionRead.put("id", cid);
                        actionRead.put("go_buy", "0");
                        intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
                        intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
                        startActivity(intentRead);
                    }
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Handles only the code used by the read button; other codes fall through to the super
            // call.
            case 1:
                // An empty result array, as when the request is interrupted, counts as a refusal
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intentRead = new Intent(this, GenericActivity.class);
                    Action actionRead = new Action();
                    actionRead.type = ReadFragment.class.getSimpleName();
                    actionRead.put("book_id", bookId);
                    actionRead.put("id", cid);
                    actionRead.put("go_buy", "0");
                    intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
                    intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
                    startActivity(intentRead);
                } else {
                    Toast.makeText(BookDetailBandonActivity.this,"您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限",Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
