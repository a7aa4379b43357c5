/*
 * Callback through which a controller reports that activation succeeded or failed, or that it was
 * deactivated, passing itself and any SDKError.
 */
package com.weldefen.sdk.listeners;

import com.weldefen.blegenericmodule.ble.IHearingAidController;
import com.weldefen.sdk.modules.SDKError;

public interface IActivationListener {
    void controllerActivated(IHearingAidController hearingAidController);

    void controllerFailedToActivate(IHearingAidController hearingAidController, SDKError error);

    void controllerDeactivated(IHearingAidController hearingAidController, SDKError error);
}
