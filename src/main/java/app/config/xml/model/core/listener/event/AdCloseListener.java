package app.config.xml.model.core.listener.event;

/**
 * Status listener attached to the anti-addiction service (Controller.attach).
 */
public interface AdCloseListener {
}
