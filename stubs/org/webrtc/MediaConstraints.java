// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    /**
     * This helper is not in the library. It reads only the first mandatory pair with the given key
     * and never reads the optional pairs. It is true only for the exact text "true".
     */
    boolean isTrue(String key) {
        for (KeyValuePair pair : mandatory)
            if (pair.key.equals(key)) return "true".equals(pair.value);
        return false;
    }
}
