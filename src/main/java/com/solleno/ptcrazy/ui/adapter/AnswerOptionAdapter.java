/*
 * Renders each MusicInfo.Option as a text item whose look comes only from the option's right and
 * error flags. To recolour an option the caller changes those flags and refreshes the list.
 */
package com.solleno.ptcrazy.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.MusicInfo;

import java.util.List;

/**
 * The answer options of a song; a right one shows green, a wrong pick red.
 */
public class AnswerOptionAdapter extends BaseQuickAdapter<MusicInfo.Option, BaseViewHolder> {

    public AnswerOptionAdapter(Context context, List<MusicInfo.Option> data) {
        super(R.layout.item_answer_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfo.Option item) {
        TextView nameTv = helper.getView(R.id.tv_option_name);
        nameTv.setText(item.name);
        // right is checked first, so an option with both flags set shows the right background.
        nameTv.setBackgroundResource(item.right ? R.drawable.guess_option_right
                : item.error ? R.drawable.guess_option_error : R.drawable.guess_option_normal);
        // Any marked option, right or wrong, gets light text on its coloured background; unmarked
        // ones get dark text.
        nameTv.setTextColor(ContextCompat.getColor(mContext, item.right || item.error ? R.color.text_light : R.color.text_dark));
    }
}
