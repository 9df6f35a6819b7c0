// Stand-in for the ByteDance channel reader: this build carries no channel, so there is none to read.
package d.c.a.a;

import android.content.Context;

public class a {
    public static String f(Context context) {
        return null;
    }
}
