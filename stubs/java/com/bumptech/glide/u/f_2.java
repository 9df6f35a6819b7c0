// Glide's RequestListener under its obfuscated name: Glide's calls reach the app's methods with the
// failure, target and data source under their obfuscated types.
package com.bumptech.glide.u;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.a;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.o.p;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.u.k.o;

import java.lang.reflect.Proxy;

public interface f_2<R> extends RequestListener<R> {
    boolean onLoadFailed(p e, Object model, o<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, o<R> target, a dataSource, boolean isFirstResource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return onLoadFailed(e == null ? null : new p(e), model, target(target), isFirstResource);
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model, target(target), a.valueOf(dataSource.name()), isFirstResource);
    }

    /** The target as an o: itself when it is one (the app's m), else an o that hands each call on to it. */
    @SuppressWarnings("unchecked")
    private static <R> o<R> target(Target<R> target) {
        if (target == null || target instanceof o) return (o<R>) target;
        return (o<R>) Proxy.newProxyInstance(o.class.getClassLoader(), new Class<?>[]{o.class},
                (proxy, method, args) -> method.invoke(target, args));
    }
}
