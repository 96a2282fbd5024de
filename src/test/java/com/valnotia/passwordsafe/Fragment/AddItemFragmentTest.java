/*
 * Robolectric tests of the screen that adds and edits the entries of a category, in a vault
 * created with the password "master1". The first test checks that a missing title is refused,
 * fills every field, and runs the photo picker through a denied gallery permission and then a
 * camera result. It then compares each stored column by name. The second edits an existing row
 * from the list and checks that the row keeps its place, its new subtitle and each row's image
 * column. Stored rows are read back through Database with the same password the vault was created
 * with.
 */
package com.valnotia.passwordsafe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;

import net.sqlcipher.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AddItemFragmentTest extends AppTest {

    /**
     * Destination id of the nav host, compared with the fragment ids to tell which screen is
     * showing.
     */
    private static int screen(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment_content_main).getCurrentDestination().getId();
    }

    // The stored entries of a category, read back from the vault file.
    private static Cursor stored(MainActivity main, String category) {
        // The password given here must equal the one passed to vault() in the test. Both tests use
        // "master1".
        return new Database(main, "master1").loadDataPass(category);
    }

    // Whether an entry's stored image is a PNG picture.
    private static boolean png(Cursor entry) {
        // Column 8 holds the image as Base64 text. Decoding it and mapping the bytes one to one
        // through ISO-8859-1 lets the PNG file signature be matched as a string. An empty column
        // decodes to nothing and gives false.
        return new String(Base64.decode(entry.getString(8), Base64.DEFAULT), StandardCharsets.ISO_8859_1).startsWith("\u0089PNG");
    }

    @Test
    public void addsAnEntryWithEveryFieldAndAPhotoButNotWithoutTitle() throws Exception {
        MainActivity main = vault("master1");
        addCategory(main, "Bank");
        openCategory(main, "Bank");
        main.findViewById(R.id.fab).performClick();
        idle();

        // A save with no title sets the request error on the title field and stays on the add
        // screen.
        shadowOf(main).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(main.getString(R.string.request), ((EditText) main.findViewById(R.id.etCatElementTitle)).getError().toString());
        assertEquals(R.id.AddItemFragment, screen(main));

        // The values are in the same order as the column names checked at the end, index by index.
        String[] fields = {"Savings", "ann", "s3cret", "1234", "https://bank.example", "IBAN on the card"};
        fillEntry(main, fields);
        // The gallery needs the photo permission: refused, it is not opened.
        main.findViewById(R.id.btnPickImage).performClick();
        idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request is answered by hand with a denial, using the request code and permissions
        // the activity asked for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(main.getString(R.string.grant_all_permissions), ShadowToast.getTextOfLatestToast());
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).peekNextStartedActivityForResult().intent.getAction());
        // The camera answers with only its small "data" picture, no file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btnPickImage).performClick();
        idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        idle();
        Intent camera = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries only a 6 by 4 bitmap under the "data" extra. The later(100) call runs
        // before the save, so the picture is in place when it is stored.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888)));
        later(100);
        shadowOf(main).clickMenuItem(R.id.action_save);
        idle();

        // Exactly one entry, "Savings", is listed. The earlier save without a title added nothing.
        assertEquals(Arrays.asList("Savings"), titles(entries(main)));
        Cursor entry = stored(main, "Bank");
        String[] columns = {"title", "user_name", "password_1", "pin", "website", "note"};
        for (int i = 0; i < columns.length; i++) {
            // Columns are looked up by name, so the test does not depend on their order in the
            // table. The image column is checked separately, as PNG.
            assertEquals(fields[i], entry.getString(entry.getColumnIndexOrThrow(columns[i])));
        }
        assertTrue(png(entry));
    }

    @Test
    public void editChangesTheFieldsAndKeepsPlaceAndPhoto() throws Exception {
        MainActivity main = vault("master1");
        addCategory(main, "Bank");
        openCategory(main, "Bank");
        photoEntry(main, "alpha");
        RecyclerView list = newEntry(main, "beta", "bob");

        // The row's photo text arrives from a background read.
        await(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_image)).length() > 0);
        // The edit view of row 0 is touched only once its photo text has loaded, and the wait then
        // covers the navigation to the editor.
        touchRow(list, 0, R.id.change_name);
        await(() -> screen(main) == R.id.AddItemFragment);
        assertEquals("alpha", ((EditText) main.findViewById(R.id.etCatElementTitle)).getText().toString());
        // The two-value form replaces only the title and the user name.
        fillEntry(main, "alpha two", "ann");
        shadowOf(main).clickMenuItem(R.id.action_save);
        idle();

        assertEquals(R.id.SecondFragment, screen(main));
        // The edited entry keeps first place ahead of "beta", and its new user name shows as the
        // row's second title.
        assertEquals(Arrays.asList("alpha two", "beta"), titles(entries(main)));
        assertEquals("ann", ((TextView) entries(main).getChildAt(0).findViewById(R.id.tvCatElementTitle2)).getText().toString());
        Cursor entry = stored(main, "Bank");
        assertTrue(png(entry));
        // The second row, "beta", was added without a photo, so its image column is stored as an
        // empty string.
        entry.moveToNext();
        assertEquals("", entry.getString(8));
    }
}
