/*
 * Holds a list of AllInfoBean entries under the field all.
 */
package com.dalnoren.norvodor.entity.party;

import java.util.List;

public class LocationBean {
    public List<AllInfoBean> all;
}
