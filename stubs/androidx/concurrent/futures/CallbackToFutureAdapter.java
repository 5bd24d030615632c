// Stand-in for androidx.concurrent's CallbackToFutureAdapter (concurrent-futures comes from Google's
// repository, not served here): turns a callback into a ListenableFuture. The resolver gets a Completer to set
// the result or the failure; an exception thrown by the resolver fails the future.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        Completer<T> completer = new Completer<>();
        try {
            // The returned tag is ignored here, unlike androidx, which shows it in the future's
            // toString.
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    public static final class Completer<T> {
        final SettableFuture<T> future = SettableFuture.create();

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable t) {
            return future.setException(t);
        }
    }
}
