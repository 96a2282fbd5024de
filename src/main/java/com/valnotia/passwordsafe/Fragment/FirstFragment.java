/*
 * Shows the categories stored in the SQLCipher-backed Database as a one- or two-column grid, and
 * lets the user open, pin, rename or delete a category, or move on to the add, search and settings
 * screens. onResume loads the categories on a background executor and posts the cursor back to the
 * main thread, and isReady gates navigation and search until that first post has built the
 * adapter. When the add or rename screen returns, its arguments are applied to the database in
 * onResume and then cleared. On a back press the MD5 of the database file is compared with the
 * stored checksum, which can open a dialog offering to export a backup before the new checksum is
 * stored.
 */
package com.valnotia.passwordsafe.Fragment;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.Navigation;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Adapter.CursorGridAdapter;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Checksum_MD5_SHA;
import com.valnotia.passwordsafe.Utils.Directory;
import com.valnotia.passwordsafe.Utils.ImportExportDB;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.Utils.SettingActivity;
import com.valnotia.passwordsafe.databinding.FragmentFirstBinding;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.Cursor;

public class FirstFragment extends Fragment implements MenuProvider {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every callback posted to the main thread
     * checks it for null before touching views.
     */
    private FragmentFirstBinding binding;
    /**
     * Replaced by each load and by each search query, while changeCursor swaps the cursor on the
     * current instance; it is null until the first load in onResume has posted.
     */
    public CursorGridAdapter cursorGridAdapter;
    /**
     * Created only when null, so the same instance survives view recreation; it is closed in
     * onDestroy and passed as a parcelable to every screen this one navigates to.
     */
    public Database database;
    /**
     * Set to true only inside the first posted load in onResume, and set back to false on a load
     * failure or in onDestroyView; the add button, search, settings, full search and the checksum
     * branch all do nothing while it is false.
     */
    private boolean isReady;
    /**
     * Built once per view in onViewCreated and reused by showProgressBar.
     */
    private ProgressDialog progressDialog;
    /**
     * Computed on each back press and written to preferences later, either by a checkSum dialog
     * button or by a delayed runnable, so it must outlive the key handler.
     */
    private String checksumNow;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentFirstBinding.inflate(inflater, container, false);

        // Tying the provider to the view lifecycle at RESUMED adds the menu only while the view is
        // resumed and removes it with the view, so a recreated view never registers this fragment
        // twice.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        closeKeyboard();

        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the grid and the button
        // stay visible above it.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (database == null) database = new Database(requireContext());
        progressDialog = new ProgressDialog(requireContext(), R.style.RoundedCornersDialog);
        registerForContextMenu(binding.gridView);

        // The changelog is shown only when the app has been launched before and the stored version
        // is below NEW_VERSION_INT; pressing CLOSE stores NEW_VERSION_INT, which stops the dialog
        // from coming back.
        if ((!Preferences.getFirstTimeLaunch()) && (Preferences.getNewVersion() < Preferences.NEW_VERSION_INT)) {
            newVersionDialog();
        }

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first load has posted are ignored, so the add screen always gets
                // a database the grid has already read.
                if (isReady) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("database", database);

