/*
 * Carries scanning callbacks from Java to a managed .NET peer: a discovered hearing-aid pair, a
 * removed hearing aid and a scanning-state update. When the class loads, the static block
 * registers the three native bindings with the Mono runtime. The constructor then activates the
 * managed object. Each public callback forwards its single argument unchanged to its private
 * native counterpart.
 */
package mono.com.weldefen.sdk.listeners;

public class IScanningListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.weldefen.sdk.listeners.IScanningListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry pairs a native method name and JNI signature with the handler getter and
		// invoker type that receive the call.
		__md_methods = 
			"n_hearingAidPairDiscovered:(Lcom/weldefen/sdk/modules/HearingAidPair;)V:GetHearingAidPairDiscovered_Lcom_weldefen_sdk_modules_HearingAidPair_Handler:Com.Weldefen.Sdk.Listeners.IScanningListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidRemoved:(Lcom/weldefen/sdk/modules/HearingAid;)V:GetHearingAidRemoved_Lcom_weldefen_sdk_modules_HearingAid_Handler:Com.Weldefen.Sdk.Listeners.IScanningListenerInvoker, Weldefen.Binding.Android\n" +
			"n_scanningUpdated:(Lcom/weldefen/sdk/modules/ScanningState;)V:GetScanningUpdated_Lcom_weldefen_sdk_modules_ScanningState_Handler:Com.Weldefen.Sdk.Listeners.IScanningListenerInvoker, Weldefen.Binding.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Weldefen.Sdk.Listeners.IScanningListenerImplementor, Weldefen.Binding.Android", IScanningListenerImplementor.class, __md_methods);
	}

	public IScanningListenerImplementor ()
	{
		super ();
		// Activation runs only for exact instances of this class; a subclass skips it.
		if (getClass () == IScanningListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Weldefen.Sdk.Listeners.IScanningListenerImplementor, Weldefen.Binding.Android", "", this, new java.lang.Object[] {  });
	}


	public void hearingAidPairDiscovered (com.weldefen.sdk.modules.HearingAidPair p0)
	{
		n_hearingAidPairDiscovered (p0);
	}

	/**
	 * No Java body; the call goes through the binding registered in the static block.
	 */
	private native void n_hearingAidPairDiscovered (com.weldefen.sdk.modules.HearingAidPair p0);


	public void hearingAidRemoved (com.weldefen.sdk.modules.HearingAid p0)
	{
		n_hearingAidRemoved (p0);
	}

	private native void n_hearingAidRemoved (com.weldefen.sdk.modules.HearingAid p0);


	public void scanningUpdated (com.weldefen.sdk.modules.ScanningState p0)
	{
		n_scanningUpdated (p0);
	}

	private native void n_scanningUpdated (com.weldefen.sdk.modules.ScanningState p0);

	private java.util.ArrayList refList;
	/**
	 * Created on first use, and it grows with each add, duplicates included, until
	 * monodroidClearReferences empties it.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Empties the list without discarding it; does nothing before the first add.
		if (refList != null)
			refList.clear ();
	}
}
