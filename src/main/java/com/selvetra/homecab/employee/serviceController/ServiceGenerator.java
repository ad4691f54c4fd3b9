package com.selvetra.homecab.employee.serviceController;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the booking server's base (Utils.BASE_URL), with Gson replies, answered
 * on the main thread.
 */
public class ServiceGenerator {

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Utils.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build();

    public static <S> S createServiceFile(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
