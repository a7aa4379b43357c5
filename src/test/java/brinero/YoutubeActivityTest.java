/*
 * Robolectric tests for YoutubeActivity, checking that it records an activation with
 * mono.android.TypeManager and hands its callbacks to the native n_ methods. The shadow replaces
 * each n_ method with one that appends a line to the static calls list, so a test can see which
 * callbacks reached the native side and in what order. The first test runs the full lifecycle,
 * checks the default constructor's activation (empty signature, no arguments), then fires four
 * callbacks and compares the whole log. The second checks that the int constructor records its
 * argument under the Int32 signature.
 */
package brinero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"brinero"}, shadows = YoutubeActivityTest.ShadowYoutubeActivity.class)
public class YoutubeActivityTest {
    // The type name activations are filtered by; it must match exactly, because peerActivations
    // compares with equals.
    private static final String PEER = "Amplifon.Droid.Activities.YoutubeActivity, Amplifon.Droid";

    /** Stands in for the managed peer: records what reaches the native twins. */
    @Implements(YoutubeActivity.class)
    public static class ShadowYoutubeActivity extends ShadowActivity {
        /**
         * Static and shared by every shadow instance, so a test that reads it must clear it first,
         * as the first test does.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void n_onCreate(Bundle bundle) throws Throwable {
            // Below, findSpecial invokes AppCompatActivity's onCreate non-virtually on
            // realActivity, so dispatch does not go back to YoutubeActivity's override;
            // privateLookupIn supplies the private access in YoutubeActivity that findSpecial
            // needs for that caller class.
            calls.add("onCreate");
            // Like the managed OnCreate, it calls the base class's onCreate (Android requires it).
            MethodHandles.privateLookupIn(YoutubeActivity.class, MethodHandles.lookup())
                    .findSpecial(AppCompatActivity.class, "onCreate", MethodType.methodType(void.class, Bundle.class), YoutubeActivity.class)
                    .invoke((YoutubeActivity) realActivity, bundle);
        }

        @Implementation
        protected void n_onRequestPermissionsResult(int code, String[] permissions, int[] results) {
            // Only the first permission and the first result are logged, so callers must pass
            // arrays with at least one element.
            calls.add("onRequestPermissionsResult " + code + " " + permissions[0] + " " + results[0]);
        }

        @Implementation
        protected void n_onReady(YouTubePlayer player) {
            calls.add("onReady");
        }

        @Implementation
        protected void n_onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
            calls.add("onStateChange " + state);
        }

        @Implementation
        protected void n_onExitFullscreen() {
            calls.add("onExitFullscreen");
        }
    }

    // The tests take the last match as the activation of the activity they just made.
    private static List<TypeManager.Activation> peerActivations() {
        return TypeManager.activations().stream().filter(a -> a.typeName.equals(PEER)).collect(Collectors.toList());
    }

    @Test
    public void manifestActivityStartsAndForwardsToItsManagedPeer() {
        ShadowYoutubeActivity.calls.clear();
        // setup() drives the activity through create, start, resume and visible, and onCreate is
        // the only lifecycle step the shadow records.
        ActivityController<YoutubeActivity> controller = Robolectric.buildActivity(YoutubeActivity.class).setup();
        YoutubeActivity activity = controller.get();

        TypeManager.Activation activation = peerActivations().get(peerActivations().size() - 1);
        assertEquals(activity, activation.instance);
        assertEquals("", activation.signature);
        assertEquals(0, activation.args.length);

        // Request code 7 and result 0 only have to reappear verbatim in the log.
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.INTERNET"}, new int[] {0});
        // The activity is reached through its listener interfaces, as the player library would
        // call it; the player argument can be null because the shadow ignores it.
        YouTubePlayerListener player = activity;
        player.onReady(null);
        player.onStateChange(null, PlayerConstants.PlayerState.PLAYING);
        ((FullscreenListener) activity).onExitFullscreen();

        // The order is checked as well, since calls is appended in call order.
        assertEquals(List.of("onCreate", "onRequestPermissionsResult 7 android.permission.INTERNET 0",
                "onReady", "onStateChange PLAYING", "onExitFullscreen"), ShadowYoutubeActivity.calls);
    }

    @Test
    public void layoutConstructorActivatesTheInt32Peer() {
        // 42 has to come back as the single boxed element of args, compared with equals.
        YoutubeActivity activity = new YoutubeActivity(42);
        TypeManager.Activation activation = peerActivations().get(peerActivations().size() - 1);
        assertEquals(activity, activation.instance);
        assertEquals("System.Int32, System.Private.CoreLib", activation.signature);
        assertArrayEquals(new Object[] {42}, activation.args);
    }
}
