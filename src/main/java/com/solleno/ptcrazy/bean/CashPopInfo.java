package com.solleno.ptcrazy.bean;

/**
 * A withdrawal pop-up; CashActivity declares one and fills none.
 */
public class CashPopInfo {
}
