/*
 * The server's HTTP endpoints, for Retrofit. Login, register and password calls take a ready-made
 * JSON body and answer with BaseObjectBean; User paths serve one account kind and Merchant paths
 * the other. SfLogin alone posts form fields from a map. The goods calls put goodsId and goodsType
 * in the query, and the Taobao calls take no arguments and depend on the token header
 * RetrofitClient adds.
 */
package com.example.yld.net;

import com.example.yld.bean.BaseObjectBean;
import com.example.yld.bean.LoginTypeBean;
import com.example.yld.bean.SfLoginBean;
import com.example.yld.bean.SqBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @POST("api/User/LoginType")
    Call<BaseObjectBean<LoginTypeBean>> loginType(@Body RequestBody body);

    @POST("api/User/LoginIs")
    Call<BaseObjectBean<String>> loginIs(@Body RequestBody body);

    @POST("api/Merchant/LoginIs")
    Call<BaseObjectBean<String>> loginSjIs(@Body RequestBody body);

    @POST("api/User/Login")
    Call<BaseObjectBean<String>> login(@Body RequestBody body);

    @POST("api/Merchant/Login")
    Call<BaseObjectBean<String>> sjLogin(@Body RequestBody body);

    @POST("api/User/LoginCode")
    Call<BaseObjectBean<String>> yhLoginCode(@Body RequestBody body);

    @POST("api/Merchant/LoginCode")
    Call<BaseObjectBean<String>> sjLoginCode(@Body RequestBody body);

    @POST("api/User/SendMsg")
    Call<BaseObjectBean<String>> sendMsg(@Body RequestBody body);

    @POST("api/Merchant/SendMsg")
    Call<BaseObjectBean<String>> msendMsg(@Body RequestBody body);

    @POST("api/User/Register")
    Call<BaseObjectBean<String>> yhRegister(@Body RequestBody body);

    @POST("api/Merchant/Register")
    Call<BaseObjectBean<String>> sjRegister(@Body RequestBody body);

    /**
     * FormUrlEncoded sends each map entry as a form field; the FieldMap map must not be null or
     * hold null values.
     */
    @FormUrlEncoded
    @POST("api/User/SfLogin")
    Call<BaseObjectBean<SfLoginBean>> sfLogin(@FieldMap Map<String, Object> map);

    @POST("api/User/ForgetCode")
    Call<BaseObjectBean<String>> forgetCode(@Body RequestBody body);

    @POST("api/User/ForgetPwd")
    Call<BaseObjectBean<String>> forgetPwd(@Body RequestBody body);

    @GET("api/Goods/IsCollect")
    Call<BaseObjectBean<Boolean>> isCollect(@Query("goodsId") String id, @Query("goodsType") String type);

    /**
     * collect is a POST, yet its arguments travel in the query string, as they do for isCollect.
     */
    @POST("api/Goods/Collect")
    Call<BaseObjectBean<Boolean>> collect(@Query("goodsId") String id, @Query("goodsType") String type);

    @GET("api/Taobao/IsBind")
    Call<BaseObjectBean<SqBean>> isBindTaobao();

    @GET("api/Taobao/BindLink")
    Call<BaseObjectBean<SqBean>> tbLink();
}
