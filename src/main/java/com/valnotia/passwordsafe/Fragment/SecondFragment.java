/*
 * Shows the entries of one password category in a list the user can reorder, and handles the
 * actions on those entries. onResume reads the database and category from the fragment arguments,
 * loads the list cursor on a background thread, and posts the adapter and drag helper back to the
 * main thread. Every later action (delete, move, pin to top, search) reuses those two fields and
 * rebuilds the adapter from a fresh cursor. Taps and long presses reach the list through
 * RecyclerTouchListener, which forwards them to the ClickListener built in onViewCreated. Before
 * opening the detail or edit screen, the row's image is saved on a worker thread, and navigation
 * then happens on the main thread.
 */
package com.valnotia.passwordsafe.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Activity.LoginActivity;
import com.valnotia.passwordsafe.Adapter.CategoryAdapter;
import com.valnotia.passwordsafe.Adapter.MoveRecycleView.CursorListAdapterMove;
import com.valnotia.passwordsafe.Adapter.MoveRecycleView.ItemMoveCallback;
import com.valnotia.passwordsafe.Adapter.MoveRecycleView.OnStartDragListener;
import com.valnotia.passwordsafe.ColorPicker.AmbilWarnaDialog;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.DbBitmapUtility;
import com.valnotia.passwordsafe.Utils.Preferences;
import com.valnotia.passwordsafe.Utils.SettingActivity;
import com.valnotia.passwordsafe.databinding.FragmentSecondBinding;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;

/**
 * Also serves as the adapter's OnStartDragListener and as the activity's MenuProvider, so the same
 * instance is handed to every CursorListAdapterMove it creates.
 */
public class SecondFragment extends Fragment implements OnStartDragListener, MenuProvider {
    // auto generated
    private FragmentSecondBinding binding;

    // instance of database
    private Database database;

    // category that we have selected
    private String category;

    //ProgressDialog
    private ProgressDialog progressDialog;

    //Adapter of recyclerView
    private CursorListAdapterMove adpt;

