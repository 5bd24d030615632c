package app.lifecycle.module;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.xml.model.core.callback.LifeCycleService;

// The LifeCycleService that com.dalvonia.ServiceRegistry registers; the type declares no members
@ServiceImpl
public class LifeCycleServiceImpl implements LifeCycleService {
}
