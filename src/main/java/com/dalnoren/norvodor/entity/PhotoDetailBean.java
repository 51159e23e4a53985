package com.dalnoren.norvodor.entity;

import java.io.Serializable;

/**
 * <br> ClassName:   PhotoDetailBean
 * <br> Description: 图片详情接口
 */

public interface PhotoDetailBean extends Serializable {

        /**
         * Implementers supply the image address and title for photo detail display.
         */
        String getUrl();

        String getTitle();
}
