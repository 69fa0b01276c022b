/*
 * Builds two views of one book's catalogue from the same BookCatalogue: getItems turns each
 * chapter in list into a row, and getItemsGrid turns each page in list_page into a grid cell.
 * onCreate sets up both RecyclerViews and adapters in a fixed order, because grid holders capture
 * the views and gridAdapter when they are created. setBookId later refills both adapters, and the
 * checkout icon flips which RecyclerView is visible.
 */
package com.torvelin.mofread.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookCatalogueDataHolder;
import com.torvelin.mofread.holder.BookCatalogueGridDataHolder;
import com.torvelin.mofread.manager.entity.BookCatalogue;
import com.torvelin.mofread.manager.entity.BookCatalogueDetail;
import com.torvelin.mofread.manager.entity.BookCataloguePage;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.GridSpacingItemDecoration;
import com.torvelin.mofread.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Left-side catalogue drawer with two views of the same BookCatalogue. listRecyclerView is a chapter
 * list and is shown first; gridRecyclerView is a three-column page grid. ivSectionCheckout switches
 * between them.
 */
public class SectionListDialog extends Dialog {

    public Context mContext;

    /**
     * May be null; both item builders then return empty lists, and the dialog shows no rows.
     */
    private BookCatalogue bookCatalogue;

    private RecyclerView gridRecyclerView;
    private RecyclerView listRecyclerView;

    private ImageView ivSectionCheckout;

    private GenericAdapter gridAdapter;
    private GenericAdapter listAdapter;

    public SectionListDialog(Context context,BookCatalogue bookCatalogue) {
        super(context, R.style.generic_dialog);
        this.mContext = context;
        this.bookCatalogue = bookCatalogue;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_section_list, null);

        setContentView(view);
        Window window = getWindow();
        // Width is 90% of index 0 of Tools.getScreenSize, truncated to an int; for example, 1080
        // gives (int)(1080 * 0.9) = 972 pixels.
        int w = Tools.getScreenSize()[0];
        window.setLayout((int) (w * 0.9), ViewGroup.LayoutParams.MATCH_PARENT);
        // LEFT gravity docks the narrowed window to the left edge and leaves the remaining tenth
        // of the screen uncovered.
        window.setGravity(Gravity.LEFT);


        gridRecyclerView = view.findViewById(R.id.recyclerView1);
        listRecyclerView = view.findViewById(R.id.recyclerView2);
        ivSectionCheckout = view.findViewById(R.id.ivSectionCheckout);

        // Starts with the list visible, the grid gone and the unfold icon shown; the click handler
        // below relies on this pairing of icon and visible view.
        listRecyclerView.setVisibility(View.VISIBLE);
        gridRecyclerView.setVisibility(View.GONE);
        ivSectionCheckout.setImageResource(R.mipmap.icon_unfold);

