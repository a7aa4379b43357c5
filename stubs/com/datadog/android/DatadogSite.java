// Stand-in for the Datadog Android SDK 1.x (served only as an AAR).
package com.datadog.android;

public enum DatadogSite { US1, US3, US5, EU1, US1_FED }
