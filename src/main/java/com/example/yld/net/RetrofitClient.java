package com.example.yld.net;

import android.os.Handler;
import android.os.Looper;

import com.example.yld.util.SpManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Base of the API and of the H5 pages. The system property "yld.apiurl" sets it; without it,
     * the server's stand-in on this machine.
     */
    public static String Apiurl = System.getProperty("yld.apiurl", "http://localhost:8090/");
    private static Retrofit retrofit;

    /**
     * The API at Apiurl; every request carries the stored token, and answers come on the main
     * thread.
     */
    public static ApiService getApi() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Apiurl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", SpManager.getToken()).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Apiurl)
                    .client(client)
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(ApiService.class);
    }
}
