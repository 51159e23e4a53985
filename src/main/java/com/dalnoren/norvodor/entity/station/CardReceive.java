/*
 * Public-field record of one sent card: ids, sender and addressee names, blessing text, send time
 * as text, and an isreceive flag.
 */
package com.dalnoren.norvodor.entity.station;

public class CardReceive {
    public boolean isreceive;
    public int id;
    public int card_id;
    public int sender_id;
    public String sender_name;
    public int addressee_id;
    public String addressee_name;
    public String blessing;
    public String send_time;


}
