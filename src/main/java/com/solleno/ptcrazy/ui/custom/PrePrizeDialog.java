/*
 * Shows one page of the last period's scores in a list and leaves paging to the screen. The up,
 * down and close buttons only call the listener, which loads a page and passes it back through
 * updatePrePrizeList. A cancel is routed to closePrePrize as well, so back reaches the screen the
 * same way as the close button.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.bean.PrizeInfoRet;
import com.solleno.ptcrazy.ui.adapter.ScoreListAdapter;

import java.util.List;

/**
 * The last period's ranking, a page at a time; paging and closing go to the screen.
 */
public class PrePrizeDialog extends Dialog {
    private PrePrizeListener prePrizeListener;
    private final ScoreListAdapter adapter;
    private final TextView mPageTv;

    public PrePrizeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pre_prize);
        mPageTv = findViewById(R.id.tv_pre_page);
        // The list has no rows until the first updatePrePrizeList call.
        adapter = new ScoreListAdapter(context, null);
        adapter.setType(2);
        RecyclerView listView = findViewById(R.id.rv_pre_prize);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        findViewById(R.id.tv_pre_page_up).setOnClickListener(v -> prePrizeListener.prePageData());
        findViewById(R.id.tv_pre_page_down).setOnClickListener(v -> prePrizeListener.nextPageData());
        findViewById(R.id.tv_pre_close).setOnClickListener(v -> prePrizeListener.closePrePrize());
        // This fires on a user cancel such as back, not on a plain dismiss() from code.
        setOnCancelListener(dialog -> prePrizeListener.closePrePrize());
    }

    public void setPrePrizeListener(PrePrizeListener prePrizeListener) {
        this.prePrizeListener = prePrizeListener;
    }

    public void updatePrePrizeList(List<PrizeInfoRet.ScoreInfo> list, int page) {
        // The page is set before the data, so the adapter already holds it when setNewData
        // refreshes the rows.
        adapter.setCurrentPage(page);
        adapter.setNewData(list);
        mPageTv.setText(getContext().getString(R.string.pre_prize_page, page));
    }

    public interface PrePrizeListener {
        void nextPageData();

        void prePageData();

        void closePrePrize();
    }
}
