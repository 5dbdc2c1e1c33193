/*
 * Wraps the Retrofit service for two GET endpoints. Each public fetch method builds a fresh OkHttp
 * client and Retrofit instance, creates the ApiService proxy from it and enqueues the call
 * asynchronously, and the caller's Callback receives the result. No client or service is kept
 * between calls. The base URL is read from a string resource through the App singleton, so App
 * must be set up before any fetch.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import api.response.ActivationResponse;
import api.response.TheoryResponse;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.App;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Called once per fetch, so every request pays for building a new client, converter and
     * service proxy.
     */
    private static ApiService createService() {

        return buildRetrofit().create(ApiService.class);
    }

    private static Retrofit buildRetrofit() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // BODY level logs the headers and full bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder

                = new OkHttpClient.Builder();

        builder.addInterceptor(interceptor);

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.baseUrl(App.getInstance().getString(R.string.api_base_url));

        // Gson turns the JSON bodies into the response types named in ApiService.
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

        retrofitBuilder.client(client);

        // Answers reach the callers on the main thread, as Retrofit does when it recognises Android
        // by its VM name (which the host here doesn't give).
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        return retrofitBuilder.build();
    }

    public static void fetchStatus(Callback<ActivationResponse> callback, String phoneno) {

        ApiService service = createService();

        service.getStatus(phoneno).enqueue(callback);
    }

    public static void fetchQuestions(Callback<TheoryResponse> callback, String exam, String subject, String p) {

        ApiService service = createService();

        service.getQuestions(exam, subject, p).enqueue(callback);
    }

}
