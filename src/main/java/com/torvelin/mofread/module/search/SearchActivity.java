/*
 * Runs the book search screen: a query that is typed or tapped becomes a search request, recent
 * queries and popular labels are drawn as wrapping rows of tappable chips, and results fill a
 * RecyclerView. request moves the query to the front of searchList, redraws the history rows,
 * resets the shared Page and asks the injected presenter to search. The presenter answers through
 * toSearch, which replaces or appends adapter data. onEnd re-enables the search icon and picks
 * either the list or the empty view. Chip rows are first built when the window gains focus, and
 * history is saved through Utils whenever the screen stops.
 */
package com.torvelin.mofread.module.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevik.load.ItemClickSupport;
import com.eldevik.load.OnLoadMoreListener;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends BaseDagger2Activity implements SearchContract.View, View.OnClickListener, OnLoadMoreListener, ItemClickSupport.OnItemClickListener {

    public static void launcher(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    private EditText editSearch;
    private ImageView ivSearch;
    private Toolbar toolbar;

    /**
     * SearchPresenter creates this paging state and hands it in through setPage when the presenter
     * is constructed. request resets it, and toSearch asks it whether the response is the first
     * page.
     */
    private Page page;
    @Inject
    SearchContract.Presenter presenter;

    /**
     * vHistory and vPopular hold horizontal row layouts that updateHistory and updatePopular
     * build. vDelete clears the history, and vNone replaces the list when a search finds nothing.
     */
    private LinearLayout vHistory;
    private View vDelete;
    private LinearLayout vPopular;
    private View vNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ivSearch = findViewById(R.id.ivSearch);
        editSearch = findViewById(R.id.edit_search);
        toolbar = findViewById(R.id.toolbar);
        vHistory = findViewById(R.id.vHistory);
        vDelete = findViewById(R.id.vDelete);
        vPopular = findViewById(R.id.vPopular);
        vNone = findViewById(R.id.vNone);
        initDefaultToolbar(toolbar, true);
        ivSearch.setOnClickListener(this);
        vDelete.setOnClickListener(this);

        // searchList may be null when no history is stored. request creates a list on demand, and
        // updateHistory returns early in that case.
        recyclerView = findViewById(R.id.recyclerView);
        searchAdapter = new SearchAdapter();
        searchList = Utils.getHistory();
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new LinearLayoutManager(this));
        recyclerManager.setAdapter(searchAdapter);
        recyclerManager.setOnLoadMoreListener(this);
        recyclerManager.setOnItemClickListener(this);

        // Any editor action runs a search when the field is not empty, whatever actionId is.
        // Returning false leaves the event for default handling as well.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = editSearch.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    request(name);
                }
                return false;
            }
        });
    }

    /**
     * Holds one background per popular chip, chosen by label position. updatePopular shows at most
     * six labels, so indexes 0 to 5 always fit.
     */
    private List<Integer> colorList = Arrays.asList(R.drawable.bg_hot1, R.drawable.bg_hot2, R.drawable.bg_hot3,
            R.drawable.bg_hot4, R.drawable.bg_hot5, R.drawable.bg_hot6);
    // 两个item之间的间隔
    final int itemMargins = 4;
    // 两行之间的间距
    final int lineMargins = 8;

    /**
     * Cleared on first focus so that chip rows are built only once. Both update methods only
     * append, so later focus changes, such as returning from the detail screen, would otherwise
     * add duplicate rows.
     */
    boolean firstFocus = true;

    /**
     * Building waits for focus because getMeasuredWidth returns 0 before layout, and with no room
     * every chip would start a new row.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            firstFocus = false;
            updatePopular();
            updateHistory();
        }
    }

    /**
     * 重置Margins Right
     *
     * @param viewGroup
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        // Replaces the last child's params with plain WRAP_CONTENT ones, which drops the
        // itemMargins right margin so a row's final chip leaves no trailing gap. On an empty row,
        // getChildAt(-1) returns null, and the resulting exception is caught and printed.
        try {
            View tempTextView = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
            tempTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates with a null parent, so the layoutParams given to addView set the size and right
     * margin. A tap copies the chip's text into the search field and runs request, exactly as a
     * typed query would. Any exception, including an index past colorList, skips only this chip.
     */
    private void addPopularItemView(final LayoutInflater inflater, ViewGroup parentView, ViewGroup.LayoutParams layoutParams, String strToShow, int i) {
        try {
            View tvItem = inflater.inflate(R.layout.item_search_hot, null);
            TextView tvTitle = tvItem.findViewById(R.id.tvTitle);
            tvTitle.setBackgroundResource(colorList.get(i));
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = String.valueOf(((TextView) v).getText());
                    Log.w("click", "str=" + str);
                    editSearch.setText(str);
                    SearchActivity.this.request(str);
                }
            });
            tvTitle.setText(strToShow);
            parentView.addView(tvItem, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as addPopularItemView for a history chip, without a per-position background.
     */
    private void addItemView(final LayoutInflater inflater, ViewGroup parentView, ViewGroup.LayoutParams layoutParams, String strToShow) {
        try {
            View tvItem = inflater.inflate(R.layout.item_search_history, null);
            TextView tvTitle = tvItem.findViewById(R.id.tvTitle);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = String.valueOf(((TextView) v).getText());
                    Log.w("click", "str=" + str);
                    editSearch.setText(str);
                    SearchActivity.this.request(str);
                }
            });
            tvTitle.setText(strToShow);
            parentView.addView(tvItem, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新热门
    private void updatePopular() {
        // Wraps chips greedily. Usable width is the measured width minus horizontal padding, and
        // each chip's estimate is its text measured at the template's text size plus compound left
        // and right padding. A chip stays on the current row only while remaining width minus its
        // estimate is above 0; otherwise the row is trimmed and a new row with a lineMargins top
        // margin starts. Example: with 300 usable and chips of 120, 120 and 100, row one keeps 176
        // and then 52 after margins. Since 52 - 100 fails, the third chip starts row two, which
        // leaves 196.
        int vPopularMaxWidth = vPopular.getMeasuredWidth() - vPopular.getPaddingRight() - vPopular.getPaddingLeft();
        int usedWidth = vPopularMaxWidth;
        final LayoutInflater inflater = getLayoutInflater();
        Paint paint = new Paint();
        final View tvItem = inflater.inflate(R.layout.item_search_hot, null);
        TextView textView = tvItem.findViewById(R.id.tvTitle);
        int itemPadding = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
        LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsWW.setMargins(0, 0, itemMargins, 0);
        paint.setTextSize(textView.getTextSize());
        LinearLayout newLineLayout = new LinearLayout(SearchActivity.this);
        newLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newLineLayout.setLayoutParams(params1);
        newLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The first row uses params1 with no top margin; only rows added later get params2 and its
        // lineMargins gap.
        vPopular.addView(newLineLayout);//add 第一行
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, lineMargins, 0, 0);
        // A null or empty label list leaves the single empty first row in place.
        List<String> labelList = Utils.getHistoryLabel();
        if (labelList != null && !labelList.isEmpty()) {
            for (int i = 0; i < labelList.size() && i < 6; i++) {
                String strToShow = labelList.get(i);
                float itemViewWidth = paint.measureText(strToShow) + itemPadding;
                if (usedWidth - itemViewWidth > 0) {
                    addPopularItemView(inflater, newLineLayout, layoutParamsWW, strToShow, i);
                } else {
                    resetTextViewMarginsRight(newLineLayout);
                    newLineLayout = new LinearLayout(SearchActivity.this);
                    newLineLayout.setGravity(Gravity.CENTER_VERTICAL);
                    newLineLayout.setLayoutParams(params2);
                    newLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    addPopularItemView(inflater, newLineLayout, layoutParamsWW, strToShow, i);
                    vPopular.addView(newLineLayout);
                    usedWidth = vPopularMaxWidth;
                }
                // Adding 0.5 before the int cast rounds the remaining width to the nearest pixel;
                // for example, 176 - 119.6 + 0.5 truncates to 56.
                usedWidth = (int) (usedWidth - itemViewWidth + 0.5f);
                usedWidth -= itemMargins;
            }
        }
        // Trims the last row as well, because the loop trims a row only when it starts the next
        // one.
        resetTextViewMarginsRight(newLineLayout);
    }

    // 更新历史
    private void updateHistory() {
        // Unlike updatePopular, an empty or null history adds no row at all.
        if (searchList == null || searchList.size() == 0) {
            return;
        }
        // Uses the same width-based wrapping as updatePopular on the first six entries, without
        // per-position backgrounds. Rows are only ever appended, so callers clear vHistory before
        // redrawing.
        int vHistoryMaxWidth = vHistory.getMeasuredWidth() - vHistory.getPaddingRight() - vHistory.getPaddingLeft();
        int usedWidth = vHistoryMaxWidth;
        final LayoutInflater inflater = getLayoutInflater();
        Paint paint = new Paint();
        final View tvItem = inflater.inflate(R.layout.item_search_history, null);
        TextView textView =  tvItem.findViewById(R.id.tvTitle);
        int itemPadding = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
        LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsWW.setMargins(0, 0, itemMargins, 0);
        paint.setTextSize(textView.getTextSize());
        LinearLayout newLineLayout = new LinearLayout(SearchActivity.this);
        newLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newLineLayout.setLayoutParams(params1);
        newLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        vHistory.addView(newLineLayout);//add 第一行
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, lineMargins, 0, 0);
        for (int i = 0; i < searchList.size() && i < 6; i++) {
            String strToShow = searchList.get(i);
            float itemViewWidth = paint.measureText(strToShow) + itemPadding;
            if (usedWidth - itemViewWidth > 0) {
                addItemView(inflater, newLineLayout, layoutParamsWW, strToShow);
            } else {
                resetTextViewMarginsRight(newLineLayout);
                newLineLayout = new LinearLayout(SearchActivity.this);
                newLineLayout.setGravity(Gravity.CENTER_VERTICAL);
                newLineLayout.setLayoutParams(params2);
                newLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(inflater, newLineLayout, layoutParamsWW, strToShow);
                vHistory.addView(newLineLayout);
                usedWidth = vHistoryMaxWidth;
            }
            usedWidth = (int) (usedWidth - itemViewWidth + 0.5f);
            usedWidth -= itemMargins;
        }
        resetTextViewMarginsRight(newLineLayout);
    }

    /**
     * Recent queries, newest first. updateHistory, request, onStop and the delete handler all
     * share this list.
     */
    private List<String> searchList;
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private RecyclerManager recyclerManager;

    @Override
    protected void onStop() {
        super.onStop();
        Utils.saveHistory(searchList);
    }

    /**
     * Updates the history, then starts a search. A name already at the front changes nothing, so
     * repeating the last query skips the redraw. Otherwise, an earlier copy of the name is
     * removed, the name goes to index 0, and anything beyond six entries is dropped. For example,
     * [a, b, c] with b gives [b, a, c], and six entries plus g lose the oldest. A failure while
     * updating history is caught, so the search below still runs.
     */
    private void request(String name) {

        try {
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            if (searchList.size() == 0 || !searchList.get(0).equals(name)) {
                if (searchList.contains(name)) {
                    searchList.remove(searchList.indexOf(name));
                }
                searchList.add(0, name);

                if (searchList.size() > 6) {
                    searchList.remove(searchList.size() - 1);
                }
                // vHistory holds rows that wrap by width, not one view per entry, so the rows are
                // laid out again from the list.
                vHistory.removeAllViews();
                updateHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Page is reset before goSearch, which reads getNextPage to build the request. Each
        // new query therefore starts from the reset paging state rather than continuing the
        // previous query's pages.
        page.reset();
        presenter.goSearch(name);
        // The icon stops responding until onEnd restores its listener. Only the icon is disabled
        // this way.
        ivSearch.setOnClickListener(null);
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnd() {
        // Restores the icon listener that request removed, then shows vNone instead of the list
        // when the adapter is empty.
        ivSearch.setOnClickListener(this);
        if (searchAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            vNone.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            vNone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy clears the presenter's view, so a response that arrives
        // afterwards skips toSearch.
        presenter.onDetachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                String name = editSearch.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    request(name);
                }
                break;
            case R.id.vDelete:
                // The stored history is handed to Utils.clearHistory, and all history rows are
                // removed from the screen.
                Utils.clearHistory(searchList);
                vHistory.removeAllViews();
                break;
        }
    }

    @Override
    public void toSearch(SearchResponse response) {
        // The first page replaces the adapter's data. Later pages are appended to the list the
        // adapter already holds, and only then is the change announced through recyclerManager.
        if (page.isFirstPage()) {
            searchAdapter.setDataList(response.getData());
        } else {
            searchAdapter.getDataList().addAll(response.getData());
        }
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Positions at or past the adapter's count are ignored. Otherwise, the entry is cast to
        // BookBean, and its id and book name open the detail screen.
        if (position < searchAdapter.getItemCount()) {
            SearchResponse.BookBean bean = (SearchResponse.BookBean) searchAdapter.getDataList().get(position);
            BookDetailBandonActivity.launcher(SearchActivity.this, bean.getId(), bean.getBook_name());
        }
    }

    @Override
    public void onLoadMore() {

    }
}
