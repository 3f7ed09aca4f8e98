/*
 * Retrofit service declarations: each method returns a Call that performs a GET when executed or
 * enqueued, with paths resolved against the Retrofit base URL, except getLinks, whose @Url
 * argument supplies the whole request URL. searchRelated and searchVideo append limit and fields
 * as query parameters.
 */
package raltalix.hdvidenewapp.rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import raltalix.hdvidenewapp.models.Feed;
import raltalix.hdvidenewapp.models.GetDownloadLinks;
import raltalix.hdvidenewapp.models.Users;

public interface ApiInterface {

    @GET
    Call<GetDownloadLinks> getLinks(@Url String url);

    @GET("video/{id}/related")
    Call<Feed> searchRelated(@Path("id") String id, @Query("limit") int limit, @Query("fields") String fields);

    @GET("videos")
    Call<Feed> searchVideo(@Query("search") String search, @Query("limit") int limit, @Query("fields") String fields);

    @GET("video/x5kbb77?fields=title,id")
    Call<Users> list();

    @GET("videos?limit=5")
    Call<Feed> alllist();
}
