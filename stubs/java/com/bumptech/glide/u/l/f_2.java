// Glide's Transition under its obfuscated name.
package com.bumptech.glide.u.l;

import com.bumptech.glide.request.transition.Transition;

public interface f_2<R> extends Transition<R> {
}
