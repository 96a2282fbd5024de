/*
 * Binds one inflated item_element_list_password2_edit layout to typed fields for its
 * ConstraintLayout root and four children: a ToggleButton, a FrameLayout, an EditText and a
 * TextView. Both inflate overloads create the view tree and hand its root to bind. bind is the
 * single constructor path and the single point of failure. It looks up the four IDs in order and
 * either returns a fully populated binding or throws for the first ID it cannot find.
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

public final class ItemElementListPassword2EditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPassword1;

  @NonNull
  public final FrameLayout dragPass2;

  @NonNull
  public final EditText etCatElementPass2;

  @NonNull
  public final TextView tvCatElementPass2;

  private ItemElementListPassword2EditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPassword1, @NonNull FrameLayout dragPass2,
      @NonNull EditText etCatElementPass2, @NonNull TextView tvCatElementPass2) {
    this.rootView = rootView;
    this.btnShowPassword1 = btnShowPassword1;
    this.dragPass2 = dragPass2;
    this.etCatElementPass2 = etCatElementPass2;
    this.tvCatElementPass2 = tvCatElementPass2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPassword2EditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated with no parent for layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPassword2EditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns this layout's root rather than the parent, which lets
    // bind receive the right view. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_element_list_password2_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPassword2EditBinding bind(@NonNull View rootView) {
    int id;
    // R.id.btnShowPassword1 is also looked up by ItemElementListNotesEditBinding and
    // ItemElementListPasswordEditBinding. Each search is scoped to this rootView, so the shared ID
    // resolves within this layout only. id is updated before every lookup so a break leaves it on
    // the missing view.
    missingId: {
      id = R.id.btnShowPassword1;
      ToggleButton btnShowPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword1 == null) {
        break missingId;
      }

      id = R.id.drag_pass2;
      FrameLayout dragPass2 = ViewBindings.findChildViewById(rootView, id);
      if (dragPass2 == null) {
        break missingId;
      }

      id = R.id.etCatElementPass2;
      EditText etCatElementPass2 = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPass2 == null) {
        break missingId;
      }

      id = R.id.tvCatElementPass2;
      TextView tvCatElementPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPass2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A different root type fails here with
      // ClassCastException.
      return new ItemElementListPassword2EditBinding((ConstraintLayout) rootView, btnShowPassword1,
          dragPass2, etCatElementPass2, tvCatElementPass2);
    }
    // Only a break lands here. For example, a missing drag_pass2 leaves id at R.id.drag_pass2, and
    // the message ends with its package:id/drag_pass2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
