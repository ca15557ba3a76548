/*
 * Checks the home screen as the launcher would open it. The test resolves the launch activity from
 * the package's manifest instead of naming it, then builds it with Robolectric. It then clicks
 * each button in turn, checking both its label and the screen it starts.
 */
package com.galvemex.meme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galvemex.meme.Activity.MainActivity10;
import com.galvemex.meme.Activity.MainActivity2;
import com.galvemex.meme.Activity.MainActivity3;
import com.galvemex.meme.Activity.MainActivity4;
import com.galvemex.meme.Activity.MainActivity5;
import com.galvemex.meme.Activity.MainActivity6;
import com.galvemex.meme.Activity.MainActivity7;
import com.galvemex.meme.Activity.MainActivity8;
import com.galvemex.meme.Activity.MainActivity9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does, from the manifest, and opens each list from its home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachHomeButtonOpensItsList() throws Exception {
        // Kept in the same order as the home screen's own array, so a reordering in either place
        // fails the class check below.
        Class<?>[] screens = {MainActivity2.class, MainActivity3.class, MainActivity4.class,
                MainActivity5.class, MainActivity6.class, MainActivity7.class, MainActivity8.class,
                MainActivity9.class, MainActivity10.class, MainActivity11.class};
        // getLaunchIntentForPackage returns null if no activity is declared as the launcher entry,
        // and the next statement would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galvemex.meme");
        // The class named by the launch component is loaded by reflection. setup() drives the
        // activity through create, start and resume, so onCreate has wired the buttons before they
        // are read.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        LinearLayout buttons = home.findViewById(R.id.buttons);
        // Requires an exact count, so a layout with extra buttons fails here even though those
        // buttons would have no listener.
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            // Button i covers pictures i*50+1 through i*50+50, so i = 2 must read "101 - 150".
            assertEquals((i * 50 + 1) + " - " + (i * 50 + 50), button.getText().toString());
            button.performClick();
            // Takes the oldest recorded start and removes it, so each click is compared with its
            // own intent and not with an earlier one.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
