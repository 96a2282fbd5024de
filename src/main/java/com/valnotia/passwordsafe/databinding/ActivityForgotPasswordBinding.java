/*
 * Binds the activity_forgot_password layout to an object with typed fields for its buttons, text
 * fields, labels, header and animated image. The inflate overloads inflate the layout and hand the
 * root to bind. bind looks up thirteen children by id in a fixed order. If all are present it
 * builds the instance with the root passed twice, once as rootView and once as content. The first
 * missing child stops the lookups and is reported by resource name in a NullPointerException.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valnotia.passwordsafe.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityForgotPasswordBinding implements ViewBinding {

  /**
   * Returned by getRoot as a RelativeLayout; it is the same object as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is never missing and always
   * equals getRoot().
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final EditText editCategoryRequest;

  @NonNull
  public final EditText editCategoryRequest1;

  @NonNull
  public final EditText editCode;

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

  @NonNull
  public final TextView tvRequest;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView welcomeHeaderTitle;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull RelativeLayout content,
      @NonNull EditText editCategoryRequest, @NonNull EditText editCategoryRequest1,
      @NonNull EditText editCode, @NonNull ConstraintLayout header, @NonNull ImageView loginLogo,
      @NonNull TextView loginTitle, @NonNull TextView loginVersionInfo,
      @NonNull GifImageView openingGif, @NonNull TextView tvEnterPasswordHint,
      @NonNull TextView tvRequest, @NonNull View view, @NonNull TextView welcomeHeaderTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.content = content;
    this.editCategoryRequest = editCategoryRequest;
    this.editCategoryRequest1 = editCategoryRequest1;
    this.editCode = editCode;
    this.header = header;
    this.loginLogo = loginLogo;
    this.loginTitle = loginTitle;
    this.loginVersionInfo = loginVersionInfo;
    this.openingGif = openingGif;
    this.tvEnterPasswordHint = tvEnterPasswordHint;
    this.tvRequest = tvRequest;
    this.view = view;
    this.welcomeHeaderTitle = welcomeHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // parent is used only on this branch, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves the id of the missing view for the
      // message below.
      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root is taken as content without a lookup or null check, and id is not changed for it.
      // If the root is not a RelativeLayout, the ClassCastException is thrown here, after btnSend
      // was already found.
      RelativeLayout content = (RelativeLayout) rootView;

      // A view found under this id but of another class fails on assignment with
      // ClassCastException, not through the missing-view path.
      id = R.id.editCategoryRequest;
      EditText editCategoryRequest = ViewBindings.findChildViewById(rootView, id);
      if (editCategoryRequest == null) {
        break missingId;
      }

      id = R.id.editCategoryRequest1;
      EditText editCategoryRequest1 = ViewBindings.findChildViewById(rootView, id);
      if (editCategoryRequest1 == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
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

      // opening_gif must be a GifImageView; the field's type is the library's view class rather
      // than ImageView.
      id = R.id.opening_gif;
      GifImageView openingGif = ViewBindings.findChildViewById(rootView, id);
      if (openingGif == null) {
        break missingId;
      }

      id = R.id.tvEnterPasswordHint;
      TextView tvEnterPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPasswordHint == null) {
        break missingId;
      }

      id = R.id.tvRequest;
      TextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.welcomeHeaderTitle;
      TextView welcomeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHeaderTitle == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; content already holds the same object.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, btnSend, content,
          editCategoryRequest, editCategoryRequest1, editCode, header, loginLogo, loginTitle,
          loginVersionInfo, openingGif, tvEnterPasswordHint, tvRequest, view, welcomeHeaderTitle);
    }
    // Reached only by a break. For example, if every view up to loginTitle is found but
    // loginVersionInfo is absent, id still holds R.id.loginVersionInfo and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
