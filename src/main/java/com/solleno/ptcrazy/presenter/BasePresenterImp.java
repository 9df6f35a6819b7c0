package com.solleno.ptcrazy.presenter;

import android.app.Activity;
import android.content.Context;

import com.solleno.ptcrazy.base.IBaseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a service call off the main thread and hands its reply, or its error, to the view on the main thread,
 * unless the screen that asked is gone: its views are unbound by then.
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
                    if (screenIsGone()) {
                        return;
                    }
                    view.dismissProgress();
                    view.loadDataSuccess(data);
                }, error -> {
                    if (screenIsGone()) {
                        return;
                    }
                    view.dismissProgress();
                    view.loadDataError(error);
                });
    }

    private boolean screenIsGone() {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
