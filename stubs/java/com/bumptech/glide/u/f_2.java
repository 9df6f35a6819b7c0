// Stand-in for Glide's RequestListener: returning true keeps the result from the target.
package com.bumptech.glide.u;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.o.p;
import com.bumptech.glide.u.k.o;

public interface f_2<R> {
    boolean onLoadFailed(p e, Object model, o<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, o<R> target, a dataSource, boolean isFirstResource);
}
