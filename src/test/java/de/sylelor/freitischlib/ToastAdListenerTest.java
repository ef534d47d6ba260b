/*
 * Tests that the ad listener logs a failed ad load as an error only while the shared debug flag is
 * on, with the error code turned into a readable label.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ToastAdListenerTest extends ScreenTest {

    /**
     * Collects the entries logged with an empty tag.
     */
    private static List<ShadowLog.LogItem> errors() {
        return ShadowLog.getLogsForTag("");
    }

    @Test
    public void aFailedLoadLogsItsLabelOnlyInDebugMode() {
        ToastAdListener listener = new ToastAdListener(RuntimeEnvironment.getApplication());
        // Debug mode is off here, so code 3 logs nothing.
        listener.onAdFailedToLoad(3);
        assertTrue(errors().isEmpty());

        MainSchafkopfActivity.debugMode = true;
        listener.onAdFailedToLoad(3);
        assertEquals(1, errors().size());
        assertEquals(Log.ERROR, errors().get(0).type);
        // Code 3 is logged with the label "No fill".
        assertEquals("ToastAdListener Error: No fill", errors().get(0).msg);
    }
}
