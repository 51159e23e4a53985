/*
 * Fetches the server's URL set; NetWorks builds it against its fixed DEFAULT_URL rather than a
 * fetched address.
 */
package com.dalnoren.norvodor.api;

import com.dalnoren.norvodor.entity.base.ResponseModel;
import com.dalnoren.norvodor.entity.base.Urls;

import retrofit2.http.POST;

import rx.Observable;

public interface DefaultApi {
    @POST("norvodor_manage/sysController.do?getAllUrl")
    Observable<ResponseModel<Urls>> getUrlBean();
}
