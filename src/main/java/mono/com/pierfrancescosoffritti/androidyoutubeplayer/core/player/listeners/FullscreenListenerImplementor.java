/*
 * Passes fullscreen enter and exit events from Java into managed code. Class initialisation
 * registers the two native methods, the constructor activates the managed peer, and each callback
 * forwards its arguments unchanged to its native counterpart.
 */
package mono.com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

public class FullscreenListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries are colon-separated: name, JNI signature, handler getter, then invoker type with
		// assembly, one entry per newline. The View and Function0 types in the first signature
		// must match the native declaration below.
		__md_methods = 
			"n_onEnterFullscreen:(Landroid/view/View;Lkotlin/jvm/functions/Function0;)V:GetOnEnterFullscreen_Landroid_view_View_Lkotlin_jvm_functions_Function0_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IFullscreenListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onExitFullscreen:()V:GetOnExitFullscreenHandler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IFullscreenListenerInvoker, AndroidYoutubePlayer\n" +
			"";
		mono.android.Runtime.register ("Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IFullscreenListenerImplementor, AndroidYoutubePlayer", FullscreenListenerImplementor.class, __md_methods);
	}


	public FullscreenListenerImplementor ()
	{
		super ();
		// Skipped for subclass instances, so this managed type is activated only for exact
		// instances of this class.
		if (getClass () == FullscreenListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IFullscreenListenerImplementor, AndroidYoutubePlayer", "", this, new java.lang.Object[] {  });
	}


	public void onEnterFullscreen (android.view.View p0, kotlin.jvm.functions.Function0 p1)
	{
		n_onEnterFullscreen (p0, p1);
	}

	private native void n_onEnterFullscreen (android.view.View p0, kotlin.jvm.functions.Function0 p1);


	public void onExitFullscreen ()
	{
		n_onExitFullscreen ();
	}

	private native void n_onExitFullscreen ();

	/**
	 * Created lazily on the first add and only emptied by monodroidClearReferences, never set back
	 * to null.
	 */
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
