/*
 * Binds one inflated item_element_list_password2_edit_change layout to typed fields for its
 * ConstraintLayout root and four children. The inflate overloads produce the view tree and pass
 * its root to bind. bind resolves btnShowPasswordNew2, drag_pass2, etCatElementPassNew2 and
 * tvCatElementPass2 in that order, and it only builds the object when all four exist. The fields
 * are final and stay tied to the views found at bind time.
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

public final class ItemElementListPassword2EditChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPasswordNew2;

  @NonNull
  public final FrameLayout dragPass2;

  @NonNull
  public final EditText etCatElementPassNew2;

  @NonNull
  public final TextView tvCatElementPass2;

  private ItemElementListPassword2EditChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPasswordNew2, @NonNull FrameLayout dragPass2,
      @NonNull EditText etCatElementPassNew2, @NonNull TextView tvCatElementPass2) {
    this.rootView = rootView;
    this.btnShowPasswordNew2 = btnShowPasswordNew2;
    this.dragPass2 = dragPass2;
    this.etCatElementPassNew2 = etCatElementPassNew2;
    this.tvCatElementPass2 = tvCatElementPass2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListPassword2EditChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attachment, so the caller gets a detached root and must add it somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListPassword2EditChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root and not the parent. The explicit
    // addView below attaches only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.item_element_list_password2_edit_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListPassword2EditChangeBinding bind(@NonNull View rootView) {
    int id;
    // drag_pass2 and tvCatElementPass2 are the same ID constants used by
    // ItemElementListPassword2EditBinding, while the toggle and edit text use the New2 IDs.
    // Searches stay within rootView. id holds the ID being sought, so a break reports the first
    // one absent: with the toggle present but drag_pass2 missing, the message names drag_pass2.
    missingId: {
      id = R.id.btnShowPasswordNew2;
      ToggleButton btnShowPasswordNew2 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPasswordNew2 == null) {
        break missingId;
      }

      id = R.id.drag_pass2;
      FrameLayout dragPass2 = ViewBindings.findChildViewById(rootView, id);
      if (dragPass2 == null) {
        break missingId;
      }

      id = R.id.etCatElementPassNew2;
      EditText etCatElementPassNew2 = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementPassNew2 == null) {
        break missingId;
      }

      id = R.id.tvCatElementPass2;
      TextView tvCatElementPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementPass2 == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemElementListPassword2EditChangeBinding((ConstraintLayout) rootView,
          btnShowPasswordNew2, dragPass2, etCatElementPassNew2, tvCatElementPass2);
    }
    // Only reached by break. getResourceName gives the package:id/entry form of the failing ID for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
