// Stand-in for the android-youtube-player library (served only as an AAR): the types the app's wrappers use.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
}
