/*
 * Holds typed references to the ConstraintLayout root and four children of one inflated
 * item_element_list_password layout. inflate creates the tree and delegates to bind, and bind is
 * the only path that constructs an instance. bind looks up copyPass1, etCatElementPass1, showPass1
 * and tvCatElementPass1 in that order and throws on the first one it cannot find. As a result,
 * every field is non-null on any object that exists.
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

public final class ItemElementListPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton copyPass1;

  @NonNull
  public final TextView etCatElementPass1;

  @NonNull
  public final ToggleButton showPass1;

  @NonNull
  public final TextView tvCatElementPass1;

  private ItemElementListPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton copyPass1, @NonNull TextView etCatElementPass1,
      @NonNull ToggleButton showPass1, @NonNull TextView tvCatElementPass1) {
    this.rootView = rootView;
    this.copyPass1 = copyPass1;
    this.etCatElementPass1 = etCatElementPass1;
    this.showPass1 = showPass1;
    this.tvCatElementPass1 = tvCatElementPass1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs, instead of the
    // parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_element_list_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so the break leaves id on the first view not
    // found. If copyPass1 is missing, the error names copyPass1 straight away and none of the
    // other three are searched.
    missingId: {
      id = R.id.copyPass1;
      ImageButton copyPass1 = ViewBindings.findChildViewById(rootView, id);
      if (copyPass1 == null) {
        break missingId;
      }

      id = R.id.etCatElementPass1;
      TextView etCatElementPass1 = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPass1 == null) {
        break missingId;
      }

      id = R.id.showPass1;
      ToggleButton showPass1 = ViewBindings.findChildViewById(rootView, id);
      if (showPass1 == null) {
        break missingId;
      }

      id = R.id.tvCatElementPass1;
      TextView tvCatElementPass1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPass1 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root element is not a ConstraintLayout.
      return new ItemElementListPasswordBinding((ConstraintLayout) rootView, copyPass1,
          etCatElementPass1, showPass1, tvCatElementPass1);
    }
    // Runs only after a break. getResourceName renders the int ID as its package:id/entry name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
