/*
 * Shows the backup screen and sends the user along a navigation-graph action when its button is
 * tapped. The database is opened once the view exists, and a helper builds a fixed list of
 * Category entries. The binding lives only between onCreateView and onDestroyView.
 */
package com.valnotia.passwordsafe.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.List.Category;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.databinding.FragmentDatabaseBackupBinding;

import java.util.ArrayList;
import java.util.List;

public class DatabaseBackupFragment extends Fragment {

    private FragmentDatabaseBackupBinding binding;
    /**
     * Created in onViewCreated, once the context is available.
     */
    private Database database;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentDatabaseBackupBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        database = new Database(requireContext());

        // Navigation uses the action id defined in the navigation graph, so this fragment must be
        // the current destination that owns that action.
        binding.buttonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NavHostFragment.findNavController(DatabaseBackupFragment.this)
                        .navigate(R.id.action_Second2Fragment_to_First2Fragment);

            }
        });

    }

    /**
     * Builds a new list on each call, holding five Category objects in the order they are added.
     * Each one is made from a name, a two-letter code and a number.
     */
    private List<Category> getListData() {

        List<Category> list = new ArrayList<>();
        Category category = new Category("Vietnam", "vn", 98000000);
        Category category1 = new Category("United States", "us", 320000000);
        Category category2 = new Category("Russia", "ru", 142000000);
        Category category3 = new Category("Australia", "au", 23766305);
        Category category4 = new Category("Japan", "jp", 126788677);

        list.add(category);
        list.add(category1);
        list.add(category2);
        list.add(category3);
        list.add(category4);

        return list;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view tree is not kept alive by this fragment.
        binding = null;
    }
}
