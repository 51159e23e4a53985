/*
 * Integer codes for the two list kinds JustListFragment switches on.
 */
package com.dalnoren.norvodor.ui.base;

public interface ListFrgInt {
    int 会议日程 = 1;
    int 会议信息 = 2;
}
