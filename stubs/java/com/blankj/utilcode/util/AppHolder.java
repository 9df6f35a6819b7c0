// Stand-in helper for blankj utilcode: finds the running Application without an init call.
package com.blankj.utilcode.util;

import android.content.Context;

final class AppHolder {
    static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
