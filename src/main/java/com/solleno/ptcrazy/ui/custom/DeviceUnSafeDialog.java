/*
 * Shows a fixed unsafe-device notice whose only button forwards to the screen's listener. Outside
 * touches do not close it, but back can still cancel it, because only
 * setCanceledOnTouchOutside(false) is set.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.Dialog;
import android.content.Context;

import com.solleno.ptcrazy.R;

/**
 * Tells that this device is judged unsafe; its one button leaves the app.
 */
public class DeviceUnSafeDialog extends Dialog {
    private DeviceListener deviceListener;

    public DeviceUnSafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_device_unsafe);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_unsafe_exit).setOnClickListener(v -> deviceListener.deviceUnSafe());
    }

    public void setDeviceListener(DeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    public interface DeviceListener {
        void deviceUnSafe();
    }
}
