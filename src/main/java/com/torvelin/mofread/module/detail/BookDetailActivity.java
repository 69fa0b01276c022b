/*
 * Shows one book's detail page. onCreate reads the book id and title from the intent, wires the
 * bottom bar and builds a RecyclerView whose adapter inflates one layout per view type, then calls
 * loadDetail. loadDetail fetches BookDetails on a background task and hands the result to
 * showDetail. showDetail either reveals the empty view, or fills the adapter through getItems and
 * shows the bottom bar. The click handlers read bookDetails, which only showDetail sets; adding to
 * the shelf goes through the injected presenter, whose toMark and onEnd callbacks update inRack
 * and the button, while reading and gifting open GenericActivity with an Action.
 */
package com.torvelin.mofread.module.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.holder.BookCommentDataHolder;
import com.torvelin.mofread.holder.BookDetailCommentBotomDataHolder;
import com.torvelin.mofread.holder.BookDetailCommentHeadDataHolder;
import com.torvelin.mofread.holder.BookDetailContentDataHolder;
import com.torvelin.mofread.holder.BookDetailHeadDataHolder;
import com.torvelin.mofread.holder.BookDetailRecommendDataHolder;
import com.torvelin.mofread.holder.BookDetailSectionDataHolder;
import com.torvelin.mofread.holder.BookDetailStatementDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookCommentDetail;
import com.torvelin.mofread.manager.entity.BookDetails;
import com.torvelin.mofread.manager.event.BookRackRefresh;
import com.torvelin.mofread.module.read.GiveRewardFragment;
import com.torvelin.mofread.module.read.ReadFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.AsyncWeakTask;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Book detail screen, started with the extras "title" and "book_id". It loads the book through
 * NetManager.getBookDetail off the main thread and lists the detail rows; the bottom bar adds the
 * book to the shelf through the presenter, starts reading and opens the gift screen.
 */
public class BookDetailActivity extends BaseDagger2Activity implements BookDetailContract.View, View.OnClickListener {

    /**
     * Used only for addMark and detached in onDestroy; its replies arrive through the View
     * callbacks below.
     */
    @Inject
    BookDetailContract.Presenter presenter;

    /**
     * From the intent extra book_id; reused for the fetch, addMark, the comment rows and both
     * screens started from the bottom bar.
     */
    private String bookId;
    /**
     * Null until showDetail stores a result; the shelf and read handlers dereference it without a
     * check, so they must not act before it is set.
     */
    private BookDetails bookDetails;
    /**
     * Set once the book is on the shelf, from is_mark or a successful addMark.
     */
    private boolean inRack;

