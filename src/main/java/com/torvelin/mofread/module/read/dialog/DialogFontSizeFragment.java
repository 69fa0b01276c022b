/*
 * A dialog lets the user pick text size 0, 1 or 2 from a radio group, forwards each pick to the
 * host at once, and stores the latest under key "font" in the "read" preferences when it stops.
 * The host context is cast to the listener on attach. The stored size, defaulting to 1, is loaded
 * on create and used to check a button once the view exists.
 */
package com.torvelin.mofread.module.read.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.util.SharedPreferencesUtil;

/**
 * Description:字号
 */

public class DialogFontSizeFragment extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private ImageView ivClose;
    private RadioGroup radioGroup;
    private RadioButton tvSmall, tvNormal, tvBig;
    private OnFontSizeListener onFontSizeListener;
    private int mode;//0小 1 中 2 大
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Listed before onAttach, but the framework calls onAttach first, so the listener is already
     * set when this runs.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "read");
        // Defaults to 1 when nothing is stored, so the first opening checks the middle button.
        mode = sharedPreferencesUtil.getInt("font", 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is a hard cast: a host that does not implement OnFontSizeListener makes attaching
        // throw ClassCastException.
        onFontSizeListener = (OnFontSizeListener) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_font_size, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ivClose = view.findViewById(R.id.iv_close);
        tvSmall = view.findViewById(R.id.tvSmall);
        tvNormal = view.findViewById(R.id.tvNormal);
        tvBig = view.findViewById(R.id.tvBig);
        radioGroup = view.findViewById(R.id.radioGroup);
        ivClose.setOnClickListener(this);
        // The listener is set before the initial check below. If that check changes the group's
        // selection, it goes through onCheckedChanged and sends the restored size to the host
        // before any tap.
        radioGroup.setOnCheckedChangeListener(this);
        // Any value other than 0 or 1 checks the large button, so a stored 5 shows as large.
        if (mode == 0) {
            tvSmall.setChecked(true);
        } else if (mode == 1) {
            tvNormal.setChecked(true);
        } else {
            tvBig.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved on each stop from the current mode, whether or not the user changed anything.
        sharedPreferencesUtil.putInt("font", mode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id maps to a fixed size index, and mode is updated before the host is told,
        // so onStop saves the same value the host just received.
        switch (checkedId) {
            case R.id.tvSmall:
                mode = 0;
                onFontSizeListener.onCheckedFontSize(mode);

                break;
            case R.id.tvNormal:
                mode = 1;
                onFontSizeListener.onCheckedFontSize(mode);

                break;

            case R.id.tvBig:
                mode = 2;
                onFontSizeListener.onCheckedFontSize(mode);

                break;
            default:
                break;
        }

    }

    public interface OnFontSizeListener {
        /**
         * Receives 0, 1 or 2, matching the value stored under "font".
         */
        void onCheckedFontSize(int index);
    }
}
