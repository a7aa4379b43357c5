// Stand-in for the Datadog Android SDK 1.x (served only as an AAR): the types the app uses.
package com.datadog.trace.context;

public interface ScopeListener {
	void afterScopeActivated ();

	void afterScopeClosed ();
}
