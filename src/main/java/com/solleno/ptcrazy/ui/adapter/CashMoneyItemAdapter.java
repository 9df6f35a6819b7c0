/*
 * Binds each withdrawal amount with a yuan suffix and the item's selected state, which the adapter
 * reads but never changes. A tag shows for type 2 items and for items whose canCash is 0.
 */
package com.solleno.ptcrazy.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.CashMoneyInfo;
import com.solleno.ptcrazy.utils.MyMatrixUtils;

import java.util.List;

/**
 * The amounts to withdraw: the amount, selected or not, and a tag for a used-up amount or the download task.
 */
public class CashMoneyItemAdapter extends BaseQuickAdapter<CashMoneyInfo, BaseViewHolder> {

    public CashMoneyItemAdapter(Context context, List<CashMoneyInfo> data) {
        super(R.layout.item_cash_money, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashMoneyInfo item) {
        helper.setText(R.id.tv_cash_amount, MyMatrixUtils.getPrecisionMoney(item.getAmount()) + "元");
        helper.itemView.setSelected(item.isSelected());
        // setGone shows the view when the flag is true, so the tag is visible for type 2 or when
        // canCash is 0.
        helper.setGone(R.id.tv_cash_tag, item.getType() == 2 || item.getCanCash() == 0);
        // canCash 0 takes precedence: a type 2 item that can't be cashed shows the used label, not
        // the download-task one.
        helper.setText(R.id.tv_cash_tag, mContext.getString(item.getCanCash() == 0 ? R.string.cash_used : R.string.cash_down_task));
    }
}
