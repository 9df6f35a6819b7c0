/*
 * Collects the complaint text and submits it through ComplainInfoPresenterImp, with this activity
 * as the view that receives the outcome. A reply with code 1 shows the done message and closes the
 * screen. Any other code shows the server's message and leaves the form open for another try. A
 * failed request shows a fixed error text.
 */
package com.solleno.ptcrazy.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.solleno.ptcrazy.R;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.bean.ComplainInfoRet;
import com.solleno.ptcrazy.presenter.ComplainInfoPresenterImp;
import com.solleno.ptcrazy.utils.AppCommonUtil;

/**
 * The complaint form: sends what the user wrote; the server's acknowledgement closes it, a refusal shows its message.
 */
public class GuessComplainActivity extends BaseActivity implements IBaseView {
    private EditText mContentEt;
    private ComplainInfoPresenterImp complainInfoPresenterImp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess_complain;
    }

    @Override
    protected void initVars() {
        // The send listener set in initViews calls this presenter, so it must exist before the
        // first click arrives.
        complainInfoPresenterImp = new ComplainInfoPresenterImp(this, this);
    }

    @Override
    protected void initViews() {
        mContentEt = findViewById(R.id.et_complain_content);
        // The text is read at click time, so whatever the field holds then is sent; an empty field
        // goes out as an empty string.
        findViewById(R.id.tv_complain_send).setOnClickListener(v ->
                complainInfoPresenterImp.submitComplainInfo(mContentEt.getText().toString()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void loadDataSuccess(Object data) {
        // The cast expects the presenter to deliver a ComplainInfoRet; any other type would throw
        // ClassCastException here.
        ComplainInfoRet complainInfoRet = (ComplainInfoRet) data;
        if (complainInfoRet.getCode() == 1) {
            AppCommonUtil.showCustomToast(this, getString(R.string.guide_complain_done));
            finish();
        } else {
            AppCommonUtil.showCustomToast(this, complainInfoRet.getMsg());
        }
    }

    @Override
    public void loadDataError(Throwable throwable) {
        AppCommonUtil.showCustomToast(this, getString(R.string.guide_complain_error));
    }
}
