// Stand-in for SuspensionIndexBar's BaseIndexBean: a list row that carries its index tag (its letter, or "#").
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    /** Whether the row's tag is shown as a title above the first row of that tag. */
    public boolean isShowSuspension() {
        return true;
    }
}
