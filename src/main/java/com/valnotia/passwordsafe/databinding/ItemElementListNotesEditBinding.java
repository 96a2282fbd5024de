/*
 * Binds one inflated item_element_list_notes_edit layout to typed fields for its ConstraintLayout
 * root, a ToggleButton, a FrameLayout, an EditText and a TextView. inflate creates the view tree
 * and hands it to bind. bind locates each child in a fixed order and builds the object only when
 * all four are present, otherwise it throws. Once constructed, the fields point at the same views
 * for the object's whole life.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ItemElementListNotesEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPassword1;

  @NonNull
  public final FrameLayout dragNotes;

  @NonNull
  public final EditText etCatElementNotes;

  @NonNull
  public final TextView tvCatElementNotes;

  /**
   * Private, so instances exist only after bind has found every view. No argument is checked again
   * here.
   */
  private ItemElementListNotesEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPassword1, @NonNull FrameLayout dragNotes,
      @NonNull EditText etCatElementNotes, @NonNull TextView tvCatElementNotes) {
    this.rootView = rootView;
    this.btnShowPassword1 = btnShowPassword1;
    this.dragNotes = dragNotes;
    this.etCatElementNotes = etCatElementNotes;
    this.tvCatElementNotes = tvCatElementNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListNotesEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters on the layout's root have nothing to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListNotesEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root itself. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_element_list_notes_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListNotesEditBinding bind(@NonNull View rootView) {
    int id;
    // tvCatElementNotes and etCatElementNotes are the same ID constants that
    // ItemElementListNotesBinding uses, but here etCatElementNotes is typed as EditText. Lookups
    // are confined to rootView, so the two layouts don't interfere. id is set before each search
    // so a break reports the first view not found.
    missingId: {
      id = R.id.btnShowPassword1;
      ToggleButton btnShowPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword1 == null) {
        break missingId;
      }

      id = R.id.drag_notes;
      FrameLayout dragNotes = ViewBindings.findChildViewById(rootView, id);
      if (dragNotes == null) {
        break missingId;
      }

      id = R.id.etCatElementNotes;
      EditText etCatElementNotes = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementNotes == null) {
        break missingId;
      }

      id = R.id.tvCatElementNotes;
      TextView tvCatElementNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementNotes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is anything other than a ConstraintLayout.
      return new ItemElementListNotesEditBinding((ConstraintLayout) rootView, btnShowPassword1,
          dragNotes, etCatElementNotes, tvCatElementNotes);
    }
    // This line runs only after a break. getResourceName converts the int ID into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
