/*
 * Tests the screen that shows all four hands: it starts the screen with four eight-card hands and
 * dealer 1, swaps cards by tapping, and checks what the screen returns and how many card slots it
 * shows.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import schafkopf.best.tisch.frei.R;

public class SpielverlaufActivityTest extends ScreenTest {

    /**
     * Builds a 9-slot hand whose slot 0 stays 0 and whose slots 1 to 8 hold consecutive cards, so
     * hand(9) is {0, 9, 10, ..., 16}.
     */
    private static int[] hand(int first) {
        int[] cards = new int[9];
        for (int i = 1; i <= 8; i++) {
            cards[i] = first + i - 1;
        }
        return cards;
    }

    /**
     * Player 1 gets cards 1 to 8, player 2 gets 9 to 16, player 3 gets 17 to 24 and player 4 gets
     * 25 to 32.
     */
    private static SpielverlaufActivity openHands() {
        Intent intent = intent(SpielverlaufActivity.class).putExtra("KartenSP1", hand(1)).putExtra("KartenSP2", hand(9))
                .putExtra("KartenSP3", hand(17)).putExtra("KartenSP4", hand(25)).putExtra("Geber", 1);
        return start(SpielverlaufActivity.class, intent);
    }

    @Test
    public void twoTapsSwapCardsAndSpielenReturnsTheHandsAndTheDealer() {
        // Player name 2 is stored in user 0's preferences before the main screen starts, so the
        // hands screen is expected to show it.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(MainSchafkopfActivity.getBenutzerPrefsName(0), Context.MODE_PRIVATE).edit()
                .putString("configSpielerName2", "Eva").commit();
        start(MainSchafkopfActivity.class, intent(MainSchafkopfActivity.class));
        SpielverlaufActivity hands = openHands();
        assertEquals("ich", ((TextView) hands.findViewById(R.id.textView_Name1)).getText().toString());
        assertEquals("Eva", ((TextView) hands.findViewById(R.id.textView_Name2)).getText().toString());

        // Tapping slot 3 of player 1 and then slot 5 of player 3 swaps their cards: card 3 and
        // card 21 (17 + 4) change places.
        hands.findViewById(R.id.ImageView_103).performClick();
        hands.findViewById(R.id.ImageView_305).performClick();
        click(hands, "Geber 3");
        click(hands, "Spielen");

        // Result code 1 comes with all four hands and the newly chosen dealer.
        assertEquals(1, shadowOf(hands).getResultCode());
        Intent result = shadowOf(hands).getResultIntent();
        assertArrayEquals(new int[] { 0, 1, 2, 21, 4, 5, 6, 7, 8 }, result.getIntArrayExtra("KartenSP1"));
        assertArrayEquals(new int[] { 0, 17, 18, 19, 20, 3, 22, 23, 24 }, result.getIntArrayExtra("KartenSP3"));
        // Player 2 took no part in the swap, so its hand comes back as it was sent.
        assertArrayEquals(hand(9), result.getIntArrayExtra("KartenSP2"));
        assertEquals(3, result.getIntExtra("Geber", 0));
    }

    @Test
    public void withSixCardsSlotsSevenAndEightAreHidden() {
        // With six cards per hand, slot 6 stays visible while slots 7 and 8 of every player are
        // hidden.
        MainSchafkopfActivity.anzahlKarten = 6;
        SpielverlaufActivity hands = openHands();
        assertEquals(View.VISIBLE, hands.findViewById(R.id.ImageView_106).getVisibility());
        assertEquals(View.INVISIBLE, hands.findViewById(R.id.ImageView_107).getVisibility());
        assertEquals(View.INVISIBLE, hands.findViewById(R.id.ImageView_408).getVisibility());
    }
}
