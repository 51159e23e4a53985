/*
 * Station image entry: the image address, its description and the owning station's id.
 */
package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.entity.base.Entity;

/*
*加油站形象 imgUrl imgDescribe*/
public class StationStyle extends Entity {
    public String imgUrl;
    public String imgDescribe;
    public int gasStationId;
}
