package ad.core.util;

/**
 * Callback handed on with a signature request (Controller.register).
 */
public interface AdCallbackFactory {
}
