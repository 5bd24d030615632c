/*
 * An empty interface with no methods; it serves only as a type.
 */
package app.config.xml.model.core.callback;

public interface AdCallback {
}
