// Stand-in for the TopOn ad error; the stand-in ads never fail, so nothing creates one.
package com.anythink.core.api;

public class AdError {
    public String getFullErrorInfo() {
        return "stand-in ad error";
    }
}
