/*
 * Drives the user list screen against the static user table of MainSchafkopfActivity: creating a
 * user through a name dialog and the image picker, renaming, choosing to play and deleting, plus
 * the refusals for user 1 and for an eleventh user. Before each test the main activity is launched
 * so that it loads the table from the preferences, and then a user list is started on that table.
 * Some tests change the static arrays directly to build a full table or one with a gap, then start
 * the list again so it reads them.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import schafkopf.best.tisch.frei.R;

public class BenutzerListeActivityTest extends ScreenTest {

    private BenutzerListeActivity list;

    @Before
    public void openList() {
        // Launching the main activity fills BenutzerName and the other arrays from the
        // preferences. Clearing its started activities drops the welcome screen that onCreate
        // opens.
        shadowOf(start(MainSchafkopfActivity.class, intent(MainSchafkopfActivity.class))).clearNextStartedActivities();
        list = start(BenutzerListeActivity.class, intent(BenutzerListeActivity.class));
    }

    /**
     * Types the name into the dialog's EditText view and confirms. press idles the looper
     * afterwards, so the dialog's reaction has run by the time this returns.
     */
    private void enterName(String name) {
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private String title() {
        return ((TextView) list.findViewById(R.id.textViewTitle)).getText().toString();
    }

    private String dialogMessage() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    /**
     * Matches part of a cell's text, because one cell holds name, game count and balance on
     * separate lines.
     */
    private boolean listed(String text) {
        return find(list.findViewById(R.id.TableSpieleListe), text, false) != null;
    }

    @Test
    public void newUserGetsNameAndImageAndIsRenamedDeletedAndPlayed() {
        click(list, "Neu");
        enterName("Anna");
        AuswahlListeActivity picker = next(list, AuswahlListeActivity.class);
        assertEquals("Anna", picker.getIntent().getStringExtra("BenutzerName"));
        ((android.view.View) picker.findViewById(R.id.TableSpieleListe).findViewWithTag(6)).performClick();
        handBack(list, picker);
        // A new user shows 0 games and 10,00, which is the 1000 cents that loadBenutzerDaten also
        // takes as the default for konto1.
        assertTrue(listed("Anna\n0\n10,00"));
        // Slot 0 holds ich, so Anna takes slot 1, the first free one, with the tag of the tapped
        // image, 6, as her avatar.
        assertEquals(6, MainSchafkopfActivity.BenutzerAvatar[1]);
        // The title counts the used slots out of maxUsers: ich and Anna make 2 of 10.
        assertEquals("Benutzerauswahl (2/10)", title());

        clickRow(list, "Anna");
        clickRow(list, "Namen");
        enterName("Berta");
        // A rename goes through the same name dialog but, unlike Neu, opens no image picker.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(listed("Berta"));
        assertFalse(listed("Anna"));

        clickRow(list, "Spielen");
        // Spielen finishes the list with the chosen slot as result code, and MainSchafkopfActivity
        // stores any result of 0 or more as BenutzerAktuellID.
        assertEquals(1, shadowOf(list).getResultCode());

        clickRow(list, "Benutzer\nL");
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(listed("Berta"));
        // Deleting marks the slot <old> instead of clearing it, and the title drops back to 1 of
        // 10.
        assertEquals("<old>", MainSchafkopfActivity.BenutzerName[1]);
        assertEquals("Benutzerauswahl (1/10)", title());
    }

    @Test
    public void userOneCannotBeDeleted() {
        // Slot 0 is the user ich that loadBenutzerTabelle creates on a first start. The list
        // refuses to delete it, so the name stays.
        clickRow(list, "ich");
        clickRow(list, "Benutzer\nL");
        assertEquals("Benutzer Nr. 1 kann nicht gel\ufffdscht werden.", dialogMessage());
        assertEquals("ich", MainSchafkopfActivity.BenutzerName[0]);
    }

    @Test
    public void theEleventhUserIsRefused() {
        // Fills slots 1 to maxUsers - 1; with ich in slot 0, no slot is null or <old>, so
        // getFreeBenutzerId returns -1.
        for (int i = 1; i < BenutzerListeActivity.maxUsers; i++) {
            MainSchafkopfActivity.BenutzerName[i] = "Nr" + i;
        }
        click(list, "Neu");
        assertEquals("Maximale Anzahl von 10 Benutzern erreicht!", dialogMessage());
    }

    @Test
    public void aDeletedSlotRefusesNoSlotAndTheUserAfterItShowsItsOwnData() {
        // Slot 1 is deleted while slot 2 is in use. Carl's own preferences file gets a balance of
        // 2500 and his own first player name.
        MainSchafkopfActivity.BenutzerName[1] = "<old>";
        MainSchafkopfActivity.BenutzerName[2] = "Carl";
        MainSchafkopfActivity.BenutzerErstellID[2] = 2;
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(MainSchafkopfActivity.getBenutzerPrefsName(2), Context.MODE_PRIVATE).edit()
                .putInt("konto1", 2500).putString("configSpielerName1", "Carlchen").commit();
        // Started again so that the list reads the changed table and Carl's preferences.
        list = start(BenutzerListeActivity.class, intent(BenutzerListeActivity.class));

        // Carl's 2500 cents show as 25,00, read from his own file and not from the slot before
        // him.
        assertTrue(listed("Carl\n0\n25,00"));
        clickRow(list, "Carl");
        // Carl's row shows his player names: his own first name, and the defaults for the other
        // three players.
        assertTrue(listed("Carlchen\nEugen\nSepp\nKonrad"));

        // the deleted slot is the first free one again
        click(list, "Neu");
        // getFreeBenutzerId scans from slot 0 and counts <old> as free, so Dora takes slot 1 ahead
        // of the empty slot 3.
        enterName("Dora");
        assertEquals("Dora", MainSchafkopfActivity.BenutzerName[1]);
        assertNotNull(next(list, AuswahlListeActivity.class));
    }
}
