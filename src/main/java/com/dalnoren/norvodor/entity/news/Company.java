/*
 * Entity naming a company together with an integer level.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.base.Entity;

public class Company extends Entity{
    public int level;
    public String name;
}
