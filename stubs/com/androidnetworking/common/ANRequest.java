package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's request (the library ships only as an AAR): OkHttp runs
 * it on its own threads and the listener hears the parsed JSON answer, or the failure, on the
 * main thread. The priority is accepted, but OkHttp's dispatcher runs requests in the order they
 * come.
 */
public class ANRequest {
    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The detail is the IOException's message; the library sets the detail of such
                // failures to connectionError.
                main.post(() -> listener.onError(new ANError(e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // The code and body end up only in the message. The library's ANError
                        // keeps them in errorCode and errorBody, with responseFromServerError as
                        // the detail.
                        throw new IOException("HTTP " + response.code() + ": " + body);
                    }
                    JSONObject json = new JSONObject(body);
                    main.post(() -> listener.onResponse(json));
                } catch (IOException | JSONException e) {
                    main.post(() -> listener.onError(new ANError(e.getMessage(), e)));
                } finally {
                    response.close();
                }
            }
        });
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        final Request.Builder request;

        public GetRequestBuilder(String url) {
            request = new Request.Builder().url(url);
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return (T) this;
        }

        /** Skips the disk cache: the answer comes from the server. */
        @SuppressWarnings("unchecked")
        public T getResponseOnlyFromNetwork() {
            request.cacheControl(CacheControl.FORCE_NETWORK);
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(request.build());
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> {
        final Request.Builder request;
        final FormBody.Builder body = new FormBody.Builder();

        public PostRequestBuilder(String url) {
            request = new Request.Builder().url(url);
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addBodyParameter(String key, String value) {
            body.add(key, value);
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(request.post(body.build()).build());
        }
    }
}
