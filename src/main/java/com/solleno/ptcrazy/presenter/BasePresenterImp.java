package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.base.IBaseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a service call off the main thread and hands its reply, or its error, to the view on the main thread.
 */
public class BasePresenterImp {
    protected final IBaseView view;
    protected final Context context;

    public BasePresenterImp(IBaseView view, Context context) {
        this.view = view;
        this.context = context;
    }

    protected <T> void request(Observable<T> call) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showProgress)
                .subscribe(data -> {
                    view.dismissProgress();
                    view.loadDataSuccess(data);
                }, error -> {
                    view.dismissProgress();
                    view.loadDataError(error);
                });
    }
}
