package com.solleno.ptcrazy.base;

/**
 * What a presenter calls back on the screen that asked: progress, and the parsed reply or the error,
 * always on the main thread.
 */
public interface IBaseView {
    void showProgress();

    void dismissProgress();

    void loadDataSuccess(Object data);

    void loadDataError(Throwable throwable);

    default void updateContent(String content) {
    }
}
