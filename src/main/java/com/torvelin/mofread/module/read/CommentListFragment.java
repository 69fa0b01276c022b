/*
 * Shows a paged list of one book's comments and opens the comment writer on request.
 * doBackgroundLoad stores book_id and fetches page 1. onCreateViewCompletely turns that result
 * into the header count and the first holders. A GenericRefreshAdapter fetches later pages through
 * its LoadCallback and turns each page into holders in onHandleHolder. The fragment registers with
 * EventBus when its view is built and unregisters in onDestroyView, and each BookComment event
 * triggers refresh().
 */
package com.torvelin.mofread.module.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookCommentDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookComment;
import com.torvelin.mofread.manager.entity.BookCommentCase;
import com.torvelin.mofread.manager.entity.BookCommentDetail;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListFragment extends BaseLoadFragment {

	/**
	 * Holds only the first-page result; pages loaded later are handled inside the adapter and do
	 * not update it.
	 */
	private BookCommentCase bookCommentCase;

	/**
	 * Set in doBackgroundLoad. The page loader, every comment holder and both write-comment
	 * buttons read it, so the load must run first.
	 */
	private String book_id;

	@Override
	protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment_list, null);
		// Paired with the unregister in onDestroyView, so each view lifetime registers once.
		EventBus.getDefault().register(this);
		SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
		TextView tvCommentNum = view.findViewById(R.id.tvCommentNum);
		TextView tvWriteComment = view.findViewById(R.id.tvWriteComment);
		RecyclerView recyclerView = view.findViewById(R.id.recycleView);
		View rlWriteComment = view.findViewById(R.id.rlWriteComment);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(null);
		GenericRefreshAdapter mAdapter = new GenericRefreshAdapter(getActivity(), new GenericRefreshAdapter.LoadCallback() {
			@Override
			public Object onLoad(int page, int numberPerPage) throws Exception {
				// The page number is sent as a string; numberPerPage is not passed on.
				return NetManager.getBookCommentList(book_id, String.valueOf(page));
			}
		}) {
			@Override
			public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				GenericViewHolder holder;
				// Type 1 is a comment row, and every other type is left to the base adapter.
				if (viewType == 1) {
					View item = LayoutInflater.from(getContext()).inflate(R.layout.item_book_comment, null);
					TextView tvName = item.findViewById(R.id.tvName);
					TextView tvCommentContent = item.findViewById(R.id.tvCommentContent);
					TextView tvCommentTime = item.findViewById(R.id.tvCommentTime);
					TextView tvSupportNum = item.findViewById(R.id.tvSupportNum);
					TextView tvCommentNum = item.findViewById(R.id.tvCommentNum);
					RatingBar rbEvaluate = item.findViewById(R.id.rbEvaluate);
					ImageView ivHead = item.findViewById(R.id.ivHead);
					View llBookSubComment = item.findViewById(R.id.llBookSubComment);
					RecyclerView recyclerView = item.findViewById(R.id.recyclerView);
					View line1 = item.findViewById(R.id.line1);
					View line2 = item.findViewById(R.id.line2);
					holder = new GenericViewHolder(item, tvName, tvCommentContent, tvCommentTime, tvSupportNum, tvCommentNum, rbEvaluate, ivHead, recyclerView, llBookSubComment, line1, line2);
				} else {
					holder = super.onCreateViewHolder(parent, viewType);
				}
				return holder;
			}

			@Override
			protected Object[] onHandleHolder(int type, int page, Object data) {
				Object[] os = null;
				// This local shadows the field of the same name, so loaded pages never replace the
				// first-page result.
				BookCommentCase bookCommentCase = (BookCommentCase) data;
				BookComment bookComment = bookCommentCase != null ? bookCommentCase.comment : null;
				// Returns null when the page has no comment list or an empty one. Otherwise it
				// returns the comment count and the holders built from those comments.
				if (data != null && bookComment != null) {
					ArrayList<BookCommentDetail> commentDetails = bookComment.list;
					if (commentDetails != null && !commentDetails.isEmpty()) {
						os = new Object[]{commentDetails.size(), CommentListFragment.this.getItems(commentDetails)};
					}
				}
				return os;
			}

			@Override
			protected void onFailure(int type) {

			}
		};

		bookCommentCase = (BookCommentCase) result;
		// result is assumed non-null here. The total shows only when the server sent a non-empty
		// string, followed by a fixed suffix.
		if (bookCommentCase.comment != null && !TextUtils.isEmpty(bookCommentCase.comment.total)) {
			tvCommentNum.setText(bookCommentCase.comment.total + "人评论");
		}
		ArrayList<BookCommentDetail> commentDetails = new ArrayList<>();
		if (bookCommentCase.comment != null) {
			// This may still be null when comment carries no list; getItems and the checks below
			// both handle null.
			commentDetails = bookCommentCase.comment.list;
		}


		// 10 is the page size, and the no-more check below uses the same number.
		mAdapter.bindLazyLoading(swipeRefreshLayout, recyclerView, 10);
		mAdapter.addDataHolders(getItems(commentDetails));
		// doBackgroundLoad has already loaded page 1, so the adapter continues from there.
		mAdapter.setPage(1);
		recyclerView.setAdapter(mAdapter);
		if (commentDetails != null && !commentDetails.isEmpty()) {
			// A first page shorter than 10, say 7 comments, means no second page exists, so
			// loading stops and the footer is removed. Exactly 10 leaves loading on, and an empty
			// first page skips both branches.
			if (commentDetails.size() < 10) {
				mAdapter.setNoMore(true);
				mAdapter.removeFooterView();
			} else {
				mAdapter.setNoMore(false);
			}
		}

		rlWriteComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens WriteCommentFragment inside GenericActivity with this book's id and type
				// "0"; the text button below does the same.
				Intent intentWrite = new Intent(getActivity(), GenericActivity.class);
				Action actionWrite = new Action();
				actionWrite.type = WriteCommentFragment.class.getSimpleName();
				actionWrite.put("book_id", book_id);
				actionWrite.put("type", "0");
				intentWrite.putExtra(GenericActivity.EXTRA_ACTION, actionWrite);
				intentWrite.putExtra(GenericActivity.EXTRA_TITLE_NAME, "写评论");
				startActivity(intentWrite);
			}
		});
		tvWriteComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentWrite = new Intent(getActivity(), GenericActivity.class);
				Action actionWrite = new Action();
				actionWrite.type = WriteCommentFragment.class.getSimpleName();
				actionWrite.put("book_id", book_id);
				actionWrite.put("type", "0");
				intentWrite.putExtra(GenericActivity.EXTRA_ACTION, actionWrite);
				intentWrite.putExtra(GenericActivity.EXTRA_TITLE_NAME, "写评论");
				startActivity(intentWrite);
			}
		});

		return view;
	}

	/**
	 * Builds one BookCommentDataHolder of type 1 per comment, tagged "read" and carrying book_id.
	 * Null or empty input gives an empty list.
	 */
	private List<DataHolder> getItems(ArrayList<BookCommentDetail> commentDetails) {
		List<DataHolder> holders = new ArrayList<>();
		if (commentDetails == null || commentDetails.isEmpty()) {
			return holders;
		}
		if (commentDetails != null && !commentDetails.isEmpty()) {
			for (BookCommentDetail bookCommentDetail : commentDetails) {
				holders.add(new BookCommentDataHolder(bookCommentDetail, 1, "read", book_id));
			}
		}
		return holders;
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(BookComment item) {
		refresh();
	}

	@Override
	protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
		// The first request always asks for page 1, and the fields above depend on book_id being
		// stored here.
		book_id = ((Action) serializable).getString("book_id");
		return NetManager.getBookCommentList(book_id, "1");
	}

	@Override
	protected void onResultIsNull(LinearLayout parent) {
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
		parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this call, BookComment events no longer reach this fragment.
		EventBus.getDefault().unregister(this);
	}
}
