/*
 * Lets the user type feedback and submit it to the server, showing a loading dialog until the
 * reply arrives. The submit click refuses empty text and otherwise calls doAddComment, which sends
 * the text with pro_type "1" and the user code, then reports success or failure in a toast. On a
 * reply with status 1 the fragment calls finish().
 */
package com.torvelin.mofread.module.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.BookComment;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.LoadingDialogUtil;

import java.util.LinkedHashMap;

/**
 * 意见反馈
 */
public class FeedBackFragment extends BaseFragment {

    /**
     * Read both when the submit button checks for empty text and when doAddComment builds the
     * request.
     */
    EditText etComment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_back, null);
        etComment = view.findViewById(R.id.etComment);
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for length zero, so text made of spaces passes and
                // is sent.
                if (!TextUtils.isEmpty(etComment.getText().toString())){
                    doAddComment();
                }else {
                    Toast.makeText(getActivity(),"内容不能为空！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void doAddComment() {
        String content = etComment.getText().toString();
        // Held in a final local so both callbacks can dismiss it; each path through them dismisses
        // it.
        final Dialog dialog = LoadingDialogUtil.createLoadingDialog(getActivity(), "正在提交");
        dialog.show();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pro_type","1");
        map.put("pro_desc",content);
        map.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://api.example/wxopen/api_feed_back/feedback.html", map, new
                HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "发表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) throws Exception {
                // Dismissing before parsing means a Gson exception on a malformed reply still
                // leaves no dialog open.
                dialog.dismiss();
                Gson gson = new Gson();
                Response<BookComment> response = gson.fromJson(result,
                        new TypeToken<Response<BookComment>>() {
                        }.getType());
                // Only status is checked; data parsed as BookComment is not read, and any status
                // other than 1 shows the failure toast.
                if (response != null && response.status == 1) {
                    Toast.makeText(getActivity(), "发表成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getActivity(), "发表失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
