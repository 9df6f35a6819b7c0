// Stand-in for Tencent MMKV: the default store is a Properties file under the root dir, read once when
// MMKV is initialised and rewritten on each encode; every instance shares it, later processes read it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static File file;
    private static final Properties props = new Properties();

    public static String initialize(Context context) {
        File rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        synchronized (MMKV.class) {
            file = new File(rootDir, "mmkv.default");
            props.clear();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    props.load(in);
                } catch (IOException ignored) {
                }
            }
        }
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (file == null) {
            throw new IllegalStateException("MMKV.initialize() was not called");
        }
        return new MMKV();
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int decodeInt(String key, int defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : (int) Long.parseLong(value);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public String decodeString(String key) {
        return get(key);
    }

    public String decodeString(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    private String get(String key) {
        synchronized (MMKV.class) {
            return props.getProperty(key);
        }
    }

    private boolean put(String key, String value) {
        synchronized (MMKV.class) {
            if (value == null) {
                props.remove(key);
            } else {
                props.setProperty(key, value);
            }
            // The whole store is rewritten on every encode, where MMKV writes into a memory-mapped
            // file.
            try (OutputStream out = new FileOutputStream(file)) {
                props.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
