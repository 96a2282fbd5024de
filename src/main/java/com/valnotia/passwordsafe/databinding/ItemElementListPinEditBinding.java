/*
 * Wraps the item_element_list_pin_edit layout: a toggle button, a FrameLayout, an EditText and a
 * TextView, each held in a public final field, plus the ConstraintLayout root returned by getRoot.
 * Both inflate overloads end in bind, which looks the four children up under fixed ids. Lookup
 * order decides which id is reported when several are missing, because bind stops at the first
 * null. A successful bind always yields a holder with all four references set.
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

public final class ItemElementListPinEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPin1;

  @NonNull
  public final FrameLayout dragPin1;

  /**
   * Unlike the read-only pin layout, this field is an EditText, so callers can read and change its
   * text through it.
   */
  @NonNull
  public final EditText etCatElementPin1;

  @NonNull
  public final TextView tvCatElementPin1;

  private ItemElementListPinEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPin1, @NonNull FrameLayout dragPin1,
      @NonNull EditText etCatElementPin1, @NonNull TextView tvCatElementPin1) {
    this.rootView = rootView;
    this.btnShowPin1 = btnShowPin1;
    this.dragPin1 = dragPin1;
    this.etCatElementPin1 = etCatElementPin1;
    this.tvCatElementPin1 = tvCatElementPin1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPinEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is unattached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPinEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; passing false keeps the inflater from
    // attaching, which is done explicitly below.
    View root = inflater.inflate(R.layout.item_element_list_pin_edit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPinEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnShowPin1;
      ToggleButton btnShowPin1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPin1 == null) {
        break missingId;
      }

      // If btnShowPin1 was found but drag_pin1 is absent, the break leaves id equal to
      // R.id.drag_pin1, and the later lookups never run.
      id = R.id.drag_pin1;
      FrameLayout dragPin1 = ViewBindings.findChildViewById(rootView, id);
      if (dragPin1 == null) {
        break missingId;
      }

      id = R.id.etCatElementPin1;
      EditText etCatElementPin1 = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPin1 == null) {
        break missingId;
      }

      id = R.id.tvCatElementPin1;
      TextView tvCatElementPin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPin1 == null) {
        break missingId;
      }

      // All four children are present at this point; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ItemElementListPinEditBinding((ConstraintLayout) rootView, btnShowPin1, dragPin1,
          etCatElementPin1, tvCatElementPin1);
    }
    // getResourceName converts the id of the failed lookup into its full name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
