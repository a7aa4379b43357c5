// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// the sinks a video track would draw into.
package org.webrtc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class VideoTrack extends MediaStreamTrack {
    final Set<VideoSink> sinks = new CopyOnWriteArraySet<>();
    final VideoSource source;

    VideoTrack(String id, VideoSource source) {
        super(id);
        this.source = source;
    }

    /**
     * The sink is only remembered: no frame ever reaches it, unlike in the library.
     */
    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }
}
