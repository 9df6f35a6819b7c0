package com.solleno.ptcrazy.utils;

/**
 * The same main-thread countdown as RxTimeCountDown: count, count - 1, ..., 0, one a second.
 */
public class RxCommonCountDown extends RxTimeCountDown {
}
