/*
 * Exposes the password-change call as an RxJava Observable. The private constructor builds a
 * Retrofit service that decodes replies with Gson and adapts calls to RxJava 2. changePwd sends
 * its five arguments as form fields in a POST to the changePwd path.
 */
package com.dravevel.http;

import com.dravevel.net_module.NetModel;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class Api {
    /**
     * This address goes through NetModel.serverUrl, so a saved server setting replaces the scheme,
     * host and port and keeps the trailing path "/".
     */
    private static final String BASE_URL = "http://203.0.113.44:21085/";
    private final ApiService service;

    private Api() {
        service = new Retrofit.Builder()
                .baseUrl(NetModel.serverUrl(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Every call builds a new client, so a server setting changed since the last call is picked up
     * here.
     */
    public static Api getInstance(int type) {
        return new Api();
    }

    public Observable<BaseResponse> changePwd(String vcode, String personId, String acc, String oldPwd, String newPwd) {
        return service.changePwd(vcode, personId, acc, oldPwd, newPwd);
    }

    interface ApiService {
        @FormUrlEncoded
        @POST("api/rest/user/changePwd")
        Observable<BaseResponse> changePwd(@Field("vcode") String vcode, @Field("personId") String personId,
                                           @Field("acc") String acc, @Field("oldPwd") String oldPwd,
                                           @Field("newPwd") String newPwd);
    }
}
