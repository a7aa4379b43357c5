/*
 * Java peer that lets a .NET type on the Mono Android runtime act as a
 * com.weldefen.sdk.listeners.IActivationListener. Loading the class registers a table of its
 * native methods with mono.android.Runtime. Each listener callback then forwards its arguments to
 * one of those native methods, which the runtime routes to the managed handler named in the table.
 * The IGCUserPeer methods keep a list of Java objects reachable while the managed side needs them.
 */
package mono.com.weldefen.sdk.listeners;

public class IActivationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.weldefen.sdk.listeners.IActivationListener
{
	public static final String __md_methods;
	static {
		// Holds one newline-ended entry per native method. Each entry joins, with colons, the
		// method name, its JNI signature, the managed handler getter, and the managed type with
		// its assembly.
		__md_methods = 
			"n_controllerActivated:(Lcom/weldefen/blegenericmodule/ble/IHearingAidController;)V:GetControllerActivated_Lcom_weldefen_blegenericmodule_ble_IHearingAidController_Handler:Com.Weldefen.Sdk.Listeners.IActivationListenerInvoker, Weldefen.Binding.Android\n" +
			"n_controllerDeactivated:(Lcom/weldefen/blegenericmodule/ble/IHearingAidController;Lcom/weldefen/sdk/modules/SDKError;)V:GetControllerDeactivated_Lcom_weldefen_blegenericmodule_ble_IHearingAidController_Lcom_weldefen_sdk_modules_SDKError_Handler:Com.Weldefen.Sdk.Listeners.IActivationListenerInvoker, Weldefen.Binding.Android\n" +
			"n_controllerFailedToActivate:(Lcom/weldefen/blegenericmodule/ble/IHearingAidController;Lcom/weldefen/sdk/modules/SDKError;)V:GetControllerFailedToActivate_Lcom_weldefen_blegenericmodule_ble_IHearingAidController_Lcom_weldefen_sdk_modules_SDKError_Handler:Com.Weldefen.Sdk.Listeners.IActivationListenerInvoker, Weldefen.Binding.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Weldefen.Sdk.Listeners.IActivationListenerImplementor, Weldefen.Binding.Android", IActivationListenerImplementor.class, __md_methods);
	}


	public IActivationListenerImplementor ()
	{
		super ();
		// The managed counterpart is created only for an instance of exactly this class; a
		// subclass instance skips this call.
		if (getClass () == IActivationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Weldefen.Sdk.Listeners.IActivationListenerImplementor, Weldefen.Binding.Android", "", this, new java.lang.Object[] {  });
	}


	public void controllerActivated (com.weldefen.blegenericmodule.ble.IHearingAidController p0)
	{
		n_controllerActivated (p0);
	}

	/**
	 * Has no Java body; the runtime binds it through the table registered in the static
	 * initializer.
	 */
	private native void n_controllerActivated (com.weldefen.blegenericmodule.ble.IHearingAidController p0);


	public void controllerDeactivated (com.weldefen.blegenericmodule.ble.IHearingAidController p0, com.weldefen.sdk.modules.SDKError p1)
	{
		n_controllerDeactivated (p0, p1);
	}

	private native void n_controllerDeactivated (com.weldefen.blegenericmodule.ble.IHearingAidController p0, com.weldefen.sdk.modules.SDKError p1);


	public void controllerFailedToActivate (com.weldefen.blegenericmodule.ble.IHearingAidController p0, com.weldefen.sdk.modules.SDKError p1)
	{
		n_controllerFailedToActivate (p0, p1);
	}

	private native void n_controllerFailedToActivate (com.weldefen.blegenericmodule.ble.IHearingAidController p0, com.weldefen.sdk.modules.SDKError p1);

	/**
	 * Created on the first added reference. Clearing empties it but keeps the list object.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
