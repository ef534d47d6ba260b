/*
 * Checks the welcome screen that the launcher opens. It shows the current user's name and
 * statistics read from the preferences, and it answers 17 for Menü, a user slot for a tapped row,
 * and -1 for the back key. The first part seeds the preferences and goes through
 * MainSchafkopfActivityTest.launch, so that the main activity loads them into its static fields
 * before the welcome screen is started. The later parts start the screen directly and reuse those
 * fields.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import schafkopf.best.tisch.frei.R;

public class Dialog_BenutzerWellcomeActivityTest extends ScreenTest {

    @Test
    public void showsTheCurrentUserAndAnswersMenuAndAvatar() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds Marie in slot 2 as the current user, and gives her own file 1234 cents and 7
        // games. loadBenutzerTabelle and loadBenutzerDaten pick these up on launch.
        app.getSharedPreferences("Benutzerliste", Context.MODE_PRIVATE).edit()
                .putString("BenutzerName2", "Marie").putInt("BenutzerAktuellID", 2).commit();
        app.getSharedPreferences(MainSchafkopfActivity.getBenutzerPrefsName(2), Context.MODE_PRIVATE).edit()
                .putInt("konto1", 1234).putInt("STATISTIKAnzSpiele", 7).commit();
        MainSchafkopfActivity main = MainSchafkopfActivityTest.launch();

        Dialog_BenutzerWellcomeActivity welcome = next(main, Dialog_BenutzerWellcomeActivity.class);
        TableLayout table = welcome.findViewById(R.id.TableSpieleListe);
        assertEquals("Marie", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
        // The 1234 cents appear as 12,34 and the 7 as the game count.
        assertEquals("Anzahl Spiele: 7\nBetrag: 12,34\ufffd\n ",
                ((TextView) welcome.findViewById(R.id.textViewLastGameVerlauf)).getText().toString());
        click(welcome, "Menü");
        // 17 is the code that MainSchafkopfActivity answers by opening the menu.
        assertEquals(17, shadowOf(welcome).getResultCode());

        welcome = start(Dialog_BenutzerWellcomeActivity.class, intent(Dialog_BenutzerWellcomeActivity.class));
        table = welcome.findViewById(R.id.TableSpieleListe);
        // Tapping this row returns 2, the slot seeded above, which the main activity would store
        // as the current user.
        assertTrue(table.getChildAt(1).performClick());
        assertEquals(2, shadowOf(welcome).getResultCode());
        assertTrue(welcome.isFinishing());

        // the back key leaves the current user as it is, as Weiter does
        welcome = start(Dialog_BenutzerWellcomeActivity.class, intent(Dialog_BenutzerWellcomeActivity.class));
        welcome.onBackPressed();
        // onActivityResult stores only results of 0 or more, so -1 changes nothing and opens
        // nothing.
        assertEquals(-1, shadowOf(welcome).getResultCode());
    }
}
