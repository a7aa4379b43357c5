/*
 * Wraps a BaseCustomMethods object and, only when it is a GNCustomMethods, installs a callback
 * that forwards identity requests to an application-supplied delegate held weakly.
 */
package com.torririx.oce;

import com.torririx.ap.mnf.customizations.BaseCustomMethods;
import com.torririx.ap.mnf.customizations.GNCustomMethods;

import java.lang.ref.WeakReference;

public class APGNCustomMethods extends APCustomMethodsBase {

    private WeakReference<APGNCustomMethodsDelegate> delegate;

    public APGNCustomMethods(BaseCustomMethods internalClass) {
        super(internalClass);

        if (internalClass instanceof GNCustomMethods) {
            ((GNCustomMethods) internalClass).setDelegate(() -> {
                // The delegate may never have been set or may already be collected, since it is
                // weakly referenced; either case answers with an empty string.
                if (delegate != null && delegate.get() != null)
                    return delegate.get().didRequestHIIdentity();
                return "";
            });
        }

    }

    public void setDelegate(APGNCustomMethodsDelegate delegate) {
        this.delegate = new WeakReference<>(delegate);
    }
}
