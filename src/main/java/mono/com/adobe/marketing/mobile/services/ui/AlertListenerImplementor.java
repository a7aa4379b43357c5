/*
 * Forwards alert lifecycle and button callbacks to managed code. The static block registers five
 * native methods, one per listener callback, and each public callback passes control, plus the
 * UIError in onError, directly to its native counterpart. The constructor activates the managed
 * peer only for an exact instance, and refList keeps objects reachable on behalf of the runtime.
 */
package mono.com.adobe.marketing.mobile.services.ui;


public class AlertListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.adobe.marketing.mobile.services.ui.AlertListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The onError entry is the only one with an argument: "(L.../UIError;)V" takes one UIError
		// and returns void, while the other four entries use "()V".
		__md_methods = 
			"n_onDismiss:()V:GetOnDismissHandler:Com.Adobe.Marketing.Mobile.Services.UI.IAlertListenerInvoker, AEPCore.Android\n" +
			"n_onError:(Lcom/adobe/marketing/mobile/services/ui/UIError;)V:GetOnError_Lcom_adobe_marketing_mobile_services_ui_UIError_Handler:Com.Adobe.Marketing.Mobile.Services.UI.IAlertListenerInvoker, AEPCore.Android\n" +
			"n_onNegativeResponse:()V:GetOnNegativeResponseHandler:Com.Adobe.Marketing.Mobile.Services.UI.IAlertListenerInvoker, AEPCore.Android\n" +
			"n_onPositiveResponse:()V:GetOnPositiveResponseHandler:Com.Adobe.Marketing.Mobile.Services.UI.IAlertListenerInvoker, AEPCore.Android\n" +
			"n_onShow:()V:GetOnShowHandler:Com.Adobe.Marketing.Mobile.Services.UI.IAlertListenerInvoker, AEPCore.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Adobe.Marketing.Mobile.Services.UI.IAlertListenerImplementor, AEPCore.Android", AlertListenerImplementor.class, __md_methods);
	}


	public AlertListenerImplementor ()
	{
		super ();
		if (getClass () == AlertListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Adobe.Marketing.Mobile.Services.UI.IAlertListenerImplementor, AEPCore.Android", "", this, new java.lang.Object[] {  });
	}


	public void onDismiss ()
	{
		n_onDismiss ();
	}

	private native void n_onDismiss ();


	/**
	 * The UIError is passed through without a check, so a null arrives on the managed side as
	 * null.
	 */
	public void onError (com.adobe.marketing.mobile.services.ui.UIError p0)
	{
		n_onError (p0);
	}

	private native void n_onError (com.adobe.marketing.mobile.services.ui.UIError p0);


	public void onNegativeResponse ()
	{
		n_onNegativeResponse ();
	}

	private native void n_onNegativeResponse ();


	public void onPositiveResponse ()
	{
		n_onPositiveResponse ();
	}

	private native void n_onPositiveResponse ();


	public void onShow ()
	{
		n_onShow ();
	}

	private native void n_onShow ();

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
