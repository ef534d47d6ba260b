/*
 * Checks the image picker that the user list opens for a named user. It fills a four-row table
 * with ten images, answers a tap with that image's index as the result code, and answers Zurück or
 * the back key with -1. Each test starts a fresh picker through openPicker, so no state carries
 * over between checks.
 */
package de.sylelor.freitischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

import schafkopf.best.tisch.frei.R;

public class AuswahlListeActivityTest extends ScreenTest {

    /**
     * The name goes in as the BenutzerName extra, which the picker shows in its title.
     */
    private AuswahlListeActivity openPicker() {
        Intent intent = intent(AuswahlListeActivity.class).putExtra("BenutzerName", "Anna");
        return start(AuswahlListeActivity.class, intent);
    }

    @Test
    public void showsTenImagesInFourRowsAndReturnsTheTappedOne() {
        AuswahlListeActivity picker = openPicker();
        assertEquals("Bildauswahl f\ufffdr Benutzer: 'Anna'",
                ((TextView) picker.findViewById(R.id.textViewTitle)).getText().toString());
        TableLayout grid = picker.findViewById(R.id.TableSpieleListe);
        assertEquals(4, grid.getChildCount());
        int images = 0;
        for (int row = 0; row < grid.getChildCount(); row++) {
            images += ((TableRow) grid.getChildAt(row)).getChildCount();
        }
        assertEquals(10, images);
        // Ten images in four rows leave a single image in the last row, after the nine above it.
        // Counting from 0, that lone image is index 9, which is the result code the tap must give.
        assertEquals(1, ((TableRow) grid.getChildAt(3)).getChildCount());

        assertTrue(((TableRow) grid.getChildAt(3)).getChildAt(0).performClick());
        assertEquals(9, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backAndTheBackKeyReturnMinusOneNotTheFirstImage() {
        AuswahlListeActivity picker = openPicker();
        click(picker, "Zurück");
        assertEquals(-1, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        picker = openPicker();
        picker.onBackPressed();
        assertEquals(-1, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
