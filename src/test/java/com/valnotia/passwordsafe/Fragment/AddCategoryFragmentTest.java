/*
 * Robolectric tests of the add-category screen, driven through a MainActivity opened on a vault by
 * the inherited AppTest helpers. Each case taps the floating button, types a name and saves.
 * Results are checked in four places: the preview and grid tiles, the latest toast or field error,
 * the current navigation destination, and the category row read back through Database. The first
 * test covers both colour paths, a palette swatch and the free picker with three seek bars. The
 * others cover refused names and names that begin with a digit or a keyword.
 */
package com.valnotia.passwordsafe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;

import net.sqlcipher.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddCategoryFragmentTest extends AppTest {

    /**
     * Depth-first search that returns the first view of the requested type, the root included, or
     * null when no view in the tree matches. It reaches widgets inside dialogs that the test has
     * no id for. The instanceof test sits in the loop condition, so a leaf view ends the loop
     * before any child is read.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Each call after a click returns the newest dialog, so it must be read right after the dialog
     * it should return has been opened.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The idle call lets navigation to the add screen finish before the name field is looked up.
     * Returning the activity lets a picker or save click be chained on the same screen.
     */
    private static MainActivity addScreen(MainActivity main, String name) {
        main.findViewById(R.id.fab).performClick();
        idle();
        ((EditText) main.findViewById(R.id.editCategory)).setText(name);
        return main;
    }

    /**
     * The label is looked up inside the included preview layout, because the grid uses the same id
     * for every tile's label.
     */
    private static int previewTextColour(MainActivity main) {
        return ((TextView) main.findViewById(R.id.includedLayout).findViewById(R.id.textView_category_name)).getCurrentTextColor();
    }

    /**
     * Reads column index 2 of the row found by name. The cursor is used exactly as
     * fetchCategoryByName returns it, with no move call here.
     */
    private static int storedColour(String name) {
        Cursor cursor = new Database(RuntimeEnvironment.getApplication()).fetchCategoryByName(name, false);
        return cursor.getInt(2);
    }

    @Test
    public void paletteColourAndFreeColourAreSavedWithTheCategory() {
        MainActivity main = vault("pw");

        addScreen(main, "Bank").findViewById(R.id.image_picker).performClick();
        AlertDialog palette = dialog();
        // Child index 1 of the palette grid is the swatch tested. Choosing it must close the
        // dialog without any confirm button.
        find(palette.getWindow().getDecorView(), GridLayout.class).getChildAt(1).performClick();
        assertFalse(palette.isShowing());
        // For this swatch the preview text turns black, while the colour saved with the category,
        // checked after the tile appears, is white.
        assertEquals(Color.BLACK, previewTextColour(main));
        main.findViewById(R.id.save).performClick();
        tile(main, "Bank");
        assertEquals(Color.WHITE, storedColour("Bank"));

        addScreen(main, "Mail").findViewById(R.id.layout_picker).performClick();
        // The neutral button of the first picker dialog leads to the free colour picker, which
        // becomes the latest dialog after idle.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog picker = dialog();
        // The three seek bars are children 1 to 3 of their shared parent, and child 0 is skipped.
        // Progress values 240, 100 and 100 on them must be saved as Color.BLUE, and the preview
        // text must turn white.
        ViewGroup bars = (ViewGroup) find(picker.getWindow().getDecorView(), SeekBar.class).getParent();
        int[] blue = {240, 100, 100};
        for (int i = 0; i < 3; i++) {
            ((SeekBar) bars.getChildAt(i + 1)).setProgress(blue[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, previewTextColour(main));
        main.findViewById(R.id.save).performClick();
        tile(main, "Mail");
        assertEquals(Color.BLUE, storedColour("Mail"));
    }

    @Test
    public void emptyAndDuplicateNamesAreRefused() {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");

        // A single space counts as an empty name: save shows the assign_name toast and sets an
        // error on the name field.
        addScreen(main, " ").findViewById(R.id.save).performClick();
        assertEquals(main.getString(R.string.assign_name), ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) main.findViewById(R.id.editCategory)).getError());

        ((EditText) main.findViewById(R.id.editCategory)).setText("Bank");
        main.findViewById(R.id.save).performClick();
        // Saving "Bank" again is refused. The screen stays at AddCategory and the vault still
        // holds one category.
        assertEquals(main.getString(R.string.category_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.AddCategory,
                Navigation.findNavController(main, R.id.nav_host_fragment_content_main).getCurrentDestination().getId());
        assertEquals(1, new Database(RuntimeEnvironment.getApplication()).getCount());

        // A name with a space is refused the second time too.
        ((EditText) main.findViewById(R.id.editCategory)).setText("My Bank");
        main.findViewById(R.id.save).performClick();
        // The tile lookup confirms that "My Bank" reached the grid before the same name is tried a
        // second time.
        tile(main, "My Bank");
        addScreen(main, "My Bank").findViewById(R.id.save).performClick();
        idle();
        assertEquals(R.id.AddCategory,
                Navigation.findNavController(main, R.id.nav_host_fragment_content_main).getCurrentDestination().getId());
        assertEquals(2, new Database(RuntimeEnvironment.getApplication()).getCount());
    }

    @Test
    public void nameStartingWithADigitOrAKeywordGetsATableOfItsOwn() {
        MainActivity main = vault("pw");
        // Each category gets one entry, and each tile must then count exactly "1". A shared or
        // missing table would break that count.
        addCategory(main, "2fa");
        addEntry(main, "2fa", "Token", "alice");
        addCategory(main, "Group");
        addEntry(main, "Group", "Team", "bob");

        assertEquals("1", ((TextView) tile(main, "2fa").findViewById(R.id.textView_count_item)).getText().toString());
        assertEquals("1", ((TextView) tile(main, "Group").findViewById(R.id.textView_count_item)).getText().toString());
    }
}
