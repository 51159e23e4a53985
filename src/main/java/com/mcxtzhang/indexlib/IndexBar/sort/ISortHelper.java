package com.mcxtzhang.indexlib.IndexBar.sort;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface ISortHelper {
    //sort by pinyin, the "#" index goes last
    void sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);

    //to get right index data that can be shown on SlideBar
    void getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas
            , List<String> indexDatas);
}
