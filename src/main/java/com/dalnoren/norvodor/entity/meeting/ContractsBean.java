package com.dalnoren.norvodor.entity.meeting;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A person to pick (contact book, people pickers), indexed by the initial of name.
 */
public class ContractsBean extends BaseIndexPinyinBean {
    public int id;
    public String name;
    public boolean isSelected;

    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public boolean isNeedToPinyin() {
        return true;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