        //创建GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        gridRecyclerView.setLayoutManager(gridLayoutManager);
        gridRecyclerView.setItemAnimator(null);
        //给recyclerView添加网格间距
        gridRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3,50 ,false));

        //创建LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        listRecyclerView.setLayoutManager(linearLayoutManager);
        //关闭Item动画
        listRecyclerView.setItemAnimator(null);

        gridAdapter = new GenericAdapter(mContext) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder = null;
                // A view is built only for viewType 1; any other type leaves holder null. The grid
                // cell exposes one TextView, tvSection.
                if (viewType == 1) {
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_selector_section_grid, null);
                    TextView tvSection = item.findViewById(R.id.tvSection);
                    holder = new GenericViewHolder(item, tvSection);
                    }
                return holder;
            }
        };

        // getItemsGrid hands gridAdapter to every grid holder, so gridAdapter must already be assigned
        // at this point.
        gridAdapter.addDataHolders(getItemsGrid());

        gridRecyclerView.setAdapter(gridAdapter);


        listAdapter = new GenericAdapter(mContext) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder viewHolder = null;
                if (viewType == 1) {
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_selector_section, null);
                    TextView tvBookName = item.findViewById(R.id.tvBookName);
                    TextView tvBookStatus = item.findViewById(R.id.tvBookStatus);
                    ImageView ivSlew = item.findViewById(R.id.ivSlew);
                    ImageView ivUnslew = item.findViewById(R.id.ivUnslew);
                    viewHolder = new GenericViewHolder(item,tvBookName,tvBookStatus,ivSlew,ivUnslew);
                    // The item was inflated without a parent, so it has no layout params of its
                    // own. A fixed height taken from the setting_book_height dimension, in pixels,
                    // is therefore set here at full width.
                    int h = getContext().getResources().getDimensionPixelSize(R.dimen.setting_book_height);
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));

                }
                return viewHolder;

            }
        };

        listAdapter.addDataHolders(getItems());

        listRecyclerView.setAdapter(listAdapter);

        ivSectionCheckout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The list's visibility decides the direction: going from list to grid sets
                // icon_pack_up, and going from grid back to list restores icon_unfold.
                if(listRecyclerView.getVisibility() == View.VISIBLE){
                    listRecyclerView.setVisibility(View.GONE);
                    gridRecyclerView.setVisibility(View.VISIBLE);
                    ivSectionCheckout.setImageResource(R.mipmap.icon_pack_up);
                }else{
                    listRecyclerView.setVisibility(View.VISIBLE);
                    gridRecyclerView.setVisibility(View.GONE);
                    ivSectionCheckout.setImageResource(R.mipmap.icon_unfold);

                }
            }
        });
    }


    /**
     * Creates one BookCatalogueDataHolder per chapter, in catalogue order, each built with 1 and
     * "read". A null catalogue, or a null or empty list, yields an empty result.
     */
    public List<DataHolder> getItems() {
        List<DataHolder> dataHolders = new ArrayList<>();

        if(bookCatalogue != null){

           ArrayList<BookCatalogueDetail> bookDetails = bookCatalogue.list;

           if (bookDetails == null || bookDetails.isEmpty()) {
                return  dataHolders;
           }

           for (BookCatalogueDetail bookDetail : bookDetails) {
               BookCatalogueDataHolder bookCatalogueDataHolder = new BookCatalogueDataHolder(bookDetail,1,"read");

               dataHolders.add(bookCatalogueDataHolder);
            }
        }
        return dataHolders;
    }

    /**
     * Builds one grid cell per page in list_page. Each holder receives both RecyclerViews,
     * gridAdapter and the catalogue, so call this only after those fields are set.
     */
    public List<DataHolder> getItemsGrid() {
        List<DataHolder> dataHolders = new ArrayList<DataHolder>();

        if(bookCatalogue != null){

            ArrayList<BookCataloguePage> bookDetails = bookCatalogue.list_page;

            if (bookDetails == null || bookDetails.isEmpty()) {
                return  dataHolders;
            }

            // Every cell gets references to the same two RecyclerViews, the same gridAdapter and
            // the same catalogue; none of them is created per page.
            for (BookCataloguePage bookDetail : bookDetails) {

                BookCatalogueGridDataHolder  bookCatalogueGridDataHolder = new BookCatalogueGridDataHolder(bookDetail,1,gridRecyclerView,listRecyclerView,gridAdapter,bookCatalogue);

                dataHolders.add(bookCatalogueGridDataHolder);
            }
        }
        return dataHolders;
    }


    /**
     * Shows another catalogue. Before onCreate it is only stored, and onCreate builds from it;
     * after, both lists are rebuilt from it.
     */
    public void setBookId(BookCatalogue bookCatalogue){
        this.bookCatalogue = bookCatalogue;
        // listAdapter is assigned only in onCreate, and after gridAdapter, so a non-null
        // listAdapter guarantees that gridAdapter exists too.
        if(listAdapter != null){
            // Each adapter is cleared before it is refilled, so rows from the previous catalogue
            // are not left mixed with the new ones.
            listAdapter.clearDataHolders(false);
            listAdapter.addDataHolders(getItems());
            gridAdapter.clearDataHolders(false);
            gridAdapter.addDataHolders(getItemsGrid());
        }
    }

    @Override
    public void show() {
        // Only defers to Dialog.show; onCreate runs on the first show, and that is when the
        // adapters are created.
        super.show();
    }
}
