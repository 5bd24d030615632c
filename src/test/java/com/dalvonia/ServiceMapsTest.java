/*
 * Checks that ActivityHolder's registry, looked up through resumeHandled, maps LifeCycleService to
 * LifeCycleServiceImpl and DisplayChangeListener to FeatureServiceImpl.
 */
package com.dalvonia;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.callback.DisplayChangeListener;
import app.config.xml.model.core.callback.LifeCycleService;
import app.core.impl.service.FeatureServiceImpl;
import app.lifecycle.module.LifeCycleServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceMapsTest {

    @Test
    public void registryAnswersBothMapsServices() {
        assertTrue(ActivityHolder.INSTANCE.resumeHandled(LifeCycleService.class) instanceof LifeCycleServiceImpl);
        // Both checks use instanceof, so they also pass for any subclass of the expected
        // implementation.
        assertTrue(ActivityHolder.INSTANCE.resumeHandled(DisplayChangeListener.class) instanceof FeatureServiceImpl);
    }
}
