package com.dalnoren.norvodor.entity.station;

import com.dalnoren.norvodor.global.Config;

import java.util.List;

/**
 * The station's emotion history (mapController.do?historyEmotion): the managers' and the staff's
 * emotion counts, and in list the records, each a person (id, name, head_portrait) with their own
 * counts.
 */
public class EmotionRecordsBean {
    private int id;
    private String name;
    private String head_portrait;
    private List<StationInfo.EmotionBean> manEmotion;
    private List<StationInfo.EmotionBean> indMmotion;
    private List<EmotionRecordsBean> list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_portrait() {
        return Config.getJgResourceUrl(head_portrait);
    }

    public List<StationInfo.EmotionBean> getManEmotion() {
        return manEmotion;
    }

    public List<StationInfo.EmotionBean> getIndMmotion() {
        return indMmotion;
    }

    public List<EmotionRecordsBean> getList() {
        return list;
    }
}
