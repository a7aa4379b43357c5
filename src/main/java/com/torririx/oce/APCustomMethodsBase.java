/*
 * Holds one replaceable BaseCustomMethods instance that subclasses wrap and attach behaviour
 * around, exposed through a plain getter and setter.
 */
package com.torririx.oce;

import com.torririx.ap.mnf.customizations.BaseCustomMethods;

class APCustomMethodsBase {
    private BaseCustomMethods internalClass;

    public APCustomMethodsBase(BaseCustomMethods internalClass) {
        this.internalClass = internalClass;
    }
    
    public BaseCustomMethods getInternalClass() {
        return internalClass;
    }

    public void setInternalClass(BaseCustomMethods internalClass) {
        this.internalClass = internalClass;
    }
}
