package com.valnotia.passwordsafe.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.databinding.ListCategoryLayoutBinding;

import java.util.ArrayList;

/**
 * Rows of the move dialog: each category name beside a square in its colour. getItem returns the
 * name as stored, quotes included.
 */
public class CategoryAdapter extends ArrayAdapter<String> {

    public CategoryAdapter(Context context, ArrayList<String> categories) {
        super(context, R.layout.list_category_layout, categories);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is bound again rather than inflated.
        ListCategoryLayoutBinding binding = convertView == null
                ? ListCategoryLayoutBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : ListCategoryLayoutBinding.bind(convertView);
        String name = getItem(position);
        // A name starting with a digit is stored in quotes, which are not shown.
        binding.categoryNameTextView.setText(name.startsWith("\"") ? name.substring(1, name.length() - 1) : name);
        // The colour is looked up by the stored name, with its quotes.
        binding.colorRectangle.setBackgroundColor(Preferences.getItemColor(name));
        return binding.getRoot();
    }
}
