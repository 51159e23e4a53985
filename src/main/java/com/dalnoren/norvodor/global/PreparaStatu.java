/*
 * Three int review states from 0 to 2, where 0 means passed and 2 means unreviewed.
 */
package com.dalnoren.norvodor.global;

/**
 * 预备党员申请状态
 */

public interface PreparaStatu {
    int 通过 = 0;
    int 不通过 = 1;
    int 未审核 = 2;
}
