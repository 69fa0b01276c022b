/*
 * Shows a scrolling, paged list of books for one category. doBackgroundLoad reads the id and
 * category from the incoming Action, keeps them in fields and fetches page 1 from NetManager.
 * onCreateViewCompletely treats its argument as that first page, wraps the books through getItems
 * and seeds a GenericRefreshAdapter whose load callback fetches later pages with the same stored
 * fields. onResultIsNull puts an empty-page layout in the container instead.
 */
package com.torvelin.mofread.module.category;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookMallContentDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends BaseLoadFragment {

    /**
     * Set in doBackgroundLoad and read by the load callback for every later page, so that method
     * must run before the adapter requests a page.
     */
    private String id,category;

    @Override
    protected View onCreateViewCompletely(Serializable serializable, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_rack_history, null);

        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        GenericRefreshAdapter adapter = new GenericRefreshAdapter(getActivity(), new GenericRefreshAdapter.LoadCallback() {
            @Override
            public Object onLoad(int page, int type) throws Exception {
                // getCateList takes the page as a string, so a page of 3 is sent as "3".
                return NetManager.getCateList(id, String.valueOf(page), category);
            }
        }) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder;
                // Type 1 is the type getItems gives every BookMallContentDataHolder, so each book
                // row takes this branch; any other type is built by the base adapter.
                if( viewType == 1){
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_content, null);
                    ImageView ivImg = v.findViewById(R.id.ivImg);
                    TextView tvTitle = v.findViewById(R.id.tvTitle);
                    TextView tvContent = v.findViewById(R.id.tvContent);
                    TextView tvAuthor = v.findViewById(R.id.tvAuthor);
                    TextView tvAddBookRack = v.findViewById(R.id.tvAddBookRack);
                    TextView tvIsover = v.findViewById(R.id.tvIsover);
                    FlowLayout fLTag = v.findViewById(R.id.fLTag);

                    // Every book row gets the same fixed pixel height from a dimension resource
                    // and the full list width.
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
                    holder = new GenericViewHolder(v, ivImg,tvTitle,tvContent,tvAuthor,tvAddBookRack,tvIsover,fLTag);
                }else {
                    holder =  super.onCreateViewHolder(parent, viewType);
                }
                return holder;
            }

            @Override
            protected Object[] onHandleHolder(int type, int page, Object result) {
                // A null or empty page yields null rather than an empty array; otherwise the array
                // holds the book count followed by the wrapped holders.
                ArrayList<BookMallBookInfo> bookInfos = (ArrayList<BookMallBookInfo>) result;
                if( bookInfos == null || bookInfos.isEmpty() ){
                    return null;
                }
                return new Object[]{bookInfos.size(), getItems(bookInfos)};
            }

            @Override
            protected void onFailure(int type) {

            }
        };
        ArrayList<BookMallBookInfo> bookInfos = (ArrayList<BookMallBookInfo>) serializable;
        // The 10 passed here is the page size that the first-page check below also compares
        // against.
        adapter.bindLazyLoading(swipeRefreshLayout, recyclerView, 10);
        adapter.addDataHolders(getItems(bookInfos));
        // Page 1 was already fetched in doBackgroundLoad, so the adapter starts counting from it.
        adapter.setPage( 1 );
        recyclerView.setAdapter(adapter);
        // An empty or null first page leaves the adapter's no-more state untouched.
        if( bookInfos == null ||bookInfos.isEmpty() ){

        }else {
            // A short first page means nothing more to fetch: 7 books sets no-more and drops the
            // footer, while 10 books leaves loading enabled.
            if( bookInfos.size() < 10 ){
                adapter.setNoMore(true);
                adapter.removeFooterView();
            }else {
                adapter.setNoMore(false);
            }
        }
        return view;
    }

    /**
     * Returns an empty list, never null, for null or empty input; each book is wrapped with view
     * type 1 and the tag "bookmallsift".
     */
    private List<DataHolder> getItems( ArrayList<BookMallBookInfo> bookInfos ) {
        List<DataHolder> dataHolderList = new ArrayList<DataHolder>();
        if( bookInfos == null || bookInfos.isEmpty() ){

        }else {
            for( BookMallBookInfo bookMallBookInfo:bookInfos){
                dataHolderList.add(new BookMallContentDataHolder( bookMallBookInfo, 1,"bookmallsift"));
            }
        }
        return dataHolderList;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // Assumes the argument is an Action; the two fields filled here are reused for every later
        // page request.
        Action action = (Action) serializable;
        id = action.getString("id");
        category = action.getString("category");
        return NetManager.getCateList( id , "1", category );
    }

    @Override
    protected void onResultIsNull(LinearLayout llContainer) {
        // The empty-page layout is added at full width and height so it fills the container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
        llContainer.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
