// Stand-in for Glide's Transition (none is ever applied; targets get null).
package com.bumptech.glide.u.l;

public interface f_2<R> {
}
