/*
 * An empty interface with no members; it serves only as a type.
 */
package app.config.xml.model.core;

public interface LaunchConfig {
}
