package com.galvemex.mobilesdk.chiavenna;

/**
 * Fitting state reported by a hearing device.
 */
public enum HDFittingType {
    /// HD Fitting type unknown.
    Unknown,

    /// HD Fitting type is default fitting.
    DefaultFitting,

    /// HD Fitting type is customer fitting.
    CustomerFitting,

    /// HD Fitting type is locked.
    Locked
}
