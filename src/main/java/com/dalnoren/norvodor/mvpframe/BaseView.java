/*
 * Callbacks for a request's lifecycle: start, end, an error with a message, or a network failure.
 */
package com.dalnoren.norvodor.mvpframe;

/**
 * view基类
 */
public interface BaseView {

    void onRequestStart();

    void onRequestEnd();

    void onRequestError(String msg);

    void onInternetError();

}
