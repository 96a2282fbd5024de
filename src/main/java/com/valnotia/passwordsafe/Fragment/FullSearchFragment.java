/*
 * Searches entries across every category of the current set and opens a tapped result in
 * ThirdFragment. On creation it rebuilds the search table, hides the single-category controls of
 * the shared layout and lists all entries. Each change of the search text builds a new cursor and
 * passes it to showResults, which also attaches a new drag helper for the new adapter. Taps are
 * detected by a gesture detector inside an item touch listener. The tapped row's visible texts
 * become the detail screen's arguments, and the entry's photo is saved through DbBitmapUtility
 * first.
 */
package com.valnotia.passwordsafe.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Adapter.MoveRecycleView.CursorListAdapterFullSearch;
import com.valnotia.passwordsafe.Adapter.MoveRecycleView.ItemMoveCallbackFullSearch;
import com.valnotia.passwordsafe.Adapter.MoveRecycleView.OnStartDragListener;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.DbBitmapUtility;
import com.valnotia.passwordsafe.Utils.SettingActivity;
import com.valnotia.passwordsafe.databinding.FragmentSecondBinding;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;

/**
 * Search over the entries of every category of the current set (normal or coercion), on the list
 * layout of SecondFragment. A tap opens the entry's details.
 */
public class FullSearchFragment extends Fragment implements OnStartDragListener, MenuProvider {

    /**
     * Null between onDestroyView and the next onCreateView. The search listener checks for this.
     */
    private FragmentSecondBinding binding;
    private Database database;
    /**
     * Tied to the current adapter and replaced each time showResults runs.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSecondBinding.inflate(inflater, container, false);
        // The menu is shown only while this view is at least RESUMED, and it is removed with the
        // view's lifecycle.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category header, the add button and the reorder hint belong to a single category.
        binding.includedLayout.getRoot().setVisibility(View.GONE);
        binding.fab.setVisibility(View.GONE);
        binding.tvMoveItem.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The same Database object is handed on to the adapter and, through the bundle, to
        // ThirdFragment.
        database = requireArguments().getParcelable("database");
        // The search table is rebuilt each time, so it holds only the current set's entries.
        database.createVirtualTable(LoginActivity.isCoercion);
        showResults(database.loadDataFullSearch());

        // With onSingleTapUp returning true, onTouchEvent reports true only on the up event of a
        // tap. A scroll or a long-press drag therefore opens nothing.
        GestureDetector gestureDetector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return true;
            }
        });
        binding.recyclerview.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Only a tap that lands on a row opens details.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    openDetails(child);
                }
                // Returning false leaves every event, the tap included, to the RecyclerView and
                // the drag helper.
                return false;
            }
        });
    }

    private void showResults(Cursor cursor) {
        CursorListAdapterFullSearch adapter = new CursorListAdapterFullSearch(requireContext(), cursor, "", database, this, this);
        binding.recyclerview.setAdapter(adapter);
        // The old helper is detached first, so only one helper, tied to the current adapter,
        // listens to the list.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(new ItemMoveCallbackFullSearch(adapter));
        mItemTouchHelper.attachToRecyclerView(binding.recyclerview);
    }

    // A search row carries the entry's fields; its second password view holds the category name.
    private void openDetails(View row) {
        String category = text(row, R.id.pass2);
        String title = text(row, R.id.tvCatElementTitle1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("database", database);
        // The id view's text must be numeric, otherwise Long.parseLong throws a
        // NumberFormatException here.
        bundle.putLong("id", Long.parseLong(text(row, R.id.id)));
        bundle.putString("category", category);
        bundle.putString("title1", title);
        bundle.putString("title2", text(row, R.id.tvCatElementTitle2));
        bundle.putString("pass1", text(row, R.id.pass));
        // The row's second password view holds the category, so the details show an empty second
        // password.
        bundle.putString("pass2", "");
        bundle.putString("pin", text(row, R.id.pin));
        bundle.putString("website", text(row, R.id.web));
        bundle.putString("notes", text(row, R.id.notes));
        bundle.putString("time", text(row, R.id.time));
        // The search table keeps no images, so the photo is read from the entry's own table.
        DbBitmapUtility.saveImage(requireContext(), database.getImage(category, title));
        // ThirdFragment reads these keys from its arguments and the photo from the saved image.
        Navigation.findNavController(requireView()).navigate(R.id.ThirdFragment, bundle);
    }

    /**
     * Each id read here must exist in the row as a TextView, or the cast or the lookup fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        requireActivity().getMenuInflater().inflate(R.menu.menu_second_fragment, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling. The results
                // already follow every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Leaving collapses an open search box, which calls this after the view is gone.
                if (binding == null) {
                    return false;
                }
                try {
                    // An empty text lists every entry again instead of searching for nothing.
                    Cursor cursor = s.isEmpty() ? database.loadDataFullSearch() : database.textFullSearch(s);
                    // The search runs at the first read: reading here lets a malformed text fail
                    // inside this try rather than later in the list's layout.
                    cursor.getCount();
                    showResults(cursor);
                } catch (SQLException e) {
                    // A failed query leaves the previous results on screen.
                    Toast.makeText(requireContext(), getString(R.string.ops_crooked), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_settings) {
            Intent intent = new Intent(requireContext(), SettingActivity.class);
            intent.setAction("setting");
            requireContext().startActivity(intent);
            return true;
        } else if (id == R.id.action_exit) {
            // Closes every activity in the task, leaving the vault altogether.
            requireActivity().finishAffinity();
            return true;
        }
        return false;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drags are started by hand on the helper attached in showResults.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The search listener depends on this being null once the view is gone.
        binding = null;
    }
}
