package com.solleno.ptcrazy.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * An app of the download task: what it pays (yuan) and status 2 once the server counts it as downloaded.
 * Equal by package, as the task's local list tells them apart.
 */
public class DownApkInfo implements Serializable {
    public String id;
    public String name;
    public String downPkName;
    public String downUrl;
    public double money;
    public int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDownPkName() {
        return downPkName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public double getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownApkInfo && Objects.equals(downPkName, ((DownApkInfo) o).downPkName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(downPkName);
    }
}
