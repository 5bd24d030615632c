/*
 * A single-method callback that receives a Request2 together with a Response2.
 */
package app.task.network.listener;

import app.task.network.data.Request2;
import app.task.network.data.Response2;

public interface ResultCallback {
    void onResult(Request2 request, Response2 response);
}
