package com.dalnoren.norvodor.entity.party;

/**
 * @Description:累计缴费相关
 */

public class Count {

    /**
     * count : 0
     */

    public String count;
}
