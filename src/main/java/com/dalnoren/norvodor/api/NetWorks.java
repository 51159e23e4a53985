/*
 * Builds Retrofit service proxies for several back ends, each on its own OkHttp client. Every
 * request is stamped with a JSON content type, a millisecond timestamp, the current user's token
 * and a signature made from both. Each getter picks a service interface and a base URL, then
 * configRetrofit wires in the client, a Gson converter with the app's date format and integer
 * adapters, and the RxJava 1 call adapter. Callers reach it through getInstance.
 */
package com.dalnoren.norvodor.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalnoren.norvodor.entity.User;
import com.dalnoren.norvodor.entity.base.Urls;
import com.dalnoren.norvodor.global.Constants;
import com.dalnoren.norvodor.utils.StringUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 网络设置，可以设置网络参数
 */
public class NetWorks {

    /**
     * Seconds, used only as the connect timeout, so reads and writes keep OkHttp's own defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Base for DefaultApi; public and non-final, so it can be reassigned before getDefautApi runs.
     */
    public static String DEFAULT_URL = "http://www.api-host.example:9096/";
    /**
     * Overwritten by every configRetrofit call, so it holds whichever service was built last.
     */
    private Retrofit retrofit;
    private static Api mApi;

    private DefaultApi dApi;

    private static PlayApi pApi;
    private static PaperApi paperApi;
    private static NetWorks mNetworks;
    private static RequestData requestData;

    /**
     * 实例化{@link #mNetworks}
     */
    public static NetWorks getInstance() {
        if (mNetworks == null) {
            mNetworks = new NetWorks();
        }
        return mNetworks;
    }

    /**
     * 配置retrofit
     */
    private <T> T configRetrofit(Class<T> service, String baseUrl) {

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(configClient())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(service);
    }

    private OkHttpClient configClient() {
        // A network interceptor runs for each request sent over the wire, including follow-ups for
        // redirects.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 添加请求头
        builder.addNetworkInterceptor(getCacheInterceptor());
        // 设置超时
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    public static Gson buildGson() {
        // Both int and Integer get the adapter because Gson looks adapters up by exact type.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                //将int转换成Integer
                .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                .create();
    }

    public Api getApi() {
        // Returns mApi when it is set, otherwise a new proxy that is not stored. JAVA_URL is read
        // at call time, so it follows the Urls currently loaded.
        return mApi == null ? configRetrofit(Api.class, Urls.getInstance().JAVA_URL) : mApi;
    }

    public DefaultApi getDefautApi() {
        return dApi == null ? configRetrofit(DefaultApi.class, DEFAULT_URL) : dApi;
    }

    public PlayApi getPlayApi() {
        return pApi == null ? configRetrofit(PlayApi.class, Urls.getInstance().JAVA_URL) : pApi;

    }

    public PaperApi getPaperApi() {
        return paperApi == null ? configRetrofit(PaperApi.class, Constants.PAPER_URL) : paperApi;
    }

    public RequestData getRequestData() {
        return requestData == null ? configRetrofit(RequestData.class, Constants.BASE_URL) : requestData;
    }

    public static Interceptor getCacheInterceptor() {
        return chain -> {
            Response response;
            Request request = chain.request();
            Request.Builder ongoing = request.newBuilder();
            // addHeader appends, so a header the request already carries ends up with two values.
            ongoing.addHeader("Content-type", "application/json");
            // The same string goes to createSign, so the timestamp header and the signature always
            // match.
            String time = "" + new Date().getTime();
            ongoing.addHeader("timestamp", time);
            // Read on each request, so a new login token is used without rebuilding the client.
            ongoing.addHeader("token", User.getInstance().token);
            ongoing.addHeader("sign", StringUtils.createSign(time, User.getInstance().token));

            try {
                Request newRq = ongoing.build();
                response = chain.proceed(newRq);

            } catch (Exception e) {
                // Logs the failure, then rethrows it so it still reaches the Observable's onError.
                e.printStackTrace();
                throw e;
            }
            return response;
        };
    }
}
