// Stand-in for RollingTextView's Direction.
package com.yy.mobile.rollingtextview.h;

public enum f_2 { SCROLL_UP, SCROLL_DOWN }
