/*
 * Shows a form for adding a new category, or for renaming and recoloring an existing one, next to
 * a live preview tile. The arguments set the mode: a "category_change" name starts edit mode and
 * fills the form from the given id and color, while its absence starts add mode. On save the name
 * is trimmed and wrapped in quotes if it starts with a digit. It then creates, recolors or renames
 * the table through the passed-in Database, stores the color in Preferences and navigates back
 * with a result bundle. Colors chosen in either picker dialog go into mDefaultColor, which feeds
 * both the preview and the save step.
 */
package com.valnotia.passwordsafe.Fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.valnotia.passwordsafe.ColorPicker.AmbilWarnaDialog;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.AnimatedColorPickerDialog;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.databinding.FragmentAddCategoryBinding;

public class AddCategoryFragment extends Fragment {

    /**
     * The color currently chosen for the category; it is replaced in onViewCreated and by the
     * picker callbacks, and the save handler stores and returns it.
     */
    private int mDefaultColor = Color.GRAY;
    private FragmentAddCategoryBinding binding;
    /**
     * True only in edit mode, that is, when a "category_change" argument was present; it selects
     * which save branch can run.
     */
    private boolean change = false;
    private Database database;
    /**
     * Stays 0 in add mode; in edit mode it comes from the arguments and is passed back unchanged
     * in the result bundle.
     */
    private long id = 0L;
    /**
     * The edit-mode name with any surrounding quotes removed, so it can be shown in the text field
     * and the preview.
     */
    private String oldTable;

    /**
     * The color ints offered as swatches by the quick palette dialog in openColorPickerDialog1.
     */
    public int[] styleColors = {
            -16777216, -1, -12283425, -4311774, -15184896,
            -1792, -16084159, -14204789, -3316224, -11303285,
            -6283024, -11850240, -16775569, -9502668, -6399433
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Locks this screen to portrait while it is shown.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = FragmentAddCategoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Reads colorAccent from the context's styled attributes and returns 0 if the attribute does
     * not resolve; the TypedArray is recycled because the framework pools these arrays.
     */
    private int fetchAccentColor() {
        TypedValue typedValue = new TypedValue();

        TypedArray a = requireContext().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        int color = a.getColor(0, 0);

        a.recycle();

        return color;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stops the keyboard from resizing or panning the layout while the name is typed.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Add mode starts from the accent color; in edit mode this is overwritten by the passed
        // "color".
        mDefaultColor = ResourcesCompat.getColor(getResources(), R.color.colorAccent, null);

        Bundle arguments = getArguments();

        if (arguments != null) {
            database = arguments.getParcelable("database");
            oldTable = arguments.getString("category_change");

            // A non-null name means edit mode; without it the preview gets the grid-preview
            // selector drawable instead.
            if (oldTable != null) {
                // strip the quotes added to names that start with a digit

                if (oldTable.startsWith("\""))
                    oldTable = oldTable.substring(1, oldTable.length() - 1);

                id = arguments.getLong("id");
                mDefaultColor = arguments.getInt("color");
                binding.editCategory.setText(oldTable);
                binding.includedLayout.textViewCategoryName.setText(oldTable);

                ((GradientDrawable) binding.includedLayout.itemCategory.getBackground().getCurrent()).setColor(mDefaultColor);

                // Sets the preview text colors so they stay readable against the new tile color.
                AmbilWarnaDialog.setTextColor(mDefaultColor, binding.includedLayout.textViewCategoryName, binding.includedLayout.textViewCountItem);

                change = true;
            } else {
                binding.includedLayout.itemCategory.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.btn_selector_grid_preview));
            }
        }

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a name of only spaces counts as empty and takes the error branch.
                String category = binding.editCategory.getText().toString().trim();

