package com.galvemex.mobilesdk.services.remotesupport

import com.galvemex.mobilesdk.common.Disposable

/**
 * Gives a remote support session access to the paired devices until it is disposed.
 */
interface RemoteSupportService : Disposable
