/*
 * Dispatcher handler that ignores its arguments and returns the identifier from the provider built
 * for the shared context.
 */
package ms.bz.bd.c.Pgl;

public final class IdentifierProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        return ProviderFactory.forContext(ContextHolder.getInstance().getContext()).getIdentifier();
    }
}
