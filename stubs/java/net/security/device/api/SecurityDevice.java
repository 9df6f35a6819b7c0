// Stand-in for the Aliyun device-risk SDK: no risk checks here; init reports success (10000) on the main looper,
// and the device token is a hash of the device's Android id and build.
package net.security.device.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityDevice {
    private static final SecurityDevice instance = new SecurityDevice();
    private Context context;

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, final SecurityInitListener listener) {
        this.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinish(10000);
            }
        });
    }

    /** The token that identifies this device to the risk check. */
    public SecurityToken getDeviceToken() {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        SecurityToken token = new SecurityToken();
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(device.getBytes(StandardCharsets.UTF_8));
            token.token = String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        token.code = 10000;
        return token;
    }
}
