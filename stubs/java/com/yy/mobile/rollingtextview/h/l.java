// Stand-in for RollingTextView's Strategy: f(direction) is the same-direction rolling strategy.
package com.yy.mobile.rollingtextview.h;

public final class l {
    public final f_2 direction;

    private l(f_2 direction) {
        this.direction = direction;
    }

    public static l f(f_2 direction) {
        return new l(direction);
    }
}
