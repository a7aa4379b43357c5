/*
 * Reports the start of a monitoring session to managed code by registering a native
 * onSessionStarted handler when the class loads, activating the managed peer in the constructor,
 * and forwarding each call's two arguments unchanged.
 */
package mono.com.datadog.android.rum;


public class RumSessionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.datadog.android.rum.RumSessionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The JNI signature "(Ljava/lang/String;Z)V" declares one String argument, one boolean
		// argument and a void result, matching onSessionStarted.
		__md_methods = 
			"n_onSessionStarted:(Ljava/lang/String;Z)V:GetOnSessionStarted_Ljava_lang_String_ZHandler:Com.Datadog.Android.Rum.IRumSessionListenerInvoker, Amplifon.OCE\n" +
			"";
		mono.android.Runtime.register ("Com.Datadog.Android.Rum.IRumSessionListenerImplementor, Amplifon.OCE", RumSessionListenerImplementor.class, __md_methods);
	}


	public RumSessionListenerImplementor ()
	{
		super ();
		if (getClass () == RumSessionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Datadog.Android.Rum.IRumSessionListenerImplementor, Amplifon.OCE", "", this, new java.lang.Object[] {  });
	}


	public void onSessionStarted (java.lang.String p0, boolean p1)
	{
		n_onSessionStarted (p0, p1);
	}

	private native void n_onSessionStarted (java.lang.String p0, boolean p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing, since refList is still null.
		if (refList != null)
			refList.clear ();
	}
}
