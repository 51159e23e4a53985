/*
 * Orders pinyin-indexed items so "#" tags come after all the others, then collects the distinct
 * tags in list order for the side index bar.
 */
package com.mcxtzhang.indexlib.IndexBar.sort;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortHelperImpl implements ISortHelper {
    @Override
    public void sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs) {
                // If either item has isNeedToPinyin false, the pair compares as equal, and the
                // stable sort keeps them in their input order.
                if (lhs.isNeedToPinyin() && rhs.isNeedToPinyin()) {
                    if (lhs.getBaseIndexTag().equals("#")) {
                        // For example, tags B, #, A sort to A, B, #.
                        return rhs.getBaseIndexTag().equals("#") ? lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin()) : 1;
                    } else if (rhs.getBaseIndexTag().equals("#")) {
                        return -1;
                    } else {
                        return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
                    }
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public void getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        String index;
        for (int i = 0, length = sourceDatas.size(); i < length; i++) {
            index = sourceDatas.get(i).getBaseIndexTag();
            if (!indexDatas.contains(index)) {
                // Entries already in indexDatas are kept. Call this after sortSourceDatas so the
                // tags come out in sorted order.
                indexDatas.add(index);
            }
        }
    }
}
