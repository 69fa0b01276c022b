/*
 * Shows the user's bookshelf as a three-column grid and reloads it from the injected presenter on
 * every resume and when more items are requested. A tap opens book details, a long press deletes a
 * book after confirmation, and either search control opens search. The presenter hands over its
 * Page object through toPage in its constructor, before any toBookShelf call. toBookShelf then
 * uses that Page to decide whether a response replaces the list or is appended to it. The adapter
 * is created in onCreate, not in onViewCreated, so the loaded list survives when the view is
 * recreated.
 */
package com.torvelin.mofread.module.bookshelf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevik.load.ItemClickSupport;
import com.eldevik.load.OnLoadMoreListener;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.R;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.base.BaseDagger2Fragment;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.search.SearchActivity;

import javax.inject.Inject;

public class BookShelfFragment extends BaseDagger2Fragment implements BookShelfContract.View, OnLoadMoreListener, ItemClickSupport.OnItemLongClickListener , ItemClickSupport.OnItemClickListener , View.OnClickListener {

    @Inject
    BookShelfContract.Presenter presenter;
    private BookShelfAdapter bookShelfAdapter;
    private RecyclerManager recyclerManager;
    private RecyclerView recyclerView;
    /**
     * Shared with the presenter, which moves its current page forward after each successful fetch;
     * it is null until the presenter is constructed.
     */
    private Page page;
    private Toolbar toolbar;

    public static BookShelfFragment newInstance() {
        return new BookShelfFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookShelfAdapter = new BookShelfAdapter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shelf, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerManager.setAdapter(bookShelfAdapter);
        recyclerManager.setOnLoadMoreListener(this);
        recyclerManager.setOnItemClickListener(this);
        recyclerManager.setOnItemLongClickListener(this);
        view.findViewById(R.id.ivSearch).setOnClickListener(this);
        view.findViewById(R.id.rlSearch).setOnClickListener(this);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Ignores positions not below the adapter's item count, so get(position) cannot go out of
        // range.
        if(position<bookShelfAdapter.getItemCount()) {
            BookShelfResponse.DataBean dataBean = bookShelfAdapter.getDataList().get(position);
            BookDetailBandonActivity.launcher(getContext(),dataBean.getBook_id(),dataBean.getInfo().getBook_name());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a new request, for example when returning from details or search, and
        // each request asks for whatever page.getNextPage() returns.
        request();
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
        if(position<bookShelfAdapter.getItemCount()){
            showNormalDialog(position);
        }
        // Returning true consumes the long click, so the normal click does not follow it.
        return true;
    }

    /**
     * The positive button sends the delete request and then removes the entry locally at once,
     * without waiting for the response; the negative button does nothing. The position is the one
     * captured when the dialog opened.
     */
    private void showNormalDialog(final int position) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
        normalDialog.setTitle("提示")
                .setMessage("是否删除图书?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The book id is read before remove(position), because after removal that
                        // index points at the following book.
                        presenter.deleteBookShelf(bookShelfAdapter.getDataList().get(position).getBook_id());
                        bookShelfAdapter.getDataList().remove(position);
                        recyclerManager.notifyItemRemoved(position);

                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * Called by the RecyclerManager as its load-more listener; a request is sent only while
     * isLoading() reports true.
     */
    @Override
    public void onLoadMore() {
        if (recyclerManager.isLoading()) {
            request();
        }
    }

    private void request() {
        presenter.getBookShelf();
    }

    /**
     * An empty adapter hides the whole grid rather than showing an empty list.
     */
    @Override
    public void onEnd() {
        if(bookShelfAdapter.getItemCount() == 0){
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toBookShelf(BookShelfResponse response) {
        // The presenter has already recorded the fetched page as current before calling here, so
        // isFirstPage tells whether this response replaces the list or extends it.
        if (page.isFirstPage()) {
            bookShelfAdapter.setDataList(response.getData());
        } else {
            bookShelfAdapter.getDataList().addAll(response.getData());
        }
        // A full refresh is used because either branch can change any row.
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void toPage(Page page) {
        this.page = page;
    }

    /**
     * Nothing to do here, because the entry was already removed locally when the user confirmed.
     */
    @Override
    public void toDeleteBookShelf(BaseResponse response) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlSearch:
            case R.id.ivSearch:
                SearchActivity.launcher(getContext());
                break;
        }
    }
}
