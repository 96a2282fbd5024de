/*
 * Robolectric tests of the search over all categories, opened by the action_full_search menu item
 * and filtered by the toolbar SearchView. The first test checks that entries of every category are
 * listed and that a query narrows them. It also checks that a query the search cannot parse gives
 * a toast and leaves the list, and that a tapped row opens the entry view. The second checks that
 * the vault opened with the coercion password and the normal one each list only their own entries.
 */
package com.valnotia.passwordsafe.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Activity.MainActivity;
import com.valnotia.passwordsafe.AppTest;
import com.valnotia.passwordsafe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FullSearchFragmentTest extends AppTest {

    /**
     * The menu item is handled and idle runs before the RecyclerView is looked up, so the returned
     * list belongs to the search screen.
     */
    private static RecyclerView fullSearch(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_full_search);
        idle();
        return main.findViewById(R.id.recyclerview);
    }

    /**
     * The search action is expanded so its SearchView exists. The text is set without submitting,
     * and idle lets the filter run.
     */
    private static void search(MainActivity main, String text) {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        idle();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvCatElementTitle1)).getText().toString();
    }

    @Test
    public void findsEntriesOfEveryCategoryAndOpensTheTappedOne() {
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        addEntry(main, "Bank", "Card", "alice");
        addCategory(main, "Mail");
        addEntry(main, "Mail", "Gmail", "bob");

        RecyclerView list = fullSearch(main);
        // Both entries are listed, one from each category.
        assertEquals(2, list.getAdapter().getItemCount());

        // "ali" matches only "Card", whose user is "alice".
        search(main, "ali");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Card", title(list.getChildAt(0)));

        // A text the search cannot parse is refused with a message; the list stays.
        search(main, "\"");
        assertEquals(main.getString(R.string.ops_crooked), ShadowToast.getTextOfLatestToast());
        assertEquals("Card", title(list.getChildAt(0)));

        touchRow(list, 0, 0);
        // Tapping the row opens the entry view, ThirdFragment, which shows the title and user of
        // "Card".
        assertEquals(R.id.ThirdFragment,
                Navigation.findNavController(main, R.id.nav_host_fragment_content_main).getCurrentDestination().getId());
        assertEquals("Card", ((TextView) main.findViewById(R.id.tvCatElementTitle)).getText().toString());
        assertEquals("alice", ((TextView) main.findViewById(R.id.etCatElementUser)).getText().toString());
    }

    @Test
    public void coercionAndNormalSetsAreSearchedApart() {
        // The coercion set is enabled with the password "decoy" before the first open.
        settings().edit().putBoolean("enable_coercion_database", true).putString("coercion_password", "decoy").commit();
        MainActivity main = vault("pw");
        addCategory(main, "Bank");
        addEntry(main, "Bank", "Card", "alice");

        // Unlocking with "decoy" opens the coercion set, where a category and an entry are added
        // apart from "Bank".
        MainActivity coercion = unlock("decoy");
        addCategory(coercion, "Shop");
        addEntry(coercion, "Shop", "Coupon", "eve");
        RecyclerView list = fullSearch(coercion);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Coupon", title(list.getChildAt(0)));
        search(coercion, "Card");
        // "Card" belongs to the normal set, so the coercion search finds nothing.
        assertEquals(0, list.getAdapter().getItemCount());

        // Back under "pw" the search lists only "Card", and "Coupon" does not appear.
        list = fullSearch(unlock("pw"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Card", title(list.getChildAt(0)));
    }
}
