// Stand-in for Glide's GlideException: why a load failed.
package com.bumptech.glide.load.o;

public class p extends Exception {
    public p(String message, Throwable cause) {
        super(message, cause);
    }
}
