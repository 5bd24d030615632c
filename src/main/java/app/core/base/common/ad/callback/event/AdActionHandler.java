package app.core.base.common.ad.callback.event;

// Marker for the items that AppSingleton.attach takes
public interface AdActionHandler {
}
