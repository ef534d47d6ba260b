/*
 * Runs the app from its launcher entry through the welcome screen, the menu and the user list,
 * handing each result back to MainSchafkopfActivity by hand. It checks where the chosen user ends
 * up: in the static fields, in the Benutzerliste preferences and after a restart. launch is also
 * used by other screen tests that need the app entered the way a user enters it.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import schafkopf.best.tisch.frei.R;

public class MainSchafkopfActivityTest extends ScreenTest {

    /**
     * Asserts that the package's launch intent names MainSchafkopfActivity, then starts it with
     * that intent.
     */
    static MainSchafkopfActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainSchafkopfActivity.class.getName(), launcher.getComponent().getClassName());
        return start(MainSchafkopfActivity.class, launcher);
    }

    /**
     * Menü returns 17, which main answers with the menu, and Benutzer wechseln returns 1007, which
     * main answers with the user list. Results reach main only through handBack, so each step
     * needs one.
     */
    static BenutzerListeActivity openUserList(MainSchafkopfActivity main, Dialog_BenutzerWellcomeActivity welcome) {
        click(welcome, "Menü");
        handBack(main, welcome);
        MenueSeiteActivity menu = next(main, MenueSeiteActivity.class);
        click(menu, "Benutzer wechseln");
        handBack(main, menu);
        return next(main, BenutzerListeActivity.class);
    }

    @Test
    public void launcherLeadsThroughMenuAndUserListAndKeepsTheChosenUser() {
        MainSchafkopfActivity main = launch();
        Dialog_BenutzerWellcomeActivity welcome = next(main, Dialog_BenutzerWellcomeActivity.class);
        // On a fresh start slot 0 is ich, the default that loadBenutzerTabelle gives it.
        assertNotNull(find(welcome.findViewById(R.id.TableSpieleListe), "ich", true));

        BenutzerListeActivity list = openUserList(main, welcome);

        click(list, "Neu");
        AlertDialog nameDialog = latestDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("Anna");
        press(nameDialog, AlertDialog.BUTTON_POSITIVE);
        AuswahlListeActivity picker = next(list, AuswahlListeActivity.class);
        ((ImageView) picker.findViewById(R.id.TableSpieleListe).findViewWithTag(4)).performClick();
        handBack(list, picker);
        clickRow(list, "Anna");
        clickRow(list, "Spielen");
        // Spielen returns Anna's slot 1. Main stores it, saves the table, loads her data and opens
        // the welcome screen again.
        handBack(main, list);

        welcome = next(main, Dialog_BenutzerWellcomeActivity.class);
        assertNotNull(find(welcome.findViewById(R.id.TableSpieleListe), "Anna", true));

        // a restart reads the user table back from the preferences
        MainSchafkopfActivity.BenutzerName = new String[BenutzerListeActivity.maxUsers];
        main = launch();
        assertEquals(1, MainSchafkopfActivity.BenutzerAktuellID);
        assertEquals("Anna", MainSchafkopfActivity.BenutzerName[1]);
        assertEquals(4, MainSchafkopfActivity.BenutzerAvatar[1]);

        welcome = next(main, Dialog_BenutzerWellcomeActivity.class);
        click(welcome, "Menü");
        handBack(main, welcome);
        MenueSeiteActivity menu = next(main, MenueSeiteActivity.class);
        click(menu, "Beenden");
        handBack(main, menu);
        // Beenden returns 1005, on which main finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingTheUserListWithBackOrTheBackKeyKeepsTheCurrentUserAndOpensNothing() {
        MainSchafkopfActivity main = launch();
        BenutzerListeActivity list = openUserList(main, next(main, Dialog_BenutzerWellcomeActivity.class));
        // Changed directly so that the preference check below shows the table is saved even when
        // the list is left without a choice.
        MainSchafkopfActivity.BenutzerName[3] = "Carl";
        click(list, "Zurück");
        handBack(main, list);

        // Zurück leaves the list with a result below 0: the current user stays 0 and nothing is
        // opened, yet saveBenutzerTabelle has still run.
        assertEquals(0, MainSchafkopfActivity.BenutzerAktuellID);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals("Carl", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Benutzerliste", Context.MODE_PRIVATE).getString("BenutzerName3", null));

        main = launch();
        // Set after launch, because launch reloads the stored ID. The back key must then leave 3
        // in place.
        MainSchafkopfActivity.BenutzerAktuellID = 3;
        list = openUserList(main, next(main, Dialog_BenutzerWellcomeActivity.class));
        list.onBackPressed();
        handBack(main, list);
        assertEquals(3, MainSchafkopfActivity.BenutzerAktuellID);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
