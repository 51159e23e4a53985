/*
 * Reads newspaper JSON by GET under the paper base URL, with the paper type, the issue date and
 * the page code filled in as path segments.
 */
package com.dalnoren.norvodor.api;

import com.dalnoren.norvodor.entity.paper.Root;
import com.dalnoren.norvodor.entity.paper.VersionBean;
import com.dalnoren.norvodor.entity.paper.old.CaladerBean;
import com.dalnoren.norvodor.entity.paper.old.PaperRoot;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * @Description: 报纸相关接口
 */
public interface PaperApi {
    /**
     * The leading "/" resolves against the host root, not the base path.
     */
    @GET("/images/paper/apphtml/phone/paperType.json")
    Observable<PaperRoot> getHomePager();

    /**
     * For example, ptype "1_zhubao" yields
     * images/paper/apphtml/phone/1_zhubao/calendar/calendar.json.
     */
    @GET("images/paper/apphtml/phone/{ptype}/calendar/calendar.json")
    Observable<CaladerBean> getCanladerDate(@Path("ptype") String ptype);

    /**
     * 获取当前版本
     *
     * @param date     20171109
     * @param ptype    1_zhubao
     * @param pageCode 纸媒的编码
     */
    @GET("images/paper/apphtml/phone/{ptype}/{date}/json/page/{pageCode}")
    Observable<VersionBean> getVersionPage(@Path("ptype") String ptype, @Path("date") String date, @Path("pageCode") String pageCode);

    /**
     * 获取报纸
     *
     * @param date  20171108
     * @param ptype 1_zhubao
     */
    @GET("images/paper/apphtml/phone/{ptype}/{date}/json/data.json")
    Observable<Root> getPaperData(@Path("ptype") String ptype, @Path("date") String date);
}
