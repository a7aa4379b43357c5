/*
 * Makes Url objects, optionally adding query parameters given as a name-to-value map.
 */
package com.galvemex.mobileapps.platformabstraction;

import java.util.HashMap;

public abstract class UrlFactory {
    public abstract Url createUrl(String url);

    public abstract Url createParameterizedUrl(String url, HashMap<String, String> queryParams);
}
