/*
 * Extends Entity with a room number and an integer decide value.
 */
package com.dalnoren.norvodor.entity.meeting;

import com.dalnoren.norvodor.entity.base.Entity;

public class IsRegister extends Entity {
    public String roomNumber;
    public int decide;
}
