/*
 * Collects every holder passed to register in a public list, in call order. Nothing is ever
 * removed, and a holder registered twice appears twice. The ActivityHolder here is the type from
 * the listener package.
 */
package app.config.xml.model.core;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import app.config.xml.model.core.callback.ActivityCallback;
import app.config.xml.model.core.listener.ActivityHolder;

/**
 * The runtime's listener list (AdRuntime.listeners): keeps each holder registered with it.
 */
@ServiceImpl
public class ActivityCallbackImpl implements ActivityCallback {

    public final List<ActivityHolder> holders = new ArrayList<>();

    @Override
    public void register(ActivityHolder holder) {
        holders.add(holder);
    }
}
