/*
 * Binds a list of book sections into one sideways-scrolling row, where each section is a card with
 * a title, an optional countdown, up to three books and tap targets. The outer bind builds a fresh
 * adapter with one inner holder per section, and each inner bind fills its card, picking fixed or
 * per-book price text by comparing the section name with four fixed names. For a section with an
 * end date, the inner bind parses it, shows the time left at once, then installs that name's
 * main-thread handler and starts a background thread that sends it a tick about once a second.
 * Each tick recomputes the time left into three shared fields and reads them back on the same
 * thread, so cards do not mix values. A thread stops when its handler is replaced or nulled at the
 * end, or once a tick finds the screen destroyed.
 */
package com.torvelin.mofread.holder;

import android.app.Activity;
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
 * optional countdown. Each card counts down to its own end; all cards share the isRun field below.
 */
public class BookMallSexActivityDataHolder extends DataHolder {

	/**
	 * Polled by every countdown thread at the top of its loop. Once the screen is closed it becomes
	 * false, and after their current sleep all threads stop sending ticks.
	 */
	private boolean isRun = true;
	/**
	 * One handler per named section, and the only target of that section's ticking thread. A
	 * handler sets its own field to null when its countdown reaches zero. The thread compares the
	 * field with the handler it captured, so either a null or a newer handler ends that thread's
	 * loop.
	 */
	private Handler countdownHandler1;
	private Handler countdownHandler2;
	private Handler countdownHandler3;
	private Handler countdownHandler4;
	/**
	 * The time left that computeTime gives for one card, set and shown by that card at once.
	 */
	long hours;
	/**
	 * Only computeTime writes these three fields, and the caller reads them straight after on the
	 * main thread, so no other card's values can slip in between.
	 */
	long minutes;
	long second;

	public BookMallSexActivityDataHolder(Object data, int type) {
		super(data, type);
	}

	@Override
	public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
		View[] views = holder.getParams();
		RecyclerView recyclerView = (RecyclerView) views[0];

		// One span laid out horizontally gives a single row of cards that scrolls sideways.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

