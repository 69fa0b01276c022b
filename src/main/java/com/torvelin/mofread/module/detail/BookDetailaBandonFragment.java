package com.torvelin.mofread.module.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eldevik.load.ItemClickSupport;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.detail.adapter.BookDetailAdapter;
import com.torvelin.mofread.module.read.ReadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link BookDetailaBandonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BookDetailaBandonFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerManager recyclerManager;
    /**
     * Created with the fragment rather than in onCreate or onViewCreated: the host hands the lists
     * over as soon as they arrive, which can be before the pager has created this page, and the
     * rows outlive a recreated view.
     */
    private final BookDetailAdapter adapter = new BookDetailAdapter();

    public BookDetailaBandonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment BookDetailaBandonFragment.
     */
    public static BookDetailaBandonFragment newInstance() {
        return new BookDetailaBandonFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(linearLayoutManager);

        recyclerManager.setAdapter(adapter);
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerManager.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Saved because the permission result comes in a later callback that does not
                // carry the clicked position.
                clickedPosition = position;
                // Reading starts only once external storage write permission is granted. Otherwise
                // the request is made with code 1, and onRequestPermissionsResult resumes with the
                // saved position.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // Same launch as in onRequestPermissionsResult. The extras and title must
                    // match in both places, or the two paths open the reader differently.
                    ChapterResponse.DataBean.ListBean bean = (ChapterResponse.DataBean.ListBean) adapter.getDataList().get(position).getObject();
                    Intent intentRead = new Intent(getContext(), GenericActivity.class);
                    Action actionRead = new Action();
                    actionRead.type = ReadFragment.class.getSimpleName();
                    actionRead.put("book_id", bean.getBook_id());
                    actionRead.put("id", bean.getId());
                    actionRead.put("go_buy", "0");
                    intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
                    intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
                    startActivity(intentRead);
                }
            }
        });
    }

    // Clicked item position, kept for use after the permission request returns
    private int clickedPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as returned when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // clickedPosition indexes the list as it was at click time. A toList call
                    // before the result arrives changes which row it points at.
                    ChapterResponse.DataBean.ListBean bean = (ChapterResponse.DataBean.ListBean) adapter.getDataList().get(clickedPosition).getObject();
                    Intent intentRead = new Intent(getActivity(), GenericActivity.class);
                    Action actionRead = new Action();
                    actionRead.type = ReadFragment.class.getSimpleName();
                    actionRead.put("book_id", bean.getBook_id());
                    actionRead.put("id", bean.getId());
                    actionRead.put("go_buy", "0");
                    intentRead.putExtra(GenericActivity.EXTRA_ACTION, actionRead);
                    intentRead.putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
                    startActivity(intentRead);
                } else {
                    Toast.makeText(getActivity(), "您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Called after the local handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    private String name;
    private ChapterResponse response;
    private int order;

    /**
     * Stores the arguments and rebuilds the rows, one BaseBean of type 0 per chapter, in list
     * order. Any exception, for example a null data or list, is printed and swallowed. If it
     * occurs before setDataList, the adapter keeps its old rows. Before the page's view exists
     * there is nothing to notify; the rows show when the view takes the adapter.
     */
    public void toList(ChapterResponse response,String name,int order) {
        this.name = name;
        this.response = response;
        this.order = order;
        try {
            List<BaseBean> dataList = new ArrayList<>();
            for (int i = 0; i < response.getData().getList().size(); i++) {
                dataList.add(new BaseBean(response.getData().getList().get(i), 0));
            }
            adapter.setDataList(dataList);
            recyclerManager.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
