/*
 * Map point for a station that adds a mobile number, a url and an emotion code to MapPoiBean.
 */
package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.other.MapPoiBean;

public class StationItem extends MapPoiBean {
    public String mobile;
    public String url;
    public int emotion;
    // 用于暂时保存在加油站的情绪
}
