/*
 * Callers implement onResult to receive an ApiResponse. This interface declares nothing else.
 */
package app.sdk.core.messaging;

import app.messaging.request.ApiResponse;

/**
 * Receives the result of an asynchronous HttpClientManager request.
 */
public interface EventListener {
    void onResult(ApiResponse response);
}
