/*
 * Forwards the operation-completed callback and its boolean result into managed code. Class
 * initialisation registers the native method and the constructor activates the managed peer, while
 * the reference list holds objects for the managed side.
 */
package mono.com.torririx.ap.serialization;

public class OperationStatusListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.torririx.ap.serialization.OperationStatusListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onOperationCompleted:(Z)V:GetOnOperationCompleted_ZHandler:Com.Torririx.AP.Serialization.IOperationStatusListenerInvoker, Amplifon.OCE\n" +
			"";
		mono.android.Runtime.register ("Com.Torririx.AP.Serialization.IOperationStatusListenerImplementor, Amplifon.OCE", OperationStatusListenerImplementor.class, __md_methods);
	}


	public OperationStatusListenerImplementor ()
	{
		super ();
		// Activation runs only when the object is exactly this class, not a subclass, so a
		// subclass does not create this managed type here.
		if (getClass () == OperationStatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Torririx.AP.Serialization.IOperationStatusListenerImplementor, Amplifon.OCE", "", this, new java.lang.Object[] {  });
	}


	public void onOperationCompleted (boolean p0)
	{
		n_onOperationCompleted (p0);
	}

	private native void n_onOperationCompleted (boolean p0);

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
