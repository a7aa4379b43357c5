package com.galvemex.mobilesdk.services.remotesupport

/**
 * The configuration a remote support service is created with. GalvemexMobile keeps one remote
 * support service at a time and reuses it only for the same configuration.
 */
class RemoteSupportConfiguration
