/*
 * Builds a client for one JSON search endpoint using retrofit's RestAdapter, carried over OkHttp 3
 * through Ok3Client. getClient sets the base URL from apiUrl and returns an implementation of the
 * nested interface. Its searchRepos call turns each argument into a query parameter, and Gson
 * parses the response's "result" array into Repo objects.
 */
package com.torrivik.lirikclasicaly;

import okhttp3.OkHttpClient;

import com.jakewharton.retrofit.Ok3Client;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

public class GitHubClient {
    private static final String API_URL = "http://203.0.113.10";

    public static final String DEFAULT_SORT  = "stars";
    public static final String DEFAULT_ORDER = "desc";

    interface GitHub {
        /**
         * Returns the parsed result directly, so the call blocks the calling thread until the
         * response arrives or a timeout fires.
         */
        @GET("/app/classic/script.php")
        SearchResult searchRepos(
                @Query("type") String type,
                @Query("q") String query,
                @Query("order") String order,
                @Query("page") int page,
                @Query("per_page") int pageSize);
    }

    // the "lirik.api" system property points the app at another server
    static String apiUrl() {
        return System.getProperty("lirik.api", API_URL);
    }

    public static GitHub getClient() {
        // Connecting and reading give up after 10 seconds and writing after 30; cache(null) turns
        // off response caching.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(null).build();

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(apiUrl())
                .setClient(new Ok3Client(okHttpClient))
                .build();

        return adapter.create(GitHub.class);
    }


    public static class SearchResult {

        /**
         * Filled from the JSON key "result"; if the key is missing, Gson leaves repos null.
         */
        @SerializedName("result") List<Repo> repos;


    }

    /**
     * POJO for one entry of the JSON result
     */
    public static class Repo {
        public int id;
        public String video_description;
        public String song_themes;
        public String song_production;
        public String video_duration;
        public int cat_id;
        public String video_url;
        public String video_thumbnail;
        public String video_title;
        public String category_name;
        public String video_id;
    }





}
