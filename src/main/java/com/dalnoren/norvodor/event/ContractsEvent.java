/*
 * Carries one flag string, read straight from its public field by receivers.
 */
package com.dalnoren.norvodor.event;

/**
 * 改变通讯录类型事件
 */

public class ContractsEvent {
    public String flag;

    public ContractsEvent(String flag) {
        this.flag = flag;
    }
}
