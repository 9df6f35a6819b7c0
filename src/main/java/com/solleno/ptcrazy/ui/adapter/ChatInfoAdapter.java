/*
 * Lays out each ChatInfo row by sender and kind. The user's own rows align to the end and show the
 * self face and self bubble; others align to the start. Types above 2 replace the text bubble with
 * a card: type 3 uses the red packet texts, any higher type the puzzle texts. A received card
 * switches to its done text and the shared done background.
 */
package com.solleno.ptcrazy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.sql.ChatInfo;

import java.util.List;

/**
 * The family chat's rows: a text bubble, the user's own on the right, or a red packet (type 3) or puzzle
 * (type 4) card that greys out once received.
 */
public class ChatInfoAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {

    public ChatInfoAdapter(Context context, List<ChatInfo> data) {
        super(R.layout.item_chat_info, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatInfo item) {
        boolean isSelf = item.getIsSelf() == 1;
        // Types above 2 are cards; 3 is the red packet, and every other card type takes the puzzle
        // branch below.
        boolean isCard = item.getChatType() > 2;
        boolean isHb = item.getChatType() == 3;
        boolean isReceived = item.getHbIsReceive() == 1;
        ((LinearLayout) helper.itemView).setGravity(isSelf ? Gravity.END : Gravity.START);
        ((LinearLayout) helper.getView(R.id.layout_chat_body)).setGravity(isSelf ? Gravity.END : Gravity.START);
        // setGone shows a view when true: other senders' rows show iv_chat_face, own rows
        // iv_chat_self_face. Both the text and the card title receive the content, but only one of
        // them is visible.
        helper.setGone(R.id.iv_chat_face, !isSelf)
                .setGone(R.id.iv_chat_self_face, isSelf)
                .setText(R.id.tv_chat_name, item.getUserName())
                .setGone(R.id.tv_chat_content, !isCard)
                .setGone(R.id.layout_chat_card, isCard)
                .setText(R.id.tv_chat_content, item.getChatContent())
                .setText(R.id.tv_chat_card_title, item.getChatContent())
                .setText(R.id.tv_chat_card_state, mContext.getString(isHb
                        ? (isReceived ? R.string.chat_hb_received : R.string.chat_hb_card)
                        : (isReceived ? R.string.chat_puzzle_done : R.string.chat_puzzle_card)));
        helper.getView(R.id.tv_chat_content).setBackgroundResource(isSelf ? R.drawable.chat_bubble_self : R.drawable.chat_bubble);
        // Received wins: a received card gets the done background whatever its kind.
        helper.getView(R.id.layout_chat_card).setBackgroundResource(isReceived ? R.drawable.chat_card_done
                : isHb ? R.drawable.chat_card_hb : R.drawable.chat_card_puzzle);
        ImageView faceIv = helper.getView(isSelf ? R.id.iv_chat_self_face : R.id.iv_chat_face);
        // Rows are recycled, so the old face is cleared first or it would show until Glide
        // finishes loading.
        faceIv.setImageDrawable(null);
        // The cast requires the context passed to the constructor to be an Activity; any other
        // context throws ClassCastException here.
        Glide.with((Activity) mContext).asBitmap().load(item.getFace()).into(faceIv);
    }
}
