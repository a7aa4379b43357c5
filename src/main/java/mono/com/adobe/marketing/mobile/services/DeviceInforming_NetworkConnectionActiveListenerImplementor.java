/*
 * Relays the network-connection-active notification to managed code. The static block registers
 * the native onActive handler with the Mono runtime before any instance exists, the constructor
 * then activates the managed peer, and onActive only calls the native method, so the reaction to
 * the event is supplied by the managed side.
 */
package mono.com.adobe.marketing.mobile.services;


public class DeviceInforming_NetworkConnectionActiveListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adobe.marketing.mobile.services.DeviceInforming.NetworkConnectionActiveListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature "()V" marks a callback that takes no arguments and returns nothing.
		__md_methods = 
			"n_onActive:()V:GetOnActiveHandler:Com.Adobe.Marketing.Mobile.Services.IDeviceInforming/INetworkConnectionActiveListenerInvoker, AEPCore.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Adobe.Marketing.Mobile.Services.IDeviceInforming+INetworkConnectionActiveListenerImplementor, AEPCore.Android", DeviceInforming_NetworkConnectionActiveListenerImplementor.class, __md_methods);
	}


	public DeviceInforming_NetworkConnectionActiveListenerImplementor ()
	{
		super ();
		if (getClass () == DeviceInforming_NetworkConnectionActiveListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adobe.Marketing.Mobile.Services.IDeviceInforming+INetworkConnectionActiveListenerImplementor, AEPCore.Android", "", this, new java.lang.Object[] {  });
	}


	public void onActive ()
	{
		n_onActive ();
	}

	private native void n_onActive ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list object and drops its references; with no prior add the list is
		// still null and nothing happens.
		if (refList != null)
			refList.clear ();
	}
}
