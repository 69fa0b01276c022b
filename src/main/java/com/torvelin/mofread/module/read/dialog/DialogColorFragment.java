/*
 * A dialog lets the user pick display mode 0 or 1 from a radio group, reports each pick to the
 * host at once, and saves the latest mode under key "color" in the "read" preferences. onAttach
 * casts the host context to the listener, and onCreate loads the stored mode, defaulting to 0.
 * onViewCreated checks the matching button before wiring the change listener, and onStop writes
 * mode back.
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

public class DialogColorFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private ImageView ivClose;
    private RadioGroup radioGroup;
    private RadioButton tvDay;
    private RadioButton tvNight;
    private OnBackgroundColorListener onBackgroundColorListener;
    private int mode;//0日间 1 夜间
    private SharedPreferencesUtil sharedPreferencesUtil;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is a hard cast, so a host Activity that does not implement
        // OnBackgroundColorListener makes attaching throw ClassCastException.
        onBackgroundColorListener = (OnBackgroundColorListener) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "read");
        mode = sharedPreferencesUtil.getInt("color", 0);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment sets the dialog's content only after onCreateView returns, so requesting
        // no title here is still early enough. Calling it later would fail.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_background_color, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ivClose = view.findViewById(R.id.iv_close);
        radioGroup = view.findViewById(R.id.radioGroup);
        tvDay = view.findViewById(R.id.tvDay);
        tvNight = view.findViewById(R.id.tvNight);
        // Any stored value other than 0 checks the night button. With a stored 2, the night button
        // shows as checked but mode still holds 2, and onStop writes 2 back unless the user picks
        // a button.
        if (mode == 0) {
            tvDay.setChecked(true);
        } else {
            tvNight.setChecked(true);
        }
        // Wired after the initial check, so restoring the saved choice does not call the host
        // back. Only a user's pick does.
        radioGroup.setOnCheckedChangeListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Written on every stop, not only after a change, so the value saved is whatever mode
        // holds at that moment.
        sharedPreferencesUtil.putInt("color", mode);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tvDay:
                mode = 0;
                onBackgroundColorListener.onCheckedBackgroundColor(mode);
                break;
            case R.id.tvNight:
                mode = 1;
                onBackgroundColorListener.onCheckedBackgroundColor(mode);
                break;
            default:
                break;
        }
    }

    //监听
    public interface OnBackgroundColorListener {
        /**
         * Receives 0 or 1, the same value that is later saved under "color".
         */
        void onCheckedBackgroundColor(int index);
    }
}
