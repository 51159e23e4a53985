/*
 * Holds one trip itinerary entry, for the attendee or another person, with arrival transport,
 * place, hotel and the assigned staff member. Every field, codes and times included, is a String,
 * and the class is Serializable for standard Java serialization.
 */
package com.dalnoren.norvodor.entity.meeting;

import java.io.Serializable;

/**
 * 出差行程
 * * "oneself":"本人出差行程/其他",
 * "name":"本人姓名/其他人姓名",
 * "roomNumber":"参会人房间号/其他人房间号",
 * "transportation":"0:智能定位/1:专车",
 * "trainFlight":"火车/航班",
 * "arrivalTime":"到达时间",
 * "addRess":"车/航班到达地点",
 * "hotelName":"车/航班下火车到达酒店名称",
 * "assignUserName":"分配人员员工姓名",
 * "assignUserId":"分配人员员工编号"
 */
public class TravelSchedu implements Serializable {
    public String oneself;
    public String name;
    public String roomNumber;
    public String transportation;
    public String trainFlight;
    public String arrivalTime;
    public String addRess;
    public String hotelName;
    public String assignUserName;
    public String assignUserId;

}
