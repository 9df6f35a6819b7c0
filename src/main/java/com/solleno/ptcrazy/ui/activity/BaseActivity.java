/*
 * Base for screens. onCreate sets the layout, binds the annotated views, then calls the subclass
 * hooks in a fixed order, and onDestroy releases the bindings.
 */
package com.solleno.ptcrazy.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen: its layout, its bound views, the status bar, then initVars, initViews and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it finds views in that layout, and must come
        // before the hooks so that initViews and initData already see their view fields.
        unbinder = ButterKnife.bind(this);
        setStatusBar();
        initVars();
        initViews();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initVars();

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * This is empty by default, and a screen overrides it to style the status bar. It runs after
     * binding and before initVars.
     */
    public void setStatusBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter replies check isDestroyed before touching the view, so they do not reach the
        // fields cleared here.
        unbinder.unbind();
    }
}
