/*
 * Builds a task-center screen made of four tappable rows and a banner gallery. onCreateView
 * inflates the layout and starts two asynchronous GET requests keyed by the user code. It then
 * wires the rows: one opens recharge, two open the same TaskCenterDialog with different types, and
 * one pops up a QR image. The banner request replaces messageDetails and refreshes pagerAdapter,
 * and the QR request fills taskCenterQRDetail, which the attention row reads when tapped. Both
 * requests ignore failures, so a failed first load leaves the gallery empty and the attention row
 * inert.
 */
package com.torvelin.mofread.module.personal;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Message;
import com.torvelin.mofread.manager.entity.MessageDetail;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.entity.TaskCenterQR;
import com.torvelin.mofread.manager.entity.TaskCenterQRDetail;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.Tools;
import com.torvelin.mofread.views.dialog.PhotoShowWindow;
import com.torvelin.mofread.views.dialog.TaskCenterDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rainbow.library.GalleryViewPager;

public class TaskCenterFragment extends BaseFragment {

	private static final int[] PIC_RES = {R.mipmap.icon_demo, R.mipmap.icon_demo, R.mipmap.icon_demo,
			R.mipmap.icon_demo, R.mipmap.icon_demo};

	private RelativeLayout rlGift;
	private RelativeLayout rlAttention;
	private RelativeLayout rlTopUp;
	private RelativeLayout rlSginIn;
	private GalleryViewPager viewPager;
	PagerAdapter pagerAdapter;
	/**
	 * Assigned near the end of onCreateView; the sign-in and gift listeners only dereference it
	 * when tapped.
	 */
	private TaskCenterDialog dialog;

	/**
	 * Stays null until getQrImg receives a status-1 response with a non-null info object.
	 */
	private TaskCenterQRDetail taskCenterQRDetail;
	/**
	 * Created on the first attention tap and reused for later taps.
	 */
	private PhotoShowWindow photoWindow;

	/**
	 * Backing list for the banner pager; getTaskBanner replaces it wholesale rather than
	 * appending, so getCount follows the latest server list.
	 */
	private ArrayList<MessageDetail> messageDetails = new ArrayList<>();

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_task_center, null);
		rlGift = view.findViewById(R.id.rlGift);
		rlAttention = view.findViewById(R.id.rlAttention);
		rlTopUp = view.findViewById(R.id.rlTopUp);
		rlSginIn = view.findViewById(R.id.rlSginIn);
		viewPager = view.findViewById(R.id.viewPager);

		getTaskBanner();
		getQrImg();
		pagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return messageDetails.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}


			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// attachToRoot is false because the view is added to container explicitly just
				// before returning.
				View view = inflater.inflate(R.layout.item_task_banner, container, false);
				ImageView imageView = view.findViewById(R.id.imageview);
				if (messageDetails != null && !messageDetails.isEmpty()) {
					GlideHelper.showCircularImage(getActivity(), imageView, messageDetails.get(position).banner_url);
				}
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (messageDetails != null && !messageDetails.isEmpty()) {
							// The click is bound to the position captured when this page was
							// created and passes that entry's push_url to Tools.doPush.
							Tools.doPush(getActivity(), messageDetails.get(position).push_url);
						}
					}
				});
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the same view instantiateItem added, which the pager hands back as
				// object.
				container.removeView((View) object);
			}

			@Override
			public float getPageWidth(int position) {
				// Each page takes 70% of the pager width, so part of the neighbouring banner stays
				// visible.
				return 0.7f;
			}
		};
		rlTopUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RechargeActivity.launcher(getContext());
			}
		});
		rlSginIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sign-in and gift share one dialog instance; sign-in sets type 1 and the gift row
				// below sets type 0.
				dialog.show();
				dialog.setType(1);
			}
		});
		rlGift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
				dialog.setType(0);
			}
		});
		rlAttention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap before the QR request has succeeded does nothing.
				if (taskCenterQRDetail != null) {
					if (photoWindow == null) {
						photoWindow = new PhotoShowWindow(getActivity());
					}
					photoWindow.showPopupWindow(v, taskCenterQRDetail.qr_img);
				}
			}
		});
		viewPager.setAdapter(pagerAdapter);
		dialog = new TaskCenterDialog(getActivity());
		viewPager.setNarrowFactor(0.9f);
		return view;
	}


	/**
	 * Gson needs the TypeToken subclass to keep the generic Response<Message> type at runtime. The
	 * list is replaced and the pager notified only when status is 1 and data holds a non-empty
	 * list. Any other response, or a failure, keeps the current banners.
	 */
	public void getTaskBanner() {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("u_code", Utils.getUCode());
		HttpManager.getInstance().doAsynGet("https://app1.bookapp.example/wxopen/ApiBook/getDailyRead.html", params, new HttpCallback() {
			@Override
			public void onFailure(Exception e) {

			}

			@Override
			public void onResponse(String result) throws Exception {
				Gson gson = new Gson();
				Response<Message> response = gson.fromJson(result, new TypeToken<Response<Message>>() {
				}.getType());
				if (response != null && response.status == 1) {
					if (response.data != null && !response.data.list.isEmpty()) {
						messageDetails = response.data.list;
						pagerAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Fetches QR image info for the attention row. Only status 1 with a non-null data.info
	 * overwrites taskCenterQRDetail, so an earlier value survives a later bad response.
	 */
	public void getQrImg() {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("u_code", Utils.getUCode());
		HttpManager.getInstance().doAsynGet("https://app1.bookapp.example/wxopen/ApiTaskCenter/getRandPub.html", params, new HttpCallback() {
			@Override
			public void onFailure(Exception e) {

			}

			@Override
			public void onResponse(String result) throws Exception {
				Gson gson = new Gson();
				Response<TaskCenterQR> response = gson.fromJson(result, new TypeToken<Response<TaskCenterQR>>() {
				}.getType());
				if (response != null && response.status == 1) {
					if (response.data != null && response.data.info != null) {
						taskCenterQRDetail = response.data.info;
					}
				}
			}
		});
	}
}
