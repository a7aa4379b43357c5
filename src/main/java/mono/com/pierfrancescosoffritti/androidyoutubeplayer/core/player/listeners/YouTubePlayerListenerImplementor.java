/*
 * Relays every player listener callback into managed code through one pattern. The static block
 * registers ten native methods with the mono.android runtime, the constructor activates the
 * managed peer, and each public callback hands its player and value arguments unchanged to the
 * matching private native method. No callback checks or transforms its arguments, so nulls and any
 * float values reach the managed handler as given. The list field keeps Java objects alive on
 * behalf of the managed side until it clears them.
 */
package mono.com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

public class YouTubePlayerListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There is one newline-terminated entry per native method: name, JNI signature, handler
		// getter, and managed invoker type with its assembly, separated by colons. Each signature
		// must match its native declaration below, so renaming a method or changing a parameter
		// type means editing both.
		__md_methods = 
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
		// Runs once when the class is initialised, before any instance exists, so the native
		// methods are bound before the first callback can arrive.
		mono.android.Runtime.register ("Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerImplementor, AndroidYoutubePlayer", YouTubePlayerListenerImplementor.class, __md_methods);
	}


	public YouTubePlayerListenerImplementor ()
	{
		super ();
		// Activation is skipped while a subclass is being built, so the managed type named here is
		// only created for exact instances of this class. The empty signature string pairs with
		// the empty argument array, matching this no-argument constructor.
		if (getClass () == YouTubePlayerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Pierfrancescosoffritti.Androidyoutubeplayer.Core.Player.Listeners.IYouTubePlayerListenerImplementor, AndroidYoutubePlayer", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Every callback here follows the same forwarding. The call returns only after the native
	 * handler returns, on the same thread that invoked the listener.
	 */
	public void onApiChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0)
	{
		n_onApiChange (p0);
	}

	private native void n_onApiChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0);


	/**
	 * The float travels as the JNI F type named in its signature entry; widening it to double here
	 * would no longer match that entry.
	 */
	public void onCurrentSecond (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1)
	{
		n_onCurrentSecond (p0, p1);
	}

	private native void n_onCurrentSecond (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1);


	/**
	 * PlayerError is nested inside PlayerConstants, which is why its signature entry writes the
	 * type with a dollar sign rather than a dot. The same holds for the quality, rate and state
	 * callbacks below.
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
	 * Takes only the player, like onApiChange, so its signature entry has a single object
	 * parameter and V for the void return.
	 */
	public void onReady (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0)
	{
		n_onReady (p0);
	}

	private native void n_onReady (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0);


	public void onStateChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState p1)
	{
		n_onStateChange (p0, p1);
	}

	private native void n_onStateChange (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState p1);


	/**
	 * Shares the float parameter shape of onCurrentSecond and onVideoLoadedFraction; all three
	 * pass the value through without rounding or range checks.
	 */
	public void onVideoDuration (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1)
	{
		n_onVideoDuration (p0, p1);
	}

	private native void n_onVideoDuration (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1);


	/**
	 * The string is forwarded as is, including null or empty values.
	 */
	public void onVideoId (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, java.lang.String p1)
	{
		n_onVideoId (p0, p1);
	}

	private native void n_onVideoId (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, java.lang.String p1);


	public void onVideoLoadedFraction (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1)
	{
		n_onVideoLoadedFraction (p0, p1);
	}

	private native void n_onVideoLoadedFraction (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer p0, float p1);

	/**
	 * Starts null and is created on the first added reference, so a peer that never receives one
	 * allocates no list. Holding entries here keeps them reachable from Java.
	 */
	private java.util.ArrayList refList;
	/**
	 * Called through IGCUserPeer. Duplicates are appended again, since the list does not check
	 * membership.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it for later adds; calling it before any add does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
