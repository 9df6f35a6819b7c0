// Shim for ButterKnife's internal Utils under its obfuscated name: hands on to butterknife.internal.Utils.
package butterknife.c;

import android.view.View;

import butterknife.internal.Utils;

public final class g_2 {
    public static View e(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T f(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
