/*
 * Carries log entries from Java code to a managed .NET peer. Loading the class registers the
 * single logEntry native binding with the Mono runtime, and the constructor activates the managed
 * object. logEntry then passes the logging type and message straight to that native method.
 */
package mono.com.weldefen.sdk.listeners;

public class ILoggingListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.weldefen.sdk.listeners.ILoggingListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Single entry: native name, JNI signature, handler getter and invoker type,
		// colon-separated.
		__md_methods = 
			"n_logEntry:(Lcom/weldefen/sdk/modules/LoggingType;Ljava/lang/String;)V:GetLogEntry_Lcom_weldefen_sdk_modules_LoggingType_Ljava_lang_String_Handler:Com.Weldefen.Sdk.Listeners.ILoggingListenerInvoker, Weldefen.Binding.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Weldefen.Sdk.Listeners.ILoggingListenerImplementor, Weldefen.Binding.Android", ILoggingListenerImplementor.class, __md_methods);
	}

	public ILoggingListenerImplementor ()
	{
		super ();
		// Only a direct instance triggers activation here; subclasses skip it.
		if (getClass () == ILoggingListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Weldefen.Sdk.Listeners.ILoggingListenerImplementor, Weldefen.Binding.Android", "", this, new java.lang.Object[] {  });
	}


	public void logEntry (com.weldefen.sdk.modules.LoggingType p0, java.lang.String p1)
	{
		n_logEntry (p0, p1);
	}

	private native void n_logEntry (com.weldefen.sdk.modules.LoggingType p0, java.lang.String p1);

	private java.util.ArrayList refList;
	/**
	 * Holds strong references so the added objects stay reachable while this peer lives; the list
	 * is created lazily.
	 */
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
