// Stand-in for the Logger utility: e(message) and b(tag, message) over android.util.Log.
package d.f.a;

import android.util.Log;

public final class f_2 {
    public static void e(String message) {
        Log.e("Logger", message);
    }

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
