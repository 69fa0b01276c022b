/*
 * A menu dialog has four tappable rows and a close icon. A tap on a row calls the matching
 * SettingListener method, and every tap then dismisses the dialog. The listener is injected
 * through setSettingListener rather than cast from the host. It is optional: with none set, a tap
 * only closes the dialog.
 */
package com.torvelin.mofread.module.read.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvelin.mofread.R;

public class DialogSettingsFragment extends DialogFragment implements View.OnClickListener {
    private ImageView ivClose;
    private SettingListener settingListener;
    private RelativeLayout rlFontSize, rlBackgroundColor, rlBookMark, rlBackDirectory;

    /**
     * Adds nothing beyond the base behaviour.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The listener lives only in this field and is not saved in any Bundle. A fragment recreated
     * by the system starts with it null, and rows then only dismiss.
     */
    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ivClose = view.findViewById(R.id.iv_close);
        // Rows are found by the generic ids rl1 to rl4, and onClick switches on the same ids.
        // Moving a row in the layout changes which callback it fires.
        rlFontSize = view.findViewById(R.id.rl1);
        rlBackgroundColor = view.findViewById(R.id.rl2);
        rlBookMark = view.findViewById(R.id.rl3);
        rlBackDirectory = view.findViewById(R.id.rl4);
        rlFontSize.setOnClickListener(this);
        rlBackgroundColor.setOnClickListener(this);
        rlBookMark.setOnClickListener(this);
        rlBackDirectory.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Without a listener the switch is skipped, but the dialog is still dismissed below.
        if (null != settingListener) {
            switch (v.getId()) {
                case R.id.rl1:
                    settingListener.onFontSize();
                    break;
                case R.id.rl2:
                    settingListener.onBackgroundColor();
                    break;
                case R.id.rl3:
                    settingListener.onBookMark();
                    break;
                case R.id.rl4:
                    settingListener.onBackDirectory();
                    break;
                default:
                    break;
            }
        }

        // Runs after any callback, including for the close icon and unknown ids. A listener that
        // shows another dialog does so before this one is dismissed.
        dismiss();
    }

    public interface SettingListener {
        /**
         * One method per row, each with no arguments, so the host reads any current state itself.
         */
        void onFontSize();//改变字号

        void onBackgroundColor();//背景颜色

        void onBookMark();//书签

        void onBackDirectory();//返回目录

    }
}
