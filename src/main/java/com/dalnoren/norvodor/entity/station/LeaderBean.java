/*
 * Public-field leader details: name, age, education and fullpart, all held as text.
 */
package com.dalnoren.norvodor.entity.station;

public class LeaderBean {
    public String name;
    public String age;
    public String education;
    public String fullpart;
}
