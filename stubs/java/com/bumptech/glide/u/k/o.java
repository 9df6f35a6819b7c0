// Glide's Target under its obfuscated name.
package com.bumptech.glide.u.k;

import com.bumptech.glide.request.target.Target;

public interface o<R> extends Target<R> {
}
