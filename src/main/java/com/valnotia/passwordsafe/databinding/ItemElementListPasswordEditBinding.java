/*
 * Binds one inflated item_element_list_password_edit layout to typed fields for its
 * ConstraintLayout root, a ToggleButton, a FrameLayout, an EditText and a TextView. Both inflate
 * overloads build the view tree and pass its root to bind. bind either returns a fully populated
 * object or throws for the first child it cannot locate. The same bind can also be called on a
 * view inflated elsewhere, as long as it carries these four IDs.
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

public final class ItemElementListPasswordEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPassword1;

  @NonNull
  public final FrameLayout dragPass1;

  @NonNull
  public final EditText etCatElementPass1;

  @NonNull
  public final TextView tvCatElementPass1;

  private ItemElementListPasswordEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPassword1, @NonNull FrameLayout dragPass1,
      @NonNull EditText etCatElementPass1, @NonNull TextView tvCatElementPass1) {
    this.rootView = rootView;
    this.btnShowPassword1 = btnShowPassword1;
    this.dragPass1 = dragPass1;
    this.etCatElementPass1 = etCatElementPass1;
    this.tvCatElementPass1 = tvCatElementPass1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPasswordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters have nothing to be resolved against and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPasswordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's return value as this layout's root rather than the parent, and
    // attaching happens below only when requested. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_element_list_password_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPasswordEditBinding bind(@NonNull View rootView) {
    int id;
    // The btnShowPassword1 ID is shared with two other layouts, but the search runs under rootView
    // only. id is set before each lookup so the code after the block knows which one failed. For
    // example, with etCatElementPass1 missing, id is R.id.etCatElementPass1 and tvCatElementPass1
    // is never looked up.
    missingId: {
      id = R.id.btnShowPassword1;
      ToggleButton btnShowPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword1 == null) {
        break missingId;
      }

      id = R.id.drag_pass1;
      FrameLayout dragPass1 = ViewBindings.findChildViewById(rootView, id);
      if (dragPass1 == null) {
        break missingId;
      }

      id = R.id.etCatElementPass1;
      EditText etCatElementPass1 = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPass1 == null) {
        break missingId;
      }

      id = R.id.tvCatElementPass1;
      TextView tvCatElementPass1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPass1 == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout, and throws ClassCastException otherwise.
      return new ItemElementListPasswordEditBinding((ConstraintLayout) rootView, btnShowPassword1,
          dragPass1, etCatElementPass1, tvCatElementPass1);
    }
    // Reached only through break, and getResourceName turns the ID into readable package:id/entry
    // text for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
