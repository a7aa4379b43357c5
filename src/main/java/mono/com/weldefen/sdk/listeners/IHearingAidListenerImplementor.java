/*
 * Java peer through which a .NET type on the Mono Android runtime receives
 * com.weldefen.sdk.listeners.IHearingAidListener events. The static initializer registers thirteen
 * native methods with mono.android.Runtime before any instance exists, and the constructor then
 * binds each new instance to its managed counterpart. Each of the thirteen public callbacks does
 * no work of its own: it passes its arguments unchanged to the matching private native method. All
 * handling, threading and null checks therefore belong to the managed handler. refList, filled
 * through monodroidAddReference, holds Java objects that stay reachable for as long as this peer
 * does.
 */
package mono.com.weldefen.sdk.listeners;

public class IHearingAidListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.weldefen.sdk.listeners.IHearingAidListener
{
	/**
	 * Table read by Runtime.register. Each newline-ended entry joins, with colons, a native method
	 * name, its JNI signature, the managed handler getter, and the managed invoker type with its
	 * assembly. Each entry's name and signature match a native method declared below.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_hearingAidActiveProgramChanged:(Lcom/weldefen/sdk/modules/HearingAid;Lcom/weldefen/sdk/modules/HearingAidProgram;)V:GetHearingAidActiveProgramChanged_Lcom_weldefen_sdk_modules_HearingAid_Lcom_weldefen_sdk_modules_HearingAidProgram_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidBatteryLevelChanged:(Lcom/weldefen/sdk/modules/HearingAid;Ljava/lang/Integer;)V:GetHearingAidBatteryLevelChanged_Lcom_weldefen_sdk_modules_HearingAid_Ljava_lang_Integer_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidConnectionStateChanged:(Lcom/weldefen/sdk/modules/HearingAid;Lcom/weldefen/sdk/modules/ConnectionState;Lcom/weldefen/sdk/modules/SDKError;)V:GetHearingAidConnectionStateChanged_Lcom_weldefen_sdk_modules_HearingAid_Lcom_weldefen_sdk_modules_ConnectionState_Lcom_weldefen_sdk_modules_SDKError_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidMainVolumeChanged:(Lcom/weldefen/sdk/modules/HearingAid;Ljava/lang/Integer;)V:GetHearingAidMainVolumeChanged_Lcom_weldefen_sdk_modules_HearingAid_Ljava_lang_Integer_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidMainVolumeRangeChanged:(Lcom/weldefen/sdk/modules/HearingAid;Lcom/weldefen/sdk/modules/IntRange;)V:GetHearingAidMainVolumeRangeChanged_Lcom_weldefen_sdk_modules_HearingAid_Lcom_weldefen_sdk_modules_IntRange_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidMicMuteChanged:(Lcom/weldefen/sdk/modules/HearingAid;Ljava/lang/Boolean;)V:GetHearingAidMicMuteChanged_Lcom_weldefen_sdk_modules_HearingAid_Ljava_lang_Boolean_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidPairingStateChanged:(Lcom/weldefen/sdk/modules/HearingAid;Lcom/weldefen/sdk/modules/PairingState;Lcom/weldefen/sdk/modules/SDKError;)V:GetHearingAidPairingStateChanged_Lcom_weldefen_sdk_modules_HearingAid_Lcom_weldefen_sdk_modules_PairingState_Lcom_weldefen_sdk_modules_SDKError_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidProgramListChanged:(Lcom/weldefen/sdk/modules/HearingAid;Ljava/util/List;)V:GetHearingAidProgramListChanged_Lcom_weldefen_sdk_modules_HearingAid_Ljava_util_List_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidStreamingMuteChanged:(Lcom/weldefen/sdk/modules/HearingAid;Ljava/lang/Boolean;)V:GetHearingAidStreamingMuteChanged_Lcom_weldefen_sdk_modules_HearingAid_Ljava_lang_Boolean_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidStreamingStateChanged:(Lcom/weldefen/sdk/modules/HearingAid;Lcom/weldefen/blegenericmodule/models/StreamingState;Lcom/weldefen/sdk/modules/SDKError;)V:GetHearingAidStreamingStateChanged_Lcom_weldefen_sdk_modules_HearingAid_Lcom_weldefen_blegenericmodule_models_StreamingState_Lcom_weldefen_sdk_modules_SDKError_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidStreamingVolumeChanged:(Lcom/weldefen/sdk/modules/HearingAid;Ljava/lang/Integer;)V:GetHearingAidStreamingVolumeChanged_Lcom_weldefen_sdk_modules_HearingAid_Ljava_lang_Integer_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_hearingAidStreamingVolumeRangeChanged:(Lcom/weldefen/sdk/modules/HearingAid;Lcom/weldefen/sdk/modules/IntRange;)V:GetHearingAidStreamingVolumeRangeChanged_Lcom_weldefen_sdk_modules_HearingAid_Lcom_weldefen_sdk_modules_IntRange_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"n_uptimeSinceLastFittingSupportDetermined:(Lcom/weldefen/sdk/modules/HearingAid;Ljava/lang/Boolean;)V:GetUptimeSinceLastFittingSupportDetermined_Lcom_weldefen_sdk_modules_HearingAid_Ljava_lang_Boolean_Handler:Com.Weldefen.Sdk.Listeners.IHearingAidListenerInvoker, Weldefen.Binding.Android\n" +
			"";
		// Runs once at class load, so registration comes before any call to the native methods
		// below.
		mono.android.Runtime.register ("Com.Weldefen.Sdk.Listeners.IHearingAidListenerImplementor, Weldefen.Binding.Android", IHearingAidListenerImplementor.class, __md_methods);
	}


	public IHearingAidListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class is activated here; for a subclass the check fails
		// and this call is skipped.
		if (getClass () == IHearingAidListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Weldefen.Sdk.Listeners.IHearingAidListenerImplementor, Weldefen.Binding.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Receives an active program change; the hearing aid and its new program go to the managed
	 * handler as given.
	 */
	public void hearingAidActiveProgramChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.HearingAidProgram p1)
	{
		n_hearingAidActiveProgramChanged (p0, p1);
	}

	private native void n_hearingAidActiveProgramChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.HearingAidProgram p1);


	/**
	 * The battery level arrives boxed as an Integer and is forwarded without unboxing, so a null
	 * value reaches the managed side unchanged.
	 */
	public void hearingAidBatteryLevelChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Integer p1)
	{
		n_hearingAidBatteryLevelChanged (p0, p1);
	}

	private native void n_hearingAidBatteryLevelChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Integer p1);


	/**
	 * Receives a connection state change with its SDKError. The three arguments are forwarded in
	 * the same order as the JNI signature in the table.
	 */
	public void hearingAidConnectionStateChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.ConnectionState p1, com.weldefen.sdk.modules.SDKError p2)
	{
		n_hearingAidConnectionStateChanged (p0, p1, p2);
	}

	private native void n_hearingAidConnectionStateChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.ConnectionState p1, com.weldefen.sdk.modules.SDKError p2);


	/**
	 * The main volume is a boxed Integer, forwarded like the battery level.
	 */
	public void hearingAidMainVolumeChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Integer p1)
	{
		n_hearingAidMainVolumeChanged (p0, p1);
	}

	private native void n_hearingAidMainVolumeChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Integer p1);


	/**
	 * The main volume range is an IntRange object, forwarded as is.
	 */
	public void hearingAidMainVolumeRangeChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.IntRange p1)
	{
		n_hearingAidMainVolumeRangeChanged (p0, p1);
	}

	private native void n_hearingAidMainVolumeRangeChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.IntRange p1);


	/**
	 * The microphone mute flag is a boxed Boolean, passed on without conversion.
	 */
	public void hearingAidMicMuteChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Boolean p1)
	{
		n_hearingAidMicMuteChanged (p0, p1);
	}

	private native void n_hearingAidMicMuteChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Boolean p1);


	/**
	 * Receives a pairing state change plus its SDKError, forwarded in declared order.
	 */
	public void hearingAidPairingStateChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.PairingState p1, com.weldefen.sdk.modules.SDKError p2)
	{
		n_hearingAidPairingStateChanged (p0, p1, p2);
	}

	private native void n_hearingAidPairingStateChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.PairingState p1, com.weldefen.sdk.modules.SDKError p2);


	/**
	 * The program list is a raw java.util.List. Nothing here checks its element types, and the
	 * same list object is handed to the native method.
	 */
	public void hearingAidProgramListChanged (com.weldefen.sdk.modules.HearingAid p0, java.util.List p1)
	{
		n_hearingAidProgramListChanged (p0, p1);
	}

	private native void n_hearingAidProgramListChanged (com.weldefen.sdk.modules.HearingAid p0, java.util.List p1);


	/**
	 * The streaming mute flag is a boxed Boolean, forwarded as is.
	 */
	public void hearingAidStreamingMuteChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Boolean p1)
	{
		n_hearingAidStreamingMuteChanged (p0, p1);
	}

	private native void n_hearingAidStreamingMuteChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Boolean p1);


	/**
	 * The streaming state type comes from the blegenericmodule models package rather than sdk
	 * modules, and its table entry names that package.
	 */
	public void hearingAidStreamingStateChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.blegenericmodule.models.StreamingState p1, com.weldefen.sdk.modules.SDKError p2)
	{
		n_hearingAidStreamingStateChanged (p0, p1, p2);
	}

	private native void n_hearingAidStreamingStateChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.blegenericmodule.models.StreamingState p1, com.weldefen.sdk.modules.SDKError p2);


	/**
	 * The streaming volume is a boxed Integer, forwarded unchanged.
	 */
	public void hearingAidStreamingVolumeChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Integer p1)
	{
		n_hearingAidStreamingVolumeChanged (p0, p1);
	}

	private native void n_hearingAidStreamingVolumeChanged (com.weldefen.sdk.modules.HearingAid p0, java.lang.Integer p1);


	/**
	 * The streaming volume range is an IntRange, forwarded unchanged.
	 */
	public void hearingAidStreamingVolumeRangeChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.IntRange p1)
	{
		n_hearingAidStreamingVolumeRangeChanged (p0, p1);
	}

	private native void n_hearingAidStreamingVolumeRangeChanged (com.weldefen.sdk.modules.HearingAid p0, com.weldefen.sdk.modules.IntRange p1);


	/**
	 * Receives a Boolean for the given hearing aid and forwards it like the mute flags.
	 */
	public void uptimeSinceLastFittingSupportDetermined (com.weldefen.sdk.modules.HearingAid p0, java.lang.Boolean p1)
	{
		n_uptimeSinceLastFittingSupportDetermined (p0, p1);
	}

	/**
	 * Has no Java body; the runtime binds it through the registration in the static initializer.
	 */
	private native void n_uptimeSinceLastFittingSupportDetermined (com.weldefen.sdk.modules.HearingAid p0, java.lang.Boolean p1);

	/**
	 * Created on first use, so a peer that never receives a reference allocates no list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated. Does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