                if (!TextUtils.isEmpty(category)) {
                    // Example: "7days" becomes "\"7days\"", which is the form used for both the
                    // lookup and the table name.
                    if (Character.isDigit(category.charAt(0))) {
                        category = "\"" + category + "\"";
                    }

                    // Three outcomes. A new name in add mode creates the table. The unchanged name
                    // in edit mode only stores the new color. A new name in edit mode renames the
                    // old table. Any other case shows the category-exists message.
                    if (!database.existsCategory(category) && !(change)) {
                        Preferences.setItemColor(category, mDefaultColor);
                        database.createCategoryTable(category);

                        Bundle bundle = new Bundle();
                        bundle.putString("category_name", category);
                        bundle.putInt("category_color", mDefaultColor);
                        bundle.putBoolean("change", change);
                        bundle.putLong("id", id);
                        Navigation.findNavController(view).navigate(R.id.action_AddCategory_to_FirstFragment, bundle);

                    } else if (database.existsCategory(category) && (change) && category.equals(getArguments().getString("category_change"))) {
                        Preferences.setItemColor(category, mDefaultColor);

                        Bundle bundle = new Bundle();
                        bundle.putString("category_name", category);
                        bundle.putInt("category_color", mDefaultColor);
                        bundle.putBoolean("change", change);
                        bundle.putLong("id", id);
                        Navigation.findNavController(view).navigate(R.id.action_AddCategory_to_FirstFragment, bundle);
                    } else if (!database.existsCategory(category) && (change)) {
                        // oldTable had its quotes removed for display, so they are added back here
                        // to match the stored table name before renaming.
                        if (Character.isDigit(oldTable.charAt(0))) {
                            oldTable = "\"" + oldTable + "\"";
                        }

                        // A change only in letter case skips renameTable, but the color is still
                        // stored under the new spelling.
                        if (!oldTable.equalsIgnoreCase(category))
                            database.renameTable(oldTable, category);

                        // In all three success branches the color is stored under the possibly
                        // quoted name, and the same four result keys are sent.
                        Preferences.setItemColor(category, mDefaultColor);

                        Bundle bundle = new Bundle();
                        bundle.putString("category_name", category);
                        bundle.putInt("category_color", mDefaultColor);
                        bundle.putBoolean("change", change);
                        bundle.putLong("id", id);
                        Navigation.findNavController(view).navigate(R.id.action_AddCategory_to_FirstFragment, bundle);
                    } else {
                        Toast.makeText(requireContext(), R.string.category_exists, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty name marks the field with an error, shows a toast and shakes the
                    // field; nothing is saved.
                    binding.editCategory.setError(requireContext().getString(R.string.request));
                    Toast.makeText(requireContext(), R.string.assign_name, Toast.LENGTH_SHORT).show();
                    animateEditText1();
                }
            }
        });

        // The layout and the image both open the same quick palette.
        binding.layoutPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColorPickerDialog1();
            }
        });
        binding.imagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColorPickerDialog1();
            }
        });

        binding.editCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the typed text into the preview and falls back to the placeholder name
                // when the field is empty.
                binding.includedLayout.textViewCategoryName.setText(s.toString());
                if (TextUtils.isEmpty(s.toString())) {
                    binding.includedLayout.textViewCategoryName.setText(getString(R.string.category_name));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Plays the shake animation on the name field to point out the missing input.
     */
    public void animateEditText1() {
        Animation shake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        binding.editCategory.startAnimation(shake);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the view is destroyed, since the fragment can outlive its
        // views.
        binding = null;
    }

    /**
     * Opens the quick palette built from styleColors. A tapped swatch becomes the current color
     * and recolors the preview, and "other" opens the full picker.
     */
    private void openColorPickerDialog1() {
        closeKeyboard();
        AnimatedColorPickerDialog.Builder builder = new AnimatedColorPickerDialog.Builder(requireContext())
                .setTitle(getString(R.string.choose_color))
                .setColors(styleColors)
                .setOnColorClickListener(new AnimatedColorPickerDialog.ColorClickListener() {
                    @Override
                    public void onColorClick(int color) {
                        mDefaultColor = color;
                        ((GradientDrawable) binding.includedLayout.itemCategory.getBackground().getCurrent()).setColor(mDefaultColor);
                        AmbilWarnaDialog.setTextColor(mDefaultColor, binding.includedLayout.textViewCategoryName, binding.includedLayout.textViewCountItem);
                    }
                })
                .setOnOtherColorClickListener(new AnimatedColorPickerDialog.ColorOtherClickListener() {
                    @Override
                    public void onOtherClick() {
                        openColorPickerDialog();
                    }
                });

        AnimatedColorPickerDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The full picker starts at the current color; onOk applies it just like a swatch tap does,
     * and cancel leaves the color unchanged.
     */
    private void openColorPickerDialog() {
        closeKeyboard();
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(requireActivity(), mDefaultColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                mDefaultColor = color;
                ((GradientDrawable) binding.includedLayout.itemCategory.getBackground().getCurrent()).setColor(mDefaultColor);
                AmbilWarnaDialog.setTextColor(mDefaultColor, binding.includedLayout.textViewCategoryName, binding.includedLayout.textViewCountItem);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    /**
     * Hides the keyboard through the focused view's window token so it does not cover the dialog;
     * if no view has focus it does nothing.
     */
    private void closeKeyboard() {
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
