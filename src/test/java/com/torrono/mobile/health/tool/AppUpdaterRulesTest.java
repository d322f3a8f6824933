/*
 * Pins AppUpdater.isUpdateRequired against the installed version. An offer counts only if it has
 * the same number of dot-separated parts and is greater when parts are compared as integers from
 * the left.
 */
package com.torrono.mobile.health.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** When the upgrade check offers a version: compared part by part with the installed 2.18.10. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdaterRulesTest {

    @Test
    public void onlyANewerVersionOfTheSameShapeIsRequired() {
        Context app = RuntimeEnvironment.getApplication();
        // Equal first two parts, with 11 above 10 in the last, so an update is needed.
        assertTrue(AppUpdater.isUpdateRequired(app, "2.18.11"));
        assertTrue(AppUpdater.isUpdateRequired(app, "2.19.0"));
        // As text "10" sorts before "2", but as numbers 10 is above 2.
        assertTrue("parts compare as numbers, not text", AppUpdater.isUpdateRequired(app, "10.0.0"));
        assertFalse(AppUpdater.isUpdateRequired(app, "2.18.10"));
        // The first part 1 is below 2, so 99 in later parts does not matter.
        assertFalse("a higher later part does not outweigh a lower earlier one", AppUpdater.isUpdateRequired(app, "1.99.99"));
        assertFalse("another number of parts is never offered", AppUpdater.isUpdateRequired(app, "2.19"));
        // An empty version is never an update.
        assertFalse(AppUpdater.isUpdateRequired(app, ""));
    }
}
