/*
 * Binds the item_element_list_pin layout to a holder with one image button, one toggle button and
 * two text views, each a public final field, beside a private ConstraintLayout root. The inflate
 * methods create the layout and delegate to bind; bind alone serves a root inflated by other
 * means. bind resolves copyPin1, etCatElementPin1, showPin1 and tvCatElementPin1 in that order. It
 * throws on the first one missing rather than return a partly filled holder.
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

public final class ItemElementListPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton copyPin1;

  /**
   * Typed as a plain TextView for this layout, so through this field callers get only the TextView
   * API.
   */
  @NonNull
  public final TextView etCatElementPin1;

  @NonNull
  public final ToggleButton showPin1;

  @NonNull
  public final TextView tvCatElementPin1;

  private ItemElementListPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton copyPin1, @NonNull TextView etCatElementPin1,
      @NonNull ToggleButton showPin1, @NonNull TextView tvCatElementPin1) {
    this.rootView = rootView;
    this.copyPin1 = copyPin1;
    this.etCatElementPin1 = etCatElementPin1;
    this.showPin1 = showPin1;
    this.tvCatElementPin1 = tvCatElementPin1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the parent only supplies layout params, and attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.item_element_list_pin, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.copyPin1;
      ImageButton copyPin1 = ViewBindings.findChildViewById(rootView, id);
      if (copyPin1 == null) {
        break missingId;
      }

      id = R.id.etCatElementPin1;
      TextView etCatElementPin1 = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPin1 == null) {
        break missingId;
      }

      id = R.id.showPin1;
      ToggleButton showPin1 = ViewBindings.findChildViewById(rootView, id);
      if (showPin1 == null) {
        break missingId;
      }

      id = R.id.tvCatElementPin1;
      TextView tvCatElementPin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPin1 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when the layout root is of another
      // type.
      return new ItemElementListPinBinding((ConstraintLayout) rootView, copyPin1, etCatElementPin1,
          showPin1, tvCatElementPin1);
    }
    // For example, if copyPin1 and etCatElementPin1 resolve but showPin1 does not, id is
    // R.id.showPin1 at this point and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
