/*
 * Shows each ranking entry's rank, nickname and score. In type 1 the rank is the row position plus
 * one. In type 2 the list holds a single page, so the rank is offset by the earlier pages,
 * assuming 10 rows per page.
 */
package com.solleno.ptcrazy.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.PrizeInfoRet;

import java.util.List;

/**
 * Ranking rows: rank, name, score. Type 1 holds all pages loaded so far, type 2 one page at a time.
 */
public class ScoreListAdapter extends BaseQuickAdapter<PrizeInfoRet.ScoreInfo, BaseViewHolder> {
    private int type = 1;
    private int currentPage = 1;

    public ScoreListAdapter(Context context, List<PrizeInfoRet.ScoreInfo> data) {
        super(R.layout.item_score, data);
        mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInfoRet.ScoreInfo item) {
        // Example: type 2, currentPage 3, first row gives 0 + 1 + 20 = 21; in type 1 the same row
        // is rank 1.
        int rank = helper.getAdapterPosition() + 1 + (type == 2 ? (currentPage - 1) * 10 : 0);
        helper.setText(R.id.tv_score_rank, rank + "")
                .setText(R.id.tv_score_name, item.nickname)
                .setText(R.id.tv_score_num, item.score + "");
    }
}
