/*
 * Shows a server message in each row of the server-message list. The message's title, content and
 * creation time go into three text views of that row layout.
 */
package com.velroria.gftsmk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.MessageVO;

import org.jetbrains.annotations.NotNull;

public class MsgServerAdapter extends BaseQuickAdapter<MessageVO, BaseViewHolder> {
    public MsgServerAdapter(){
        // The row layout is fixed here. It must contain the title, message and time views that
        // convert fills.
        super(R.layout.layout_item_msg_server);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MessageVO item) {
        helper.setText(R.id.tv_item_title,item.getTitle());
        helper.setText(R.id.tv_item_message,item.getContent());
        helper.setText(R.id.tv_item_time,item.getCreateTime());
    }
}
