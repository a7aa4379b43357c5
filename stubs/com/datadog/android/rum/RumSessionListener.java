// Stand-in for the Datadog Android SDK 1.x (served only as an AAR): the types the app uses.
package com.datadog.android.rum;

public interface RumSessionListener {
	void onSessionStarted (String sessionId, boolean isDiscarded);
}
