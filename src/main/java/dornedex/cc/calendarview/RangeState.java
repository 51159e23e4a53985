package dornedex.cc.calendarview;

/**
 * 范围日期信息！
 */
public enum RangeState {

    /**
     * default state
     */
    NONE,

    /**
     * start date in range
     */
    FIRST,

    /**
     * mid date in range
     */
    MIDDLE,

    /**
     * end date in range
     */
    LAST,
}
