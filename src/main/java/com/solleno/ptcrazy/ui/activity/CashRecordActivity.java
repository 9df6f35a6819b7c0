/*
 * Lists the user's withdrawals. initViews sets up an empty adapter with an empty-state view,
 * initData asks CashInitInfoPresenterImp for the records, and each reply is appended as one text
 * line giving the amount in yuan and the time.
 */
package com.solleno.ptcrazy.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.CashRecordInfoRet;
import com.solleno.ptcrazy.presenter.CashInitInfoPresenterImp;
import com.solleno.ptcrazy.utils.MyMatrixUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's withdrawals, newest first: amount and time.
 */
public class CashRecordActivity extends BaseActivity implements IBaseView {
    private ArrayAdapter<String> recordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void initVars() {
    }

    @Override
    protected void initViews() {
        ListView listView = findViewById(R.id.list_cash_record);
        // The ListView shows tv_record_empty while the adapter has no rows, which covers both an
        // empty reply and a failed one.
        listView.setEmptyView(findViewById(R.id.tv_record_empty));
        recordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(recordAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter calls back into this activity as its view, on the main thread, unless the
        // activity is already destroyed.
        new CashInitInfoPresenterImp(this, this).cashRecordList();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void loadDataSuccess(Object data) {
        List<CashRecordInfoRet.CashRecord> records = ((CashRecordInfoRet) data).getData();
        // A reply without a list leaves the empty view showing.
        if (records == null) {
            return;
        }
        for (CashRecordInfoRet.CashRecord record : records) {
            // Rows are only added, never cleared, so a second reply would append after the first.
            recordAdapter.add(MyMatrixUtils.getTwoMoney(record.getMoney()) + "元    " + record.getAddTime());
        }
    }

    @Override
    public void loadDataError(Throwable throwable) {
        // A toast asks the user to retry later, and the list is left as it was.
        Toasty.normal(this, "数据异常，请稍后重试").show();
    }
}
