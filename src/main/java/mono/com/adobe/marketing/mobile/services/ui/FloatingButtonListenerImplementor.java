/*
 * Passes floating-button gestures to managed code: the static block registers native pan and tap
 * handlers with the Mono runtime, the constructor creates the managed peer, and onPanDetected and
 * onTapDetected each call their native method with no arguments.
 */
package mono.com.adobe.marketing.mobile.services.ui;


public class FloatingButtonListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adobe.marketing.mobile.services.ui.FloatingButtonListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPanDetected:()V:GetOnPanDetectedHandler:Com.Adobe.Marketing.Mobile.Services.UI.IFloatingButtonListenerInvoker, AEPCore.Android\n" +
			"n_onTapDetected:()V:GetOnTapDetectedHandler:Com.Adobe.Marketing.Mobile.Services.UI.IFloatingButtonListenerInvoker, AEPCore.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Adobe.Marketing.Mobile.Services.UI.IFloatingButtonListenerImplementor, AEPCore.Android", FloatingButtonListenerImplementor.class, __md_methods);
	}


	public FloatingButtonListenerImplementor ()
	{
		super ();
		// A subclass skips this call, because getClass then returns the subclass rather than this
		// class.
		if (getClass () == FloatingButtonListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adobe.Marketing.Mobile.Services.UI.IFloatingButtonListenerImplementor, AEPCore.Android", "", this, new java.lang.Object[] {  });
	}


	public void onPanDetected ()
	{
		n_onPanDetected ();
	}

	private native void n_onPanDetected ();


	public void onTapDetected ()
	{
		n_onTapDetected ();
	}

	private native void n_onTapDetected ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Because the list is created lazily, an instance that never receives a reference holds no
		// list.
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
