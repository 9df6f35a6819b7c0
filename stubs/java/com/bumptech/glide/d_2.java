// Shim for Glide under its obfuscated name: with(...).asBitmap().load(url).listener(...).into(...) on the real Glide.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.u.f_2;
import com.bumptech.glide.u.k.m;

public final class d_2 {
    private final RequestManager manager;
    private RequestBuilder<Bitmap> request;

    private d_2(RequestManager manager) {
        this.manager = manager;
    }

    public static d_2 F(Activity activity) {
        return new d_2(Glide.with(activity));
    }

    public static d_2 E(Fragment fragment) {
        return new d_2(Glide.with(fragment));
    }

    public d_2 l() {
        request = manager.asBitmap();
        return this;
    }

    public d_2 j(String url) {
        request = request.load(url);
        return this;
    }

    public d_2 C(f_2<Bitmap> listener) {
        request = request.listener(listener);
        return this;
    }

    public void A(ImageView view) {
        request.into(view);
    }

    public void x(m<Bitmap> target) {
        request.into(target);
    }
}
