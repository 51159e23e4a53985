/*
 * Read-only health record, Serializable so it can be passed in an Intent or Bundle extra.
 */
package com.dalnoren.norvodor.entity.service;

import java.io.Serializable;

/**
 * A health record of the archives; health_status 0 means healthy.
 */
public class HealthStateEntity implements Serializable {
    private int id;
    private String name;
    /**
     * Only 0 has a stated meaning; other values pass through unchanged.
     */
    private int health_status;
    private String healthy_details;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHealth_status() {
        return health_status;
    }

    public String getHealthy_details() {
        return healthy_details;
    }
}
