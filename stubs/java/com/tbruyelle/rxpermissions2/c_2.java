// Stand-in for RxPermissions: q(perms).D5(consumer) tells the consumer whether all permissions are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class c_2 {
    public interface Consumer {
        void accept(Boolean granted);
    }

    private final Fragment fragment;
    private String[] permissions;

    public c_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public c_2 q(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void D5(Consumer consumer) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(fragment.requireContext(), p) == PackageManager.PERMISSION_GRANTED;
        }
        consumer.accept(granted);
    }
}