    private TextView tvTitle;
    private View progress;
    private View emptyView;
    private View llBottom;
    private TextView tvAddBookRack;
    private GenericAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        bookId = getIntent().getStringExtra("book_id");
        tvTitle = findViewById(R.id.tvTitle);
        progress = findViewById(R.id.progress);
        emptyView = findViewById(R.id.emptyView);
        llBottom = findViewById(R.id.llBottom);
        tvAddBookRack = findViewById(R.id.tvAddBookRack);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btnBack).setOnClickListener(this);
        tvAddBookRack.setOnClickListener(this);
        findViewById(R.id.tvRead).setOnClickListener(this);
        findViewById(R.id.tvGiveReward).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The recommend row is rebound in place after "换一换", without the change animation.
        recyclerView.setItemAnimator(null);
        // Each view type matches the type number a DataHolder gets in getItems: 1 head, 2
        // description, 3 latest chapter, 4 recommendations, 5 comment head, 6 comment, 7 comment
        // footer; any other number, such as the statement row's 8, falls to default.
        adapter = new GenericAdapter(this) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View item;
                switch (viewType) {
                    case 1:
                        item = inflater.inflate(R.layout.item_book_detail_head, parent, false);
                        return new GenericViewHolder(item, item.findViewById(R.id.ivBg),
                                item.findViewById(R.id.ivBookImage), item.findViewById(R.id.tvBookName),
                                item.findViewById(R.id.flTag), item.findViewById(R.id.tvAuthor),
                                item.findViewById(R.id.tvType), item.findViewById(R.id.tvStatus),
                                item.findViewById(R.id.tvBookNum));
                    case 2:
                        item = inflater.inflate(R.layout.item_book_detail_content, parent, false);
                        return new GenericViewHolder(item, item.findViewById(R.id.tvContent),
                                item.findViewById(R.id.tvContentTwo), item.findViewById(R.id.ivAction));
                    case 3:
                        item = inflater.inflate(R.layout.item_book_detail_section, parent, false);
                        return new GenericViewHolder(item, item.findViewById(R.id.tvCatalogueName),
                                item.findViewById(R.id.tvUpdateTime));
                    case 4:
                        item = inflater.inflate(R.layout.item_book_detail_recommend, parent, false);
                        return new GenericViewHolder(item, item.findViewById(R.id.llRecommendRefresh),
                                item.findViewById(R.id.ivRefresh),
                                item.findViewById(R.id.ll1), item.findViewById(R.id.ll2),
                                item.findViewById(R.id.ll3), item.findViewById(R.id.ll4),
                                item.findViewById(R.id.ivImg1), item.findViewById(R.id.ivImg2),
                                item.findViewById(R.id.ivImg3), item.findViewById(R.id.ivImg4),
                                item.findViewById(R.id.tvBookName1), item.findViewById(R.id.tvBookName2),
                                item.findViewById(R.id.tvBookName3), item.findViewById(R.id.tvBookName4));
                    case 5:
                        item = inflater.inflate(R.layout.item_book_detail_comment_head, parent, false);
                        return new GenericViewHolder(item, item.findViewById(R.id.tvCommentNum),
                                item.findViewById(R.id.tvWriteComment));
                    case 6:
                        item = inflater.inflate(R.layout.item_book_comment, parent, false);
                        return new GenericViewHolder(item, item.findViewById(R.id.tvName),
                                item.findViewById(R.id.tvCommentContent), item.findViewById(R.id.tvCommentTime),
                                item.findViewById(R.id.tvSupportNum), item.findViewById(R.id.tvCommentNum),
                                item.findViewById(R.id.rbEvaluate), item.findViewById(R.id.ivHead),
                                item.findViewById(R.id.recyclerView), item.findViewById(R.id.llBookSubComment),
                                item.findViewById(R.id.line1), item.findViewById(R.id.line2));
                    case 7:
                        item = inflater.inflate(R.layout.item_book_detail_comment_bottom, parent, false);
                        // The footer row is built with no child views, so only its root goes to
                        // the holder.
                        return new GenericViewHolder(item);
                    default:
                        item = inflater.inflate(R.layout.item_book_detail_statement, parent, false);
                        return new GenericViewHolder(item, item.findViewById(R.id.tvStatement));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Called after setAdapter, because showDetail appends rows to this adapter.
        loadDetail();
    }

    /**
     * Loads the book off the main thread; a null result or a failure shows the empty page.
     */
    private void loadDetail() {
        new AsyncWeakTask<String, Void, BookDetails>() {
            @Override
            protected BookDetails doInBackgroundImpl(String... params) throws Exception {
                // params[0] is the bookId passed to execute below.
                return NetManager.getBookDetail(params[0]);
            }

            @Override
            protected void onPostExecute(Object[] objs, BookDetails result) {
                // A null result from the fetch also reaches the empty-page branch of showDetail.
                showDetail(result);
            }

            @Override
            protected void onException(Object[] objs, Exception e) {
                super.onException(objs, e);
                // A failure is treated like a null result, so both show the same empty page.
                showDetail(null);
            }
        }.execute(bookId);
    }

    private void showDetail(BookDetails result) {
        // The spinner is hidden on success and failure alike.
        progress.setVisibility(View.GONE);
        if (result == null) {
            emptyView.setVisibility(View.VISIBLE);
            // No retry here: the empty view stays, bookDetails stays null and the bottom bar is
            // not shown.
            return;
        }
        bookDetails = result;
        // Keeps the title from the intent when the server sends an empty name.
        if (!TextUtils.isEmpty(result.book_info.book_name)) {
            tvTitle.setText(result.book_info.book_name);
        }
        // addDataHolders appends, and loadDetail runs only once from onCreate, so the rows are
        // added a single time.
        adapter.addDataHolders(getItems(result));
        llBottom.setVisibility(View.VISIBLE);
        // Any non-null is_mark counts as already on the shelf, whatever it holds.
        if (result.is_mark != null) {
            showInRack();
        }
    }

    /**
     * The rows in screen order: head, description, latest chapter, recommendations, comment head,
     * the comments sent with the book, comment footer and statement.
     */
    private List<DataHolder> getItems(BookDetails details) {
        List<DataHolder> holders = new ArrayList<>();
        holders.add(new BookDetailHeadDataHolder(details.book_info, 1));
        holders.add(new BookDetailContentDataHolder(details.book_info.book_desc, 2));
        holders.add(new BookDetailSectionDataHolder(details, 3));
        // The recommendation row is added only when there is at least one recommendation; it also
        // receives the adapter.
        if (details.recommend != null && !details.recommend.isEmpty()) {
            holders.add(new BookDetailRecommendDataHolder(details, 4, adapter));
        }
        // The total passed is null when the reply has no comment block.
        holders.add(new BookDetailCommentHeadDataHolder(bookId, 5,
                details.comment != null ? details.comment.total : null));
        // Only the comments sent with the book become rows; with no comment block or a null list
        // none are added, but the head and footer rows still appear.
        if (details.comment != null && details.comment.list != null) {
            for (BookCommentDetail comment : details.comment.list) {
                holders.add(new BookCommentDataHolder(comment, 6, "book", bookId));
            }
        }
        holders.add(new BookDetailCommentBotomDataHolder(bookId, 7));
        // Type 8 has no case of its own in onCreateViewHolder and takes the default statement
        // layout.
        holders.add(new BookDetailStatementDataHolder(details.book_info.copyright, 8));
        return holders;
    }

    private void showInRack() {
        inRack = true;
        // The button is left disabled, so the add cannot be sent twice.
        tvAddBookRack.setText("已加入");
        tvAddBookRack.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvAddBookRack:
                // Disabled while the request runs; onEnd enables it again unless it succeeded.
                tvAddBookRack.setEnabled(false);
                // Enabled only without a bookmark, so this is the chapter 开始阅读 opens.
                presenter.addMark(bookId, bookDetails.first_data != null ? bookDetails.first_data.id
                        : bookDetails.last_data.id);
                break;
            case R.id.tvRead:
                // The same start chapter as the chapter list row: the bookmark, else the first
                // chapter, else the latest one.
                Action read = new Action();
                read.type = ReadFragment.class.getSimpleName();
                read.put("book_id", bookId);
                if (bookDetails.is_mark != null) {
                    read.put("id", bookDetails.is_mark.last_id);
                    read.put("isMark", true);
                } else {
                    read.put("id", bookDetails.first_data != null ? bookDetails.first_data.id
                            : bookDetails.last_data.id);
                    read.put("isMark", false);
                }
                read.put("go_buy", "0");
                startGeneric(read, "账单详情");
                break;
            case R.id.tvGiveReward:
                Action reward = new Action();
                reward.type = GiveRewardFragment.class.getSimpleName();
                reward.put("book_id", bookId);
                startGeneric(reward, "打赏");
                break;
        }
    }

    /**
     * Both bottom-bar screens go through GenericActivity, which receives the Action and the
     * toolbar title as extras.
     */
    private void startGeneric(Action action, String title) {
        Intent intent = new Intent(this, GenericActivity.class);
        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, title);
        startActivity(intent);
    }

    @Override
    public void toMark(BaseResponse baseResponse) {
        // Setting inRack here is what makes onEnd leave the button disabled after a successful
        // add.
        showInRack();
        // Posts a BookRackRefresh event on the default EventBus once the book is on the shelf.
        EventBus.getDefault().post(new BookRackRefresh());
    }

    @Override
    public void onEnd() {
        // After a failed add the button becomes usable again; once the book is on the shelf it
        // stays disabled.
        if (!inRack) {
            tvAddBookRack.setEnabled(true);
        }
    }

    /**
     * This screen loads the book through NetManager and has no like button, so it never calls
     * getDetail, getChapter or addLike, and these replies do not come.
     */
    @Override
    public void toBook(BookDetailResponse bookModel) {
    }

    @Override
    public void toChapter(ChapterResponse chapterModel, int order) {
    }

    @Override
    public void toLike(BaseResponse baseResponse) {
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the base class tears the activity down.
        presenter.onDetachView();
        super.onDestroy();
    }
}
