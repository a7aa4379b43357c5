/*
 * Lets callers get the current Activity through a single getter.
 */
package com.galvemex.mobileapps.coreutilities.framework;

import android.app.Activity;

public interface ActivityProvider {
    Activity getCurrentActivity();
}
