/*
 * Checks that the settings tile on the home screen opens a screen titled Settings and that its
 * back icon finishes that screen.
 */
package com.solnelio.cinemahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsTileOpensTheSettingsScreenAndBackClosesIt() {
        MainActivity home = Screens.home();
        SettingActivity screen = Screens.open(home, home.findViewById(R.id.imageSetting));
        assertEquals("Settings", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // isFinishing turns true as soon as the activity asks to finish, so it can be checked
        // straight after the click.
        screen.findViewById(R.id.imageBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
