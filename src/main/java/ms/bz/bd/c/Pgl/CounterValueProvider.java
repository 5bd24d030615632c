/*
 * Dispatcher handler that reads the shared CounterStore's state while holding the store's lock and
 * returns it as a decimal string, e.g. "7". An Exception from state() yields "-1", while a null
 * store throws NullPointerException before the lock is taken.
 */
package ms.bz.bd.c.Pgl;

import java.util.Objects;

public final class CounterValueProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        CounterStore counterStore = CounterStore.obtain(ContextHolder.getInstance().getContext());
        Objects.requireNonNull(counterStore);
        int counterState;
        try {
            synchronized (counterStore) {
                counterState = counterStore.state();
            }
        } catch (Exception e) {
            counterState = -1;
        } catch (Throwable e) {
            throw e;
        }
        return "" + counterState;
    }
}
