/*
 * Gives typed access to the four child views of the item_element_list_password_edit_change layout
 * and to its ConstraintLayout root. Both inflate methods inflate that layout and pass the root to
 * bind. bind can also be called directly on a root that was inflated elsewhere. It resolves the
 * children one at a time in a fixed order. It either returns a holder built from all four or
 * throws at the first child that is absent, naming that child's resource.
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

/**
 * Every field is final and is set once by the private constructor, so bind is the only way to get
 * an instance.
 */
public final class ItemElementListPasswordEditChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPasswordNew;

  @NonNull
  public final FrameLayout dragPass1;

  @NonNull
  public final EditText etCatElementPassNew;

  @NonNull
  public final TextView tvCatElementPass1;

  private ItemElementListPasswordEditChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPasswordNew, @NonNull FrameLayout dragPass1,
      @NonNull EditText etCatElementPassNew, @NonNull TextView tvCatElementPass1) {
    this.rootView = rootView;
    this.btnShowPasswordNew = btnShowPasswordNew;
    this.dragPass1 = dragPass1;
    this.etCatElementPassNew = etCatElementPassNew;
    this.tvCatElementPass1 = tvCatElementPass1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPasswordEditChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPasswordEditChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is still passed so the inflater can build layout params for the root;
    // attaching is left to the branch below.
    View root = inflater.inflate(R.layout.item_element_list_password_edit_change, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; a null parent fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPasswordEditChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order. If btnShowPasswordNew is found but drag_pass1 is absent, id
      // stays at R.id.drag_pass1 and that is the name reported.
      id = R.id.btnShowPasswordNew;
      ToggleButton btnShowPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPasswordNew == null) {
        break missingId;
      }

      id = R.id.drag_pass1;
      FrameLayout dragPass1 = ViewBindings.findChildViewById(rootView, id);
      if (dragPass1 == null) {
        break missingId;
      }

      id = R.id.etCatElementPassNew;
      EditText etCatElementPassNew = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPassNew == null) {
        break missingId;
      }

      id = R.id.tvCatElementPass1;
      TextView tvCatElementPass1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPass1 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemElementListPasswordEditChangeBinding((ConstraintLayout) rootView,
          btnShowPasswordNew, dragPass1, etCatElementPassNew, tvCatElementPass1);
    }
    // id still holds the resource id of the failed lookup, and getResourceName turns it into a
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
