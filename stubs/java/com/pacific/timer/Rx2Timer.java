// Stand-in for Rx2Timer on RxJava 1: counts down take..0 once per period on the main thread, then completes.
// Pause keeps the remaining count; resume goes on from it one period later; stop ends without onComplete.
package com.pacific.timer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public final class Rx2Timer {
    public static final class Builder {
        private int delay, period = 1, take;
        private TimeUnit unit = TimeUnit.SECONDS;
        private Action1<Long> onEmit;
        private Action1<Throwable> onError;
        private Action0 onComplete;

        public Builder initialDelay(int initialDelay) {
            delay = initialDelay;
            return this;
        }

        public Builder period(int period) {
            this.period = period;
            return this;
        }

        public Builder take(int take) {
            this.take = take;
            return this;
        }

        public Builder unit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder onEmit(Action1<Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onError(Action1<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Builder onComplete(Action0 onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }

    private final Builder b;
    private Subscription sub;
    private long next;
    private boolean paused;

    private Rx2Timer(Builder b) {
        this.b = b;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void start() {
        stop();
        next = b.take;
        run(b.delay);
    }

    public void stop() {
        paused = false;
        if (sub != null) sub.unsubscribe();
        sub = null;
    }

    public void pause() {
        if (sub == null || sub.isUnsubscribed()) return;
        sub.unsubscribe();
        paused = true;
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        run(b.period);
    }

    public boolean isPause() {
        return paused;
    }

    private void run(long delay) {
        // One main-looper timer per tick (RxJava 1's periodic scheduling reads the wall clock).
        sub = Observable.range(0, (int) next + 1)
                .concatMap(i -> Observable.timer(i == 0 ? delay : b.period, b.unit, AndroidSchedulers.mainThread()))
                .subscribe(tick -> {
                    if (b.onEmit != null) b.onEmit.call(next);
                    next--;
                }, e -> {
                    if (b.onError != null) b.onError.call(e);
                }, () -> {
                    if (b.onComplete != null) b.onComplete.call();
                });
    }
}
