/*
 * Checks the menu screen. Each entry finishes the screen with its own result code. In portrait the
 * images are scaled and the landscape block is shrunk to 1 by 1. In landscape that block is sized
 * from the default block, and entries to its right can be dragged into view and tapped. The
 * landscape test enters the menu through launch and the welcome screen, and it ends by confirming
 * that 1007 leads MainSchafkopfActivity to the user list. The touch helpers send raw MotionEvents
 * to the decor view and idle the main looper after each one.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import schafkopf.best.tisch.frei.R;

public class MenueSeiteActivityTest extends ScreenTest {

    @Test
    public void eachButtonFinishesWithItsCode() {
        String[] buttons = { "Einstellungen", "Spielregeln", "Statistik", "Bestenliste", "Beenden", "Shop",
                "Benutzer wechseln", "Bewerten", "Start" };
        // Start finishes with RESULT_CANCELED, which is 0. Of these codes, 1005 and 1007 are the
        // ones that MainSchafkopfActivity acts on.
        int[] codes = { 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1020, Activity.RESULT_CANCELED };
        for (int i = 0; i < buttons.length; i++) {
            // A fresh menu for each entry, since every click finishes the screen.
            MenueSeiteActivity menu = start(MenueSeiteActivity.class, intent(MenueSeiteActivity.class));
            click(menu, buttons[i]);
            assertTrue(buttons[i], menu.isFinishing());
            assertEquals(buttons[i], codes[i], shadowOf(menu).getResultCode());
        }
    }

    @Test
    public void portraitScalesTheImagesAndShrinksTheLandscapeBlock() {
        MenueSeiteActivity menu = start(MenueSeiteActivity.class, intent(MenueSeiteActivity.class));
        float density = menu.getResources().getDisplayMetrics().density;
        // 48 dp is turned into pixels and rounded, then scaled by 0.9 and rounded again. At
        // density 1 that gives 48, then 43.
        assertEquals(Math.round(Math.round(48 * density) * 0.9), menu.findViewById(R.id.imageViews12).getLayoutParams().width);
        ViewGroup.LayoutParams quer = menu.findViewById(R.id.LinearLayout_Quer).getLayoutParams();
        assertEquals(1, quer.width);
        assertEquals(1, quer.height);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBlockIsThreeTimesAsWideAsHighAndTheEntriesRightOfItCanBeTapped() {
        // Launching first runs MainSchafkopfActivity.onCreate under the land qualifier, which sets
        // isLandscape from the display before the menu opens.
        MainSchafkopfActivity main = MainSchafkopfActivityTest.launch();
        Dialog_BenutzerWellcomeActivity welcome = next(main, Dialog_BenutzerWellcomeActivity.class);
        click(welcome, "Menü");
        handBack(main, welcome);
        MenueSeiteActivity menu = next(main, MenueSeiteActivity.class);

        View quer = menu.findViewById(R.id.LinearLayout_Quer);
        int height = menu.findViewById(R.id.LinearLayout_Default).getLayoutParams().height;
        assertEquals(height, quer.getLayoutParams().height);
        // The landscape block is three times as wide as the default block is high.
        assertEquals(3 * height, quer.getLayoutParams().width);
        assertTrue(quer.findViewById(R.id.imageViews12) != null);

        // Benutzer wechseln lies right of that block: a drag to the left brings it on screen.
        TextView entry = find(menu.getWindow().getDecorView(), "Benutzer wechseln", true);
        // Moves the finger from x 400 to x 50 at y 200.
        drag(menu, 400, 50, 200);
        Rect shown = new Rect();
        assertTrue(entry.getGlobalVisibleRect(shown));
        // The whole width of the entry must show and end inside the window, so that a tap at its
        // centre lands on it.
        assertTrue(shown.toString(), shown.width() == entry.getWidth() && shown.right <= menu.getWindow().getDecorView().getWidth());
        assertFalse(menu.isFinishing());
        tap(menu, shown.centerX(), shown.centerY());
        assertEquals(1007, shadowOf(menu).getResultCode());
        handBack(main, menu);
        next(main, BenutzerListeActivity.class);
    }

    /** Drags a finger from (x1, y) to (x2, y) a second a step, too slowly to fling the view on. */
    private static void drag(Activity screen, float x1, float x2, float y) {
        // Step 0 is the down, step 10 the up and the nine between are moves. Each step covers a
        // tenth of the distance, so 400 to 50 moves 35 pixels a step, one second apart.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            send(screen, 1000 * step, action, x1 + (x2 - x1) * step / 10, y);
        }
    }

    /**
     * Down and up at the same time and place, which the view takes as a click.
     */
    private static void tap(Activity screen, float x, float y) {
        send(screen, 0, MotionEvent.ACTION_DOWN, x, y);
        send(screen, 0, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Uses down time 0 and the given event time. The event is recycled after dispatch, and idle
     * runs whatever the dispatch posted, such as the click.
     */
    private static void send(Activity screen, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        screen.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }
}
