/*
 * Notifies managed code after a trace scope is activated or closed. The static block registers
 * both native handlers with the Mono runtime, and the constructor activates the managed peer for
 * an exact instance. Each callback calls its native method with no arguments, in whatever order
 * the caller invokes them.
 */
package mono.com.datadog.trace.context;


public class ScopeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.datadog.trace.context.ScopeListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_afterScopeActivated:()V:GetAfterScopeActivatedHandler:Com.Datadog.Trace.Context.IScopeListenerInvoker, Amplifon.OCE\n" +
			"n_afterScopeClosed:()V:GetAfterScopeClosedHandler:Com.Datadog.Trace.Context.IScopeListenerInvoker, Amplifon.OCE\n" +
			"";
		mono.android.Runtime.register ("Com.Datadog.Trace.Context.IScopeListenerImplementor, Amplifon.OCE", ScopeListenerImplementor.class, __md_methods);
	}


	public ScopeListenerImplementor ()
	{
		super ();
		if (getClass () == ScopeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Datadog.Trace.Context.IScopeListenerImplementor, Amplifon.OCE", "", this, new java.lang.Object[] {  });
	}


	public void afterScopeActivated ()
	{
		n_afterScopeActivated ();
	}

	private native void n_afterScopeActivated ();


	public void afterScopeClosed ()
	{
		n_afterScopeClosed ();
	}

	private native void n_afterScopeClosed ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept, since the list does not check whether obj was already added.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
