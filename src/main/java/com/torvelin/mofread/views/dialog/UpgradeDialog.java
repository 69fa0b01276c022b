/*
 * Dialog built from an Upgrade entity: the layout shows its version name and notes, cancel closes
 * it, and submit closes it and hands down_url to whatever app views that URI.
 */
package com.torvelin.mofread.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Upgrade;

/**
 * Offers a newer version: its name and notes, a download button that opens down_url, and a cancel.
 */
public class UpgradeDialog extends Dialog {

    private final Upgrade upgrade;

    public UpgradeDialog(@NonNull Context context, Upgrade upgrade) {
        // Uses the app's generic_dialog style for its look.
        super(context, R.style.generic_dialog);
        this.upgrade = upgrade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_upgrade);
        ((TextView) findViewById(R.id.tvVersion)).setText(upgrade.version_name);
        ((TextView) findViewById(R.id.tvDesc)).setText(upgrade.update_desc);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed first, so the dialog is gone when the viewing app comes up.
                dismiss();
                // An ACTION_VIEW intent on the parsed URI, typically answered by a browser for an
                // http link.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.down_url)));
            }
        });
    }
}
