/*
 * Screen for the free-coins offer. onCreate wires the back button, binds the name and QR views,
 * then asks the presenter for the offer with getFree. The reply comes to toFree, which shows the
 * account name and loads the QR image through GlideHelper. The views are found before getFree is
 * called, because toFree writes into them.
 */
package com.torvelin.mofread.module.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.manager.entity.TaskCenterQRDetail;

import javax.inject.Inject;

/**
 * Free coins: shows the official account to follow and its QR code.
 */
public class FreeActivity extends BaseDagger2Activity implements FreeContract.View {
    @Inject
    FreeContract.Presenter presenter;
    private TextView tvName;
    private ImageView ivQr;

    /**
     * Static starter; the screen needs no extras, so any Context can open it.
     */
    public static void launcher(Context context) {
        context.startActivity(new Intent(context, FreeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free);
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvName = findViewById(R.id.tvName);
        ivQr = findViewById(R.id.ivQr);
        // Called last in onCreate, after tvName and ivQr are bound.
        presenter.getFree();
    }

    @Override
    public void toFree(FreeResponse response) {
        // Expects both data and data.info in the reply; it reads pub_name and qr_img from info.
        TaskCenterQRDetail info = response.getData().info;
        tvName.setText(info.pub_name);
        GlideHelper.showImageView(ivQr, info.qr_img);
    }

    @Override
    public void onEnd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter after the base onDestroy.
        presenter.onDetachView();
    }
}
