/*
 * Serializable staff contact with public name, phone, position and id.
 */
package com.dalnoren.norvodor.entity.station;

import java.io.Serializable;

public class StuffItem implements Serializable{
    public String name;
    public String phone;
    public String position;
    public int id;
}
