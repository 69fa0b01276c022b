/*
 * Profile page. onCreateView binds the avatar, name and uid views, and tapping the avatar or the
 * name calls Tools.isLogin with the activity. onResume fills the views from the stored login, or
 * shows a logged-out avatar and a login prompt. Because the values are read on each resume,
 * nothing is cached in the fragment.
 */
package com.torvelin.mofread.module.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.util.Tools;

/**
 * The signed-in user's profile, read-only: avatar, nickname and uid of the stored login. Logged
 * out, it asks for a login.
 */
public class ProfileCentreFragment extends BaseFragment {
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_profile_centre, null);
        ivHead = view.findViewById(R.id.ivHead);
        tvName = view.findViewById(R.id.tvName);
        tvUid = view.findViewById(R.id.tvUid);
        View.OnClickListener toLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.isLogin(getActivity());
            }
        };
        ivHead.setOnClickListener(toLogin);
        tvName.setOnClickListener(toLogin);
        // The same Tools.isLogin(Activity) call the taps make, run once when the view is created.
        Tools.isLogin(getActivity());
        return view;
    }

    /**
     * Redrawn on every return, so a login made meanwhile shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Read before the check, but used only on the logged-in path below.
        LoginResponse.LoginBean login = LoginResponse.getLogin();
        // The no-argument isLogin decides which state is drawn, independently of whether login is
        // null.
        if (!Tools.isLogin()) {
            ivHead.setImageResource(R.mipmap.bg_not_login);
            tvName.setText("点击登录");
            // The uid row is hidden when logged out; setRow shows it again on the next resume
            // after a login.
            tvUid.setVisibility(View.GONE);
            return;
        }
        GlideHelper.setRoundImage(getActivity(), ivHead, login.getAvatar());
        tvName.setText(login.getNickname());
        // For example, a uid of "123" shows as "ID：123".
        setRow(tvUid, "ID：", login.getUid());
    }

    private void setRow(TextView row, String label, String value) {
        // An empty value hides the row, but the text is still set, so the row is correct when
        // shown again.
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        row.setText(label + value);
    }
}
