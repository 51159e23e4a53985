package com.dalnoren.norvodor.mvpframe;

/**
 * model基类
 */
public interface BaseModel {
}
