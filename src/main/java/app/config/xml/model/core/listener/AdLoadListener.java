/*
 * An empty interface that declares nothing; it serves only as a type.
 */
package app.config.xml.model.core.listener;

public interface AdLoadListener {
}
