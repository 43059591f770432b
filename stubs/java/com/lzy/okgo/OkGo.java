// Stands in for OkGo (com.lzy.okgo.OkGo): form POSTs through OkHttp, results on the main thread.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.callback.Callback;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static class PostRequest<T> {
        private final String url;
        private final List<String> keys = new ArrayList<>();
        private final List<Object> values = new ArrayList<>();
        private boolean multipart;

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest<T> params(String key, String value) {
            keys.add(key);
            values.add(value);
            return this;
        }

        public PostRequest<T> params(String key, File file) {
            keys.add(key);
            values.add(file);
            multipart = true;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void execute(final Callback<T> callback) {
            HttpUrl u = HttpUrl.parse(url);
            // This redirect exists only in the stub: when the backend.url system property is set,
            // the request keeps its path and query but takes that URL's scheme, host and port.
            String backend = System.getProperty("backend.url");
            if (backend != null) {
                HttpUrl b = HttpUrl.parse(backend);
                u = u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
            }
            RequestBody body;
            if (multipart) {
                MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (int i = 0; i < keys.size(); i++) {
                    Object v = values.get(i);
                    if (v instanceof File) {
                        File f = (File) v;
                        m.addFormDataPart(keys.get(i), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                    } else {
                        m.addFormDataPart(keys.get(i), (String) v);
                    }
                }
                body = m.build();
            } else {
                FormBody.Builder f = new FormBody.Builder();
                for (int i = 0; i < keys.size(); i++) f.add(keys.get(i), (String) values.get(i));
                body = f.build();
            }
            callback.onStart();
            CLIENT.newCall(new Request.Builder().url(u).post(body).build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> {
                        callback.onError(e);
                        callback.onFinish();
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String text = null;
                    IOException error = null;
                    try (Response r = response) {
                        if (r.isSuccessful()) text = r.body().string();
                        else error = new IOException("HTTP " + r.code());
                    } catch (IOException e) {
                        error = e;
                    }
                    final String t = text;
                    final IOException err = error;
                    MAIN.post(() -> {
                        // The body text is handed to onSuccess as is, only cast to T, whereas the
                        // library first runs it through the callback's converter.
                        if (err == null) callback.onSuccess((T) t);
                        else callback.onError(err);
                        callback.onFinish();
                    });
                }
            });
        }
    }
}
