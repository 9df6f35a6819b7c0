// Shim for utilcode's FileUtils under its obfuscated name: hands on to FileUtils.
package com.blankj.utilcode.util;

public final class c0 {
    public static boolean f0(String path) {
        return FileUtils.isFileExists(path);
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }
}
