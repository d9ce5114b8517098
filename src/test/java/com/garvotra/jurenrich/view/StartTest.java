/*
 * Tests the launch path. start builds WelcomeActivity, advances the main looper in 2.1 s steps
 * until the splash has asked for a next activity, then follows it. On a first run it goes through
 * GuideActivity to MainActivity, otherwise straight to MainActivity or Main2Activity.
 * TestServer.useDemo sets which of these the server's answer leads to.
 */
package com.garvotra.jurenrich.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;

import com.garvotra.jurenrich.Jobs;
import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.TestServer;
import com.garvotra.jurenrich.demo.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start: the splash asks for the version info and, 2 s later, opens the main app or the demo app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() {
        TestServer.reset();
    }

    /** Starts the launcher screen, lets the splash run out and follows it (through the guide on a first run). */
    public static Activity start() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Jobs.waitUntil(() -> {
            // Each step idles the looper past the 2 s splash delay. Repeating it inside waitUntil
            // also covers a version answer that arrives later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        String next = shadowOf(welcome).peekNextStartedActivity().getComponent().getClassName();
        if (next.equals(GuideActivity.class.getName())) {
            Activity guide = Jobs.next(welcome, GuideActivity.class);
            guide.findViewById(R.id.tv_start).performClick();
            return Jobs.next(guide, MainActivity.class);
        }
        // Any target other than the guide or MainActivity is treated as the demo app.
        return next.equals(MainActivity.class.getName()) ? Jobs.next(welcome, MainActivity.class) : Jobs.next(welcome, Main2Activity.class);
    }

    @Test
    public void splashOpensTheMainAppOnItsHomeTab() {
        TestServer.useDemo(false);
        Activity main = start();
        assertTrue(main instanceof MainActivity);
        // rb_one checked means the main app opened on its home tab.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_one)).isChecked());
    }

    @Test
    public void splashOpensTheDemoAppWhenTheServerSaysSo() {
        TestServer.useDemo(true);
        assertTrue(start() instanceof Main2Activity);
    }
}
