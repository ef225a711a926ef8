package com.velrovex.rncore.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface RNNetworkService {
    @GET
    Call<ResponseBody> get(
            @Url String url
    );

    @POST
    Call<ResponseBody> post(
            @Url String url,
            @Body RequestBody requestBody
    );

    /**
     * These overloads differ only by body type. A RequestBody is sent as built; a String goes
     * through the converter of the Retrofit instance (Gson writes it as a quoted JSON string, so
     * NetworkModule sends JSON text as a RequestBody).
     */
    @POST
    Call<ResponseBody> post(
            @Url String url,
            @Body String body
    );

    @PATCH
    Call<ResponseBody> patch(
            @Url String url,
            @Body RequestBody requestBody
    );

    @PATCH
    Call<ResponseBody> patch(
            @Url String url,
            @Body String body
    );

    @PUT
    Call<ResponseBody> put(
            @Url String url,
            @Body String body
    );

    @PUT
    Call<ResponseBody> put(
            @Url String url,
            @Body RequestBody requestBody
    );

    /**
     * Retrofit allows only Void as the response type of HEAD.
     */
    @HEAD
    Call<Void> head(
            @Url String url
    );

    @DELETE
    Call<ResponseBody> delete(
            @Url String url
    );
}
