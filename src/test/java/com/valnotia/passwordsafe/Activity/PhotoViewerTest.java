/*
 * Runs the photo path from start to end using AppTest helpers: in a new vault it builds a category
 * with one entry that has a photo and one that does not. It then opens the first entry's details,
 * taps the picture, and checks that the full-screen viewer holds a decoded bitmap. Finally it goes
 * back, opens the other entry, and checks that its image view is hidden. Each navigation or
 * background load is waited on through await before anything is asserted.
 */
package com.valnotia.passwordsafe.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// Native graphics, as the start draws: the stored photo is decoded from its file.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest extends AppTest {

    @Test
    public void detailsPhotoOpensFullScreenAndAnEntryWithoutPhotoShowsNone() throws Exception {
        MainActivity main = vault("master1");
        addCategory(main, "Bank");
        openCategory(main, "Bank");
        photoEntry(main, "with photo");
        RecyclerView list = newEntry(main, "without photo");
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment_content_main);

        // The row's photo text arrives from a background read.
        await(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_image)).length() > 0);
        // Row 0 must be the entry with the photo for the VISIBLE check below, and row 1 the entry
        // without one.
        touchRow(list, 0, 0);
        await(() -> nav.getCurrentDestination().getId() == R.id.ThirdFragment);
        ImageView photo = main.findViewById(R.id.image);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        PhotoViewer viewer = follow(main);
        // The viewer's content view is expected to hold the ImageView as its first child, and the
        // cast fails if its drawable is not a BitmapDrawable.
        ImageView full = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((BitmapDrawable) full.getDrawable()).getBitmap());

        nav.navigateUp();
        // The list is fetched again through entries(main) after navigating up, rather than reusing
        // the earlier list reference.
        touchRow(entries(main), 1, 0);
        await(() -> nav.getCurrentDestination().getId() == R.id.ThirdFragment);
        assertEquals(View.GONE, main.findViewById(R.id.image).getVisibility());
    }
}
