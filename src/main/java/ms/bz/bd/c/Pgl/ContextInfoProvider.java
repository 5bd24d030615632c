/*
 * Dispatcher handler that ignores its arguments and returns what ContextInfoReader reads from the
 * shared context.
 */
package ms.bz.bd.c.Pgl;

public final class ContextInfoProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        return ContextInfoReader.read(ContextHolder.getInstance().getContext());
    }
}
