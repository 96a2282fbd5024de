/*
 * Maps the item_element_list_username_edit layout to typed fields: a toggle button, a FrameLayout,
 * an EditText and a TextView under a ConstraintLayout root. Either inflate method inflates the
 * layout and ends in bind, and bind also accepts a root inflated elsewhere. bind resolves
 * btnShowPassword1, drag_user, etCatElementUser and tvCatElementUser1 in turn. A null result jumps
 * out of the labelled block, so the remaining lookups are skipped and an exception names the
 * missing id. When all four resolve, the private constructor stores them and the instance never
 * changes afterwards.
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

public final class ItemElementListUsernameEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPassword1;

  @NonNull
  public final FrameLayout dragUser;

  /**
   * An EditText here, while the non-edit username layout binds etCatElementUser as a TextView.
   */
  @NonNull
  public final EditText etCatElementUser;

  @NonNull
  public final TextView tvCatElementUser1;

  private ItemElementListUsernameEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPassword1, @NonNull FrameLayout dragUser,
      @NonNull EditText etCatElementUser, @NonNull TextView tvCatElementUser1) {
    this.rootView = rootView;
    this.btnShowPassword1 = btnShowPassword1;
    this.dragUser = dragUser;
    this.etCatElementUser = etCatElementUser;
    this.tvCatElementUser1 = tvCatElementUser1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListUsernameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListUsernameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed in only so layout params can be built; the attach flag is applied
    // separately below.
    View root = inflater.inflate(R.layout.item_element_list_username_edit, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListUsernameEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnShowPassword1;
      ToggleButton btnShowPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword1 == null) {
        break missingId;
      }

      // Reached only after btnShowPassword1 resolved; if drag_user is missing, id keeps
      // R.id.drag_user and that name appears in the exception.
      id = R.id.drag_user;
      FrameLayout dragUser = ViewBindings.findChildViewById(rootView, id);
      if (dragUser == null) {
        break missingId;
      }

      id = R.id.etCatElementUser;
      EditText etCatElementUser = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementUser == null) {
        break missingId;
      }

      id = R.id.tvCatElementUser1;
      TextView tvCatElementUser1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementUser1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new ItemElementListUsernameEditBinding((ConstraintLayout) rootView, btnShowPassword1,
          dragUser, etCatElementUser, tvCatElementUser1);
    }
    // getResourceName turns the id left by the failed lookup into the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
