package app.core.impl.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.xml.model.core.callback.DisplayChangeListener;

// The DisplayChangeListener that com.talnorex.ModuleServiceMap registers; the type declares no members
@ServiceImpl
public class FeatureServiceImpl implements DisplayChangeListener {
}
