/*
 * Runs the book search screen, which shows up to six recent queries and a row of hot keywords, and
 * shows results for a query below them. A query comes from the keyboard's search action or from
 * tapping a history or hot chip, and every such path ends in doSearch. doSearch moves the query to
 * the front of searchList, redraws the history row, and places a new BookSearchFragment tagged
 * "Result" in searchContent. Hot keywords load on a background task and are kept as fLHot's tag;
 * showSearch reads that tag, and the refresh button checks it. History is read from Utils in
 * onCreate and written back in onDestroy.
 */
package com.torvelin.mofread.module.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.mofread.BaseActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookSearch;
import com.torvelin.mofread.util.AsyncWeakTask;
import com.torvelin.mofread.util.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BookSearchActivity extends BaseActivity {
    private TextView tvCancel;
    private EditText etContent;
    private TextView tvDelete;
    private FlowLayout fLHot;
    private FlowLayout fLHistory;
    /**
     * Recent queries, newest first; doSearch trims it to six. It may be null if Utils.getHistory
     * returns null, so readers check for that.
     */
    private List<String> searchList;
    private LinearLayout llRecommendRefresh;
    private ImageView ivRefresh;
    /**
     * Last hot-search result that showSearch took from fLHot's tag.
     */
    private BookSearch result;
    private FrameLayout searchContent;
    private View line;
    /**
     * The query is stored under this key in the Action, where BookSearchFragment reads it.
     */
    public static final String SEARCH_KEY = "SearchKey";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        tvCancel = findViewById(R.id.tvCancel);
        etContent = findViewById(R.id.etContent);
        fLHot = findViewById(R.id.fLHot);
        fLHistory = findViewById(R.id.fLHistory);
        tvDelete = findViewById(R.id.tvDelete);
        llRecommendRefresh = findViewById(R.id.llRecommendRefresh);
        searchContent = findViewById(R.id.searchContent);
        ivRefresh = findViewById(R.id.ivRefresh);
        line = findViewById(R.id.line3);
        searchList = Utils.getHistory();
        // The clear button and its divider are shown only when there is stored history.
        if (searchList == null || searchList.isEmpty()) {
            tvDelete.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBoard(v);
                // While results are showing, cancel hides them and removes the "Result" fragment
                // instead of closing the screen; a second tap then finishes the activity.
                if (searchContent.getVisibility() == View.VISIBLE) {
                    searchContent.setVisibility(View.GONE);
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().remove(fm.findFragmentByTag("Result")).commitAllowingStateLoss();
                } else {
                    finish();
                }
            }
        });
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean processed = false;
                // Only the search action is consumed; any other editor action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideBoard(v);
                    final String content = etContent.getText().toString();
                    // An empty query shows a toast and starts no search.
                    if (!TextUtils.isEmpty(content))
                        doSearch(content);
                    else
                        Toast.makeText(BookSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    processed = true;
                }
                return processed;
            }
        });
        llRecommendRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the last loaded hot-search result. Refresh does nothing until the
                // first load has ended.
                if (fLHot.getTag() != null) {
                    Animation operatingAnim = ivRefresh.getAnimation();
                    // With no animation on the icon, a tap starts the spin and the load; if an
                    // animation is still attached, the tap only stops it.
                    if (operatingAnim == null) {
                        operatingAnim = AnimationUtils.loadAnimation(BookSearchActivity.this,
                                R.anim.main_refresh_anim);
                        operatingAnim.setInterpolator(new LinearInterpolator());
                        ivRefresh.startAnimation(operatingAnim);
                        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Disabling the button stops a second load from starting while one
                                // runs; showSearch and onException turn it back on.
                                llRecommendRefresh.setEnabled(false);
                                loadHotKeyword();
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        operatingAnim.cancel();
                        ivRefresh.clearAnimation();
                    }
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored history and the in-memory list are both cleared, and the row and
                // clear button are hidden to match.
                Utils.clearHistory(searchList);
                searchList.clear();
                tvDelete.setVisibility(View.INVISIBLE);
                line.setVisibility(View.INVISIBLE);
                fLHistory.removeAllViews();
            }
        });
        showHistorySearch();
        loadHotKeyword();
    }

    /**
     * Fetches hot keywords off the main thread. Success stores the result as fLHot's tag and
     * redraws the chips through showSearch; failure only stops the spinner and enables refresh
     * again.
     */
    private void loadHotKeyword() {
        new AsyncWeakTask<String, String, BookSearch>() {
            @Override
            protected BookSearch doInBackgroundImpl(String... params)
                    throws Exception {
                return NetManager.getHotSearch();
            }

            @Override
            protected void onPostExecute(Object[] objs, BookSearch result) {
                super.onPostExecute(objs, result);
                fLHot.setTag(result);
                showSearch();
            }

            @Override
            protected void onException(Object[] objs, Exception e) {
                super.onException(objs, e);
                // A failed first load stores an empty result, so that refresh can load again.
                if (fLHot.getTag() == null) {
                    fLHot.setTag(new BookSearch());
                }
                ivRefresh.clearAnimation();
                llRecommendRefresh.setEnabled(true);
            }
        }.execute("");
    }

    /**
     * Rebuilds the history row from searchList, showing at most the first six entries. An empty or
     * null list returns early and leaves the clear button's visibility unchanged.
     */
    private void showHistorySearch() {
        if (fLHistory.getChildCount() > 0) {
            fLHistory.removeAllViews();
        }
        if (searchList == null || searchList.size() == 0) {
            return;
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        List<String> dataList = searchList;
        for (int i = 0; i < dataList.size(); i++) {
            if (i >= 6) {
                break;
            }
            final String text = dataList.get(i);
            // fLHot is passed only so the inflater can build layout params; attachToRoot is false,
            // and the chip is added to fLHistory below.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.item_filter_item, fLHot, false);
            tv.setText(text);
            tv.setBackground(getResources().getDrawable(R.drawable.bg_book_search_histroy));
            tv.setTextColor(Color.parseColor("#212121"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            fLHistory.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBoard(v);
                    etContent.setText(text);
                    etContent.setSelection(text.length());
                    doSearch(text);
                }
            });
        }
    }

    /**
     * Stops the refresh spinner and re-enables the button, then redraws the hot chips from the
     * stored result. A null or empty search_hot list leaves the chips already shown in place.
     */
    private void showSearch() {
        ivRefresh.clearAnimation();
        llRecommendRefresh.setEnabled(true);
        if (fLHot.getTag() != null) {
            result = (BookSearch) fLHot.getTag();
            ArrayList<BookSearch.BookHotSearch> searchHot = result.search_hot;
            if (searchHot != null && !searchHot.isEmpty()) {
                ArrayList<BookSearch.BookHotSearch> shown = new ArrayList<>();
                // With more than five keywords, five indices are drawn one at a time; for example,
                // with 8 keywords each draw of (int)(Math.random() * 8) falls in 0..7. Draws are
                // independent, so one keyword can appear more than once.
                if (searchHot.size() > 5) {
                    while (shown.size() < 5) {
                        int i = (int) (Math.random() * searchHot.size());
                        shown.add(searchHot.get(i));
                    }
                } else {
                    // With five or fewer keywords, all of them are shown in their given order.
                    shown = searchHot;
                }
                if (fLHot.getChildCount() > 0) {
                    fLHot.removeAllViews();
                }
                for (final BookSearch.BookHotSearch value : shown) {
                    TextView tv = (TextView) LayoutInflater.from(this).inflate(
                            R.layout.item_filter_item, fLHot, false);
                    tv.setText(value.search_key);
                    // nextInt(4) yields 0..3; 1, 2 and 3 pick the first three styles, and 0 falls
                    // to the last branch with the fourth style.
                    int num = new Random().nextInt(4);
                    if (num == 1) {
                        tv.setBackground(getResources().getDrawable(R.drawable.bg_book_search_hot1));
                        tv.setTextColor(Color.parseColor("#ffbc2c"));
                    } else if (num == 2) {
                        tv.setBackground(getResources().getDrawable(R.drawable.bg_book_search_hot2));
                        tv.setTextColor(Color.parseColor("#00d28f"));
                    } else if (num == 3) {
                        tv.setBackground(getResources().getDrawable(R.drawable.bg_book_search_hot3));
                        tv.setTextColor(Color.parseColor("#4eb5ff"));
                    } else {
                        tv.setBackground(getResources().getDrawable(R.drawable.bg_book_search_hot4));
                        tv.setTextColor(Color.parseColor("#f35656"));
                    }
                    fLHot.addView(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideBoard(v);
                            etContent.setText(value.search_key);
                            etContent.setSelection(value.search_key.length());
                            doSearch(value.search_key);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves whatever searchList holds at this point, including the trimmed list that doSearch
        // last built.
        Utils.saveHistory(searchList);
    }

    /**
     * Updates history, then shows results for name. A fresh fragment replaces any earlier one
     * under the "Result" tag that cancel and back look up.
     */
    private void doSearch(String name) {
        try {
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            // Moving a repeated query to the front keeps entries unique; for example, searching
            // "b" in [a, b, c] gives [b, a, c].
            if (searchList.contains(name)) {
                // indexOf gives an int, so this removes by position.
                searchList.remove(searchList.indexOf(name));
            }
            searchList.add(0, name);
            int size;
            // The list is cut to its first six entries, dropping the oldest; seven entries after
            // the insert leave six.
            if (searchList.size() >= 6) {
                size = 6;
            } else {
                size = searchList.size();
            }
            List<String> history = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                history.add(searchList.get(i));
            }
            searchList = history;
            showHistorySearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchContent.setVisibility(View.VISIBLE);
        Action action = new Action();
        // The fragment reads the query back from this Action in doBackgroundLoad.
        action.put(SEARCH_KEY, name);
        FragmentManager fm;
        fm = getSupportFragmentManager();
        final BookSearchFragment bookSearchFragment = new BookSearchFragment();
        bookSearchFragment.setSerializable(action);
        fm.beginTransaction().replace(R.id.searchContent, bookSearchFragment, "Result").commit();
    }

    /**
     * Hides the soft keyboard through the window token of the given view; it does nothing when the
     * input method reports it is not active.
     */
    public void hideBoard(View v) {
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        if (imm.isActive()) {


            imm.hideSoftInputFromWindow(
                    v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts like cancel: it first closes the results, and only a press with no results
        // showing runs the default back behavior.
        if (searchContent.getVisibility() == View.VISIBLE) {
            searchContent.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fm.findFragmentByTag("Result")).commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }
}
