package com.mobile.up;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void resources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("pull_in_right", app.getResources().getResourceEntryName(0x7f01001c));
        assertEquals("anim", app.getResources().getResourceTypeName(0x7f01001c));
        app.getResources().getAnimation(0x7f010027).close();
        assertEquals("UP Bhulekh", app.getString(R.string.app_name));
        app.getResources().getDrawable(0x7f060286, null);
    }
}
