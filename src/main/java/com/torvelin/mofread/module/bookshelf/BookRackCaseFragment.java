/*
 * Shows the shelf tab from the BookRackList that doBackgroundLoad returns. The result becomes a
 * two-row list: the first row is the sign-in header, and the second holds the shelf books in its
 * own nested RecyclerView. The fragment is registered on EventBus from onCreate to onDestroy. A
 * BookRackRefresh event and the tab becoming visible both call refresh(). The title-bar menu opens
 * a BookRackDialog, and its two choices start GenericActivity with the delete fragment or the
 * history fragment.
 */
package com.torvelin.mofread.module.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookRackContentDataHolder;
import com.torvelin.mofread.holder.BookRackHeadDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookRackList;
import com.torvelin.mofread.manager.event.BookRackRefresh;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.views.dialog.BookRackDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 书架 tab: the sign-in header and the shelf grid, with a menu to delete books or open the reading
 * history. It loads again when the shelf changes elsewhere (BookRackRefresh) and whenever the tab
 * is shown, so a login or a sign-in made meanwhile shows.
 */
public class BookRackCaseFragment extends BaseLoadFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy. Without the matching unregister, EventBus
        // would keep holding this fragment and delivering to it after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_rack_case, null);
        final RelativeLayout rlTitle = view.findViewById(R.id.rlTitle);
        ImageButton btnMenu = view.findViewById(R.id.btnMenu);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The header's hiding listener casts the layout manager to LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Animations are turned off, so rows change in place when the list is rebuilt.
        recyclerView.setItemAnimator(null);
        // Built with the activity: the add-book cell casts this context to MainActivity.
        GenericAdapter adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // viewType is the type each DataHolder was created with: 1 for the header and 2
                // for the shelf content. Any other type leaves holder null.
                GenericViewHolder holder = null;
                if (viewType == 1) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_rack_head, null);
                    TextView tvContnet = item.findViewById(R.id.tvContnet);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    TextView tvSign = item.findViewById(R.id.tvSign);
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The views are handed over in the order content, title, sign, which is the
                    // position each one has in the holder's params.
                    holder = new GenericViewHolder(item, tvContnet, tvTitle, tvSign);
                } else if (viewType == 2) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_rack_content, null);
                    RecyclerView rvBooks = item.findViewById(R.id.rvBooks);
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder = new GenericViewHolder(item, rvBooks);
                }
                return holder;
            }
        };
        // The header gets the sign-in data and the outer RecyclerView, and the second row gets the
        // whole book list. The outer list therefore has exactly two rows, however many books there
        // are.
        BookRackList bookRackList = (BookRackList) result;
        List<DataHolder> items = new ArrayList<>();
        items.add(new BookRackHeadDataHolder(bookRackList.signData, 1, recyclerView));
        items.add(new BookRackContentDataHolder(bookRackList.list, 2));
        adapter.addDataHolders(items);
        recyclerView.setAdapter(adapter);

        // One dialog is built per created view and reused for every menu tap. Type "1" opens the
        // delete screen, "2" opens the history, and any other value does nothing.
        final BookRackDialog bookRackDialog = new BookRackDialog(getActivity());
        bookRackDialog.setOnSelectListener(new BookRackDialog.OnSelectListener() {
            @Override
            public void onSelect(String type) {
                if ("1".equals(type)) {
                    open(BookRackDeleteFragment.class.getSimpleName(), "删除书籍");
                } else if ("2".equals(type)) {
                    open(BookRackHistoryFragment.class.getSimpleName(), "阅读历史");
                }
            }
        });
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the title bar.
                bookRackDialog.showPopupWindow(rlTitle);
            }
        });
        return view;
    }

    /**
     * Opens the fragment of the given simple name in GenericActivity under the title bar.
     */
    private void open(String type, String title) {
        // The Action carries the fragment's simple class name as its type. GenericActivity
        // receives it together with the title as extras.
        Intent intent = new Intent(getActivity(), GenericActivity.class);
        Action action = new Action();
        action.type = type;
        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, title);
        startActivity(intent);
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        // Returns the BookRackList that onCreateViewCompletely casts its result back to.
        return NetManager.getBookRackList();
    }

    @Override
    protected void onResultIsNull(LinearLayout rootView) {
        // When there is no result, an empty-page view fills the root layout in place of the list.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
        rootView.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reloads; being hidden does not.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Delivered on the main thread, so refresh() can touch views. One sender is the delete screen,
     * after a successful delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookRackRefresh(BookRackRefresh event) {
        refresh();
    }
}
