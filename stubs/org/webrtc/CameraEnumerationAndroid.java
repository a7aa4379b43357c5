// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code).
package org.webrtc;

public class CameraEnumerationAndroid {
    public static class CaptureFormat {
        /** Frame rates in 1/1000 frames per second, as the camera reports them. */
        public static class FramerateRange {
            public int min;
            public int max;

            public FramerateRange(int min, int max) {
                this.min = min;
                this.max = max;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof FramerateRange && ((FramerateRange) o).min == min && ((FramerateRange) o).max == max;
            }

            @Override
            public int hashCode() {
                return 65537 * min + 1 + max;
            }
        }

        public final int width;
        public final int height;
        public final FramerateRange framerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.framerate = new FramerateRange(minFramerate, maxFramerate);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CaptureFormat)) return false;
            CaptureFormat that = (CaptureFormat) o;
            return width == that.width && height == that.height && framerate.equals(that.framerate);
        }

        @Override
        public int hashCode() {
            return 1 + (width * 65497 + height) * 251 + framerate.hashCode();
        }

        @Override
        public String toString() {
            // Prints the raw thousandths, as 1280x720@[15000:30000]; WebRTC divides by 1000 and
            // prints [15.0:30.0].
            return width + "x" + height + "@[" + framerate.min + ":" + framerate.max + "]";
        }
    }
}
