/*
 * Dispatches process lifecycle events to LifeCycleManager: ON_START calls onStart, ON_STOP calls
 * onStop, and other events and the onAny pass do nothing. When a MethodCallsLogger is given, each
 * call runs only if approveCall allows that method name with the value 1.
 */
package com.jalnotec.pkgname;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LifeCycleManager_LifecycleAdapter implements GeneratedAdapter {

	public final LifeCycleManager manager;

	public LifeCycleManager_LifecycleAdapter(LifeCycleManager manager) {
		this.manager = manager;
	}

	@Override
	public void callMethods(LifecycleOwner owner,
						Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_START) {
			if (!hasLogger || logger.approveCall("onStart", 1)) {
				manager.onStart();
			}
			return;
		}
		if (event == Lifecycle.Event.ON_STOP) {
			if (!hasLogger || logger.approveCall("onStop", 1)) {
				manager.onStop();
			}
			return;
		}
	}
}
