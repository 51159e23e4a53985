/*
 * Exam list entry that serves as a PageKey. getId returns examid, and getAddTime always returns 0,
 * so it gives no time key for paging.
 */
package com.dalnoren.norvodor.entity.service;

import com.dalnoren.norvodor.entity.base.PageKey;

public class ExamBean  implements PageKey {

    /**
     * examid : 1
     * exam : 2017年11月1日驾照考试
     * number : 12/50
     * examtime : 2017-07-04
     */

    public int examid;
    public String exam;
    public int nb;
    public String number;
    public String examtime;

    @Override
    public long getAddTime() {
        return 0;
    }

    @Override
    public int getId() {
        return examid;
    }
}
