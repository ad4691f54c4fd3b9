package com.selvetra.homecab.employee.serviceController;

import com.selvetra.homecab.employee.model.ResponseUploadImage;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit calls to the booking server (relative to Utils.BASE_URL).
 */
public interface ApiServices {

    /**
     * Meter photo of a trip: booking id, user unique id, action "start" or "end", and the image
     * part (form name "filename"). The reply echoes the action.
     */
    @Multipart
    @POST("Uploadimage")
    Call<ResponseUploadImage> uploadImage(@Part("id") RequestBody id,
                                          @Part("uniqueid") RequestBody uniqueid,
                                          @Part("action") RequestBody action,
                                          @Part MultipartBody.Part filename);
}
