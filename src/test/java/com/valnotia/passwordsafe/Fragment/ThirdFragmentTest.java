/*
 * Tests the details screen of one entry: an entry is made with every field filled and opened from
 * its row. The test waits until navigation reaches ThirdFragment, then checks the shown values,
 * the masking toggles, copying to the clipboard and the website intent.
 */
package com.valnotia.passwordsafe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.Test;

public class ThirdFragmentTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean masked(View root, int id) {
        // A field counts as masked while its transformation method is a
        // PasswordTransformationMethod; the show buttons swap it.
        return ((TextView) root.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Test
    public void detailsShowTheValuesMaskedWithShowCopyAndWebsite() {
        MainActivity main = vault("master1");
        addCategory(main, "Bank");
        openCategory(main, "Bank");
        // Besides title, user and password, newEntry here also takes the PIN, website and notes,
        // in the order the assertions below read them.
        newEntry(main, "Savings", "ann", "s3cret", "1234", "https://bank.example", "IBAN on the card");

        touchRow(entries(main), 0, 0);
        // Navigation can finish after the touch, so the test waits until the current destination
        // is ThirdFragment before reading any view.
        await(() -> Navigation.findNavController(main, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getId() == R.id.ThirdFragment);
        // All checked views are looked up under the root view of the title field.
        View details = main.findViewById(R.id.tvCatElementTitle).getRootView();
        assertEquals("Savings", text(details, R.id.tvCatElementTitle));
        assertEquals("ann", text(details, R.id.etCatElementUser));
        assertEquals("s3cret", text(details, R.id.etCatElementPass1));
        assertEquals("1234", text(details, R.id.etCatElementPin1));
        assertEquals("IBAN on the card", text(details, R.id.etCatElementNotes));
        assertEquals(View.GONE, details.findViewById(R.id.image).getVisibility());

        assertTrue(masked(details, R.id.etCatElementPass1));
        assertTrue(masked(details, R.id.etCatElementPin1));
        details.findViewById(R.id.showPass1).performClick();
        details.findViewById(R.id.showPin1).performClick();
        assertFalse(masked(details, R.id.etCatElementPass1));
        assertFalse(masked(details, R.id.etCatElementPin1));
        // Each show button toggles only its own field: a second click masks the password again
        // while the PIN stays visible.
        details.findViewById(R.id.showPass1).performClick();
        assertTrue(masked(details, R.id.etCatElementPass1));

        // Copying takes the real password even while the field is masked.
        details.findViewById(R.id.copyPass1).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        details.findViewById(R.id.btnShowWebsite).performClick();
        // The website button starts an ACTION_VIEW intent whose data is the stored URL;
        // getNextStartedActivity takes it off the recorded list.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://bank.example", web.getDataString());
    }
}
