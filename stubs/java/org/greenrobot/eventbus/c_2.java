// Shim for EventBus under its obfuscated name: hands on to the real EventBus.getDefault().
package org.greenrobot.eventbus;

public final class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 f() {
        return instance;
    }

    public void v(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void A(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void q(Object event) {
        EventBus.getDefault().post(event);
    }
}
