// Glide's SimpleTarget under its obfuscated name: the app's onResourceReady gets Glide's resource and transition.
package com.bumptech.glide.u.k;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.u.l.f_2;

public abstract class m<R> extends SimpleTarget<R> implements o<R> {
    public abstract void onResourceReady(R resource, f_2<? super R> transition);

    @Override
    public void onResourceReady(R resource, Transition<? super R> transition) {
        onResourceReady(resource, transition == null ? null : (f_2<R>) transition::transition);
    }
}
