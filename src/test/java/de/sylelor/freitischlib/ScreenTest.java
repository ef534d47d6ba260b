/*
 * Gives the screen tests a common Robolectric base. It builds activities from intents, follows the
 * intents a screen started, passes a finished screen's result back by hand, searches view trees
 * for text, and clicks views and dialog buttons with the main looper drained. Static fields of
 * MainSchafkopfActivity outlive a single test in the same run, so four of them are reset after
 * each test.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts screens as the app does and hands their results back to the screen that opened them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @After
    public void resetSharedState() {
        // These four settings go back to their starting values, so a test that changes one does
        // not affect the next test.
        MainSchafkopfActivity.anzahlKarten = 8;
        MainSchafkopfActivity.cardDesign = 0;
        MainSchafkopfActivity.debugMode = false;
        MainSchafkopfActivity.isLandscape = false;
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the screen up to resumed and visible, so its views are laid out and can be
        // clicked.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that parent opened last, which must be of the given class. */
    static <T extends Activity> T next(Activity parent, Class<T> screen) {
        // An intent taken here is used up, which is why a later call gets null once nothing new
        // has been started.
        Intent started = shadowOf(parent).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The intent the parent started is reused, so extras such as BenutzerName reach the new
        // screen.
        return start(screen, started);
    }

    /** Gives the finished child's result to parent, as Android does. */
    static void handBack(Activity parent, Activity child) {
        // Only a finishing child has set its final result.
        assertTrue(child.isFinishing());
        // The child's own starting intent lets receiveResult find the request code the parent
        // used, which onActivityResult switches on.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the given text when whole is true, or contains it otherwise. It returns
     * null when no view matches.
     */
    static TextView find(View view, String text, boolean whole) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view of a screen that shows exactly this text. */
    static void click(Activity screen, String text) {
        TextView view = find(screen.getWindow().getDecorView(), text, true);
        assertNotNull(text, view);
        // performClick returns false when no click listener ran, so a button without a listener
        // fails here.
        assertTrue(view.performClick());
    }

    /** Clicks the table row with a cell that contains this text. */
    static void clickRow(Activity screen, String text) {
        TextView cell = find(screen.getWindow().getDecorView(), text, false);
        assertNotNull(text, cell);
        // The click goes to the cell's parent, the row, not to the cell itself.
        assertTrue(((View) cell.getParent()).performClick());
    }

    static AlertDialog latestDialog() {
        // Idle first, so that a dialog shown through the looper exists by the time it is fetched.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        // Idling afterwards lets the button's handler run before the test checks its effects.
        dialog.getButton(button).performClick();
        idle();
    }
}
