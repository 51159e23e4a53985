// Stand-in for the Baidu location SDK's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The coordinate type is ignored in this stub, whereas the Baidu SDK converts its fixes to the
     * requested type.
     */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
