/*
 * Checks the standings screen. Names and balances come in as 1-based arrays, and amounts in cents
 * show as euros. Players with equal balances share a place, and the row of the seat given as
 * PlatzSpieler1 gets a blue tint while the others keep a faint white.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import schafkopf.best.tisch.frei.R;

public class PlatzierungActivityTest extends ScreenTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int background(Activity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void showsNamesAmountsSharedPlacesAndTintsTheSeat() {
        // Index 0 of both arrays is unused. Bert and Carl both hold 500, so both are 2nd and Dora
        // is 4th, not 3rd.
        Intent intent = intent(PlatzierungActivity.class)
                .putExtra("PlatzName", new String[] { "", "Anna", "Bert", "Carl", "Dora" })
                .putExtra("PlatzKonto", new int[] { 0, 1000, 500, 500, -250 })
                .putExtra("PlatzSpieler1", 3);
        PlatzierungActivity standings = start(PlatzierungActivity.class, intent);

        assertEquals("Anna", text(standings, R.id.textViewN1));
        assertEquals("Dora", text(standings, R.id.textViewN4));
        assertEquals("10,00 €", text(standings, R.id.textViewP1));
        // -250 cents show as -2,50 €, with the sign in front.
        assertEquals("-2,50 €", text(standings, R.id.textViewP4));
        assertEquals("1.", text(standings, R.id.textViewZ1));
        assertEquals("2.", text(standings, R.id.textViewZ2));
        assertEquals("2.", text(standings, R.id.textViewZ3));
        assertEquals("4.", text(standings, R.id.textViewZ4));
        // PlatzSpieler1 is 3, so row 3 is tinted and row 1 keeps the plain background.
        assertEquals(Color.argb(30, 0, 100, 250), background(standings, R.id.linearLayoutNR3));
        assertEquals(Color.argb(5, 250, 250, 250), background(standings, R.id.linearLayoutNR1));
    }
}
