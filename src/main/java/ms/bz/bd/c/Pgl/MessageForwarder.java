/*
 * Dispatcher handler that passes its string argument to MessageSink.resumeTask and returns null.
 */
package ms.bz.bd.c.Pgl;

public final class MessageForwarder extends Dispatcher.Handler {
    @Override
    public Object invoke(int i, long l, String pci, Object content) throws Throwable {
        MessageSink.resumeTask(pci);
        return null;
    }
}
