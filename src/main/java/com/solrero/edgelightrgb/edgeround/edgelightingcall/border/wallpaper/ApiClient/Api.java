/*
 * Declares the one image-search request as a Retrofit interface. Each call returns a Call that
 * fetches one page of hits, filtered by orientation and safe search.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.ApiClient;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model.Response;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The image API: one page of image hits.
 */
public interface Api {
    /**
     * Retrofit joins the relative path "api/" to the client's base URL and appends the four query
     * parameters.
     */
    @GET("api/")
    Call<Response> getImages(@Query("page") int page, @Query("per_page") int perPage,
                             @Query("orientation") String orientation, @Query("safesearch") boolean safeSearch);
}
