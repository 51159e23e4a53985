/*
 * Entity naming a news category by its id and name.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.base.Entity;

public class NewsCategory extends Entity{
    public String name;

}
