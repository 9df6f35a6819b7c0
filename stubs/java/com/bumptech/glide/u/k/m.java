// Stand-in for Glide's SimpleTarget: receives the loaded resource.
package com.bumptech.glide.u.k;

import com.bumptech.glide.u.l.f_2;

public abstract class m<R> implements o<R> {
    public abstract void onResourceReady(R resource, f_2<? super R> transition);
}
