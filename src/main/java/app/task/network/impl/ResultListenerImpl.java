/*
 * An empty class carrying the ServiceImpl annotation that implements ResultListener and adds no
 * members.
 */
package app.task.network.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.xml.model.core.callback.ResultListener;

@ServiceImpl
public class ResultListenerImpl implements ResultListener {
}
