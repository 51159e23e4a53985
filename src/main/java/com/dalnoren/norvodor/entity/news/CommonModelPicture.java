/*
 * Shared base for picture entities, holding a uri and a remark.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.base.Entity;

abstract public class CommonModelPicture extends Entity {
    public String uri;
    public String remark;
}
