// Stand-in for RxPermissions: request(perms).subscribe(consumer) tells the consumer whether all permissions are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class RxPermissions {
    public interface Consumer {
        void accept(Boolean granted);
    }

    private final Fragment fragment;
    private String[] permissions;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public RxPermissions request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Only reads current grants and runs the consumer at once; RxPermissions would prompt the user
     * for any permission not yet granted.
     */
    public void subscribe(Consumer consumer) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(fragment.requireContext(), p) == PackageManager.PERMISSION_GRANTED;
        }
        consumer.accept(granted);
    }
}
