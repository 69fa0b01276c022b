package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookMallBook;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.module.category.CategoryListFragment;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Binds one horizontal row of section cards, each showing a title, up to three books and an
 * optional countdown. All cards share the hours, minutes, second and isRun fields below.
 */
public class BookMallSexActivityDataHolder extends DataHolder {

	/**
	 * Polled by every countdown thread at the top of its loop. Once any card reaches 0:0:0 it
	 * becomes false, and after their current sleep all threads stop sending ticks.
	 */
	private boolean isRun = true;
	private Handler handlerThread1;
	private Handler handlerThread2;
	private Handler handlerThread3;
	private Handler handlerThread4;
	/**
	 * Countdown state shared by all four sections. Every tick from any handler calls computeTime
	 * on these same three values.
	 */
	long hours;
	long minutes;
	long second;

	public BookMallSexActivityDataHolder(Object data, int type) {
		super(data, type);
	}

	/**
	 * The outer data is cast to ArrayList<BookMallBook>, one element per section card. views[0]
	 * must be the RecyclerView that hosts the cards.
	 */
	@Override
	public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
		View[] views = holder.getParams();
		RecyclerView recyclerView = (RecyclerView) views[0];

		// A single span with HORIZONTAL orientation lays the cards out in one row that scrolls
		// sideways.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

