/*
 * Binds the activity_login layout to an object exposing its password fields, show-password toggle,
 * action buttons, biometric area, status texts and header. Either inflate overload inflates the
 * layout and passes the root to bind. bind checks sixteen children by id in a fixed order and
 * takes the root itself as content. It builds the instance through the private constructor only
 * when every check passes. The first child that is absent ends the lookups, and its resource name
 * is reported in a NullPointerException.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valnotia.passwordsafe.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityLoginBinding implements ViewBinding {

  /**
   * Returned through getRoot with the narrower RelativeLayout type; it is the same object stored
   * in content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout biometricContainer;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnForgotPassword;

  @NonNull
  public final MaterialButton btnRestoreDatabase;

  /**
   * A ToggleButton rather than a MaterialButton, so it exposes checked state as well as clicks.
   */
  @NonNull
  public final ToggleButton btnShowPassword;

  /**
   * Set from the root view in bind instead of by id lookup, so content and getRoot() refer to one
   * object.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final EditText editPassword;

  /**
   * A second password field kept alongside editPassword; both are required, and bind fails if
   * either is absent.
   */
  @NonNull
  public final EditText editPassword2;

  @NonNull
  public final ImageView fingerprintIcon;

  @NonNull
  public final TextView fingerprintStatus;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView loginVersionInfo;

  @NonNull
  public final GifImageView openingGif;

  @NonNull
  public final TextView tvEnterPasswordHint;

  /**
   * Label found by id like the others, so the layout must contain it even when it shows nothing.
   */
  @NonNull
  public final TextView tvShowLeftLoginTries;

  @NonNull
  public final TextView welcomeHeaderTitle;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout biometricContainer, @NonNull MaterialButton btnConfirm,
      @NonNull MaterialButton btnForgotPassword, @NonNull MaterialButton btnRestoreDatabase,
      @NonNull ToggleButton btnShowPassword, @NonNull RelativeLayout content,
      @NonNull EditText editPassword, @NonNull EditText editPassword2,
      @NonNull ImageView fingerprintIcon, @NonNull TextView fingerprintStatus,
      @NonNull ConstraintLayout header, @NonNull ImageView loginLogo, @NonNull TextView loginTitle,
      @NonNull TextView loginVersionInfo, @NonNull GifImageView openingGif,
      @NonNull TextView tvEnterPasswordHint, @NonNull TextView tvShowLeftLoginTries,
      @NonNull TextView welcomeHeaderTitle) {
    this.rootView = rootView;
    this.biometricContainer = biometricContainer;
    this.btnConfirm = btnConfirm;
    this.btnForgotPassword = btnForgotPassword;
    this.btnRestoreDatabase = btnRestoreDatabase;
    this.btnShowPassword = btnShowPassword;
    this.content = content;
    this.editPassword = editPassword;
    this.editPassword2 = editPassword2;
    this.fingerprintIcon = fingerprintIcon;
    this.fingerprintStatus = fingerprintStatus;
    this.header = header;
    this.loginLogo = loginLogo;
    this.loginTitle = loginTitle;
    this.loginVersionInfo = loginVersionInfo;
    this.openingGif = openingGif;
    this.tvEnterPasswordHint = tvEnterPasswordHint;
    this.tvShowLeftLoginTries = tvShowLeftLoginTries;
    this.welcomeHeaderTitle = welcomeHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told never to attach so that it returns the layout root rather than parent, and
    // that root is what bind casts and searches.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent is touched only when attachToParent is true; in that case a null parent cannot be
    // used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned before every lookup so that after a break it names the view that was not
      // found.
      id = R.id.biometricContainer;
      // The target variable's type decides the view class, so a child with this id but of another
      // class throws ClassCastException instead of taking the break.
      LinearLayout biometricContainer = ViewBindings.findChildViewById(rootView, id);
      if (biometricContainer == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      MaterialButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnRestoreDatabase;
      MaterialButton btnRestoreDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreDatabase == null) {
        break missingId;
      }

      id = R.id.btnShowPassword;
      ToggleButton btnShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword == null) {
        break missingId;
      }

      // The root is not looked up and leaves id unchanged. If it is not a RelativeLayout, the cast
      // throws ClassCastException at this point, after the first five children were found.
      RelativeLayout content = (RelativeLayout) rootView;

      // Lookups after content continue in the same order; for example, if editPassword is found
      // but editPassword2 is not, the break leaves id at R.id.editPassword2.
      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPassword2;
      EditText editPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (editPassword2 == null) {
        break missingId;
      }

      id = R.id.fingerprintIcon;
      ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.fingerprintStatus;
      TextView fingerprintStatus = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintStatus == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loginLogo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.loginVersionInfo;
      TextView loginVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginVersionInfo == null) {
        break missingId;
      }

      id = R.id.opening_gif;
      // The animated image must be a GifImageView, so a plain ImageView under opening_gif fails
      // the cast.
      GifImageView openingGif = ViewBindings.findChildViewById(rootView, id);
      if (openingGif == null) {
        break missingId;
      }

      id = R.id.tvEnterPasswordHint;
      TextView tvEnterPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPasswordHint == null) {
        break missingId;
      }

      id = R.id.tvShowLeftLoginTries;
      TextView tvShowLeftLoginTries = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLeftLoginTries == null) {
        break missingId;
      }

      id = R.id.welcomeHeaderTitle;
      TextView welcomeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHeaderTitle == null) {
        break missingId;
      }

      // The instance exists only when all sixteen lookups succeeded; rootView is cast once more
      // for the rootView field.
      return new ActivityLoginBinding((RelativeLayout) rootView, biometricContainer, btnConfirm,
          btnForgotPassword, btnRestoreDatabase, btnShowPassword, content, editPassword,
          editPassword2, fingerprintIcon, fingerprintStatus, header, loginLogo, loginTitle,
          loginVersionInfo, openingGif, tvEnterPasswordHint, tvShowLeftLoginTries,
          welcomeHeaderTitle);
    }
    // Reached only by a break; getResourceName converts the stored numeric id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
