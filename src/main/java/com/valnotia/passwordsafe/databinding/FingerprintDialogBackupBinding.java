/*
 * Binds the fingerprint_dialog_backup layout, a RelativeLayout holding a description frame, two
 * text views, a password field and a checkbox, to typed fields. inflate creates the view tree and
 * passes its root to bind. bind looks each child up by id in a fixed order. It builds the binding
 * only when every view is found; otherwise it throws a NullPointerException naming the first id
 * that was absent.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class FingerprintDialogBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, not a separate child: bind takes it from the cast root.
   */
  @NonNull
  public final RelativeLayout backupContainer;

  @NonNull
  public final FrameLayout description;

  @NonNull
  public final TextView newFingerprintEnrolledDescription;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordDescription;

  @NonNull
  public final CheckBox useFingerprintInFutureCheck;

  private FingerprintDialogBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backupContainer, @NonNull FrameLayout description,
      @NonNull TextView newFingerprintEnrolledDescription, @NonNull EditText password,
      @NonNull TextView passwordDescription, @NonNull CheckBox useFingerprintInFutureCheck) {
    this.rootView = rootView;
    this.backupContainer = backupContainer;
    this.description = description;
    this.newFingerprintEnrolledDescription = newFingerprintEnrolledDescription;
    this.password = password;
    this.passwordDescription = passwordDescription;
    this.useFingerprintInFutureCheck = useFingerprintInFutureCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintDialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintDialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root, but attaching is done separately below,
    // so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fingerprint_dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintDialogBackupBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup returns null and control breaks out
    // of the labeled block, the code after the block reports exactly that id.
    int id;
    missingId: {
      // No lookup for the container: the root itself is used, so a root that is not a
      // RelativeLayout throws ClassCastException before any child is checked.
      RelativeLayout backupContainer = (RelativeLayout) rootView;

      // Checks run in field order; if both description and password were absent, only description
      // would be reported, because the first null breaks out.
      id = R.id.description;
      FrameLayout description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.new_fingerprint_enrolled_description;
      TextView newFingerprintEnrolledDescription = ViewBindings.findChildViewById(rootView, R.id.new_fingerprint_enrolled_description);
      if (newFingerprintEnrolledDescription == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, R.id.password);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_description;
      TextView passwordDescription = ViewBindings.findChildViewById(rootView, R.id.password_description);
      if (passwordDescription == null) {
        break missingId;
      }

      id = R.id.use_fingerprint_in_future_check;
      CheckBox useFingerprintInFutureCheck = ViewBindings.findChildViewById(rootView, R.id.use_fingerprint_in_future_check);
      if (useFingerprintInFutureCheck == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every public field is non-null.
      return new FingerprintDialogBackupBinding((RelativeLayout) rootView, backupContainer,
          description, newFingerprintEnrolledDescription, password, passwordDescription,
          useFingerprintInFutureCheck);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing password
    // view yields a message ending in the qualified name of the password id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
