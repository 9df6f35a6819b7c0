/*
 * Binds each city chat row. Own rows are mirrored to the right through layout direction, and red
 * packet rows (type 3) append a received or unopened label and use a button-style background that
 * turns grey once taken. Faces load through Glide only when a URL is present.
 */
package com.solleno.ptcrazy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.sql.CityMsgInfo;

import java.util.List;

/**
 * City chat rows: the sender's face and name, then the text, or a red packet drawn as taken or not; the
 * user's own rows on the right.
 */
public class CityMsgInfoAdapter extends BaseQuickAdapter<CityMsgInfo, BaseViewHolder> {
    private final Context context;

    public CityMsgInfoAdapter(Context context, List<CityMsgInfo> data) {
        super(R.layout.item_city_msg, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityMsgInfo item) {
        boolean self = item.getIsSelf() == 1;
        boolean hb = item.getChatType() == 3;
        boolean taken = item.getHbIsReceive() == 1;
        // RTL direction mirrors the whole row, so own messages put the face on the right with the
        // same layout.
        helper.itemView.setLayoutDirection(self ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        helper.setText(R.id.tv_user_name, item.getUserName());
        TextView content = helper.getView(R.id.tv_chat_content);
        // Red packet rows show the content, a blank line, then the state label, e.g. the content
        // followed by the received text once hbIsReceive is 1.
        content.setText(hb ? item.getChatContent() + "\n\n" + context.getString(taken ? R.string.chat_hb_received
                : R.string.chat_hb_card) : item.getChatContent());
        content.setTextColor(ContextCompat.getColor(context, hb ? R.color.text_light : R.color.text_dark));
        // For packets the background depends only on whether it was taken; for text it depends
        // only on the sender.
        content.setBackgroundResource(hb ? (taken ? R.drawable.bg_button_grey : R.drawable.bg_button)
                : self ? R.drawable.chat_bubble_self : R.drawable.chat_bubble);
        ImageView face = helper.getView(R.id.iv_face);
        // Cleared before loading so a recycled row never keeps the previous sender's face,
        // including when this row has no face URL.
        face.setImageDrawable(null);
        if (!StringUtils.isEmpty(item.getFace())) {
            Glide.with((Activity) context).asBitmap().load(item.getFace()).into(face);
        }
    }
}
