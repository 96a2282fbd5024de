/*
 * Binds the activity_change_coercion_password layout to an object with one typed field per
 * required child view. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each child by id in a fixed order and wraps the three included layouts in their own
 * binding classes. It calls the private constructor only after all nine children are found.
 * Otherwise it throws NullPointerException naming the first child that is absent.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnotia.passwordsafe.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityChangeCoercionPasswordBinding implements ViewBinding {

  /**
   * Root of the inflated layout. It is private and reached only through getRoot, whose return type
   * narrows ViewBinding's View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout layoutPass;

  @NonNull
  public final ImageView loginLogo;

  /**
   * Holds the binding of an included layout rather than a View, so callers reach the views inside
   * it through that binding's own fields.
   */
  @NonNull
  public final ChangePasswordBinding oldPassword;

  @NonNull
  public final GifImageView openingGif;

  @NonNull
  public final ItemElementListPasswordEditChangeBinding password;

  @NonNull
  public final ItemElementListPassword2EditChangeBinding password2;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChangeCoercionPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout layoutPass, @NonNull ImageView loginLogo,
      @NonNull ChangePasswordBinding oldPassword, @NonNull GifImageView openingGif,
      @NonNull ItemElementListPasswordEditChangeBinding password,
      @NonNull ItemElementListPassword2EditChangeBinding password2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fab = fab;
    this.layoutPass = layoutPass;
    this.loginLogo = loginLogo;
    this.oldPassword = oldPassword;
    this.openingGif = openingGif;
    this.password = password;
    this.password2 = password2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeCoercionPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached to anything and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeCoercionPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself rather than
    // parent, which is what bind needs. Attaching is done by hand below, and a non-null parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_change_coercion_password, parent, false);
    // addView runs only when attachToParent is true, so a caller passing true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeCoercionPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // id is assigned before every lookup so that it still holds the failing id after a break.
      // For example, if appBar and fab are found but layout_pass is not, the message names
      // layout_pass, and the views after it in the order are never checked.
      id = R.id.appBar;
      // The view's type comes from the target variable, so a child with this id but another class
      // fails with ClassCastException rather than reaching the null check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.layout_pass;
      LinearLayout layoutPass = ViewBindings.findChildViewById(rootView, id);
      if (layoutPass == null) {
        break missingId;
      }

      id = R.id.loginLogo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.old_password;
      View oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so the nested bind never receives
      // null.
      ChangePasswordBinding binding_oldPassword = ChangePasswordBinding.bind(oldPassword);

      id = R.id.opening_gif;
      GifImageView openingGif = ViewBindings.findChildViewById(rootView, id);
      if (openingGif == null) {
        break missingId;
      }

      id = R.id.password;
      View password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }
      ItemElementListPasswordEditChangeBinding binding_password = ItemElementListPasswordEditChangeBinding.bind(password);

      id = R.id.password2;
      View password2 = ViewBindings.findChildViewById(rootView, id);
      if (password2 == null) {
        break missingId;
      }
      ItemElementListPassword2EditChangeBinding binding_password2 = ItemElementListPassword2EditChangeBinding.bind(password2);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityChangeCoercionPasswordBinding((RelativeLayout) rootView, appBar, fab,
          layoutPass, loginLogo, binding_oldPassword, openingGif, binding_password,
          binding_password2, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
