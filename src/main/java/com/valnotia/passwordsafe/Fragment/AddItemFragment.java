/*
 * Screen for creating a new password entry or editing an existing one, driven by the navigation
 * arguments it receives. onViewCreated reads those arguments, fills the fields in edit mode and
 * wires the show/hide toggles and the image buttons. The image buttons lead through runtime
 * permission requests to a cropping activity, and its result is decoded into the shared bitmap
 * field and shown. The save item in the options menu reads the text fields, Base64-encodes that
 * bitmap and either inserts a row or updates the row with the given id through the Database passed
 * in the arguments, then pops the back stack. The binding is valid only between onCreateView and
 * onDestroyView, and the result launchers are registered as field initializers so they exist
 * before the fragment is created.
 */
package com.valnotia.passwordsafe.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.valnotia.cropper.CropImage;
import com.valnotia.cropper.CropImageView;
import com.valnotia.passwordsafe.Activity.PhotoViewer;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.PasswordSafe;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.DbBitmapUtility;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.databinding.FragmentAddItemBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.database.SQLiteException;

/**
 * Implements MenuProvider so the save item is added through the activity's menu host rather than
 * through the older fragment options-menu callbacks.
 */
public class AddItemFragment extends Fragment implements MenuProvider {

    /**
     * Values read from the arguments in edit mode and used only to prefill the fields; the save
     * methods declare locals with the same names from the edited text, so these keep the values
     * the screen opened with.
     */
    String pass1, pin, user, title1, website, notes, time;
    /**
     * Row id of the entry being edited, read only when modify is set and passed to updateItemPass;
     * it defaults to 0 if the argument is absent.
     */
    long id;
    /**
     * Chooses between updateItemPass and insertDataPass when save is pressed; false unless the
     * arguments set it.
     */
    boolean modify = false;
    String pass2;
    /**
     * Database handed over as a Parcelable in the arguments; both save paths call it directly, so
     * it must be present whenever save is pressed.
     */
    Database database;
    /**
     * Number of back stack entries popped after a successful save; the arguments can change it
     * only in edit mode, so an insert pops one.
     */
    int backState = 1;

