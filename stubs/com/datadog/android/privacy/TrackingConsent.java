// Stand-in for the Datadog Android SDK 1.x (served only as an AAR).
package com.datadog.android.privacy;

public enum TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
