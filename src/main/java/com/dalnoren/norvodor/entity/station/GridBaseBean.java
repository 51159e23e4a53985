/*
 * Contract for one monthly grid cell: a month label, a text value and an id, each edited as
 * strings.
 */
package com.dalnoren.norvodor.entity.station;

public interface GridBaseBean {
    String getMonth();

    String getValue();//获取网格显示值的方法

    String getId();

    void setValue(String value); //用于编辑时修改值

    void setId(String id);
}
