// Shim for the Logger under its obfuscated name: hands on to com.orhanobut.logger.Logger, which prints
// through the Android log adapter added on first use.
package d.f.a;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public final class f_2 {
    static {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void e(String message) {
        Logger.e(message);
    }

    public static void b(String tag, String message) {
        Logger.t(tag).d(message);
    }
}