                    Navigation.findNavController(view).navigate(R.id.action_FirstFragment_to_AddCategory, bundle);
                }
            }
        });

        binding.gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {}

            @Override
            public void onScroll(AbsListView absListView, int firstItem, int visibleItemCount, int totalItem) {

                // Quando l'ultimo elemento è visibile
                if (totalItem > 0 && firstItem + visibleItemCount >= totalItem) {

                    // Example: with 10 rows, firstItem 6 and 4 visible, 6 + 4 >= 10, so the button
                    // shrinks; at firstItem 5 the sum is 9 and it extends again. An empty grid
                    // (totalItem 0) always takes the extend branch.
                    if (binding.fab.isExtended()) {
                        binding.fab.shrink();
                    }
                // Quando l'ultimo elemento non è visibile
                } else if (!binding.fab.isExtended()) {
                    binding.fab.extend();
                }
            }
        });

        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The category name is read from a text view in the clicked row, not from the
                // cursor, so that view must hold the exact name the next screen looks up.
                String categoryName = ((TextView) view.findViewById(R.id.textView_category_name_real)).getText().toString();

                Bundle bundle = new Bundle();
                bundle.putString("category", categoryName);
                bundle.putParcelable("database", database);

                Navigation.findNavController(view).navigate(R.id.action_FirstFragment_to_SecondFragment, bundle);
                // The keyboard is hidden after navigating, so it does not carry over from the
                // search box to the next screen.
                closeKeyboard();
            }
        });

        // The root view has to be focusable and focused, or the key listener below never receives
        // the back key.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();

        requireView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // It acts only on ACTION_UP, so one press is handled once and not for both the
                // down and the up event.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    String databaseName = new Directory(requireContext()).getDbFullPath();
                    // The path comes from the data directory joined with the full database path
                    // from Directory, and its MD5 is taken to see whether the file changed since
                    // the checksum was last stored.
                    File sd = new File(Environment.getDataDirectory(), databaseName);
                    String checksum = Preferences.getChecksumMd5();
                    checksumNow = Checksum_MD5_SHA.calculateMD5(sd);

                    // Controlla checksum, se diverso copia il database
                    if (!Objects.equals(checksumNow, checksum)) {
                        // Any difference, including no stored checksum at all, marks the data as
                        // modified before one of the two branches is chosen.
                        Preferences.setLastModified();

                        // Se è stato autorizzato la copia, allora mostra l'AlertDialog
                        if (Preferences.getCopyDatabase() && isReady) {
                            // The key is consumed so the back press does not leave the screen
                            // while the backup dialog is open; the dialog itself stores the
                            // checksum and may trigger back again.
                            checkSum();

                            return true;
                        } else if ((!Preferences.getCopyDatabase()) && isReady) {
                            // With copying turned off, the new checksum is stored 2000 ms later on
                            // the current looper, and back continues normally because the method
                            // then returns false.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Preferences.setChecksumMd5(checksumNow);
                                }
                            }, 2000);
                        }
                    }
                }

                // False lets the activity handle back as usual, whether or not the file changed.
                return false;
            }
        });
    }

    private void closeKeyboard() {
        // Nothing is hidden when no view in the activity has focus, since a window token is needed
        // to dismiss the keyboard.
        View currentFocusView = requireActivity().getCurrentFocus();

        if (currentFocusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    public void onResume() {
        super.onResume();

        // Orientation follows the sensor again on every resume, whatever another screen may have
        // requested.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // The screenshot preference is applied on each resume, so a change made in settings takes
        // effect on return: FLAG_SECURE is set when screenshots are not permitted and cleared
        // otherwise.
        if (!Preferences.getScreenshotPermit()) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                                   WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // One executor runs both loads in turn, so the reload below is posted after the adapter
        // exists.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            binding.progressBar.setVisibility(View.VISIBLE);
            // A handler on the main looper makes the adapter and view updates run on the UI
            // thread, while loadCategory runs on the executor thread.
            Handler handler = new Handler(Looper.getMainLooper());

            executorService.execute(() -> {
                // LoginActivity.isCoercion is passed on, so the query follows the login mode.
                Cursor cursor = database.loadCategory(LoginActivity.isCoercion);

                handler.post(() -> {
                    // The view may be gone by now; the next onResume loads again.
                    if (binding == null) return;
                    binding.progressBar.setVisibility(View.GONE);
                    // The old adapter's cursor is detached before a new adapter takes the fresh
                    // one, so two adapters never hold cursors for the same grid.
                    if (cursorGridAdapter != null) cursorGridAdapter.changeCursor(null);
                    cursorGridAdapter = new CursorGridAdapter(requireContext(), cursor, database);
                    binding.gridView.setAdapter(cursorGridAdapter);

                    isReady = true;
                });
            });
        } catch (Exception exception) {
            // On failure the grid is emptied and isReady is cleared, so the add button, search,
            // settings and full search stay disabled.
            cursorGridAdapter = null;
            binding.gridView.setAdapter(null);

            isReady = false;
            Toast.makeText(requireContext(), R.string.pw_access_database_error, Toast.LENGTH_LONG).show();
        }

        // Arguments are present when the add or rename screen returns; category_name,
        // category_color, change and id decide between renaming and inserting.
        if (getArguments() != null) {
            String category_name = getArguments().getString("category_name");
            long timeMillis = System.currentTimeMillis();
            int color = getArguments().getInt("category_color");
            boolean change = getArguments().getBoolean("change");

            // Blocco per la gestione DB
            try {
                if (change) {
                    long id = getArguments().getLong("id");
                    // Renaming uses the row id, so the name and colour of that row are updated in
                    // place.
                    database.renameCategory(id, category_name, color);
                } else {
                    // New rows are tagged "coercion" when logged in that way and with an empty tag
                    // otherwise, which keeps the two sets apart.
                    String insideCoercion = LoginActivity.isCoercion ? "coercion" : "";

                    if (category_name != null) {
                        // A name that already exists is skipped, so returning twice with the same
                        // name inserts just one row; a null name inserts nothing.
                        if (!database.existsCategory(category_name)) {
                            // Inserisce solo se non esiste già nel database
                            database.insertCategory(category_name, color, insideCoercion, timeMillis);
                        }
                    }
                }

                // The database change above runs on the main thread before this second load is
                // queued, so the cursor it reads already includes the new or renamed row.
                binding.progressBar.setVisibility(View.VISIBLE);
                Handler handler = new Handler(Looper.getMainLooper());

                executorService.execute(() -> {
                    Cursor cursor = database.loadCategory(LoginActivity.isCoercion);

                    handler.post(() -> {
                        if (binding == null) return;
                        binding.progressBar.setVisibility(View.GONE);
                        // This uses the adapter built by the first post, so the order that the
                        // single-thread executor keeps is required here.
                        cursorGridAdapter.changeCursor(cursor);
                        binding.gridView.setAdapter(cursorGridAdapter);
                    });
                });
            } catch (Exception exception) {
                exception.printStackTrace();
                Toast.makeText(requireContext(), R.string.pw_access_database_error, Toast.LENGTH_LONG).show();
            }

            // Clearing the arguments stops the same insert or rename from being applied again on
            // the next resume.
            getArguments().clear();
        }

        // The stored view mode sets the column count: two columns for the grid, one for the list.
        if (Preferences.getViewGrid()) {
            binding.gridView.setNumColumns(2);
        } else {
            binding.gridView.setNumColumns(1);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        TextView selectedCategory = info.targetView.findViewById(R.id.textView_category_name_real);
        // The header is built from the same row text view that the item click reads.
        String categoryName = (String) selectedCategory.getText();

        // The colour is looked up with the trimmed name; a name wrapped in double quotes is shown
        // without its first and last characters, e.g. "\"Bank\"" becomes Bank.
        String htmlTitle = "<font color= " +
                Preferences.getItemColor(categoryName.trim()) +
                "><b>" +
                (categoryName.startsWith("\"") ? categoryName.substring(1, categoryName.length() - 1) : categoryName) +
                "</b><br /><big>";
        menu.setHeaderTitle(Html.fromHtml(htmlTitle));

        // The item ids 0 to 3 are matched by the switch in onContextItemSelected, so the two must
        // change together.
        menu.add(0, 0, 0, R.string.fixed_top);
        menu.add(0, 1, 0, R.string.open);
        menu.add(0, 2, 0, R.string.change_name);
        menu.add(0, 3, 0, R.string.delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        TextView selectedCategory = info.targetView.findViewById(R.id.textView_category_name_real);
        String category_name = (String) selectedCategory.getText();
        int color = Preferences.getItemColor(category_name.trim());
        // info.id is the adapter's row id, which the pin, rename and delete calls use to address
        // the category.
        long id = info.id;

        Bundle bundle = new Bundle();

        switch (item.getItemId()) {
            case 0: // Fixed top category
                long minimumValueId = database.getMinId();
                // The category gets a value one below the smallest from getMinId; e.g. a minimum
                // of 5 gives 4.
                database.fixedCategory(id, minimumValueId - 1);
                // This reload runs on the main thread right away, not on the executor, so the new
                // position shows before the method returns.
                cursorGridAdapter.changeCursor(database.loadCategory(LoginActivity.isCoercion));
                binding.gridView.setAdapter(cursorGridAdapter);
                return true;

            case 1: // Open category
                // Carichiamo il fragment passandogli il nome della categoria
                bundle.putString("category", category_name);
                bundle.putParcelable("database", database);
                Navigation.findNavController(requireView()).navigate(R.id.action_FirstFragment_to_SecondFragment, bundle);

                return true;

            case 2: // Change category name
                // The trimmed name, row id and stored colour are passed so the add screen can
                // prefill the rename.
                bundle.putString("category_change", category_name.trim());
                bundle.putParcelable("database", database);
                bundle.putLong("id", id);
                bundle.putInt("color", color);
                Navigation.findNavController(requireView()).navigate(R.id.action_FirstFragment_to_AddCategory, bundle);

                return true;

            case 3: // Delete
                // Deleting goes through a confirmation dialog, which may ask for the password
                // first.
                deleteDialog(category_name.trim(), id);
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        requireActivity().getMenuInflater().inflate(R.menu.menu_first_fragment, menu);

        // Title and icon show the mode the toggle switches to: while in grid mode the item offers
        // the list view, and the other way round.
        if (Preferences.getViewGrid()) {
            menu.findItem(R.id.action_view_list).setTitle(getString(R.string.view_list));
            menu.findItem(R.id.action_view_list).setIcon(ResourcesCompat.getDrawable(requireContext().getResources(),
                                                                                     R.drawable.ic_baseline_view_list_24, null));
        } else {
            menu.findItem(R.id.action_view_list).setTitle(getString(R.string.view_grigview));
            menu.findItem(R.id.action_view_list).setIcon(ResourcesCompat.getDrawable(requireContext().getResources(),
                                                                                     R.drawable.ic_baseline_grid_view_24, null));
        }

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager) requireContext().getSystemService(Context.SEARCH_SERVICE);

        if (searchView != null) {
            // The search view takes its configuration from the searchable info registered for this
            // activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (isReady) {
                        // Each keystroke runs the adapter filter, then replaces the adapter with a
                        // new one over fetchCategoryByName for the typed text and the login mode.
                        cursorGridAdapter.getFilter().filter(s);
                        cursorGridAdapter = new CursorGridAdapter(
                                requireContext(),
                                database.fetchCategoryByName(s, LoginActivity.isCoercion),
                                database);

                        binding.gridView.setAdapter(cursorGridAdapter);
                    }

                    // Returning false lets the search view go on with its default handling of the
                    // text change.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Handle action bar menu
        int id = menuItem.getItemId();

        // Settings opens only once the grid has loaded; otherwise the check falls through and the
        // method returns false.
        if ((id == R.id.action_settings) && isReady) {
            Intent intent = new Intent(requireContext(), SettingActivity.class);
            intent.setAction("setting");

            requireContext().startActivity(intent);

            return true;
        }

        // The toggle flips the column count, the title, the icon and the stored preference
        // together, then sets the adapter again so the rows are laid out for the new column count.
        if (id == R.id.action_view_list) {
            if (Preferences.getViewGrid()) {
                binding.gridView.setNumColumns(1);
                menuItem.setTitle(getString(R.string.view_grigview));
                menuItem.setIcon(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_baseline_grid_view_24, null));
                Preferences.setViewGrid(false);
            } else {
                binding.gridView.setNumColumns(2);
                menuItem.setTitle(getString(R.string.view_list));
                menuItem.setIcon(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_baseline_view_list_24, null));
                Preferences.setViewGrid(true);
            }

            binding.gridView.setAdapter(cursorGridAdapter);
            return true;
        }

        if (id == R.id.action_exit) {
            // finishAffinity closes this activity and the activities below it in the same task.
            requireActivity().finishAffinity();
            return true;
        }

        if ((id == R.id.action_full_search) && isReady) {
            Bundle bundle = new Bundle();
            // An empty category is passed to the full search screen.
            bundle.putString("category", "");
            bundle.putParcelable("database", database);

            Navigation.findNavController(requireView()).navigate(R.id.action_FirstFragment_to_FullSearchFragment, bundle);

            return true;
        }

        return false;
    }

    private void deleteDialog(String category, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);
        // The generic alert_dialog layout is reused; its password section stays hidden unless
        // deleting requires a password.
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, (ViewGroup) getView(), false);
        view.setBackgroundColor(getResources().getColor(R.color.black_white));
        ConstraintLayout clDeleteWithPassword = view.findViewById(R.id.delete_with_password);
        EditText etPassword = view.findViewById(R.id.etCatElementPass1);
        final ToggleButton toggleButton = view.findViewById(R.id.btnShowPassword1);

        // The field starts masked, which matches the class-name check in the toggle below.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Campo password per la cancellazione
        if (Preferences.getDeleteWithPassword()) {
            clDeleteWithPassword.setVisibility(View.VISIBLE);

            // Tastiera incognito
            if (Preferences.getIncognitoKeyboard())
                etPassword.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        }

        builder.setView(view);
        builder.setCancelable(true);

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from the simple name of the transformation method: a
                // password transformation means hidden, so the click shows the text, and any other
                // method hides it.
                if (etPassword.getTransformationMethod().getClass().getSimpleName()
                        .equals("PasswordTransformationMethod")) {
                    // Show Password
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // Hide Password
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                etPassword.setSelection(etPassword.getText().length());
            }
        });

        // The empty positive listener makes sure the OK button exists; the real handler is
        // attached only after show, because getButton returns the button only once the dialog is
        // shown.
        builder
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        //Create and show an AlertDialog
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Il listener sul bottone evita la chiusura automatica se la password è errata
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password;

                // The input is compared with the coercion password or the normal password,
                // depending on how the user logged in.
                if (LoginActivity.isCoercion) {
                    password = Preferences.coercionGetPassword();
                } else {
                    password = Preferences.getPassword();
                }

                // Controlla password, prima di cancellare
                if (Preferences.getDeleteWithPassword() && !etPassword.getText().toString().equals(password)) {
                    etPassword.setError(getString(R.string.password_error));
                    etPassword.requestFocus();

                    Animation aniShake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
                    etPassword.startAnimation(aniShake);
                } else {
                    // The colour preference and the category's table are removed, and the grid
                    // reloaded, only when deleteCategory reports success; the dialog closes and
                    // the progress shows either way.
                    if (database.deleteCategory(id)) {
                        Preferences.deletePrefsItemColor(category);
                        database.deleteTable(category);
                        cursorGridAdapter.changeCursor(database.loadCategory(LoginActivity.isCoercion));
                        binding.gridView.setAdapter(cursorGridAdapter);
                    }

                    alertDialog.dismiss();
                    showProgressBar();
                }
            }
        });
    }

    /**
     * The non-cancelable progress dialog stays up for a fixed 2000 ms and is not tied to any work
     * finishing.
     */
    private void showProgressBar() {
        progressDialog.setMessage(getString(R.string.delete_category_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
    }

    public void checkSum() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);
        // The same generic alert_dialog layout is reused, with its title and text replaced by the
        // checksum strings.
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, (ViewGroup) getView(), false);
        view.setBackgroundColor(getResources().getColor(R.color.black_white));
        builder.setView(view);
        builder.setCancelable(true);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvText = view.findViewById(R.id.text);

        tvTitle.setText(R.string.checksum_database_title);
        tvText.setText(R.string.checksum_database_summary);

        builder
                .setPositiveButton("Ok", (dialog, which) -> {
                    long time = System.currentTimeMillis();
                    Directory directory = new Directory(requireContext());
                    String pathBackup = directory.getRootFolder().toString();
                    // The database is exported to the root folder, with the current time formatted
                    // as dd-MM-yyyy passed as the date argument.
                    ImportExportDB.exportDB(requireContext(),
                                            pathBackup,
                                            true,
                                            Preferences.getDate("dd-MM-yyyy", time),
                                            true);
                    // Storing the new checksum means a later back press with an unchanged file
                    // skips this dialog.
                    Preferences.setChecksumMd5(checksumNow);
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.cancel();

                    // On cancel, the checksum is stored 2000 ms later, while onBackPressed runs
                    // right away, so the back press the key handler consumed still happens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Preferences.setChecksumMd5(checksumNow);
                        }
                    }, 2000);

                    requireActivity().onBackPressed();
                });

        //Create and show an AlertDialog
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void onDestroyView() {
        super.onDestroyView();

        // Posted loads check this null binding and return, so they never touch views that are
        // gone.
        binding = null;
        // Leaving collapses an open search box, which calls onQueryTextChange after the view is
        // gone; the grid is not ready again until the next load.
        isReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (database != null) {
            // The database is closed only when the fragment itself is destroyed, because the same
            // instance is reused across view recreation.
            database.close();
        }
    }

    private void newVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_new_version, (ViewGroup) getView(), false);
        view.setBackgroundColor(getResources().getColor(R.color.black_white));
        TextView title = view.findViewById(R.id.change_log_title);
        TextView subtitle = view.findViewById(R.id.change_log_subtitle);
        TextView time = view.findViewById(R.id.time);
        TextView text = view.findViewById(R.id.text);

        // The title uses the full form, e.g. name "A" with code 7 gives "A (7)", and the subtitle
        // uses the name alone.
        title.setText("Change log v" + getVersion(true));
        subtitle.setText("Release: " + getVersion(false));
        time.setText(Preferences.getDate("dd/MM/yy",  Preferences.TIME_MILLISECOND_NOW) + "\n" + "Changes:");
        text.setText(getTextNewVersion());

        builder.setView(view);
        // The dialog cannot be cancelled, so CLOSE is the only way out, and that is where the
        // version gets stored.
        builder.setCancelable(false);
        builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int ix) {}
        });

        //Create and show an AlertDialog
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Bottone chiudi
        Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The handler is attached after show, when getButton returns the button, so that storing
        // NEW_VERSION_INT and dismissing happen together.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preferences.setNewVersion(Preferences.NEW_VERSION_INT);

                alertDialog.dismiss();
            }
        });
    }

    // false -> name version
    // true -> name (code) version
    public String getVersion(boolean complete) {
        String versionName = "";
        int versionCode = 0;

        // If the package is not found, the defaults stay, so the result is "" or " (0)".
        try {
            PackageInfo packageInfo = requireContext().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // versionCode is the integer code from PackageInfo, shown in brackets only when the full
        // form is requested.
        return complete ? versionName + " (" + versionCode + ")" : versionName;
    }

    private String getTextNewVersion() {
        return getString(R.string.text_new_version);
    }
}
