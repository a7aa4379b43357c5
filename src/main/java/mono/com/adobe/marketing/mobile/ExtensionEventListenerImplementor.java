/*
 * Hands the event-listener callback to managed code: loading the class registers its one native
 * method with the Mono runtime, the constructor activates the managed peer, and hear forwards each
 * Event unchanged.
 */
package mono.com.adobe.marketing.mobile;


public class ExtensionEventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adobe.marketing.mobile.ExtensionEventListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_hear:(Lcom/adobe/marketing/mobile/Event;)V:GetHear_Lcom_adobe_marketing_mobile_Event_Handler:Com.Adobe.Marketing.Mobile.IExtensionEventListenerInvoker, AEPCore.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Adobe.Marketing.Mobile.IExtensionEventListenerImplementor, AEPCore.Android", ExtensionEventListenerImplementor.class, __md_methods);
	}


	public ExtensionEventListenerImplementor ()
	{
		super ();
		// The exact-class check means a subclass is not activated here with this type name and
		// empty arguments.
		if (getClass () == ExtensionEventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adobe.Marketing.Mobile.IExtensionEventListenerImplementor, AEPCore.Android", "", this, new java.lang.Object[] {  });
	}


	public void hear (com.adobe.marketing.mobile.Event p0)
	{
		n_hear (p0);
	}

	private native void n_hear (com.adobe.marketing.mobile.Event p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use; it keeps added objects reachable from this instance
		// until cleared.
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
