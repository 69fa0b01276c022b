/*
 * Binds one message into a generic view holder: the data is cast to MessageDetail, its content and
 * addtime fill the two text views, and a tap hands its push_url to Tools.doPush.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.manager.entity.MessageDetail;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.Tools;

/**
 * One message row: its content and time. A tap follows the message's push_url.
 */
public class MessageDetailDataHolder extends DataHolder {

    public MessageDetailDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // The holder's views are read by position, content first and time second; addtime is shown
        // as the raw string.
        View[] params = holder.getParams();
        TextView tvContent = (TextView) params[0];
        TextView tvTime = (TextView) params[1];
        final MessageDetail messageDetail = (MessageDetail) data;
        tvContent.setText(messageDetail.content);
        tvTime.setText(messageDetail.addtime);
        // The listener is set again on every bind, replacing the one left by the item that the
        // recycled row showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.doPush(context, messageDetail.push_url);
            }
        });
    }
}
