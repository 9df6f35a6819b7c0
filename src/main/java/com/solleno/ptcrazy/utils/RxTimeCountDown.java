package com.solleno.ptcrazy.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A countdown on the main thread: emits seconds, seconds - 1, ..., 0, one a second, then completes.
 */
public class RxTimeCountDown {
    public static Observable<Integer> countdown(int seconds) {
        int countTime = Math.max(seconds, 0);
        return Observable.range(0, countTime + 1)
                .concatMap(tick -> Observable.timer(tick == 0 ? 0 : 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(fired -> countTime - tick));
    }
}
