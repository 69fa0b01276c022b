package com.torvelin.mofread.module.read;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.db.BookDetail;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookCatalogueDetail;
import com.torvelin.mofread.manager.entity.BookContentDetail;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.entity.Sign;
import com.torvelin.mofread.manager.event.BookContentRefresh;
import com.torvelin.mofread.manager.event.BookRackRefresh;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.SharedPreferencesUtil;
import com.torvelin.mofread.util.Tools;
import com.torvelin.mofread.views.dialog.AddBookRackDialog;
import com.torvelin.mofread.views.dialog.SectionListDialog;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Reader for one chapter. The Action carries book_id, id (the chapter), isMark and go_buy ("1"
 * buys a VIP chapter). With isMark false, NetManager takes the chapter and start offset saved in
 * db.BookDetail; every chapter shown is saved there (and in the "read" prefs) so the next visit
 * starts where the reader stopped.
 */
public class ReadFragment extends BaseLoadFragment implements View.OnClickListener {

    private Action action;
    private BookContentDetail detail;
    private NestedScrollView scrollView;
    private TextView tvContent;
    private SectionListDialog sectionListDialog;

    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        Action action = (Action) param;
        return NetManager.getBookContentDetail(action.getString("id"), action.getString("book_id"),
                action.getString("go_buy"), action.getBoolean("isMark"));
    }

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, null);
        EventBus.getDefault().register(this);
        detail = (BookContentDetail) result;
        action = (Action) getSerializable();
        boolean bought = "1".equals(action.getString("go_buy"));
        // A recreated view reloads from the position saved below, and never buys again by itself.
        action.put("isMark", false);
        action.put("go_buy", "0");
        savePosition(detail.article.id, detail.article.begin);
        PrefUtil.setInt("can_use_coins", Integer.parseInt(detail.can_use_coins));
        EventBus.getDefault().post(new Sign());

        scrollView = view.findViewById(R.id.scrollView);
        tvContent = view.findViewById(R.id.tv_content);
        ((TextView) view.findViewById(R.id.tvBookTitle)).setText(detail.book_info.book_name);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(detail.article.title);
        TextView tvComment = view.findViewById(R.id.tvComment);
        tvComment.setText("评论(" + detail.comment_count + ")");
        // Each paragraph gets an indent of two em spaces.
        tvContent.setText(Html.fromHtml(detail.article.content.replace("<p>", "<p>&emsp;&emsp;")));
        final long begin = detail.article.begin;
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = tvContent.getLayout();
                if (begin > 0 && layout != null) {
                    scrollView.scrollTo(0, tvContent.getTop() + layout.getLineTop(layout.getLineForOffset((int) begin)));
                }
            }
        });

        View btnPrev = view.findViewById(R.id.btnPrev);
        View btnNext = view.findViewById(R.id.btnNext);
        btnPrev.setVisibility(TextUtils.isEmpty(detail.last_id) ? View.INVISIBLE : View.VISIBLE);
        btnNext.setVisibility(TextUtils.isEmpty(detail.next_id) ? View.INVISIBLE : View.VISIBLE);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        view.findViewById(R.id.ib_menu).setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btn_unlock).setOnClickListener(this);

        // A VIP chapter not bought yet shows only its opening under the lock panel. With auto-buy
        // on and enough coins it is bought at once.
        if (detail.need_pay && !detail.is_buy) {
            view.findViewById(R.id.v_lock).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tvBookName)).setText("书名：" + detail.book_info.book_name);
            ((TextView) view.findViewById(R.id.tvBookPrice)).setText("价格：" + detail.book_info.book_coin);
            ((TextView) view.findViewById(R.id.tvBookBalance)).setText("余额：" + detail.can_use_coins);
            if (!bought && PrefUtil.getBoolean("is_buy", false) && canBuy()) {
                load(detail.article.id, "1");
            }
        }
        return view;
    }

    @Override
    protected void onResultIsNull(LinearLayout parent) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
        parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrev:
                load(detail.last_id, "0");
                break;
            case R.id.btnNext:
                load(detail.next_id, "0");
                break;
            case R.id.ib_menu:
                sectionListDialog = new SectionListDialog(getActivity(), detail.bookCatalogue);
                sectionListDialog.show();
                break;
            case R.id.tvComment:
                Intent intentComment = new Intent(getActivity(), GenericActivity.class);
                Action actionComment = new Action();
                actionComment.type = CommentListFragment.class.getSimpleName();
                actionComment.put("book_id", action.getString("book_id"));
                intentComment.putExtra(GenericActivity.EXTRA_ACTION, actionComment);
                intentComment.putExtra(GenericActivity.EXTRA_TITLE_NAME, "全部评论");
                startActivity(intentComment);
                break;
            case R.id.btnBack:
                if (!offerShelf()) {
                    finish();
                }
                break;
            case R.id.btn_unlock:
                if (Tools.isLogin(getActivity())) {
                    if (canBuy()) {
                        load(detail.article.id, "1");
                    } else {
                        RechargeActivity.launcher(getActivity());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Volume down pages down, or opens the next chapter at the end; volume up pages up, or opens
     * the previous chapter at the top. Back offers to shelve a book that is not on the shelf.
     * Returns true when the key is used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (detail == null) {
            return false;
        }
        int page = scrollView.getHeight() - tvContent.getLineHeight();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (scrollView.canScrollVertically(1)) {
                scrollView.scrollBy(0, page);
            } else if (!TextUtils.isEmpty(detail.next_id)) {
                load(detail.next_id, "0");
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (scrollView.canScrollVertically(-1)) {
                scrollView.scrollBy(0, -page);
            } else if (!TextUtils.isEmpty(detail.last_id)) {
                load(detail.last_id, "0");
            }
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_BACK && offerShelf();
    }

    /**
     * A chapter tapped in the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogueEvent(BookCatalogueDetail chapter) {
        if (sectionListDialog != null && sectionListDialog.isShowing()) {
            sectionListDialog.dismiss();
            load(chapter.id, "0");
        }
    }

    /**
     * Posted after a payment: the chapter is loaded again, so a locked one can now be bought.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(BookContentRefresh event) {
        if (detail != null) {
            load(detail.article.id, "0");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (detail != null) {
            savePosition(detail.article.id, currentOffset());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows chapter id of this book, from its start; go_buy "1" buys it first.
     */
    private void load(String id, String goBuy) {
        detail = null;
        action.put("id", id);
        action.put("isMark", true);
        action.put("go_buy", goBuy);
        refresh();
    }

    private boolean canBuy() {
        return Integer.parseInt(detail.can_use_coins) >= Integer.parseInt(detail.book_info.book_coin);
    }

    /**
     * The text offset of the first line on screen.
     */
    private long currentOffset() {
        Layout layout = tvContent.getLayout();
        if (layout == null) {
            return 0;
        }
        return layout.getLineStart(layout.getLineForVertical(Math.max(0, scrollView.getScrollY() - tvContent.getTop())));
    }

    /**
     * Stores the reading position of this user in this book: the db.BookDetail row that
     * NetManager reads back, and the "read" prefs that MainActivity's continue button opens.
     */
    private void savePosition(String chapterId, long offset) {
        String bookId = action.getString("book_id");
        List<BookDetail> rows = DataSupport.where("userId = ? and book_id = ?", Utils.getUCode(), bookId)
                .find(BookDetail.class);
        BookDetail row = rows.isEmpty() ? new BookDetail() : rows.get(0);
        row.setUserId(Utils.getUCode());
        row.setBook_id(bookId);
        row.setBookCatalogueid(chapterId);
        row.setBookCatalogueStartPos(offset);
        row.save();
        SharedPreferencesUtil read = new SharedPreferencesUtil(getActivity(), "read");
        read.putString("book_id", bookId);
        read.putString("c_id", chapterId);
    }

    /**
     * For a logged-in reader leaving a book that is not on the shelf, asks whether to add it, and
     * closes the screen after the answer. Returns false when nothing is asked.
     */
    private boolean offerShelf() {
        if (detail == null || detail.is_mark != null || !Tools.isLogin()) {
            return false;
        }
        AddBookRackDialog dialog = new AddBookRackDialog(getActivity());
        dialog.setOnAddListener(new AddBookRackDialog.OnAddListener() {
            @Override
            public void onAdd(boolean isAdd) {
                if (isAdd) {
                    addToShelf();
                }
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Puts the book on the shelf at this chapter; the shelf reloads on BookRackRefresh.
     */
    private void addToShelf() {
        final Context context = getActivity().getApplicationContext();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", detail.article.id);
        params.put("book_id", action.getString("book_id"));
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://api.novel.example/wxopen/api_book/addmark.html", params, new HttpCallback() {
            @Override
            public void onResponse(String result) throws Exception {
                Response<List<?>> response = new Gson().fromJson(result, new TypeToken<Response<List<?>>>() {
                }.getType());
                if (response.status == 1) {
                    EventBus.getDefault().post(new BookRackRefresh());
                } else {
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
