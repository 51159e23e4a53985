/*
 * Four meeting roles coded as the strings "0" through "3".
 */
package com.dalnoren.norvodor.global;

/**会议角色类型
 */
public interface RoleType {
    String 会议领导 = "0";
    String 组织人员 = "1";
    String 参会人员 = "2";
    String 列席人员 = "3";
}
