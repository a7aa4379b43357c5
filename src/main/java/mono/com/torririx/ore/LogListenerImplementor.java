/*
 * Forwards log callbacks, made of two strings around a LogLevel, into managed code. Class
 * initialisation registers the native method and the constructor activates the managed peer.
 */
package mono.com.torririx.ore;

public class LogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.torririx.ore.LogListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLog:(Ljava/lang/String;Lcom/torririx/ore/models/LogLevel;Ljava/lang/String;)V:GetOnLog_Ljava_lang_String_Lcom_torririx_ore_models_LogLevel_Ljava_lang_String_Handler:Com.Torririx.Ore.ILogListenerInvoker, Amplifon.OCE\n" +
			"";
		mono.android.Runtime.register ("Com.Torririx.Ore.ILogListenerImplementor, Amplifon.OCE", LogListenerImplementor.class, __md_methods);
	}


	public LogListenerImplementor ()
	{
		super ();
		if (getClass () == LogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Torririx.Ore.ILogListenerImplementor, Amplifon.OCE", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The three arguments reach the native method in the same order with no null or level checks.
	 * Its signature entry lists them as String, LogLevel, String to match.
	 */
	public void onLog (java.lang.String p0, com.torririx.ore.models.LogLevel p1, java.lang.String p2)
	{
		n_onLog (p0, p1, p2);
	}

	private native void n_onLog (java.lang.String p0, com.torririx.ore.models.LogLevel p1, java.lang.String p2);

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
