/*
 * Records one user's like on a target given by type and id.
 */
package com.dalnoren.norvodor.entity.news;

import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.Entity;

public class ZanedUser extends Entity{
    public int target_type;
    public int target_id;
    public long add_time;
    public User user;

    public String toString(){
        // Prints only id and user, the user through its own toString.
        return "[id=" + id + ", user=" + user + "]";
    }
}
