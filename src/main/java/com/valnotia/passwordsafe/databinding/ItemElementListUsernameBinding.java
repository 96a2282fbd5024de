/*
 * Holds the three child views of the item_element_list_username layout (a Button and two
 * TextViews) and its ConstraintLayout root. Callers inflate through either inflate method or pass
 * an existing root to bind. bind checks btnCopyUser, etCatElementUser and tvCatElementUser1 in
 * that order and throws on the first absent one, naming it.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ItemElementListUsernameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopyUser;

  /**
   * Declared as a TextView here, whereas the edit variant of this layout binds the same id to an
   * EditText.
   */
  @NonNull
  public final TextView etCatElementUser;

  @NonNull
  public final TextView tvCatElementUser1;

  private ItemElementListUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCopyUser, @NonNull TextView etCatElementUser,
      @NonNull TextView tvCatElementUser1) {
    this.rootView = rootView;
    this.btnCopyUser = btnCopyUser;
    this.etCatElementUser = etCatElementUser;
    this.tvCatElementUser1 = tvCatElementUser1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching manually keeps the returned root the inflated view itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_element_list_username, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListUsernameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCopyUser;
      Button btnCopyUser = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUser == null) {
        break missingId;
      }

      id = R.id.etCatElementUser;
      TextView etCatElementUser = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementUser == null) {
        break missingId;
      }

      id = R.id.tvCatElementUser1;
      TextView tvCatElementUser1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementUser1 == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemElementListUsernameBinding((ConstraintLayout) rootView, btnCopyUser,
          etCatElementUser, tvCatElementUser1);
    }
    // For example, when btnCopyUser resolves but etCatElementUser does not, id equals
    // R.id.etCatElementUser here and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
