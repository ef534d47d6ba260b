/*
 * Tests the game choice screen: each test starts it with an array of disabled game codes and other
 * extras, taps card views or the tout checkbox, and checks the result code, whether the screen
 * closes, the toast or dialog shown and the height of each row of cards.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schafkopf.best.tisch.frei.R;

public class SpielwahlActivityTest extends ScreenTest {

    /**
     * Any number of codes goes into the "disabledGames" extra; the value 0 disables none of the
     * cards tapped here.
     */
    private static Intent choice(int... disabled) {
        return intent(SpielwahlActivity.class).putExtra("disabledGames", disabled);
    }

    private static SpielwahlActivity open(Intent intent) {
        return start(SpielwahlActivity.class, intent);
    }

    @Test
    public void aFreeCardReturnsItsCodeAndToutMapsIt() {
        SpielwahlActivity choice = open(choice(0, 0, 0));
        // Result code 10 is set before any tap and stays if no game is chosen.
        assertEquals(10, shadowOf(choice).getResultCode());
        choice.findViewById(R.id.ImageView_pal5).performClick();
        assertEquals(5, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());

        choice = open(choice(0, 0, 0));
        choice.findViewById(R.id.checkBox_spielwahl_toutSpiel).performClick();
        // With tout checked, the card with code 3 returns 23 instead of 3.
        choice.findViewById(R.id.ImageView_pal3).performClick();
        assertEquals(23, shadowOf(choice).getResultCode());
    }

    @Test
    public void disabledCardsAndToutBlockedCardsKeepTheScreenOpen() {
        // Card 60 is disabled, so tapping it keeps the screen open and only shows a hint.
        SpielwahlActivity choice = open(choice(60, 0, 0));
        choice.findViewById(R.id.ImageView_pal60).performClick();
        assertFalse(choice.isFinishing());
        assertEquals("Bitte ein Spiel durch Tippen einer Karte ausw\u00e4hlen!", ShadowToast.getTextOfLatestToast());

        choice.findViewById(R.id.checkBox_spielwahl_toutSpiel).performClick();
        // With tout checked, card 7 is refused, so the screen stays open and result code 10 stays.
        choice.findViewById(R.id.ImageView_pal7).performClick();
        assertFalse(choice.isFinishing());
        assertEquals(10, shadowOf(choice).getResultCode());
    }

    @Test
    public void theMandatoryGameHintShowsItsDialog() {
        open(choice(0, 0, 0).putExtra("Pflichtspielhinweis", true));
        assertEquals("Da nach Dir keiner mehr spielt musst du ein Spiel ansagen.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCardWithoutNumericTagGivesTheErrorCode() {
        SpielwahlActivity choice = open(choice(0, 0, 0));
        // A plain view carries no numeric tag, so the tap ends with code 334455 and a
        // NullPointerException noted in the shared error text.
        choice.onclickcard(new View(choice));
        assertEquals(334455, shadowOf(choice).getResultCode());
        assertTrue(MainSchafkopfActivity.errorInfo.contains("ERROR: java.lang.NullPointerException"));
    }

    @Test
    public void rowsFollowTheOfferedGames() {
        SpielwahlActivity choice = open(choice(6, 7, 8).putExtra("mitBettel", true));
        // A shown row is 64 dp high in pixels, rounded: 64 at density 1 and 96 at density 1.5; a
        // row that isn't offered shrinks to 1 pixel.
        int full = Math.round(64 * choice.getResources().getDisplayMetrics().density);
        assertEquals(full, choice.findViewById(R.id.LinearLayout_Bettel).getLayoutParams().height);
        assertEquals(1, choice.findViewById(R.id.LinearLayout_Wenz).getLayoutParams().height);
        assertEquals(1, choice.findViewById(R.id.linearLayout_Rufspiel).getLayoutParams().height);

        choice = open(choice(0, 0, 0));
        assertEquals(full, choice.findViewById(R.id.linearLayout_Rufspiel).getLayoutParams().height);
    }
}
