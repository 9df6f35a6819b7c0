/*
 * Gives each subclass one creation order: inflate its layout, bind annotated views with
 * ButterKnife, then call initVars, initViews and loadData, all before the view goes back to the
 * framework. The bindings are released when the view is destroyed.
 */
package com.solleno.ptcrazy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every tab: its layout, its bound views, then initVars, initViews and loadData.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // Binding comes before the three hooks so they can use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initVars();
        initViews();
        loadData();
        return view;
    }

    protected abstract int getContentView();

    public abstract void initVars();

    public abstract void initViews();

    public abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the binding made by the latest onCreateView.
        unbinder.unbind();
    }
}
