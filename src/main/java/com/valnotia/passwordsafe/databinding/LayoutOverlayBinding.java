/*
 * Inflates or wraps the overlay layout and returns one object holding typed references to its root
 * LinearLayout and ten child views. Both inflate overloads load the layout and pass the new view
 * to bind. bind looks up each child by id and builds the holder only once all of them are found,
 * so every public field is non-null after construction. The fields are final, so each new view
 * tree needs its own binding, from inflate or from bind on a view already inflated from this
 * layout.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class LayoutOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCopyUser;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageButton copyPass1;

  @NonNull
  public final TextView etCatElementPass1;

  @NonNull
  public final TextView etCatElementUser;

  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final ToggleButton showPass1;

  @NonNull
  public final TextView tvCatElementPass1;

  @NonNull
  public final TextView tvCatElementTitle;

  @NonNull
  public final TextView tvCatElementUser1;

  /**
   * Private so instances come only from bind, after every lookup has succeeded; the arguments are
   * stored as given with no further checks.
   */
  private LayoutOverlayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCopyUser,
      @NonNull ImageView closeButton, @NonNull ImageButton copyPass1,
      @NonNull TextView etCatElementPass1, @NonNull TextView etCatElementUser,
      @NonNull LinearLayout overlayLayout, @NonNull ToggleButton showPass1,
      @NonNull TextView tvCatElementPass1, @NonNull TextView tvCatElementTitle,
      @NonNull TextView tvCatElementUser1) {
    this.rootView = rootView;
    this.btnCopyUser = btnCopyUser;
    this.closeButton = closeButton;
    this.copyPass1 = copyPass1;
    this.etCatElementPass1 = etCatElementPass1;
    this.etCatElementUser = etCatElementUser;
    this.overlayLayout = overlayLayout;
    this.showPass1 = showPass1;
    this.tvCatElementPass1 = tvCatElementPass1;
    this.tvCatElementTitle = tvCatElementTitle;
    this.tvCatElementUser1 = tvCatElementUser1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // is what bind needs; the parent still supplies matching layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.layout_overlay, parent, false);
    if (attachToParent) {
      // With attachToParent true, this call needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOverlayBinding bind(@NonNull View rootView) {
    // The first child that is not found leaves the block with its id kept for the error.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed; if
    // close_button is absent, the search stops there and the btnCopyUser already found is
    // discarded.
    missingId: {
      id = R.id.btnCopyUser;
      ImageButton btnCopyUser = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUser == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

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

      id = R.id.etCatElementUser;
      TextView etCatElementUser = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementUser == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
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

      id = R.id.tvCatElementTitle;
      TextView tvCatElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementTitle == null) {
        break missingId;
      }

      id = R.id.tvCatElementUser1;
      TextView tvCatElementUser1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementUser1 == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; a view of another type throws
      // ClassCastException instead of the missing-id error.
      return new LayoutOverlayBinding((LinearLayout) rootView, btnCopyUser, closeButton, copyPass1,
          etCatElementPass1, etCatElementUser, overlayLayout, showPass1, tvCatElementPass1,
          tvCatElementTitle, tvCatElementUser1);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
