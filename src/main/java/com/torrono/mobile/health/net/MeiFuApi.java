package com.torrono.mobile.health.net;

import com.torrono.mobile.health.bean.MeiFuBodyFatBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Body-fat analysis service: turns one scale measurement and the user's age, sex and height into
 * a body-fat report.
 */
public interface MeiFuApi {

    @GET("bodyfat/measure")
    Call<MeiFuBodyFatBean> measureBodyFat(@Query("appId") String appId, @Query("appKey") String appKey,
                                          @Query("age") int age, @Query("sex") int sex, @Query("height") int height,
                                          @Query("weight") float weight, @Query("bodyFat") int bodyFat);
}
