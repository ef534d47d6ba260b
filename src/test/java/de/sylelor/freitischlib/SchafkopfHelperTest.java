/*
 * Pins down the small helpers that the screens rely on: money formatting, lenient integer parsing,
 * a scaled rounding, the previous player at a four-seat table, the card image for a card number in
 * each of the three designs, and the bounds of RandomUtils.randomInRange. It extends ScreenTest so
 * that cardDesign is set back to 0 after the test that changes it.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import schafkopf.best.tisch.frei.R;

public class SchafkopfHelperTest extends ScreenTest {

    @Test
    public void formatMoneyWritesCentsAsEurosAndCents() {
        // Cents always get two decimals after a comma, and a minus sign stays in front.
        assertEquals("0,00", SchafkopfHelper.formatMoney(0));
        assertEquals("0,05", SchafkopfHelper.formatMoney(5));
        assertEquals("0,42", SchafkopfHelper.formatMoney(42));
        assertEquals("1,23", SchafkopfHelper.formatMoney(123));
        assertEquals("-12,34", SchafkopfHelper.formatMoney(-1234));
    }

    @Test
    public void parseIntSafeStripsSignsAndSpacesAndGivesZeroForText() {
        assertEquals(0, SchafkopfHelper.parseIntSafe(""));
        // Signs and spaces are dropped before parsing. Anything else that is left, such as letters
        // or a dot, gives 0.
        assertEquals(12, SchafkopfHelper.parseIntSafe("+ 12"));
        assertEquals(0, SchafkopfHelper.parseIntSafe("abc"));
        assertEquals(0, SchafkopfHelper.parseIntSafe("1.5"));
    }

    @Test
    public void roundScaledDividesByNineLessHalfThePlacesWithAFloor() {
        assertEquals(5, SchafkopfHelper.roundScaled(4, 35, 0));
        assertEquals(4, SchafkopfHelper.roundScaled(2, 30, 0));
        assertEquals(5, SchafkopfHelper.roundScaled(4, 10, 35));
    }

    @Test
    public void previousPlayerWrapsFromTheFirstToTheLast() {
        // Seats run from 1 to 4, so the seat before 1 is 4.
        assertEquals(4, SchafkopfHelper.previousPlayer(1));
        assertEquals(2, SchafkopfHelper.previousPlayer(3));
    }

    @Test
    public void cardImagesFollowTheDesignAndFallBack() {
        // Design 0 draws from the k images, and card 33 lies outside 1 to 32 and falls back to k0.
        assertEquals(R.drawable.k5, SchafkopfHelper.getCardDrawable(5));
        assertEquals(R.drawable.k0, SchafkopfHelper.getCardDrawable(33));
        assertEquals(R.drawable.k_eck27, SchafkopfHelper.getEckCardDrawable(27));
        assertEquals(R.drawable.k_eck0, SchafkopfHelper.getEckCardDrawable(10));
        MainSchafkopfActivity.cardDesign = 1;
        assertEquals(R.drawable.f5, SchafkopfHelper.getCardDrawable(5));
        assertEquals(R.drawable.k0, SchafkopfHelper.getCardDrawable(0));
        // The fallback for a corner image differs by design: k_eck0 in design 0, k0 in design 1
        // and k_eck0 again in design 2.
        assertEquals(R.drawable.f_eck0, SchafkopfHelper.getEckCardDrawable(0));
        assertEquals(R.drawable.k0, SchafkopfHelper.getEckCardDrawable(10));
        MainSchafkopfActivity.cardDesign = 2;
        assertEquals(R.drawable.a32, SchafkopfHelper.getCardDrawable(32));
        assertEquals(R.drawable.a_eck9, SchafkopfHelper.getEckCardDrawable(9));
        assertEquals(R.drawable.k_eck0, SchafkopfHelper.getEckCardDrawable(0));
    }

    @Test
    public void randomInRangeIncludesBothBounds() {
        boolean sawMin = false;
        boolean sawMax = false;
        // With 2000 draws from six values, missing either end is vanishingly unlikely, so seeing
        // both proves the bounds are inclusive.
        for (int i = 0; i < 2000; i++) {
            int r = RandomUtils.randomInRange(1, 6);
            assertTrue(r >= 1 && r <= 6);
            sawMin |= r == 1;
            sawMax |= r == 6;
        }
        assertTrue(sawMin && sawMax);
    }
}
