/*
 * Lets the user write either a rated comment on a book or a reply to an existing comment, chosen
 * by the Action's type. For type "1" the rating bar is hidden, the hint shows "@" plus the
 * target's name, and the target's id is sent as pid; any other type sends the star rating instead.
 * Submitting with text shows a loading dialog and sends the request to the same comment endpoint
 * in both modes. On status 1 the returned BookComment is posted on EventBus and the screen
 * finishes; otherwise a failure toast is shown.
 */
package com.torvelin.mofread.module.read;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookComment;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.LoadingDialogUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class WriteCommentFragment extends BaseFragment {
    RatingBar rbEvaluate;
    EditText etComment;
    private String book_id;
    private String type;
    /**
     * Only set in reply mode; in rating mode it stays null and is never sent.
     */
    private String pid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Action action = (Action) getSerializable();
        book_id = action.getString("book_id");
        type = action.getString("type");
        View view = inflater.inflate(R.layout.fragment_write_comment, null);
        rbEvaluate = view.findViewById(R.id.rbEvaluate);
        etComment = view.findViewById(R.id.etComment);
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
        if ("1".equals(type)) {
            String name = action.getString("name");
            pid = action.getString("id");
            rbEvaluate.setVisibility(View.GONE);
            etComment.setHint("@" + name);
        } else {
            rbEvaluate.setVisibility(View.VISIBLE);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only rejects zero-length text, so a comment made of spaces
                // still gets sent.
                if (!TextUtils.isEmpty(etComment.getText().toString())) {
                    if ("1".equals(type)) {
                        doAddReply();
                    } else {
                        doAddComment();
                    }
                } else {
                    Toast.makeText(getActivity(), "内容不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Reply request: sends the text, the book and the parent comment id, with no star rating.
     */
    private void doAddReply() {
        String content = etComment.getText().toString();
        final Dialog dialog = LoadingDialogUtil.createLoadingDialog(getActivity(), "正在提交");
        dialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("content", content);
        params.put("book_id", book_id);
        params.put("pid", pid);
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.reader-backend.example/wxopen/api_comment/addComment.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "发表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) throws Exception {
                dialog.dismiss();
                Gson gson = new Gson();
                Response<BookComment> response = gson.fromJson(result, new TypeToken<Response<BookComment>>() {
                }.getType());
                // Gson returns null for an empty body, so the null check sends that case to the
                // failure toast as well.
                if (response != null && response.status == 1) {
                    // The posted BookComment reaches any registered subscriber for that class
                    // before this screen closes.
                    EventBus.getDefault().post(response.data);
                    finish();
                } else {
                    Toast.makeText(getActivity(), "发表失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void doAddComment() {
        String content = etComment.getText().toString();
        final Dialog dialog = LoadingDialogUtil.createLoadingDialog(getActivity(), "正在提交");
        dialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The float rating is turned into text, so 3.5 stars gives "3.5" and 4 stars gives "4.0".
        params.put("star", "" + rbEvaluate.getRating());
        params.put("book_id", book_id);
        params.put("content", content);
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.reader-backend.example/wxopen/api_comment/addComment.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "发表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) throws Exception {
                dialog.dismiss();
                Gson gson = new Gson();
                Response<BookComment> response = gson.fromJson(result, new TypeToken<Response<BookComment>>() {
                }.getType());
                if (response != null && response.status == 1) {
                    EventBus.getDefault().post(response.data);
                    finish();
                } else {
                    Toast.makeText(getActivity(), "发表失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
