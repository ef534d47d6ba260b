package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;

import schafkopf.best.tisch.frei.R;

public class MenueSeiteActivityTest extends ScreenTest {

    @Test
    public void eachButtonFinishesWithItsCode() {
        String[] buttons = { "Einstellungen", "Spielregeln", "Statistik", "Bestenliste", "Beenden", "Shop",
                "Benutzer wechseln", "Bewerten", "Start" };
        int[] codes = { 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1020, Activity.RESULT_CANCELED };
        for (int i = 0; i < buttons.length; i++) {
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
        assertEquals(Math.round(Math.round(48 * density) * 0.9), menu.findViewById(R.id.imageViews12).getLayoutParams().width);
        ViewGroup.LayoutParams quer = menu.findViewById(R.id.LinearLayout_Quer).getLayoutParams();
        assertEquals(1, quer.width);
        assertEquals(1, quer.height);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenGetsTheLandscapeBlockThreeTimesAsWideAsHigh() {
        MainSchafkopfActivity main = MainSchafkopfActivityTest.launch();
        Dialog_BenutzerWellcomeActivity welcome = next(main, Dialog_BenutzerWellcomeActivity.class);
        click(welcome, "Menü");
        handBack(main, welcome);
        MenueSeiteActivity menu = next(main, MenueSeiteActivity.class);

        View quer = menu.findViewById(R.id.LinearLayout_Quer);
        int height = menu.findViewById(R.id.LinearLayout_Default).getLayoutParams().height;
        assertEquals(height, quer.getLayoutParams().height);
        assertEquals(3 * height, quer.getLayoutParams().width);
        assertTrue(quer.findViewById(R.id.imageViews12) != null);
    }
}
