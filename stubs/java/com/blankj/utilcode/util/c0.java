// Stand-in for blankj FileUtils: exists and delete.
package com.blankj.utilcode.util;

import java.io.File;

public final class c0 {
    public static boolean f0(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