		GenericAdapter adapter = new GenericAdapter(context) {
			@Override
			public GenericViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
				GenericViewHolder genericViewHolder = null;
				// Only view type 1 is inflated, so any other type yields a null holder. Every
				// inner DataHolder below is created with type 1.
				if (viewType == 1) {
					View view = LayoutInflater.from(context).inflate(R.layout.item_book_mall_sex_activity, null);

					TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
					TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
					TextView tvHour = (TextView) view.findViewById(R.id.tvHour);
					TextView tvMinute = (TextView) view.findViewById(R.id.tvMinute);
					TextView tvSecond = (TextView) view.findViewById(R.id.tvSecond);
					LinearLayout rlBook1 = (LinearLayout) view.findViewById(R.id.rlBook1);
					LinearLayout rlBook2 = (LinearLayout) view.findViewById(R.id.rlBook2);
					LinearLayout rlBook3 = (LinearLayout) view.findViewById(R.id.rlBook3);
					ImageView ivBookImg1 = (ImageView) view.findViewById(R.id.ivBookImg1);
					ImageView ivBookImg2 = (ImageView) view.findViewById(R.id.ivBookImg2);
					ImageView ivBookImg3 = (ImageView) view.findViewById(R.id.ivBookImg3);
					TextView tvBookName1 = (TextView) view.findViewById(R.id.tvBookName1);
					TextView tvBookName2 = (TextView) view.findViewById(R.id.tvBookName2);
					TextView tvBookName3 = (TextView) view.findViewById(R.id.tvBookName3);
					TextView tvOriginalPrice1 = (TextView) view.findViewById(R.id.tvOriginalPrice1);
					TextView tvOriginalPrice2 = (TextView) view.findViewById(R.id.tvOriginalPrice2);
					TextView tvOriginalPrice3 = (TextView) view.findViewById(R.id.tvOriginalPrice3);
					TextView tvDiscountPrice1 = (TextView) view.findViewById(R.id.tvDiscountPrice1);
					TextView tvDiscountPrice2 = (TextView) view.findViewById(R.id.tvDiscountPrice2);
					TextView tvDiscountPrice3 = (TextView) view.findViewById(R.id.tvDiscountPrice3);
					RelativeLayout rlTop = (RelativeLayout) view.findViewById(R.id.rlTop);
					LinearLayout llTime = (LinearLayout) view.findViewById(R.id.llTime);

					// The argument order here fixes the indices read back in the inner onBindView
					// (tvTitle at 0 through llTime at 21). Reordering one side without the other
					// breaks the casts there.
					genericViewHolder = new GenericViewHolder(view, tvTitle, tvNum, tvHour, tvMinute, tvSecond, rlBook1, rlBook2, rlBook3, ivBookImg1, ivBookImg2, ivBookImg3, tvBookName1, tvBookName2, tvBookName3, tvOriginalPrice1,
							tvOriginalPrice2, tvOriginalPrice3, tvDiscountPrice1, tvDiscountPrice2, tvDiscountPrice3, rlTop, llTime);
				}
				return genericViewHolder;
			}
		};

		ArrayList<BookMallBook> bookMallBooks = (ArrayList<BookMallBook>) data;
		List<DataHolder> holders = new ArrayList<>();
		for (final BookMallBook bookMallBook : bookMallBooks) {
			holders.add(new DataHolder(bookMallBook, 1) {
				@Override
				public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
					View[] views = holder.getParams();
					final TextView tvTitle = (TextView) views[0];
					TextView tvNum = (TextView) views[1];
					final TextView tvHour = (TextView) views[2];
					final TextView tvMinute = (TextView) views[3];
					final TextView tvSecond = (TextView) views[4];
					final LinearLayout rlBook1 = (LinearLayout) views[5];
					final LinearLayout rlBook2 = (LinearLayout) views[6];
					final LinearLayout rlBook3 = (LinearLayout) views[7];
					ImageView ivBookImg1 = (ImageView) views[8];
					ImageView ivBookImg2 = (ImageView) views[9];
					ImageView ivBookImg3 = (ImageView) views[10];
					TextView tvBookName1 = (TextView) views[11];
					TextView tvBookName2 = (TextView) views[12];
					TextView tvBookName3 = (TextView) views[13];
					TextView tvOriginalPrice1 = (TextView) views[14];
					TextView tvOriginalPrice2 = (TextView) views[15];
					TextView tvOriginalPrice3 = (TextView) views[16];
					TextView tvDiscountPrice1 = (TextView) views[17];
					TextView tvDiscountPrice2 = (TextView) views[18];
					TextView tvDiscountPrice3 = (TextView) views[19];
					RelativeLayout rlTop = (RelativeLayout) views[20];
					LinearLayout llTime = (LinearLayout) views[21];

					// SimpleDateFormat parses in the device's default time zone, so the end
					// instant depends on that zone.
					final DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					final ArrayList<BookMallBookInfo> bookMallBookInfos = bookMallBook.list;
					if (!TextUtils.isEmpty(bookMallBook.name)) {
						tvTitle.setText(bookMallBook.name);
					}
					// With a null or empty list nothing below runs. The book slots and countdown
					// keep whatever the view showed before.
					if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
						// Only the first entry's limit_free_time drives the countdown for the
						// whole card.
						if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
							llTime.setVisibility(View.VISIBLE);
							try {
								Date nowTime = new Date(System.currentTimeMillis());
								// limit_free_time is expected as a date only ("yyyy/MM/dd").
								// Appending " 00:00:00" makes the end the start of that day. A
								// parse failure is swallowed and the shared fields keep their
								// previous values.
								Date endTime = df.parse(bookMallBookInfos.get(0).limit_free_time + " 00:00:00");
								long msec = endTime.getTime() - nowTime.getTime();

								// Integer division truncates. For example, msec = 9,000,000 gives
								// hours = 2 and minutes = (9,000,000 − 7,200,000) / 60,000 = 30.
								// Leftover seconds are dropped. A past end time gives negative
								// values.
								hours = msec / (1000 * 60 * 60);
								minutes = (msec - hours * (1000 * 60 * 60)) / (1000 * 60);
								// Starting at 60 means the first tick's decrement shows 59 rather
								// than skipping a second.
								second = 60;
							} catch (Exception e) {
							}
						} else {
							llTime.setVisibility(View.GONE);
						}
						//男生限免
						if ("男生限免".equals(bookMallBook.name)) {
							if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
								tvHour.setText("" + hours);
								tvMinute.setText("" + minutes);
								tvSecond.setText("" + second);
								// The thread sleeps one second before its first send, and the
								// handler is assigned on the next statement. The tick thread
								// therefore finds handlerThread1 set. A send on a null handler
								// would throw inside the try and just be printed.
								startRun1();
								// new Handler() binds to the looper of the calling thread, here
								// the UI thread, so handleMessage may touch the views directly.
								handlerThread1 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										if (msg.what == 1) {
											computeTime();
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											// Checked after computeTime, so the end view appears
											// on the tick that reaches exactly 0:0:0. tvHour is
											// hidden as well as given the end text.
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.GONE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												isRun = false;
											}
										}
									}
								};
							}
							// Three or more entries fill all three slots and ignore any extras. In
							// the free sections the discount label is always the fixed text, never
							// discount_money.
							if (bookMallBookInfos.size() >= 3) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								rlBook3.setVisibility(View.VISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								GlideHelper.showImageView(ivBookImg3, bookMallBookInfos.get(2).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).book_name)) {
									tvBookName3.setText(bookMallBookInfos.get(2).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).money)) {
									tvOriginalPrice3.setText(bookMallBookInfos.get(2).money + "元");
								}
								tvDiscountPrice1.setText("限免");
								tvDiscountPrice2.setText("限免");
								tvDiscountPrice3.setText("限免");
							} else if (bookMallBookInfos.size() == 2) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								// INVISIBLE rather than GONE keeps the empty slot's width, so the
								// visible books stay in place.
								rlBook3.setVisibility(View.INVISIBLE);

								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								tvDiscountPrice1.setText("限免");
								tvDiscountPrice2.setText("限免");
							} else if (bookMallBookInfos.size() == 1) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.INVISIBLE);
								rlBook3.setVisibility(View.INVISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								tvDiscountPrice1.setText("限免");
							}
						}


						//女生限免
						if ("女生限免".equals(bookMallBook.name)) {
							if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
								tvHour.setText("" + hours);
								tvMinute.setText("" + minutes);
								tvSecond.setText("" + second);
								startRun2();
								// Same countdown as the first section. It uses its own handler and
								// thread but the same shared time fields and isRun flag.
								handlerThread2 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										if (msg.what == 1) {
											computeTime();
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.GONE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												isRun = false;
											}
										}
									}
								};
							}
							if (bookMallBookInfos.size() >= 3) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								rlBook3.setVisibility(View.VISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								GlideHelper.showImageView(ivBookImg3, bookMallBookInfos.get(2).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).book_name)) {
									tvBookName3.setText(bookMallBookInfos.get(2).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).money)) {
									tvOriginalPrice3.setText(bookMallBookInfos.get(2).money + "元");
								}
								tvDiscountPrice1.setText("限免");
								tvDiscountPrice2.setText("限免");
								tvDiscountPrice3.setText("限免");

							} else if (bookMallBookInfos.size() == 2) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								rlBook3.setVisibility(View.INVISIBLE);

								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								tvDiscountPrice1.setText("限免");
								tvDiscountPrice2.setText("限免");
							} else if (bookMallBookInfos.size() == 1) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.INVISIBLE);
								rlBook3.setVisibility(View.INVISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								tvDiscountPrice1.setText("限免");
							}
						}

						//男生特买
						if ("男生特买".equals(bookMallBook.name)) {
							if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
								tvHour.setText("" + hours);
								tvMinute.setText("" + minutes);
								tvSecond.setText("" + second);
								startRun3();
								// Same countdown as the first section. It uses its own handler and
								// thread but the same shared time fields and isRun flag.
								handlerThread3 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										if (msg.what == 1) {
											computeTime();
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.GONE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												isRun = false;
											}
										}
									}
								};
							}
							// The paid sections show discount_money as given, without the currency
							// suffix added to money. An empty discount_money leaves the view's
							// existing text.
							if (bookMallBookInfos.size() >= 3) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								rlBook3.setVisibility(View.VISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								GlideHelper.showImageView(ivBookImg3, bookMallBookInfos.get(2).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).book_name)) {
									tvBookName3.setText(bookMallBookInfos.get(2).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).money)) {
									tvOriginalPrice3.setText(bookMallBookInfos.get(2).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).discount_money)) {
									tvDiscountPrice1.setText(bookMallBookInfos.get(0).discount_money);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).discount_money)) {
									tvDiscountPrice2.setText(bookMallBookInfos.get(1).discount_money);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).discount_money)) {
									tvDiscountPrice3.setText(bookMallBookInfos.get(2).discount_money);
								}

							} else if (bookMallBookInfos.size() == 2) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								rlBook3.setVisibility(View.INVISIBLE);

								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).discount_money)) {
									tvDiscountPrice1.setText(bookMallBookInfos.get(0).discount_money);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).discount_money)) {
									tvDiscountPrice2.setText(bookMallBookInfos.get(1).discount_money);
								}
							} else if (bookMallBookInfos.size() == 1) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.INVISIBLE);
								rlBook3.setVisibility(View.INVISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).discount_money)) {
									tvDiscountPrice1.setText(bookMallBookInfos.get(0).discount_money);
								}
							}
						}

						//女生特买
						if ("女生特买".equals(bookMallBook.name)) {
							if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
								tvHour.setText("" + hours);
								tvMinute.setText("" + minutes);
								tvSecond.setText("" + second);
								startRun4();
								// Same countdown as the first section. It uses its own handler and
								// thread but the same shared time fields and isRun flag.
								handlerThread4 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										if (msg.what == 1) {
											computeTime();
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.GONE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												isRun = false;
											}
										}
									}
								};
							}
							if (bookMallBookInfos.size() >= 3) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								rlBook3.setVisibility(View.VISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								GlideHelper.showImageView(ivBookImg3, bookMallBookInfos.get(2).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).book_name)) {
									tvBookName3.setText(bookMallBookInfos.get(2).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).money)) {
									tvOriginalPrice3.setText(bookMallBookInfos.get(2).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).discount_money)) {
									tvDiscountPrice1.setText(bookMallBookInfos.get(0).discount_money);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).discount_money)) {
									tvDiscountPrice2.setText(bookMallBookInfos.get(1).discount_money);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(2).discount_money)) {
									tvDiscountPrice3.setText(bookMallBookInfos.get(2).discount_money);
								}
							} else if (bookMallBookInfos.size() == 2) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.VISIBLE);
								rlBook3.setVisibility(View.INVISIBLE);

								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								GlideHelper.showImageView(ivBookImg2, bookMallBookInfos.get(1).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).book_name)) {
									tvBookName2.setText(bookMallBookInfos.get(1).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).money)) {
									tvOriginalPrice2.setText(bookMallBookInfos.get(1).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).discount_money)) {
									tvDiscountPrice1.setText(bookMallBookInfos.get(0).discount_money);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(1).discount_money)) {
									tvDiscountPrice2.setText(bookMallBookInfos.get(1).discount_money);
								}
							} else if (bookMallBookInfos.size() == 1) {
								rlBook1.setVisibility(View.VISIBLE);
								rlBook2.setVisibility(View.INVISIBLE);
								rlBook3.setVisibility(View.INVISIBLE);
								GlideHelper.showImageView(ivBookImg1, bookMallBookInfos.get(0).book_img);
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).book_name)) {
									tvBookName1.setText(bookMallBookInfos.get(0).book_name);
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).money)) {
									tvOriginalPrice1.setText(bookMallBookInfos.get(0).money + "元");
								}
								if (!TextUtils.isEmpty(bookMallBookInfos.get(0).discount_money)) {
									tvDiscountPrice1.setText(bookMallBookInfos.get(0).discount_money);
								}
							}
						}
					}

					rlTop.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentEnroll = new Intent(context, GenericActivity.class);
							Action actionEnroll = new Action();

							// The target screen is chosen by the fragment's simple class name
							// inside Action, not by a separate Activity. pos_id identifies the
							// section to list.
							actionEnroll.type = CategoryListFragment.class.getSimpleName();
							actionEnroll.put("id", bookMallBook.pos_id);
							actionEnroll.put("category", "1");
							intentEnroll.putExtra("android.intent.extra.ACTION", actionEnroll);
							intentEnroll.putExtra("android.intent.extra.TITLE_NAME", bookMallBook.name);
							context.startActivity(intentEnroll);
						}
					});
					// The list is read when clicked, not when bound. This slot is only visible
					// when the list has at least one entry.
					rlBook1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, BookDetailActivity.class);
							intent.putExtra("title", bookMallBookInfos.get(0).book_name);
							intent.putExtra("book_id", bookMallBookInfos.get(0).id);
							context.startActivity(intent);
						}
					});
					// Reads index 1. This slot is visible only when the list has two or more
					// entries, and an INVISIBLE view receives no clicks.
					rlBook2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, BookDetailActivity.class);
							intent.putExtra("title", bookMallBookInfos.get(1).book_name);
							intent.putExtra("book_id", bookMallBookInfos.get(1).id);
							context.startActivity(intent);
						}
					});
					// Reads index 2. This slot is visible only when the list has three or more
					// entries.
					rlBook3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, BookDetailActivity.class);
							intent.putExtra("title", bookMallBookInfos.get(2).book_name);
							intent.putExtra("book_id", bookMallBookInfos.get(2).id);
							context.startActivity(intent);
						}
					});
				}
			});
		}
		// Holders are added before the adapter is attached, so the first layout pass already sees
		// all sections.
		adapter.addDataHolders(holders);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Sends one what == 1 message per second to handlerThread1 until isRun is false. Interrupts
	 * and send errors are printed and the loop continues.
	 */
	private void startRun1() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun) {
					try {
						// Sleeping before sending makes the first tick arrive one second after
						// start, matching the initial display set just before.
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						handlerThread1.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Same one-second loop as startRun1, delivering to handlerThread2.
	 */
	private void startRun2() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						handlerThread2.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Same one-second loop as startRun1, delivering to handlerThread3.
	 */
	private void startRun3() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						handlerThread3.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Same one-second loop as startRun1, delivering to handlerThread4.
	 */
	private void startRun4() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						handlerThread4.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}


	//计算时间
	private void computeTime() {
		// Steps the shared h:m:s back one second, borrowing from minutes and then hours. For
		// example, 1:00:00 becomes 0:59:59, and 2:30:00 becomes 2:29:59.
		second--;
		if (second < 0) {
			minutes--;
			second = 59;
			if (minutes < 0) {
				minutes = 59;
				hours--;
				// When hours drops below zero it wraps to 23, so 0:00:00 would turn into 23:59:59.
				// The handlers check for 0:0:0 after each step and stop before that happens.
				if (hours < 0) {
					hours = 23;
				}
			}
		}
	}

}
