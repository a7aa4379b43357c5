// Stand-in for the android-youtube-player library (served only as an AAR): the types the app's wrappers use.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface FullscreenListener {
	void onEnterFullscreen (View fullscreenView, Function0<Unit> exitFullscreen);

	void onExitFullscreen ();
}
