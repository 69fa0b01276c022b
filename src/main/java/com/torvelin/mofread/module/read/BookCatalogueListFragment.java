/*
 * Shows a book's catalogue once a background load has fetched it. doBackgroundLoad reads id,
 * book_id and isMark from the Action it receives and asks NetManager for the section data.
 * onCreateViewCompletely casts its result to BookCatalogue, builds holders from its chapter list
 * and its page-range list, and attaches them to the two adapters. onResultIsNull inserts the
 * empty-page layout instead. The list view shows first, and grid holders receive references to
 * both views and the grid adapter.
 */
package com.torvelin.mofread.module.read;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.torvelin.mofread.holder.BookCatalogueDataHolder;
import com.torvelin.mofread.holder.BookCatalogueGridDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookCatalogue;
import com.torvelin.mofread.manager.entity.BookCatalogueDetail;
import com.torvelin.mofread.manager.entity.BookCataloguePage;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue screen with two views of one BookCatalogue: a chapter list (listRecyclerView) and a
 * 3-column grid of page ranges (gridRecyclerView). An icon switches between them.
 */
public class BookCatalogueListFragment extends BaseLoadFragment {

	private RecyclerView gridRecyclerView;
	private RecyclerView listRecyclerView;
	/**
	 * Set from the loaded result before either holder list is built; both builders return empty
	 * lists while it is null.
	 */
	private BookCatalogue bookCatalogue;
	private GenericAdapter gridAdapter;
	private GenericAdapter listAdapter;
	private ImageView ivSectionCheckout;


	@Override
	protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_book_catalogue, null);

		gridRecyclerView = view.findViewById(R.id.recyclerView1);
		listRecyclerView = view.findViewById(R.id.recyclerView2);
		ivSectionCheckout = view.findViewById(R.id.ivSectionCheckout);

		listRecyclerView.setVisibility(View.VISIBLE);
		// The list starts visible with the unfold icon, and the toggle below relies on this
		// pairing of visibility and icon.
		gridRecyclerView.setVisibility(View.GONE);
		ivSectionCheckout.setImageResource(R.mipmap.icon_unfold);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		gridRecyclerView.setLayoutManager(gridLayoutManager);
		// Removing the item animator turns off the default add and change animations for this
		// view.
		gridRecyclerView.setItemAnimator(null);
		// The 3 matches the span count of the grid layout manager set just above.
		gridRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 50, false));

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		listRecyclerView.setLayoutManager(linearLayoutManager);
		listRecyclerView.setItemAnimator(null);

		gridAdapter = new GenericAdapter(getActivity()) {
			@Override
			public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				GenericViewHolder holder = null;
				// Only view type 1 gets a holder; getItemsGrid builds its holders with 1 as their
				// second constructor argument.
				if (viewType == 1) {
					View item = LayoutInflater.from(getContext()).inflate(R.layout.item_selector_section_grid, null);
					TextView tvSection = item.findViewById(R.id.tvSection);
					holder = new GenericViewHolder(item, tvSection);
				}
				return holder;
			}
		};
		// This assignment must come before getItemsGrid and getItems, or both return no holders.
		bookCatalogue = (BookCatalogue) result;
		gridAdapter.addDataHolders(getItemsGrid());
		gridRecyclerView.setAdapter(gridAdapter);

		listAdapter = new GenericAdapter(getActivity()) {
			@Override
			public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				GenericViewHolder viewHolder = null;
				if (viewType == 1) {
					// A null parent is passed here, so the layout's own root params are not
					// applied; the lines below set them explicitly.
					View item = LayoutInflater.from(getContext()).inflate(R.layout.item_selector_section, null);
					TextView tvBookName = item.findViewById(R.id.tvBookName);
					TextView tvBookStatus = item.findViewById(R.id.tvBookStatus);
					ImageView ivSlew = item.findViewById(R.id.ivSlew);
					ImageView ivUnslew = item.findViewById(R.id.ivUnslew);
					viewHolder = new GenericViewHolder(item, tvBookName, tvBookStatus, ivSlew, ivUnslew);
					// Rows take the full width at the fixed
					// setting_book_height, because inflating with a null parent drops the layout's
					// own params.
					int h = getContext().getResources().getDimensionPixelSize(R.dimen.setting_book_height);
					item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h));
				}
				return viewHolder;
			}
		};
		listAdapter.addDataHolders(getItems());
		listRecyclerView.setAdapter(listAdapter);

		ivSectionCheckout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list's visibility acts as the toggle state. A visible list switches to the
				// grid and shows the pack-up icon; otherwise the list and the unfold icon come
				// back.
				if (listRecyclerView.getVisibility() == View.VISIBLE) {
					listRecyclerView.setVisibility(View.GONE);
					gridRecyclerView.setVisibility(View.VISIBLE);
					ivSectionCheckout.setImageResource(R.mipmap.icon_pack_up);
				} else {
					listRecyclerView.setVisibility(View.VISIBLE);
					gridRecyclerView.setVisibility(View.GONE);
					ivSectionCheckout.setImageResource(R.mipmap.icon_unfold);
				}
			}
		});

		return view;
	}

	@Override
	protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
		// The incoming Serializable must be an Action carrying these three keys.
		Action action = (Action) serializable;
		String id = action.getString("id");
		String book_id = action.getString("book_id");
		boolean isMark = action.getBoolean("isMark");

		// getBookSection takes book_id before id, then isMark.
		return NetManager.getBookSection(book_id, id, isMark);
	}

	@Override
	protected void onResultIsNull(LinearLayout parent) {
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
		// The empty page fills the parent in both directions.
		parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds one BookCatalogueDataHolder per chapter, of type 1 and tagged "bookCatalogue". A null
	 * catalogue, a null list or an empty list all give an empty result.
	 */
	public List<DataHolder> getItems() {
		List<DataHolder> holders = new ArrayList<>();
		if (bookCatalogue == null) {
			return holders;
		}
		ArrayList<BookCatalogueDetail> bookDetails = bookCatalogue.list;
		if (bookDetails != null && !bookDetails.isEmpty()) {
			for (BookCatalogueDetail bookDetail : bookDetails) {
				holders.add(new BookCatalogueDataHolder(bookDetail, 1, "bookCatalogue"));
			}
		}
		return holders;
	}

	/**
	 * Each grid holder gets both recycler views, gridAdapter and the catalogue. So gridRecyclerView,
	 * listRecyclerView and gridAdapter must already be set, as they are when onCreateViewCompletely
	 * calls this.
	 */
	public List<DataHolder> getItemsGrid() {
		List<DataHolder> holders = new ArrayList<>();
		if (bookCatalogue == null) {
			return holders;
		}
		ArrayList<BookCataloguePage> bookDetails = bookCatalogue.list_page;
		if (bookDetails != null && !bookDetails.isEmpty()) {
			for (BookCataloguePage bookDetail : bookDetails) {
				// Each page range gets its own holder, and all of them share the same view and
				// adapter references.
				holders.add(new BookCatalogueGridDataHolder(bookDetail, 1,gridRecyclerView,listRecyclerView,gridAdapter, bookCatalogue));
			}
		}
		return holders;
	}

}