		// A new adapter is made on every bind of this row, so rebinding replaces all card holders
		// and their click listeners rather than updating them.
		GenericAdapter adapter = new GenericAdapter(context) {
			@Override
			public GenericViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
				GenericViewHolder genericViewHolder = null;
				// Only view type 1 is built here, and every card holder below is created with type
				// 1; any other type gets a null holder.
				if (viewType == 1) {
					View view = LayoutInflater.from(context).inflate(R.layout.item_book_mall_sex_activity, null);

					TextView tvTitle = view.findViewById(R.id.tvTitle);
					TextView tvNum = view.findViewById(R.id.tvNum);
					TextView tvHour = view.findViewById(R.id.tvHour);
					TextView tvMinute = view.findViewById(R.id.tvMinute);
					TextView tvSecond = view.findViewById(R.id.tvSecond);
					LinearLayout rlBook1 = view.findViewById(R.id.rlBook1);
					LinearLayout rlBook2 = view.findViewById(R.id.rlBook2);
					LinearLayout rlBook3 = view.findViewById(R.id.rlBook3);
					ImageView ivBookImg1 = view.findViewById(R.id.ivBookImg1);
					ImageView ivBookImg2 = view.findViewById(R.id.ivBookImg2);
					ImageView ivBookImg3 = view.findViewById(R.id.ivBookImg3);
					TextView tvBookName1 = view.findViewById(R.id.tvBookName1);
					TextView tvBookName2 = view.findViewById(R.id.tvBookName2);
					TextView tvBookName3 = view.findViewById(R.id.tvBookName3);
					TextView tvOriginalPrice1 = view.findViewById(R.id.tvOriginalPrice1);
					TextView tvOriginalPrice2 = view.findViewById(R.id.tvOriginalPrice2);
					TextView tvOriginalPrice3 = view.findViewById(R.id.tvOriginalPrice3);
					TextView tvDiscountPrice1 = view.findViewById(R.id.tvDiscountPrice1);
					TextView tvDiscountPrice2 = view.findViewById(R.id.tvDiscountPrice2);
					TextView tvDiscountPrice3 = view.findViewById(R.id.tvDiscountPrice3);
					RelativeLayout rlTop = view.findViewById(R.id.rlTop);
					LinearLayout llTime = view.findViewById(R.id.llTime);

					// The order of these views after the root fixes the indices read back in the
					// card's onBindView, from tvTitle at 0 to llTime at 21, so the two lists must
					// change together.
					genericViewHolder = new GenericViewHolder(view, tvTitle, tvNum, tvHour, tvMinute, tvSecond, rlBook1, rlBook2, rlBook3, ivBookImg1, ivBookImg2, ivBookImg3, tvBookName1, tvBookName2, tvBookName3, tvOriginalPrice1,
							tvOriginalPrice2, tvOriginalPrice3, tvDiscountPrice1, tvDiscountPrice2, tvDiscountPrice3, rlTop, llTime);
				}
				return genericViewHolder;
			}
		};

		// The row's data must be an ArrayList of BookMallBook; any other list type fails this
		// cast, and wrong elements fail in the loop below.
		ArrayList<BookMallBook> bookMallBooks = (ArrayList<BookMallBook>) data;
		List<DataHolder> holders = new ArrayList<>();
		for (final BookMallBook bookMallBook : bookMallBooks) {
			// Each card holder captures its own bookMallBook, and its own end field, so countdowns
			// of different cards never share an end time.
			holders.add(new DataHolder(bookMallBook, 1) {
				// This card's countdown end, in milliseconds.
				long end;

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

					// SimpleDateFormat parses in the device's default time zone, so the end is
					// midnight local time on the given day.
					final DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					final ArrayList<BookMallBookInfo> bookMallBookInfos = bookMallBook.list;
					// An empty or null name leaves the title view's text as it already is, not
					// blanked.
					if (!TextUtils.isEmpty(bookMallBook.name)) {
						tvTitle.setText(bookMallBook.name);
					}
					// With a null or empty book list only the title is set: no time row change, no
					// books and no countdown, though the click listeners below are still attached.
					if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
						// Only the first book's limit_free_time decides whether the card shows a
						// time row and runs a countdown.
						if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
							llTime.setVisibility(View.VISIBLE);
							try {
								// limit_free_time is expected as a date only ("yyyy/MM/dd").
								// Appending " 00:00:00" makes the end the start of that day. A
								// parse failure is swallowed and the shared fields keep their
								// previous values; the card's end stays unset, so its first tick
								// shows the end.
								Date endTime = df.parse(bookMallBookInfos.get(0).limit_free_time + " 00:00:00");
								end = endTime.getTime();
								// The first display shows the time left now, as each tick does.
								computeTime(end);
							} catch (Exception e) {
							}
						} else {
							// GONE removes the time row from the layout, so the card takes no
							// space for it.
							llTime.setVisibility(View.GONE);
						}
						//男生限免
						if ("男生限免".equals(bookMallBook.name)) {
							// A section whose name matches none of the four fixed names gets its
							// title and time row only; its book slots are neither filled nor shown
							// or hidden here, and no thread starts for it.
							if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
								// Shows the values computeTime left just above, so the card is
								// filled before the first tick arrives about a second later.
								tvHour.setText("" + hours);
								tvMinute.setText("" + minutes);
								tvSecond.setText("" + second);
								// A Handler built with no Looper uses the calling thread's Looper;
								// the bind runs on the main thread, so handleMessage runs there
								// too and may set view text that the background thread could not.
								countdownHandler1 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										// Only what == 1 is acted on, the one value startRun1
										// sends.
										if (msg.what == 1) {
											// Recomputes from the clock on each tick rather than
											// counting down, so a late or skipped tick does not
											// drift the display.
											computeTime(end);
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											// Checked after computeTime, so the end view appears
											// on the first tick at or past the end. tvHour stays
											// shown with the end text, and this section's thread
											// stops.
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.VISIBLE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												countdownHandler1 = null;
											}
											// Once the screen is closed, no section's thread
											// ticks any more.
											isRun = !((Activity) context).isDestroyed();
										}
									}
								};
								// Started once the handler is set: the thread ticks this bind's
								// handler, and the thread of an earlier bind stops.
								startRun1();
							}
							// With more than three books, only the first three are shown; the rest
							// are ignored. Original prices get a fixed suffix and every discount
							// slot gets the same fixed text, not a per-book value.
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
								// INVISIBLE keeps the third slot's space in the layout, so
								// two-book cards keep the same slot positions as full ones.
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
								// One book: the second and third slots are hidden but still hold
								// their space.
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
								// Same first display as the first section, from the values
								// computeTime just set.
								tvHour.setText("" + hours);
								tvMinute.setText("" + minutes);
								tvSecond.setText("" + second);
								// Same countdown as the first section. It uses its own handler and
								// thread, its own end and the same isRun flag.
								countdownHandler2 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										if (msg.what == 1) {
											computeTime(end);
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.VISIBLE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												countdownHandler2 = null;
											}
											// Once the screen is closed, no section's thread
											// ticks any more.
											isRun = !((Activity) context).isDestroyed();
										}
									}
								};
								// Started after countdownHandler2 is set, since the thread
								// captures the field's current value and stops when it changes.
								startRun2();
							}
							// Book slots for this section follow the same rules as the first
							// section, with the same fixed discount text.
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
							// From this section on, the discount price comes from each book's
							// discount_money instead of fixed text.
							if (!TextUtils.isEmpty(bookMallBookInfos.get(0).limit_free_time)) {
								tvHour.setText("" + hours);
								tvMinute.setText("" + minutes);
								tvSecond.setText("" + second);
								// Same countdown as the first section. It uses its own handler and
								// thread, its own end and the same isRun flag.
								countdownHandler3 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										if (msg.what == 1) {
											computeTime(end);
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.VISIBLE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												countdownHandler3 = null;
											}
											// Once the screen is closed, no section's thread
											// ticks any more.
											isRun = !((Activity) context).isDestroyed();
										}
									}
								};
								// Started after countdownHandler3 is set, since the thread
								// captures the field's current value and stops when it changes.
								startRun3();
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
								// discount_money is shown exactly as given, with no suffix, unlike
								// the original price; an empty value leaves the view's text as it
								// is.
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
								// Two books: each of the two shown slots takes its own
								// discount_money.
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
								// One book: only the first slot's discount is set from the data.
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
								// Same countdown as the first section. It uses its own handler and
								// thread, its own end and the same isRun flag.
								countdownHandler4 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										if (msg.what == 1) {
											computeTime(end);
											tvHour.setText("" + hours);
											tvMinute.setText("" + minutes);
											tvSecond.setText("" + second);
											if (hours == 0 && minutes == 0 && second == 0) {
												tvHour.setVisibility(View.VISIBLE);
												tvHour.setText("活动结束");
												tvMinute.setVisibility(View.INVISIBLE);
												tvSecond.setVisibility(View.INVISIBLE);
												countdownHandler4 = null;
											}
											// Once the screen is closed, no section's thread
											// ticks any more.
											isRun = !((Activity) context).isDestroyed();
										}
									}
								};
								// Started after countdownHandler4 is set, since the thread
								// captures the field's current value and stops when it changes.
								startRun4();
							}
							// Same book and price rules as the previous section, again with
							// per-book discount_money.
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

					// Tapping the card's top area opens the generic screen hosting the category
					// list, passing the section's pos_id as id, category "1", and the section name
					// as the screen title.
					rlTop.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentCategory = new Intent(context, GenericActivity.class);
							Action actionCategory = new Action();

							actionCategory.type = CategoryListFragment.class.getSimpleName();
							actionCategory.put("id", bookMallBook.pos_id);
							actionCategory.put("category", "1");
							intentCategory.putExtra("android.intent.extra.ACTION", actionCategory);
							intentCategory.putExtra("android.intent.extra.TITLE_NAME", bookMallBook.name);
							context.startActivity(intentCategory);
						}
					});
					// Opens the detail screen for the first book, by its id, with its name as the
					// title; the slot index matches the list index.
					rlBook1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, BookDetailActivity.class);
							intent.putExtra("title", bookMallBookInfos.get(0).book_name);
							intent.putExtra("book_id", bookMallBookInfos.get(0).id);
							context.startActivity(intent);
						}
					});
					// Same as the first slot, for the book at index 1.
					rlBook2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, BookDetailActivity.class);
							intent.putExtra("title", bookMallBookInfos.get(1).book_name);
							intent.putExtra("book_id", bookMallBookInfos.get(1).id);
							context.startActivity(intent);
						}
					});
					// Same as the first slot, for the book at index 2.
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
		// All card holders are added before the adapter is attached to the RecyclerView.
		adapter.addDataHolders(holders);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Sends one what == 1 message per second to the countdownHandler1 of the bind that started it,
	 * until isRun is false or countdownHandler1 is no longer that handler (a later bind replaced it, or
	 * the countdown ended). Interrupts and send errors are printed and the loop continues.
	 */
	private void startRun1() {
		// Captured before the thread starts, so the loop can tell when a later bind has put a new
		// handler in the field.
		final Handler handler = countdownHandler1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun && handler == countdownHandler1) {
					try {
						// The thread sleeps before sending, so its first tick comes about one
						// second after the bind showed the initial time.
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						// The loop condition is read right after a send, possibly before the main
						// thread has handled it, so one more tick may follow the one that ends the
						// countdown; it only shows the end view again.
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Same one-second loop as startRun1, delivering to countdownHandler2.
	 */
	private void startRun2() {
		// Captured before the thread starts, so the loop stops once countdownHandler2 is replaced
		// or nulled.
		final Handler handler = countdownHandler2;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun && handler == countdownHandler2) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Same one-second loop as startRun1, delivering to countdownHandler3.
	 */
	private void startRun3() {
		// Captured before the thread starts, so the loop stops once countdownHandler3 is replaced
		// or nulled.
		final Handler handler = countdownHandler3;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun && handler == countdownHandler3) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Same one-second loop as startRun1, delivering to countdownHandler4.
	 */
	private void startRun4() {
		// Captured before the thread starts, so the loop stops once countdownHandler4 is replaced
		// or nulled.
		final Handler handler = countdownHandler4;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRun && handler == countdownHandler4) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}


	//计算时间
	private void computeTime(long end) {
		// Sets h:m:s to the time left until the card's end, from the clock, so each card shows its
		// own time however many cards tick. For example, 9,000,000 ms left gives 2:30:00; an end
		// in the past gives 0:00:00.
		long msec = Math.max(0, end - System.currentTimeMillis());
		// Hours are not wrapped into days, so two full days left shows as 48.
		hours = msec / (1000 * 60 * 60);
		// Minutes come from what is left after whole hours: 3,725,000 ms gives hours 1, then
		// (3,725,000 - 3,600,000) / 60,000 = 2 minutes.
		minutes = (msec - hours * (1000 * 60 * 60)) / (1000 * 60);
		// Seconds drop the leftover milliseconds: in the same example (125,000 - 120,000) / 1000 =
		// 5. With 999 ms left all three are 0, so the end view can show up to a second before the
		// exact end.
		second = (msec - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
	}

}
