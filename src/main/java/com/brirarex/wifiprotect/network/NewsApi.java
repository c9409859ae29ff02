/*
 * Declares the Retrofit calls for a news feed by type: fetchNews sends an empty end key, and
 * fetchNewsFrom passes a start key to page onward.
 */
package com.brirarex.wifiprotect.network;

import com.brirarex.wifiprotect.json.api.ToutiaoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsApi {

    @GET("/jsonnew/refresh?endkey=&qid=YOUR_QID")
    Call<ToutiaoResponse> fetchNews(@Query("type") String type);

    @GET("/jsonnew/refresh?qid=YOUR_QID")
    Call<ToutiaoResponse> fetchNewsFrom(@Query("type") String type, @Query("startkey") String startKey);


}
