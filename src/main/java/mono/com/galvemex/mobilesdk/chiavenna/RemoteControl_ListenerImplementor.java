/*
 * Lets Java code deliver remote-control listener callbacks (charge percent, charging state,
 * connection outcome and closing, hearing-system state changes) to a managed .NET peer object.
 * Loading the class registers its native method table with the Mono runtime. Construction then
 * activates the matching managed object. Each public callback passes its arguments unchanged to a
 * private native method bound by that registration. A reference list lets the runtime keep other
 * objects reachable for as long as this one lives.
 */
package mono.com.galvemex.mobilesdk.chiavenna;

public class RemoteControl_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.galvemex.mobilesdk.chiavenna.RemoteControl.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives, colon-separated, the native method name, its JNI
		// signature, the handler getter and the managed invoker type with its assembly. The
		// trailing empty string only ends the concatenation. A new callback needs both an entry
		// here and a matching native declaration below.
		__md_methods = 
			"n_onChargePercentChanged:(Lcom/galvemex/mobilesdk/chiavenna/HDSide;B)V:GetOnChargePercentChanged_Lcom_galvemex_mobilesdk_chiavenna_HDSide_BHandler:Com.Galvemex.Mobilesdk.Menaggio.IRemoteControlListenerInvoker, MenaggioBinding-Android\n" +
			"n_onConnectCompleted:(Lcom/galvemex/mobilesdk/chiavenna/HDSide;Lcom/galvemex/mobilesdk/chiavenna/ConnectionFailureReason;)V:GetOnConnectCompleted_Lcom_galvemex_mobilesdk_chiavenna_HDSide_Lcom_galvemex_mobilesdk_chiavenna_ConnectionFailureReason_Handler:Com.Galvemex.Mobilesdk.Menaggio.IRemoteControlListenerInvoker, MenaggioBinding-Android\n" +
			"n_onConnectionClosed:(Lcom/galvemex/mobilesdk/chiavenna/HDSide;Lcom/galvemex/mobilesdk/chiavenna/DisconnectReason;)V:GetOnConnectionClosed_Lcom_galvemex_mobilesdk_chiavenna_HDSide_Lcom_galvemex_mobilesdk_chiavenna_DisconnectReason_Handler:Com.Galvemex.Mobilesdk.Menaggio.IRemoteControlListenerInvoker, MenaggioBinding-Android\n" +
			"n_onHearingSystemStateChanged:()V:GetOnHearingSystemStateChangedHandler:Com.Galvemex.Mobilesdk.Menaggio.IRemoteControlListenerInvoker, MenaggioBinding-Android\n" +
			"n_onIsChargingChanged:(Lcom/galvemex/mobilesdk/chiavenna/HDSide;Z)V:GetOnIsChargingChanged_Lcom_galvemex_mobilesdk_chiavenna_HDSide_ZHandler:Com.Galvemex.Mobilesdk.Menaggio.IRemoteControlListenerInvoker, MenaggioBinding-Android\n" +
			"";
		// Runs once when the class loads, so registration is complete before any instance exists
		// or any native method is called.
		mono.android.Runtime.register ("Com.Galvemex.Mobilesdk.Menaggio.IRemoteControlListenerImplementor, MenaggioBinding-Android", RemoteControl_ListenerImplementor.class, __md_methods);
	}

	public RemoteControl_ListenerImplementor ()
	{
		super ();
		// Exact-class check: only a direct instance activates the managed peer here, and a
		// subclass skips this call.
		if (getClass () == RemoteControl_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Galvemex.Mobilesdk.Menaggio.IRemoteControlListenerImplementor, MenaggioBinding-Android", "", this, new java.lang.Object[] {  });
	}


	public void onChargePercentChanged (com.galvemex.mobilesdk.chiavenna.HDSide p0, byte p1)
	{
		n_onChargePercentChanged (p0, p1);
	}

	/**
	 * Has no Java body; calls resolve through the entry registered in the static block, and the
	 * JNI signature there must match these parameter types.
	 */
	private native void n_onChargePercentChanged (com.galvemex.mobilesdk.chiavenna.HDSide p0, byte p1);


	public void onConnectCompleted (com.galvemex.mobilesdk.chiavenna.HDSide p0, com.galvemex.mobilesdk.chiavenna.ConnectionFailureReason p1)
	{
		n_onConnectCompleted (p0, p1);
	}

	private native void n_onConnectCompleted (com.galvemex.mobilesdk.chiavenna.HDSide p0, com.galvemex.mobilesdk.chiavenna.ConnectionFailureReason p1);


	public void onConnectionClosed (com.galvemex.mobilesdk.chiavenna.HDSide p0, com.galvemex.mobilesdk.chiavenna.DisconnectReason p1)
	{
		n_onConnectionClosed (p0, p1);
	}

	private native void n_onConnectionClosed (com.galvemex.mobilesdk.chiavenna.HDSide p0, com.galvemex.mobilesdk.chiavenna.DisconnectReason p1);


	public void onHearingSystemStateChanged ()
	{
		n_onHearingSystemStateChanged ();
	}

	private native void n_onHearingSystemStateChanged ();


	public void onIsChargingChanged (com.galvemex.mobilesdk.chiavenna.HDSide p0, boolean p1)
	{
		n_onIsChargingChanged (p0, p1);
	}

	private native void n_onIsChargingChanged (com.galvemex.mobilesdk.chiavenna.HDSide p0, boolean p1);

	/**
	 * Stays null until the first add, so an instance that never receives a reference allocates no
	 * list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept; each add holds a strong reference until the list is cleared.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Drops the held references but keeps the list for later adds; does nothing if no
		// reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
