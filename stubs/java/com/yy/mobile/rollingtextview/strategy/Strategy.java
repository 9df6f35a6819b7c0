// Stand-in for RollingTextView's Strategy: SameDirectionAnimation(direction) is the same-direction rolling strategy.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    public final Direction direction;

    private Strategy(Direction direction) {
        this.direction = direction;
    }

    public static Strategy SameDirectionAnimation(Direction direction) {
        return new Strategy(direction);
    }
}