    /**
     * Category the entry is stored under, taken from the category_name argument; a blank value
     * fails the same check as a blank title.
     */
    private String category;
    private FragmentAddItemBinding binding;
    /**
     * Current image for the entry. The crop or picker callbacks set it, edit mode loads it, the
     * remove button clears it, and save encodes it.
     */
    private Bitmap bitmap;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The binding is created here and cleared in onDestroyView, so view code elsewhere must
        // run only while the view exists.
        binding = FragmentAddItemBinding.inflate(inflater, container, false);
        // Tying the provider to the view lifecycle at RESUMED adds the menu when the fragment
        // resumes and removes it when it pauses or its view is destroyed, so the save item is
        // present only while this screen is active.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resizing the window when the keyboard appears keeps the lower fields, such as notes,
        // reachable while typing.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Both fields start masked, the password as text and the PIN as numbers; the toggle
        // buttons below switch these same flags.
        binding.password.etCatElementPass1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        binding.pin.etCatElementPin1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);

        // With the incognito keyboard preference on, the keyboard is asked not to learn from what
        // is typed into the two secret fields.
        if (Preferences.getIncognitoKeyboard()){
        binding.password.etCatElementPass1.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        binding.pin.etCatElementPin1.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        }

        // Without arguments the fragment stays in insert mode, with category and database left
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getString("category_name");
            modify = bundle.getBoolean("modify", false);
            database = bundle.getParcelable("database");
            // In edit mode the remaining keys describe the existing entry, and index says how many
            // screens to pop after saving; for example, index 2 returns past two destinations.
            if (modify){
                id = bundle.getLong("id", 0);
                title1 = bundle.getString("title");
                user = bundle.getString("user");
                pass1 = bundle.getString("pass");
                pin = bundle.getString("pin");
                website = bundle.getString("website");
                notes = bundle.getString("notes");
                backState = bundle.getInt("index", 1) ;
                // Called after the fields are read so the prefill has values to write.
                editEdittext();
            }
        }

        binding.password.btnShowPassword1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation method means the text is already shown in clear, so this
                // branch falls through to the else-branch below, which masks it again.
                if(binding.password.etCatElementPass1.getTransformationMethod() != null) {
                    // Comparing by simple class name detects the masking that the password input
                    // type installs; in that case the field switches to the visible-password
                    // variation and the icon changes to the open eye.
                    if (binding.password.etCatElementPass1.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                        //Show Password
                        binding.password.btnShowPassword1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                        binding.password.etCatElementPass1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);  //Show Password
                    } else {
                        //Hide Password
                        binding.password.btnShowPassword1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                        binding.password.etCatElementPass1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT); // Hide Password
                    }
                } else {
                    //Hide Password
                    binding.password.btnShowPassword1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.password.etCatElementPass1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT); // Hide Password
                }
                // Changing the input type resets the cursor, so it is moved back to the end of the
                // text.
                binding.password.etCatElementPass1.setSelection(binding.password.etCatElementPass1.getText().length());
            }
        });

        binding.pin.btnShowPin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the password field, but it keeps the number class so the numeric
                // keypad stays in use.
                if(binding.pin.etCatElementPin1.getTransformationMethod() != null) { //se tipo non è nullo
                    if (binding.pin.etCatElementPin1.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) { //se tipo è uguale a nel nome contiene password
                        //Show Password
                        binding.pin.btnShowPin1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,R.drawable.ic_baseline_visibility_24);
                        binding.pin.etCatElementPin1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER); // visualizza password
                    } else {
                        //Hide Password
                        binding.pin.btnShowPin1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                        binding.pin.etCatElementPin1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER); // nascondi password
                    }
                } else {
                    //Hide Password
                    binding.pin.btnShowPin1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    binding.pin.etCatElementPin1.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER); // nascondi password
                }
                binding.pin.etCatElementPin1.setSelection(binding.pin.etCatElementPin1.getText().length());
            }
        });

        binding.image.btnPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not cover the popup anchored to the
                // button.
                closeKeyboard();
                popUpChoiceFile(view);
            }
        });

        binding.image.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer is started with no extras, and only when an image is present.
                if (bitmap != null){
                Intent intent = new Intent(requireContext(), PhotoViewer.class);
                requireActivity().startActivity(intent);
                }
            }
        });

        binding.image.removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                // Clearing the field and hiding the view means a later save no longer has this
                // image to encode.
                bitmap = null;
                binding.image.image.setImageBitmap(null);
                binding.image.image.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a gallery or camera choice anchored to the pick button. Each choice either asks for
     * the permissions it needs, and the permission callbacks continue the flow, or opens the crop
     * activity straight away when they are already held.
     */
    private void popUpChoiceFile(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(requireContext(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.gallery) {

                        //check write external storage permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                                requestPermissionLauncherFile.launch(new String[] {Manifest.permission.READ_MEDIA_IMAGES});
                            }else {
                                // Two seconds after the picker is opened, PasswordSafe.FOREGROUND
                                // is set to true on the main thread.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PasswordSafe.FOREGROUND = true;
                                    }
                                }, 2000);
                                openSystemAlbum(false);
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                requestPermissionLauncherFile.launch(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                            } else {
                                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PasswordSafe.FOREGROUND = true;
                                    }
                                }, 2000);
                                openSystemAlbum(false);
                            }
                        }
                        return true;
                } else if (itemId == R.id.camera) {
                        // The camera path launches the same crop activity with onlyCamera true
                        // once the CAMERA permission is held.
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                            requestPermissionLauncherCamera.launch(Manifest.permission.CAMERA);
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PasswordSafe.FOREGROUND = true;
                                }
                            }, 2000);

                            openSystemAlbum(true);
                        }
                        return true;

                } else {
                        // Any other item is consumed without action.
                        return true;
                }
            }
        });

        //Inflating the Popup using xml file
        popup.inflate(R.menu.popup_choice_image);
        popup.setGravity(Gravity.END);
        popup.show();
        // Icons are requested after show() through the reflective helper below.
        setForceShowIcon(popup);
    }

    /**
     * Reaches the PopupMenu's private mPopup helper by reflection and calls its
     * setForceShowIcon(true) so menu items show their icons. Any failure, such as a missing field
     * or method, is caught and only printed, and the popup is left as it was.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // A null helper passes null to Class.forName, which throws, and the catch
                    // below handles it.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper != null ? menuPopupHelper.getClass().getName() : null);
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the crop activity's result. On RESULT_OK it reads the cropped image URI, decodes it
     * into the bitmap field and shows it; if decoding fails, bitmap stays null and the view is not
     * changed.
     */
    public ActivityResultLauncher<Intent> pickActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // CropImage.getActivityResult unpacks the crop library's result from the
                        // returned intent; an empty path skips loading.
                        Uri resultUri = CropImage.getActivityResult(data).getUri();
                        if (!TextUtils.isEmpty(resultUri.getPath())) {
                            bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), resultUri);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                binding.image.image.setImageBitmap(bitmap);
                                binding.image.image.setVisibility(View.VISIBLE);
                                // Writing the image through DbBitmapUtility runs on a new
                                // single-thread executor so the disk write stays off the main
                                // thread.
                                ExecutorService executorService = Executors.newSingleThreadExecutor();
                                Handler handler = new Handler(Looper.getMainLooper());
                                executorService.execute(() -> {
                                    DbBitmapUtility.saveImageToBitmap(requireContext(), bitmap);
                                    handler.post(() -> {

                                    });
                                });
                            }
                        }
                    }
                }
            }
    );

    /**
     * Handles a direct image pick without cropping: the chosen URI is decoded, shown and written
     * through DbBitmapUtility on the calling thread. If decoding throws, bitmap keeps its previous
     * value, and that value is then shown again.
     */
    public ActivityResultLauncher<Intent> searchActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && data.getData() != null) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), data.getData());
                            binding.image.image.setImageBitmap(bitmap);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            binding.image.image.setImageBitmap(bitmap);
                            DbBitmapUtility.saveImageToBitmap(requireContext(), bitmap);
                            binding.image.image.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
    );

    /**
     * Opens the system picker for any image type, using ACTION_OPEN_DOCUMENT from Android 8 and
     * ACTION_GET_CONTENT before it. CATEGORY_OPENABLE limits results to content that can be opened
     * as a stream, and the result goes to searchActivityResultLauncher.
     */
    public void getFileSearch() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        searchActivityResultLauncher.launch(intent);
    }

    /**
     * Starts the cropping activity with a rectangular crop and accent-colored guides; onlyCamera
     * true limits the source to the camera, and false also offers the gallery. The result comes
     * back to pickActivityResultLauncher, which is passed in together with this fragment.
     */
    private void openSystemAlbum(boolean onlyCamera) {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setGuidelinesColor(getResources().getColor(R.color.colorAccent))
                .setBorderCornerColor(getResources().getColor(R.color.colorAccent))
                .setActivityTitle(getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setCropMenuCropButtonIcon(R.drawable.ic_baseline_check_24)
                .setOnlyCamera(onlyCamera)

                .start(requireActivity(), this, pickActivityResultLauncher);
    }

    /**
     * Prefills the form for edit mode. The image is not in the arguments; it is loaded through
     * DbBitmapUtility, and the view is made visible only when a bitmap comes back.
     */
    private void editEdittext() {
        bitmap = DbBitmapUtility.getBitmapToFile(requireContext());
        if (bitmap != null){
            binding.image.image.setVisibility(View.VISIBLE);
        }
        binding.image.image.setImageBitmap(bitmap);
        binding.etCatElementTitle.setText(title1);
        binding.username.etCatElementUser.setText(user);
        binding.password.etCatElementPass1.setText(pass1);
        binding.pin.etCatElementPin1.setText(pin);
        binding.website.etCatElementWebsite.setText(website);
        binding.notes.etCatElementNotes.setText(notes);
    }

    /**
     * Update path of the save action. The image is Base64-encoded first, and if getBytes throws,
     * an empty string is stored. The trimmed title and category must then be non-empty; otherwise
     * the title shows an error and shakes, and nothing is written. On success the keyboard is
     * hidden and backState entries are popped; otherwise an error toast is shown.
     */
    private void saveToDatabaseModify() {
        String image = "";
        try {
            byte[] bytes = DbBitmapUtility.getBytes(bitmap);
            image = Base64.encodeToString(bytes, Base64.DEFAULT);
            Log.e("qwe", "ok");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These locals shadow the fields with the same names, so the fields keep the values the
        // screen was opened with.
        String title = binding.etCatElementTitle.getText().toString();
        String user = binding.username.etCatElementUser.getText().toString();
        String pass1 = binding.password.etCatElementPass1.getText().toString();
        String pin = binding.pin.etCatElementPin1.getText().toString();
        String website = binding.website.etCatElementWebsite.getText().toString();
        String notes = binding.notes.etCatElementNotes.getText().toString();

        // Trimming makes a title of only spaces count as empty; for example, a title of three
        // spaces fails the check.
        if (TextUtils.isEmpty(title.trim()) || TextUtils.isEmpty(category.trim())) {
            binding.etCatElementTitle.setError(getString(R.string.request));
            animateEditText1();
            return;
        }

        boolean isUpdated = false;
        try {
            // An SQLiteException is reported with a toast and leaves isUpdated false.
            isUpdated = database.updateItemPass(id,category, title,user,pass1,pin,website,notes,image);
        } catch (SQLiteException e){
            Toast.makeText(requireContext(), getString(R.string.ops_crooked), Toast.LENGTH_LONG).show();
        }

        if (isUpdated) {
            closeKeyboard();
            navigateBackOnResumeModify();
        } else {
            Toast.makeText(requireContext(), getString(R.string.ops_crooked), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pops backState destinations, but only if something lies below this screen. Each popBackStack
     * call removes the current top, so with backState 2 two calls return past the screen that
     * opened this one.
     */
    private void navigateBackOnResumeModify() {
        NavController navController = Navigation.findNavController(requireView());

        NavBackStackEntry prevBackStackEntry = navController.getPreviousBackStackEntry();

        int backState = this.backState;

        if (prevBackStackEntry != null) {
                for (int i = 0; i < backState; i++) {
                    navController.popBackStack();
                }
            }
    }

    private void navigateBackOnResume() {
        NavController navController = Navigation.findNavController(requireView());
        if (navController.getPreviousBackStackEntry() != null) {
            navController.popBackStack();
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus; with no focused view there is
     * nothing to hide.
     */
    private void closeKeyboard() {
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onBackPressed (){
        Bundle bundle = new Bundle();
        bundle.putParcelable("database", database);
        bundle.putString("category", category);
        NavController navController = Navigation.findNavController(requireView());
        navController.navigate(R.id.action_AddItemFragment_to_SecondFragment, bundle);
    }

    /**
     * Insert path of the save action. It uses the same encoding and validation as the update path,
     * plus a creation time taken from the system clock in milliseconds. On success it pops back
     * through navigateBackOnResumeModify, where backState is 1 for a new entry.
     */
    private void saveToDatabase() {
        String image = "";
        try {
            byte[] bytes = DbBitmapUtility.getBytes(bitmap);
            image = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long time = System.currentTimeMillis();

        String title = binding.etCatElementTitle.getText().toString();
        String user = binding.username.etCatElementUser.getText().toString();
        String pass1 = binding.password.etCatElementPass1.getText().toString();
        String pin = binding.pin.etCatElementPin1.getText().toString();
        String website = binding.website.etCatElementWebsite.getText().toString();
        String notes = binding.notes.etCatElementNotes.getText().toString();

        if (TextUtils.isEmpty(title.trim()) || TextUtils.isEmpty(category.trim())) {
            binding.etCatElementTitle.setError(getString(R.string.request));
            animateEditText1();
            return;
        }

        boolean isInserted = database.insertDataPass(category, title,user,pass1,pin,website,notes,image, time);

        if (isInserted) {
            closeKeyboard();
            navigateBackOnResumeModify();
        } else {
            Toast.makeText(requireContext(), getString(R.string.ops_crooked), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plays the shake animation on the title field to draw attention to the failed check.
     */
    public void animateEditText1() {
        Animation shake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        binding.etCatElementTitle.startAnimation(shake);
    }
    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Adds the save item from add_edit_menu to the host's menu.
        requireActivity().getMenuInflater().inflate(R.menu.add_edit_menu, menu);
    }

    /**
     * Returns true only for save, so other items fall through to other providers or the activity;
     * modify decides between update and insert.
     */
    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Validate and handle the selected menu item
        if (menuItem.getItemId() == R.id.action_save){
            if (modify){
                saveToDatabaseModify();
            } else {
                saveToDatabase();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this screen resumes, it lets the sensor decide orientation, replacing any
        // fixed orientation requested before.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy, which the fragment may outlive while
        // it sits on the back stack.
        binding = null;
    }

    // Register the launcher and result handler
    private final ActivityResultLauncher<String> requestPermissionLauncherCamera =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // On grant, the camera crop flow starts exactly as if the permission had already
                // been held; on denial, a toast asks for all permissions.
                if (isGranted) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PasswordSafe.FOREGROUND = true;
                        }
                    }, 2000);
                    openSystemAlbum(true);
                    Log.e("qwe", "onActivityResult: PERMISSION GRANTED");

                } else {
                    Toast.makeText(requireContext(), R.string.grant_all_permissions, Toast.LENGTH_LONG).show();
                    Log.e("qwe", "onActivityResult: PERMISSION DENIED");
                }
            });

    /**
     * Continues the gallery flow once every requested permission is granted; a single denied entry
     * shows a toast and stops. An empty result map has no denials and opens the crop activity.
     */
    private final ActivityResultLauncher<String[]> requestPermissionLauncherFile =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), grantResults -> {
                for (boolean entry : grantResults.values()) {
                    if (!entry) {
                        Toast.makeText(requireContext(), getString(R.string.grant_all_permissions), Toast.LENGTH_LONG).show();
                        return;}
                }
                openSystemAlbum(false);
            });



    private void cameraDialog(){

        AlertDialog.Builder builder= new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);

        View layout = getLayoutInflater().inflate(R.layout.alert_dialog_camera, (ViewGroup) getView(), false);
        layout.setBackgroundColor(getResources().getColor(R.color.black_white));
        builder.setView(layout);
        builder.setCancelable(false);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();

        Button trueButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button falseButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PasswordSafe.FOREGROUND = true;
                    }
                }, 2000);
                openSystemAlbum(true);
                dialog.dismiss();
            }
        });

        falseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
