/*
 * Java peer for AutoOnStateChangeListener that hands each onAutoOnChanged call to a managed .NET
 * implementation through a native method. The static initializer registers that method's handler
 * with the Mono runtime before any instance exists. The constructor activates the managed
 * counterpart. Objects passed to monodroidAddReference stay strongly reachable from this peer
 * until monodroidClearReferences empties the list.
 */
package mono.com.galvemex.mobilesdk.services.configuration.internal;

public class AutoOnStateChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.galvemex.mobilesdk.services.configuration.internal.AutoOnStateChangeListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAutoOnChanged:()V:GetOnAutoOnChangedHandler:Com.Galvemex.Mobilesdk.Services.Configuration.Internal.IAutoOnStateChangeListenerInvoker, Galvemex.Binding.Android\n" +
			"";
		// Binds the native method handlers to the managed implementor type
		mono.android.Runtime.register ("Com.Galvemex.Mobilesdk.Services.Configuration.Internal.IAutoOnStateChangeListenerImplementor, Galvemex.Binding.Android", AutoOnStateChangeListenerImplementor.class, __md_methods);
	}


	public AutoOnStateChangeListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class activates the managed type here; subclass
		// instances skip this call.
		if (getClass () == AutoOnStateChangeListenerImplementor.class) {
			mono.android.TypeManager.Activate ("Com.Galvemex.Mobilesdk.Services.Configuration.Internal.IAutoOnStateChangeListenerImplementor, Galvemex.Binding.Android", "", this, new java.lang.Object[] {  });
		}
	}


	public void onAutoOnChanged ()
	{
		n_onAutoOnChanged ();
	}

	private native void n_onAutoOnChanged ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so a peer that never receives a reference allocates none.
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
