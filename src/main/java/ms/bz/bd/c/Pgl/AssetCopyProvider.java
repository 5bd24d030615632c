/*
 * Dispatcher handler that ignores its arguments and returns the asset-copy result code for the
 * shared context.
 */
package ms.bz.bd.c.Pgl;

public final class AssetCopyProvider extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String s, Object o) throws Throwable {
        return AssetCopier.copyAsset(ContextHolder.getInstance().getContext());
    }
}
