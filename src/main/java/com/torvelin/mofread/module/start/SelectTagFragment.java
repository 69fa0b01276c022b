/*
 * Lets the user pick reading-interest tags from two three-column grids, one for men's categories
 * and one for women's, and stores the choice before opening the main screen. doBackgroundLoad
 * fetches the category data. onCreateViewCompletely receives a Serializable result, casts it to
 * BookStack, builds one adapter per list and keeps the BookStack in a field. Each grid item wraps
 * a BookStackSex in a SelectTagDataHolder. The submit handler then reads isSelect on those same
 * BookStackSex objects to build a comma-separated id list.
 */
package com.torvelin.mofread.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.SelectTagDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookStack;
import com.torvelin.mofread.manager.entity.BookStackSex;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectTagFragment extends BaseLoadFragment {
    private RecyclerView womanRecyclerView;
    private RecyclerView manRecyclerView;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_tag, null);
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
        womanRecyclerView = view.findViewById(R.id.womanRecyclerView);
        manRecyclerView = view.findViewById(R.id.manRecyclerView);
        // Three columns per grid: for example, 7 tags fill rows of 3, 3 and 1.
        GridLayoutManager womanGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        womanRecyclerView.setLayoutManager(womanGridLayoutManager);
        womanRecyclerView.setItemAnimator(null);

        GridLayoutManager manGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        manRecyclerView.setLayoutManager(manGridLayoutManager);
        manRecyclerView.setItemAnimator(null);

        // Only viewType 1 gets a holder, matching the 1 passed to every SelectTagDataHolder below.
        // Any other type yields a null holder.
        GenericAdapter womanAdapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder viewHolder = null;
                if (viewType == 1) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_tag, null);
                    TextView tvTagName = item.findViewById(R.id.tvTagName);
                    viewHolder = new GenericViewHolder(item, tvTagName);
                    // Row height comes from a dimension resource, and the width fills the grid
                    // cell.
                    int h = getActivity().getResources().getDimensionPixelSize(R.dimen.setting_height1);

                    item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,h));
                }

                return viewHolder;
            }
        };

        // Built the same way as womanAdapter. The two adapters differ only in the data added to
        // them.
        GenericAdapter manAdapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder viewHolder = null;
                if (viewType == 1) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_tag, null);
                    TextView tvTagName = item.findViewById(R.id.tvTagName);
                    viewHolder = new GenericViewHolder(item, tvTagName);
                    int h = getActivity().getResources().getDimensionPixelSize(R.dimen.setting_height1);

                    item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,h));
                }

                return viewHolder;
            }
        };


        // Kept in a field so the submit handler, which runs later, checks the very BookStackSex
        // objects the grids were built from.
        bookStack = (BookStack) result;
        womanAdapter.addDataHolders(getWomanItems(bookStack));
        womanRecyclerView.setAdapter(womanAdapter);
        manAdapter.addDataHolders(getManItems(bookStack));
        manRecyclerView.setAdapter(manAdapter);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // Men's ids come first, then women's. For example, choosing 3 and 7 builds "3,7,".
                // A list the reply lacks has shown no tags, as in getManItems and getWomanItems.
                if (bookStack.man_cate != null) {
                    for (BookStackSex bookStackSex : bookStack.man_cate) {
                        if (bookStackSex.isSelect) {
                            sb.append(bookStackSex.id).append(",");
                        }
                    }
                }
                if (bookStack.woman_cate != null) {
                    for (BookStackSex bookStackSex : bookStack.woman_cate) {
                        if (bookStackSex.isSelect) {
                            sb.append(bookStackSex.id).append(",");
                        }
                    }
                }
                // An empty buffer means nothing was selected, which also covers both lists being
                // null or empty.
                if (!TextUtils.isEmpty(sb.toString())) {
                    String tag = sb.toString();
                    // Drops the trailing comma, so "3,7," is stored as "3,7". StartActivity treats
                    // any non-empty select_tag as meaning tags are chosen and goes straight to
                    // MainActivity.
                    PrefUtil.setString("select_tag", tag.substring(0, tag.length() - 1));
                    // is_buy is reset to false on every successful submit.
                    PrefUtil.setBoolean("is_buy", false);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(getActivity(), "未选择任何标签!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }

    /**
     * Assigned in onCreateViewCompletely before the submit listener is attached, so the handler
     * always finds it set.
     */
    BookStack bookStack;


    /**
     * Returns an empty list when man_cate is null or empty, so that grid shows nothing. Each entry
     * is marked "man".
     */
    private List<DataHolder> getManItems(BookStack bookStack) {
        List<DataHolder> holders = new ArrayList<>();
        ArrayList<BookStackSex> bookStackSexes = bookStack.man_cate;
        if (bookStackSexes != null && !bookStackSexes.isEmpty()) {
            for (BookStackSex bookStackSex : bookStackSexes) {
                holders.add(new SelectTagDataHolder(bookStackSex,
                        1, "man"));
            }
        }
        return holders;
    }

    /**
     * Mirrors getManItems for woman_cate, marking each entry "woman".
     */
    private List<DataHolder> getWomanItems(BookStack bookStack) {
        List<DataHolder> holders = new ArrayList<>();
        ArrayList<BookStackSex> bookStackSexes = bookStack.woman_cate;
        if (bookStackSexes != null && !bookStackSexes.isEmpty()) {
            for (BookStackSex bookStackSex : bookStackSexes) {
                holders.add(new SelectTagDataHolder(bookStackSex,
                        1, "woman"));
            }
        }
        return holders;
    }


    /**
     * Does nothing with parent when the load result is null.
     */
    @Override
    protected void onResultIsNull(LinearLayout parent) {

    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // Its return value is what onCreateViewCompletely later casts to BookStack.
        return NetManager.getBookStackSex();
    }
}
