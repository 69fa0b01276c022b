/*
 * Shows a book's chapters one page at a time, with previous and next buttons and a picker of
 * chapter-number ranges, and opens the reader screen when a row is tapped. The page field is the
 * presenter's own Page, handed over through setPage when the presenter is constructed, so the
 * presenter's updates show up here directly. request() detaches the previous and next listeners
 * and asks the presenter for the page held in nextPage. onEnd reattaches them, and toChapter
 * builds the range labels on the first response, sets the buttons' enabled state and fills the
 * list. Writing storage permission is checked before the reader opens, and the tapped position is
 * kept for the permission result.
 */
package com.torvelin.mofread.module.chapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.eldevik.load.ItemClickSupport;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.detail.ChapterResponse;
import com.torvelin.mofread.module.read.ReadFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChapterActivity extends BaseDagger2Activity implements ChapterContract.View, ItemClickSupport.OnItemClickListener, View.OnClickListener {

    private static final String TAG_BOOK_ID = "book_id";
    private static final String TAG_BOOK_CHAPTER_ID= "book_chapter_id";
    private static final String TAG_BOOK_NAME = "book_name";
    private static final String TAG_ORDER = "chapter_order";
    private static final String TAG_READ = "chapter_read";
    /**
     * Range labels for the picker, one per page; stays null until the first chapter response, then
     * is never rebuilt.
     */
    List<String> pageList;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RecyclerManager recyclerManager;
    private ChapterAdapter adapter;
    private Page page;
    private Button btnCenter;
    private Button btnLeft;
    private Button btnRight;
    private String bookId;
    private String name;
    private TextView tvTiltle;
    /**
     * Sort order from the intent; 1 gives descending range labels, any other value ascending. It
     * is also sent with every request.
     */
    private int order;
    /**
     * Row tapped last, kept so the permission callback can open the same chapter.
     */
    private int position;
    @Inject
    ChapterContract.Presenter presenter;

    public static void launcher(Context context, String bookId, String name, int order) {
        Intent intent = new Intent(context, ChapterActivity.class);
        intent.putExtra(TAG_BOOK_ID, bookId);
        intent.putExtra(TAG_BOOK_NAME, name);
        intent.putExtra(TAG_ORDER, order);
        context.startActivity(intent);
    }

    /**
     * Also carries a chapter id and a flag; when the flag is true, onCreate opens that chapter in
     * the reader straight away.
     */
    public static void launcher(Context context, String bookId, String name, int order, String bcid, boolean isRead) {
        Intent intent = new Intent(context, ChapterActivity.class);
        intent.putExtra(TAG_BOOK_ID, bookId);
        intent.putExtra(TAG_BOOK_CHAPTER_ID, bcid);
        intent.putExtra(TAG_BOOK_NAME, name);
        intent.putExtra(TAG_ORDER, order);
        intent.putExtra(TAG_READ, isRead);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                if (!page.isFirstPage()) {
                    // After a successful load nextPage is currentPage + 1, so it is rewound to the
                    // page before the current one: current 3 makes nextPage 2.
                    page.setNextPage(page.getCurrentPage() - 1);
                    request();
                }
                break;
            case R.id.btnRight:
                // No pointer change is needed, since nextPage already holds currentPage + 1 from
                // the last success.
                if (!page.isLastPage()) {
                    request();
                }
                break;
            case R.id.btnCenter:
                // The ranges come with the first chapter response; until then there is nothing
                // to pick.
                if (pageList != null) {
                    showOptionDialog();
                }
                break;
        }
    }

    private void showOptionDialog() {
        // The picker is zero-based and pages are one-based, so page 1 preselects index 0.
        int current = page.getCurrentPage() - 1;

        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btnCenter.setText(String.format("当前选择:%s", pageList.get(options1)));
                // Maps the chosen index back to a page number: index 0 requests page 1.
                page.setNextPage(options1+1);
                request();
            }
        }).setTextXOffset(0, 0, 0)
                .setLineSpacingMultiplier(2.0f)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.default_text_color_hint))
                .setBgColor(getResources().getColor(R.color.common_view_bg))
                .setContentTextSize(18)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(getResources().getColor(R.color.colorPrimary))
                .isCenterLabel(true)
                .setCyclic(false, false, false)
                .setSelectOptions(current)
                .build();
        optionsPickerView.setPicker(pageList);// 添加数据
        optionsPickerView.show();

    }

    private void request() {
        // Unhooks previous and next until onEnd, so repeated taps can't start overlapping requests
        // that each move the shared page pointer; the center button stays active.
        btnLeft.setOnClickListener(null);
        btnRight.setOnClickListener(null);
        presenter.getChapter(bookId, order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        btnCenter = findViewById(R.id.btnCenter);

        btnLeft = findViewById(R.id.btnLeft);
        btnRight = findViewById(R.id.btnRight);
        tvTiltle = findViewById(R.id.tvTiltle);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnCenter.setOnClickListener(this);

        initDefaultToolbar(toolbar, true);
        adapter = new ChapterAdapter();
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new LinearLayoutManager(this));
        recyclerManager.setAdapter(adapter);
        recyclerManager.setOnItemClickListener(this);
        bookId = getIntent().getStringExtra(TAG_BOOK_ID);
        // Without the extra, order is 0, which gives ascending labels.
        order = getIntent().getIntExtra(TAG_ORDER, 0);
        name = getIntent().getStringExtra(TAG_BOOK_NAME);
        if (!TextUtils.isEmpty(name)) {
            tvTiltle.setText(name);
        }
        // The first load uses the page's initial nextPage, set before onCreate runs by the
        // presenter's constructor through setPage.
        request();
        boolean isRead = getIntent().getBooleanExtra(TAG_READ, false);
        // The reader opens on top of this screen while the chapter request is still running; the
        // chapter id comes from the intent, not from a list row.
        if (isRead) {
            String bcid = getIntent().getStringExtra(TAG_BOOK_CHAPTER_ID);
            Intent intentRead = new Intent(this, GenericActivity.class);
            Action actionRead = new Action();
            actionRead.type = ReadFragment.class.getSimpleName();
            actionRead.put("book_id", bookId);
            actionRead.put("id", bcid);
            actionRead.put("go_buy", "0");
            intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
            intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
            startActivity(intentRead);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches first, so a response arriving while or after the activity is destroyed isn't
        // delivered to it.
        presenter.onDetachView();
        super.onDestroy();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        this.position = position;
        // Request code 1 here must match the case in onRequestPermissionsResult, which resumes the
        // same open-reader step.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Each row wraps a chapter ListBean (see toChapter); its book id and chapter id go
            // into the reader action with go_buy set to "0".
            ChapterResponse.DataBean.ListBean listBean = (ChapterResponse.DataBean.ListBean) adapter.getDataList().get(position).getObject();
            Intent intentRead = new Intent(this, GenericActivity.class);
            Action actionRead = new Action();
            actionRead.type = ReadFragment.class.getSimpleName();
            actionRead.put("book_id", listBean.getBook_id());
            actionRead.put("id", listBean.getId());
            actionRead.put("go_buy", "0");
            intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
            intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
            startActivity(intentRead);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is interrupted, is treated the same
                // as a refusal.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the position saved by onItemClicked, since the permission callback
                    // carries no row.
                    ChapterResponse.DataBean.ListBean listBean = (ChapterResponse.DataBean.ListBean) adapter.getDataList().get(position).getObject();
                    Intent intentRead = new Intent(this, GenericActivity.class);
                    Action actionRead = new Action();
                    actionRead.type = ReadFragment.class.getSimpleName();
                    actionRead.put("book_id", listBean.getBook_id());
                    actionRead.put("id", listBean.getId());
                    actionRead.put("go_buy", "0");
                    intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
                    intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
                    startActivity(intentRead);
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onEnd() {
        // Called when a request ends; restores the listeners that request() removed.
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void toChapter(ChapterResponse response, int order) {
        // Labels are built once, from the totals of the first response; later pages reuse them.
        if (pageList == null) {
            pageList = new ArrayList<>();
            // Descending labels, highest first. With 250 chapters and 100 per page (3 pages): "250
            // - 151", "150 - 51", then the last is "50 - 1".
            if (order == 1) {
                int start = 0;
                int end = 0;
                // With a page count of 0 the loop doesn't run and the list stays empty, so the
                // center button text is left unchanged.
                if (page.getCountPage()!=1) {
                    for (int i = 1; i <= page.getCountPage(); i++) {
                        if (i== page.getCountPage()) {
                            // The last range always ends at chapter 1 and starts one page below
                            // the previous start.
                            start = start - page.getPerPage();
                            end = 1;
                            pageList.add(start + " - " + end+"章");
                            break;
                        }
                        if (i==1) {
                            start = page.getTotalCount();
                            end = page.getTotalCount() - page.getPerPage() + 1;
                            pageList.add(start + " - " + end+"章");
                            continue;
                        }
                        start = start - page.getPerPage();
                        end = end - page.getPerPage();
                        pageList.add(start + " - " + end+"章");
                    }
                } else {
                    pageList.add(page.getTotalCount() + " - " + 1+"章");
                }
            } else {
                // Ascending labels. With 250 chapters and 100 per page: "1 - 100", "101 - 200",
                // then the last runs to the total as "201 - 250".
                if (page.getCountPage()!=1) {
                    for (int i = 1; i <= page.getCountPage(); i++) {
                        if (i == page.getCountPage()) {
                            pageList.add(page.getPerPage() * i - page.getPerPage() + 1 + " - " + page.getTotalCount()+"章");
                            break;
                        }
                        if (i == 1) {
                            pageList.add(i + " - " + page.getPerPage()+"章");
                            continue;
                        }
                        int start = page.getPerPage() * i - page.getPerPage() + 1;
                        int end = i * page.getPerPage();
                        pageList.add(start + " - " + end+"章");
                    }
                } else {
                    pageList.add(1 + " - " + page.getTotalCount()+"章");
                }
            }
            if (pageList.size() > 0) {
                btnCenter.setText(String.format("当前选择:%s",pageList.get(0)));
            }
        }
        // The Page reference is shared with the presenter, which has already moved currentPage
        // before calling this, so these flags match the page just loaded.
        btnLeft.setEnabled(!page.isFirstPage());
        btnRight.setEnabled(!page.isLastPage());

        List<BaseBean> list = new ArrayList<>();
        // Wraps each chapter in a BaseBean; the adapter and the click handlers cast getObject()
        // back to ListBean.
        for (ChapterResponse.DataBean.ListBean item : response.getData().getList()) {
            list.add(new BaseBean(item));
        }
        adapter.setDataList(list);
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void setPage(Page page) {
        // Stores the presenter's Page by reference rather than copying it; every paging read in
        // this class relies on that.
        this.page = page;
    }
}
