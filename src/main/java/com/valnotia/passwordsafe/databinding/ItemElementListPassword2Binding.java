/*
 * Holds typed references to the ConstraintLayout root and four children of one inflated
 * item_element_list_password2 layout. Callers go through inflate, which creates the views and
 * passes the root to bind, or they call bind directly on an existing view. bind finds each child
 * by ID in a fixed order, and it constructs the binding only when every lookup succeeds. A missing
 * child ends in a NullPointerException that names the first absent ID.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ItemElementListPassword2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton copyPass2;

  @NonNull
  public final TextView etCatElementPass2;

  @NonNull
  public final ToggleButton showPass2;

  @NonNull
  public final TextView tvCatElementPass2;

  private ItemElementListPassword2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton copyPass2, @NonNull TextView etCatElementPass2,
      @NonNull ToggleButton showPass2, @NonNull TextView tvCatElementPass2) {
    this.rootView = rootView;
    this.copyPass2 = copyPass2;
    this.etCatElementPass2 = etCatElementPass2;
    this.showPass2 = showPass2;
    this.tvCatElementPass2 = tvCatElementPass2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPassword2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPassword2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not the parent. Attaching
    // manually afterwards keeps that root for bind. A true attachToParent requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.item_element_list_password2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPassword2Binding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the code after the block report which view was missing.
    // If copyPass2 and etCatElementPass2 are found but showPass2 is not, id is R.id.showPass2 and
    // tvCatElementPass2 is never searched.
    missingId: {
      id = R.id.copyPass2;
      ImageButton copyPass2 = ViewBindings.findChildViewById(rootView, id);
      if (copyPass2 == null) {
        break missingId;
      }

      id = R.id.etCatElementPass2;
      TextView etCatElementPass2 = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPass2 == null) {
        break missingId;
      }

      id = R.id.showPass2;
      ToggleButton showPass2 = ViewBindings.findChildViewById(rootView, id);
      if (showPass2 == null) {
        break missingId;
      }

      id = R.id.tvCatElementPass2;
      TextView tvCatElementPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPass2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Otherwise it throws
      // ClassCastException.
      return new ItemElementListPassword2Binding((ConstraintLayout) rootView, copyPass2,
          etCatElementPass2, showPass2, tvCatElementPass2);
    }
    // Only reached via break. getResourceName renders the ID as package:id/entry text so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
