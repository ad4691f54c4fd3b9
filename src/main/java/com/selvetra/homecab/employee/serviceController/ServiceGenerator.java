package com.selvetra.homecab.employee.serviceController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the booking server's base (Utils.BASE_URL), with Gson replies.
 */
public class ServiceGenerator {

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Utils.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createServiceFile(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
