// Stand-in for SuspensionIndexBar's converter interface: fills in each row's pinyin, then its index tag.
package com.mcxtzhang.indexlib.IndexBar.convert;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IConvertCharHelper {
    void convert(List<? extends BaseIndexPinyinBean> datas);

    void fillInexTag(List<? extends BaseIndexPinyinBean> datas);
}
