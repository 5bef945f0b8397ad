/*
 * Binds one message into a recycler row and reports a tap on its delete control to the listener
 * given at construction, passing the message id. The holder itself removes nothing; the listener
 * has to do it.
 */
package com.calvolix.fresh.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.calvolix.fresh.R;
import com.calvolix.fresh.model.bean.Message;

/**
 * A message: title, text, time and a delete button.
 */
public class MsgDataViewHolder extends BaseViewHolder<Message> {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvTime;
    private final View tvDelete;
    private final OnItemDeleteListener onItemDeleteListener;

    public MsgDataViewHolder(ViewGroup parent, OnItemDeleteListener onItemDeleteListener) {
        super(parent, R.layout.item_msg_data);
        this.onItemDeleteListener = onItemDeleteListener;
        tvTitle = $(R.id.tv_title);
        tvContent = $(R.id.tv_content);
        tvTime = $(R.id.tv_time);
        tvDelete = $(R.id.tv_delete);
    }

    @Override
    public void setData(final Message data) {
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        tvTime.setText(data.getCreateTime());
        // The click listener is replaced on each bind so that it captures this bind's message; a
        // recycled row then reports the id of the message it now shows, not the one it showed
        // before.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDeleteListener.delete(data.getId());
            }
        });
    }

    public interface OnItemDeleteListener {
        void delete(String id);
    }
}
