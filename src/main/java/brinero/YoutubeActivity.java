/*
 * Bridges an Android activity to managed code running in a separate runtime. When the class loads,
 * its static block registers a table of native methods with mono.android.Runtime. Each constructor
 * then asks mono.android.TypeManager to build the matching managed object. Every lifecycle,
 * permission, fullscreen and YouTube player callback the activity receives is passed unchanged to
 * a private native method, so all real behaviour lives on the managed side. The object also holds
 * a list of references that the managed side adds to and clears, which keeps those objects
 * reachable for as long as this activity is.
 */
package brinero;

public class YoutubeActivity
	extends androidx.appcompat.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer,
		com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener,
		com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-separated entry joins, with colons, a native method name, its JNI signature
		// and a handler name. Entries for interface callbacks add a field naming an invoker type
		// and its assembly. The table must list every private native method below with a matching
		// signature, or that call has no managed target to bind to.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
			"n_onEnterFullscreen:(Landroid/view/View;Lkotlin/jvm/functions/Function0;)V:GetOnEnterFullscreen_Landroid_view_View_Lkotlin_jvm_functions_Function0_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IFullscreenListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onExitFullscreen:()V:GetOnExitFullscreenHandler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IFullscreenListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onApiChange:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;)V:GetOnApiChange_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onCurrentSecond:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;F)V:GetOnCurrentSecond_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_FHandler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onError:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/PlayerConstants$PlayerError;)V:GetOnError_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_PlayerConstants_PlayerError_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onPlaybackQualityChange:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/PlayerConstants$PlaybackQuality;)V:GetOnPlaybackQualityChange_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_PlayerConstants_PlaybackQuality_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onPlaybackRateChange:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/PlayerConstants$PlaybackRate;)V:GetOnPlaybackRateChange_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_PlayerConstants_PlaybackRate_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onReady:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;)V:GetOnReady_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onStateChange:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/PlayerConstants$PlayerState;)V:GetOnStateChange_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_PlayerConstants_PlayerState_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onVideoDuration:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;F)V:GetOnVideoDuration_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_FHandler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onVideoId:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;Ljava/lang/String;)V:GetOnVideoId_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_Ljava_lang_String_Handler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"n_onVideoLoadedFraction:(Lcom/pierfrancescosoffritti/androidyoutubeplayer/core/player/YouTubePlayer;F)V:GetOnVideoLoadedFraction_Lcom_pierfrancescosoffritti_androidyoutubeplayer_core_player_YouTubePlayer_FHandler:Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerInvoker, AndroidYoutubePlayer\n" +
			"";
		// Runs once when the class loads, before any constructor. It ties this Java class to the
		// managed type named in the first argument, using the method table above.
		mono.android.Runtime.register ("Amplifon.Droid.Activities.YoutubeActivity, Amplifon.Droid", YoutubeActivity.class, __md_methods);
	}


	/**
	 * No-argument constructor, the form the Android framework uses when it starts the activity
	 * from the manifest.
	 */
	public YoutubeActivity ()
	{
		super ();
		// The check passes only when the object is exactly this class. A subclass is left to
		// activate its own managed type, so it is not bound here to the wrong one.
		if (getClass () == YoutubeActivity.class) {
			// The empty second argument is the managed constructor's parameter-type list. Here it
			// selects the managed constructor that takes no parameters.
			mono.android.TypeManager.Activate ("Amplifon.Droid.Activities.YoutubeActivity, Amplifon.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * p0 is handed to the AppCompatActivity constructor that takes a content layout resource id.
	 */
	public YoutubeActivity (int p0)
	{
		super (p0);
		if (getClass () == YoutubeActivity.class) {
			// The type-list string selects the managed constructor taking one Int32, and p0 is
			// boxed into the argument array to match it.
			mono.android.TypeManager.Activate ("Amplifon.Droid.Activities.YoutubeActivity, Amplifon.Droid", "System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { p0 });
		}
	}


	/**
	 * The saved-state Bundle is null on a first launch and non-null when the activity is
	 * recreated. It is forwarded as is, and any call to the superclass onCreate is left to the
	 * native side.
	 */
	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	/**
	 * p0 is the request code given when permissions were requested. p1 and p2 are parallel arrays:
	 * each grant result in p2 belongs to the permission at the same index in p1.
	 */
	public void onRequestPermissionsResult (int p0, java.lang.String[] p1, int[] p2)
	{
		n_onRequestPermissionsResult (p0, p1, p2);
	}

	private native void n_onRequestPermissionsResult (int p0, java.lang.String[] p1, int[] p2);


	/**
	 * p0 is the view to show full screen. p1 is a Kotlin no-argument function object that is
	 * passed through without being invoked here.
	 */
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


	public void onApiChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0)
	{
		n_onApiChange (p0);
	}

	private native void n_onApiChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0);


	/**
	 * p1 is the playback position in seconds. The player library can call this repeatedly during
	 * playback, so the native handler runs often.
	 */
	public void onCurrentSecond (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1)
	{
		n_onCurrentSecond (p0, p1);
	}

	private native void n_onCurrentSecond (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1);


	/**
	 * p1 is the library's PlayerError enum value describing why playback failed.
	 */
	public void onError (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError p1)
	{
		n_onError (p0, p1);
	}

	private native void n_onError (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError p1);


	public void onPlaybackQualityChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality p1)
	{
		n_onPlaybackQualityChange (p0, p1);
	}

	private native void n_onPlaybackQualityChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality p1);


	public void onPlaybackRateChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate p1)
	{
		n_onPlaybackRateChange (p0, p1);
	}

	private native void n_onPlaybackRateChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate p1);


	/**
	 * The player object passed here is forwarded to the native handler along with every other
	 * player callback.
	 */
	public void onReady (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0)
	{
		n_onReady (p0);
	}

	private native void n_onReady (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0);


	/**
	 * p1 is the library's PlayerState enum value for the player's new state.
	 */
	public void onStateChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState p1)
	{
		n_onStateChange (p0, p1);
	}

	private native void n_onStateChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState p1);


	/**
	 * p1 is the video length in seconds, reported as a float.
	 */
	public void onVideoDuration (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1)
	{
		n_onVideoDuration (p0, p1);
	}

	private native void n_onVideoDuration (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1);


	/**
	 * p1 is the identifier string of the video the player reports.
	 */
	public void onVideoId (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, java.lang.String p1)
	{
		n_onVideoId (p0, p1);
	}

	private native void n_onVideoId (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, java.lang.String p1);


	/**
	 * p1 is the fraction of the video the player reports as loaded.
	 */
	public void onVideoLoadedFraction (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1)
	{
		n_onVideoLoadedFraction (p0, p1);
	}

	private native void n_onVideoLoadedFraction (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1);

	/**
	 * Starts as null and is created only on the first add, so an activity that never gets a
	 * reference never allocates a list.
	 */
	private java.util.ArrayList refList;
	/**
	 * Duplicates are kept, because ArrayList does not check for them. Each added object stays
	 * strongly reachable until monodroidClearReferences runs.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation keeps null as the initial state, which the clear method also accepts.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing before any add does nothing. After a clear the list object is kept and reused by
	 * later adds.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
