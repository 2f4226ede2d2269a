package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.ApiClient;

import android.os.Handler;
import android.os.Looper;

import com.pelvolia.uhapps.Ads;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the image API. The base address is the image_api_base_url setting (a
 * string resource); the system property "image_api_base_url" takes its place when set.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final Api myApi;

    private RetrofitClient() {
        String baseUrl = System.getProperty("image_api_base_url", Ads.getInstance().getString(R.string.image_api_base_url));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit calls back on the main thread by itself only when java.vm.name is "Dalvik";
                // under Robolectric, the host, it would call back on OkHttp's threads.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        myApi = retrofit.create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }
}
