// Glide's GlideException under its obfuscated name: the app's listener gets Glide's failure as its cause.
package com.bumptech.glide.load.o;

import com.bumptech.glide.load.engine.GlideException;

public class p extends Exception {
    public p(GlideException cause) {
        super(cause.getMessage(), cause);
    }
}
