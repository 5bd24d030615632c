// Stand-in for Glide's RequestBuilder (Glide is not served here): loads a url (as a Bitmap, on a background
// thread) or a drawable resource (into a view).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;
import com.google.common.util.concurrent.ForwardingFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestBuilder<T> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private Object model;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    RequestBuilder<T> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    /** Fetches and decodes the url; the future fails when it can't be had or isn't an image. */
    @SuppressWarnings("unchecked")
    public FutureTarget<T> submit() {
        final SettableFuture<T> future = SettableFuture.create();
        // Unlike Glide, there is no memory or disk cache: each submit fetches the url again over
        // OkHttp, and any failure reaches the caller as the future's exception.
        EXECUTOR.execute(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url((String) model).build()).execute()) {
                byte[] bytes = response.body().bytes();
                Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                if (bitmap == null) {
                    throw new IllegalStateException("Failed to load " + model + ": HTTP " + response.code());
                }
                future.set((T) bitmap);
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return new Target<>(future);
    }

    /**
     * Glide loads into a view asynchronously; this sets the resource's drawable at once, on the
     * caller's thread.
     */
    public void into(ImageView view) {
        view.setImageDrawable(context.getDrawable((Integer) model));
    }

    private static final class Target<R> extends ForwardingFuture.SimpleForwardingFuture<R> implements FutureTarget<R> {
        Target(Future<R> future) {
            super(future);
        }
    }
}
