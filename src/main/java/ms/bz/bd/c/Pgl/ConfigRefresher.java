/*
 * Dispatcher handler that ignores its arguments, refreshes the provider built for the shared
 * context, and returns null.
 */
package ms.bz.bd.c.Pgl;

public final class ConfigRefresher extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        ProviderFactory.forContext(ContextHolder.getInstance().getContext()).refresh();
        return null;
    }
}