    //ItemTouchHelper to move element in recyclerView
    private ItemTouchHelper mItemTouchHelper;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is set to null again in onDestroyView, so posted callbacks must check it
        // before touching views.
        binding = FragmentSecondBinding.inflate(inflater, container, false);
        //activate menu of SecondFragment
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(),Lifecycle.State.RESUMED);
        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resizes the window for the soft keyboard instead of panning it, so the list and button
        // stay reachable while typing.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //init dialog to show when delete an item or move a item
        progressDialog = new ProgressDialog(requireContext(), R.style.RoundedCornersDialog);

        //layout manager for recycler view
        LinearLayoutManager llm = new LinearLayoutManager(requireContext());

        //recycler view init. we have to put false on last item we add in list for set right position of item
        binding.recyclerview.setHasFixedSize(true);
        // Keeps the first item at the top rather than filling the list from the bottom.
        llm.setStackFromEnd(false);
        binding.recyclerview.setLayoutManager(llm);

        //floating button to add a new item on database
        binding.fab.setOnClickListener(new View.OnClickListener() {
            // Opens the add screen in create mode: "modify" is false and only the database and the
            // category are passed, with no item id.
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putBoolean("modify", false);
                b.putParcelable("database", database);
                b.putString("category_name", category);
                // go to add new item screen
                Navigation.findNavController(SecondFragment.this.requireView()).navigate(R.id.action_SecondFragment_to_AddItemFragment, b);
            }
        });

        //animation on scroll for button
        binding.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx,int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Item count comes from the layout manager, so it matches what the adapter
                // currently shows.
                int itemCount = llm.getItemCount();

                // For example, with 10 items the button shrinks once position 9 is visible and
                // extends again as soon as it scrolls away, so the button does not cover the last
                // row.
                if(llm.findLastVisibleItemPosition() == itemCount-1){
                    if(binding.fab.isExtended()){
                        binding.fab.shrink();
                    }
                }else{
                    if(!binding.fab.isExtended()){
                        binding.fab.extend();
                    }
                }
            }
        });

        //onClick/onLongClick listener of recyclerView
        binding.recyclerview.addOnItemTouchListener(new RecyclerTouchListener(requireContext(), binding.recyclerview, new ClickListener() {
            //recyclerView on click
            @Override
            public void onClick(View view, final int position) {

                // Each row carries its full record in text views, and the click handler reads the
                // values straight from the row instead of querying the database.
                TextView tvId = view.findViewById(R.id.id);
                TextView tvTitle1 = view.findViewById(R.id.tvCatElementTitle1);
                TextView tvTitle2 = view.findViewById(R.id.tvCatElementTitle2);
                TextView tvPass = view.findViewById(R.id.pass);
                TextView tvPass2 = view.findViewById(R.id.pass2);
                TextView tvPin = view.findViewById(R.id.pin);
                TextView tvWebsite = view.findViewById(R.id.web);
                TextView tvNotes = view.findViewById(R.id.notes);
                TextView tvImage = view.findViewById(R.id.tv_image);
                TextView tvTime = view.findViewById(R.id.time);

                Bundle b = new Bundle();

                b.putParcelable("database", database);

                // Long.parseLong needs the row's id text to be a decimal number.
                b.putLong("id", Long.parseLong(tvId.getText().toString()));
                b.putString("category",category);

                b.putString("title1",tvTitle1.getText().toString());

                b.putString("title2",tvTitle2.getText().toString());

                b.putString("pass1",tvPass.getText().toString());
                b.putString("pass2",tvPass2.getText().toString());

                b.putString("pin",tvPin.getText().toString());

                b.putString("website",tvWebsite.getText().toString());

                b.putString("notes",tvNotes.getText().toString());

                b.putString("time",tvTime.getText().toString());

                // go to item detail
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // Handler bound to the main looper, so navigation runs on the UI thread after the
                // background save ends.
                Handler handler = new Handler(Looper.getMainLooper());

                //save current image so the next screen can show it
                executor.execute(() -> {
                    //Background work here
                    DbBitmapUtility.saveImage(requireContext(), tvImage.getText().toString());
                    handler.post(() -> {
                        // Navigation is posted only after saveImage returns, so the image is
                        // written before the next screen opens.
                        Navigation.findNavController(view).navigate(R.id.action_SecondFragment_to_ThirdFragment,b);
                    });
                });
                // shutdown lets the one queued task finish and then ends the worker thread; no
                // further tasks are accepted.
                executor.shutdown();
            }

            //recyclerView on Long click
            @SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
            @Override
            public void onLongClick(View view, final int position) {
                // Values are read into locals now so the popup's listener uses this row's data
                // even if the row view is reused before an item is picked.
                TextView tvId = view.findViewById(R.id.id);
                TextView tvTitle1 = view.findViewById(R.id.tvCatElementTitle1);
                TextView tvTitle2 = view.findViewById(R.id.tvCatElementTitle2);
                TextView tvPass = view.findViewById(R.id.pass);
                TextView tvPass2 = view.findViewById(R.id.pass2);
                TextView tvPin = view.findViewById(R.id.pin);
                TextView tvWebsite = view.findViewById(R.id.web);
                TextView tvNotes = view.findViewById(R.id.notes);
                TextView tvImage = view.findViewById(R.id.tv_image);
                TextView tvTime = view.findViewById(R.id.time);

                String title1 = tvTitle1.getText().toString();
                String title2 = tvTitle2.getText().toString();
                String pass = tvPass.getText().toString();
                String pass2 = tvPass2.getText().toString();
                String pin = tvPin.getText().toString();
                String notes = tvNotes.getText().toString();
                String website = tvWebsite.getText().toString();
                String image = tvImage.getText().toString();
                String time = tvTime.getText().toString();

                // Parsed before the popup is built, so a row whose id text is not numeric never
                // shows the menu.
                long id_item = Long.parseLong(tvId.getText().toString());

                //showing context menu
                PopupMenu popup = new PopupMenu(requireContext(),view);

                //inflating menu from popup.xml to popup menu
                popup.inflate(R.menu.popup);

                //fix position of this popup
                popup.setGravity(Gravity.END);

                //popup menu item click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        // Same key set as the tap path, so the detail screen gets the same Bundle
                        // whichever way it is opened.
                        if (itemId == R.id.show_detail) {

                            Bundle b = new Bundle();
                            b.putParcelable("database",database);
                            b.putLong("id", id_item);
                            b.putString("category",category);

                            b.putString("title1",title1);

                            b.putString("title2",title2);

                            b.putString("pass1",pass);
                            b.putString("pass2",pass2);

                            b.putString("pin",pin);

                            b.putString("website",website);

                            b.putString("notes",notes);

                            b.putString("time",time);

                            // go to item detail
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            Handler handler = new Handler(Looper.getMainLooper());

                            //save current image so the next screen can show it
                            executor.execute(() -> {
                                //Background work here
                                DbBitmapUtility.saveImage(requireContext(), tvImage.getText().toString());
                                handler.post(() -> {
                                    Navigation.findNavController(view).navigate(R.id.action_SecondFragment_to_ThirdFragment,b);
                                });
                            });
                            executor.shutdown();
                        } else if (itemId == R.id.delete) {
                            // Deletion waits for the user to confirm in deleteDialog.
                            deleteDialog(id_item);
                        } else if (itemId == R.id.change_name) {
                            // go to edit item screen
                            Bundle b = new Bundle();
                            // The edit screen gets a different key set from the detail screen
                            // ("title", "user", "pass", plus "modify" true and "index" 1), and no
                            // "pass2" or "time".
                            b.putBoolean("modify", true);
                            b.putParcelable("database",database);
                            b.putString("category_name",category);
                            b.putLong("id",id_item);
                            b.putString("title",title1);
                            b.putString("user",title2);
                            b.putString("pass",pass);
                            b.putString("pin",pin);
                            b.putString("website",website);
                            b.putString("notes",notes);
                            b.putInt("index",1);
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            Handler handler = new Handler(Looper.getMainLooper());

                            //save current image so the next screen can show it
                            executor.execute(() -> {
                                //Background work here
                                DbBitmapUtility.saveImage(requireContext(), tvImage.getText().toString());
                                handler.post(() -> {
                                    Navigation.findNavController(view).navigate(R.id.action_SecondFragment_to_AddItemFragment,b);
                                });
                            });
                            executor.shutdown();
                        } else if (itemId == R.id.move_name) {
                            // open a dialog to choose the category you
                            // want to move this item
                            moveDialog(category,id_item,title1,title2,pass,pin,website,notes,image,time);
                        } else if (itemId == R.id.fixed_top) {
                            // Gives the item an id below the current minimum for the category. For
                            // example, a minimum of 10,000,000 and a random offset of 3,000,000
                            // store 7,000,000. The list is then reloaded from a new cursor.
                            long minimumId = database.getMinIdPass(category);
                            database.fixedPasswordList(category,id_item,minimumId-getRandom());
                            adpt = new CursorListAdapterMove(requireContext(), database.loadDataPass(category), category, database, SecondFragment.this,SecondFragment.this);
                            binding.recyclerview.setAdapter(adpt);
                            return true;
                        }
                        // true marks the click as handled for every item id, including ones not
                        // matched above.
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            }

        }));

        //in this part we change the tvMoveItem text to create icon on text
        String textWithTag = getString(R.string.hold_down) + " [icon] " + getString(R.string.buttons_change_order);

        // The "[icon]" placeholder is replaced in place by an image span, so the rest of the text
        // keeps its normal characters.
        SpannableString spannableString = new SpannableString(textWithTag);

        int startTag = textWithTag.indexOf("[icon]");
        int endTag = startTag + "[icon]".length();

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_menu_24, null);
        if (drawable != null) {
            // The icon is scaled from the label's text size. With 40 px text, size is 60 and the
            // offset is 8, so the bounds are (0, 8, 60, 52): 60 wide and 44 tall, shifted 8 px
            // down.
            int size = (int) (binding.tvMoveItem.getTextSize()*1.5);
            int ascentPercentage = (int) (binding.tvMoveItem.getTextSize()*0.2);
            drawable.setBounds(0, ascentPercentage, size, size-ascentPercentage);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            // INCLUSIVE_EXCLUSIVE covers exactly the six placeholder characters, from startTag up
            // to endTag.
            spannableString.setSpan(imageSpan, startTag, endTag, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // If the drawable cannot be loaded, the label keeps whatever text the layout gave it.
            binding.tvMoveItem.setText(spannableString);
        }
    }

    //move dialog method
    private void moveDialog(String category, long id_item, String title, String username, String password, String pin, String website, String notes, String image, String time){
        //create a fix list of all categories
        Cursor allcategory = database.loadCategory(LoginActivity.isCoercion);
        ArrayList<String> array_list = new ArrayList<>();
        if(allcategory != null && allcategory.moveToFirst()){
            do{
                // Takes column 1 of each category row as its name; an empty or null cursor leaves
                // the list empty.
                array_list.add(allcategory.getString(1));
            }while(allcategory.moveToNext());
        }
        // The cursor is closed as soon as the names are copied, since only the string list is used
        // after this.
        if (allcategory != null) allcategory.close();

        //Alert Dialog for choose the category
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(),R.style.RoundedCornersDialog);
        builder.setTitle(getString(R.string.category_name));
        CategoryAdapter adapter = new CategoryAdapter(requireContext(), array_list);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = adapter.getItem(which);
                // Choosing the item's own category only shows a toast; nothing is written.
                if(Objects.equals(strName, category)){
                    Toast.makeText(requireContext(),getString(R.string.same_category),Toast.LENGTH_SHORT).show();
                } else {
                    moveItem(category,strName,id_item,title,username,password,pin,website,notes,image,time);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //move item to new category in database
    private void moveItem(String category_old, String category_new, long id_item, String title, String username, String password, String pin, String website, String notes, String image, String time){
        // The time string must parse as a long, or parseLong throws before the progress dialog
        // appears.
        boolean isMoved = database.moveElement(category_old,category_new,id_item,title,username,password,pin,website,notes,image,Long.parseLong(time));
        // The progress dialog is shown after moveElement has already returned; it also refreshes
        // the item count label.
        showProgressBar(getString(R.string.move_item_progress));
        if(isMoved){
            Toast.makeText(requireContext(),getString(R.string.move_successfully),Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(),"Move error",Toast.LENGTH_SHORT).show();
        }
        // The list is reloaded for the old category, which this screen is still showing, so a
        // moved item drops out of the list.
        adpt = new CursorListAdapterMove(requireContext(), database.loadDataPass(category_old), category_old, database, SecondFragment.this,SecondFragment.this);
        binding.recyclerview.setAdapter(adpt);
    }

    //dialog to confirm the elimination of password
    private void deleteDialog(long idItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.RoundedCornersDialog);

        // Inflated with the fragment's view as the parent for layout parameters, but not attached
        // to it.
        final View customLayout = getLayoutInflater().inflate(R.layout.alert_dialog, (ViewGroup) getView(), false);

        customLayout.setBackgroundColor(getResources().getColor(R.color.black_white));

        TextView textView = customLayout.findViewById(R.id.text);
        ConstraintLayout deleteWithPassword = customLayout.findViewById(R.id.delete_with_password);
        EditText et = customLayout.findViewById(R.id.etCatElementPass1);
        ToggleButton toggle = customLayout.findViewById(R.id.btnShowPassword1);

        // Starts the password field masked; the toggle below switches it between masked and
        // visible.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        textView.setText(getString(R.string.confirm_deleted_summary_item));

        // The password row is shown only when the delete-with-password setting is on, which
        // matches the check made in the positive button handler.
        if(Preferences.getDeleteWithPassword()){
            deleteWithPassword.setVisibility(View.VISIBLE);

            // disable suggest option on keyboard
            if(Preferences.getIncognitoKeyboard()) {
                // Asks the keyboard not to learn from what is typed here when the incognito
                // keyboard setting is on.
                et.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
            }
        }

        builder.setView(customLayout);
        builder.setCancelable(true);

        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field counts as masked while its transformation method is
                // PasswordTransformationMethod; each click flips the input type and the icon.
                if(et.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")){
                    toggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_24);
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else{
                    toggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_baseline_visibility_off_24);
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end of the text after the input type changes.
                et.setSelection(et.getText().length());
            }
        });

        // set the custom layout
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // Listener kept empty on purpose; the real handler is attached to the button
                    // after show().
                    public void onClick(DialogInterface dialog, int id) {
                        // * left empty: this listener would close the dialog before we can check
                        // * if is the right password when user click on "yes" button
                        // * we override this button later to manage dialog and it's close action
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // close this dialog
                        dialog.dismiss();
                    }
                });

        //create dialog and show
        AlertDialog dialog = builder.create();
        // show() must come before getButton, because the buttons exist only once the dialog has
        // been shown.
        dialog.show();

        //set listener on positive button, (override onClick method of it)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String storedPassword = Preferences.getPassword();
                // In coercion mode the password to compare is the coercion one, not the normal
                // stored password.
                if (LoginActivity.isCoercion) storedPassword = Preferences.coercionGetPassword();

                //if delete with password is active
                if (Preferences.getDeleteWithPassword() && !et.getText().toString().equals(storedPassword)) {
                    //show error on password field, focus on it, update shake animation
                    et.setError(getString(R.string.password_error));
                    et.requestFocus();
                    Animation shake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
                    et.startAnimation(shake);
                } else {
                    // The list is rebuilt only if the delete reports success, but the dialog
                    // closes and the progress dialog shows either way.
                    if(database.deleteItemPassword(category,idItem)){
                        adpt = new CursorListAdapterMove(requireContext(), database.loadDataPass(category), category, database, SecondFragment.this,SecondFragment.this);
                        binding.recyclerview.setAdapter(adpt);
                    }

                    //if password is the right one, we can close the dialog
                    dialog.dismiss();
                    showProgressBar(getString(R.string.delete_item_progress));
                }
            }
        });
    }

    //show progress bar to user on excursus code action
    private void showProgressBar(String string){
        // Non-cancelable message dialog, closed by a timer after 2000 ms.
        progressDialog.setMessage(string);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The no-argument Handler uses the calling thread's looper; every caller here runs on the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
        // Refreshes the count label, so this method also serves as the post-change refresh of the
        // item total.
        binding.includedLayout.textViewCountItem.setText("" + database.getCount(category));
    }

    //random offset used to place a pinned item before the current minimum id
    private long getRandom(){
        // Range is 2,000,000 inclusive to 5,000,000 exclusive.
        return ThreadLocalRandom.current().nextLong(2000000,5000000);
    }

    /**
     * Callbacks for a row view and its adapter position, fired by RecyclerTouchListener.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Item touch listener that turns raw touch events into tap and long-press calls on a
     * ClickListener, while leaving the events to the RecyclerView.
     */
    private class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final ClickListener clicklistener;
        private final GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here is what makes gestureDetector.onTouchEvent report a tap
                    // on finger up, which onInterceptTouchEvent then turns into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                    //this first part is to detect if you long click on item
                    DisplayMetrics metrics = new DisplayMetrics();
                    View child;
                    float pixel;
                    // Display metrics are filled in here, but the check below uses only the raw x
                    // coordinate.
                    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    child = recycleView.findChildViewUnder(e.getX(), e.getY());

                    //here we get the x coordinate (it'll be different)
                    pixel = e.getX();

                    // Long presses count only when x is beyond 250 px. A press at x = 200 is
                    // ignored, and one at x = 300 opens the popup.
                    if (child != null && clicklistener != null && pixel > 250.0F) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            //this part is to detect if you click on item
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // Short-circuit order means touches outside any row are never passed to the gesture
            // detector.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never captures the gesture, so scrolling and dragging still reach
            // the RecyclerView.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    //this is the function to perform when Fragment restart after have been hidden or paused...
    @Override
    public void onResume() {
        super.onResume();

        //set sensor-based screen orientation on activity Resume
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        //set flag secure of main activity window at each resume call
        if (!Preferences.getScreenshotPermit()) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Data is reloaded on every resume, so edits made on other screens show up when returning.
        // Without arguments, database and category stay unset and nothing loads.
        if(getArguments() != null) {
            // Database and category are read again from the arguments on each resume, and every
            // other method relies on them.
            database = getArguments().getParcelable("database");
            category = getArguments().getString("category");
            // The progress bar stays visible until the background load posts its result.
            binding.progressBar.setVisibility(View.VISIBLE);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());

            //executor for cursor field of database load
            executor.execute(() -> {
                //Background work here
                Cursor cursor = database.loadDataPass(category);
                handler.post(() -> {
                    // The view may be gone by now; the next onResume loads again.
                    if (binding == null) return;
                    //UI Thread work here
                    //initialize adapter to show data from database on recycler view
                    binding.progressBar.setVisibility(View.GONE);
                    adpt = new CursorListAdapterMove(requireContext(), cursor, category, database, SecondFragment.this,SecondFragment.this);
                    binding.recyclerview.setAdapter(adpt);

                    //create item touch helper to manage the move of item list
                    ItemTouchHelper.Callback callback = new ItemMoveCallback(adpt);
                    // Detaches the helper from the previous resume first, so only one
                    // ItemTouchHelper is attached to the list at a time.
                    if (mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
                    mItemTouchHelper = new ItemTouchHelper(callback);
                    mItemTouchHelper.attachToRecyclerView(binding.recyclerview);
                });
            });
            executor.shutdown();

            // Runs on the main thread while the list loads in the background.
            int color = Preferences.getItemColor(category);
            ((GradientDrawable) binding.includedLayout.getRoot().getBackground().getCurrent()).setColor(color);
            // Category names stored with surrounding quotes are shown without them; for example,
            // "\"Bank\"" is shown as Bank.
            if(category.startsWith("\"")){
                binding.includedLayout.textViewCategoryName.setText(category.substring(1,category.length()-1));
            } else {
                binding.includedLayout.textViewCategoryName.setText(category);
            }
            binding.includedLayout.textViewCountItem.setText("" + database.getCount(category));

            // Passes the category color together with the two header labels to
            // AmbilWarnaDialog.setTextColor.
            AmbilWarnaDialog.setTextColor(color, binding.includedLayout.textViewCategoryName, binding.includedLayout.textViewCountItem);
        }


    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        //load main menu
        requireActivity().getMenuInflater().inflate(R.menu.menu_second_fragment, menu);

        //search menu
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The action view must be an androidx SearchView for this cast to work.
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        SearchManager searchManager = (SearchManager) requireContext().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // false lets the SearchView handle submit in its default way; filtering already
                // happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try{
                    // Every keystroke runs a new query and swaps in a new adapter; an empty query
                    // is passed through to fetchListByName as it is.
                    adpt = new CursorListAdapterMove(requireContext(), database.fetchListByName(category, s), category, database, SecondFragment.this,SecondFragment.this);
                    binding.recyclerview.setAdapter(adpt);
                } catch (SQLException e) {
                    // On a query error the previous adapter stays in place and only a toast
                    // appears.
                    Toast.makeText(requireContext(), getString(R.string.ops_crooked), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
    }

    //create method to catch menu action in the apposite class
    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.action_settings) {
            Intent i = new Intent(requireContext(),SettingActivity.class);
            i.setAction("setting");
            // Opens the settings activity with the "setting" action set on the intent.
            requireContext().startActivity(i);
            return true;
        } else if (id == R.id.action_exit) {
            // finishAffinity closes this activity and the ones below it in the same task that
            // share its affinity.
            requireActivity().finishAffinity();
            return true;
        }

        // false lets other menu providers or the activity handle items not matched here.
        return false;
    }

    //hide the keyboard and release the binding when the view is destroyed
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is closed while the activity still exists, because closeKeyboard needs
        // requireActivity.
        closeKeyboard();
        // Clearing the binding is the signal the background load checks before updating the UI.
        binding = null;
    }

    //hide the soft keyboard if a view has focus
    private void closeKeyboard(){
        View view = requireActivity().getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the window token of whichever view currently has focus;
            // nothing happens when no view is focused.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper is assigned only inside the load callback posted by onResume.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
