/*
 * Binds the fragment_change_password layout: a RelativeLayout with a floating action button, a
 * password row layout, a logo image, a GIF view and three included sections. The sections are
 * old_password, password and password2, each wrapped in its own nested binding. bind resolves the
 * seven ids in order, binding each include as soon as it is found. It constructs the binding only
 * when everything exists and otherwise throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnotia.passwordsafe.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout layoutPass;

  @NonNull
  public final ImageView loginLogo;

  /**
   * Nested binding for the include with id old_password; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ChangePasswordBinding oldPassword;

  /**
   * A GifImageView from the pl.droidsonroids.gif library, typed here so callers can use its
   * GIF-specific methods without a cast.
   */
  @NonNull
  public final GifImageView openingGif;

  /**
   * The Change variants are separate binding classes from those in FragmentAddItemBinding, even
   * though both layouts use the ids password and password2.
   */
  @NonNull
  public final ItemElementListPasswordEditChangeBinding password;

  @NonNull
  public final ItemElementListPassword2EditChangeBinding password2;

  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout layoutPass,
      @NonNull ImageView loginLogo, @NonNull ChangePasswordBinding oldPassword,
      @NonNull GifImageView openingGif, @NonNull ItemElementListPasswordEditChangeBinding password,
      @NonNull ItemElementListPassword2EditChangeBinding password2) {
    this.rootView = rootView;
    this.fab = fab;
    this.layoutPass = layoutPass;
    this.loginLogo = loginLogo;
    this.oldPassword = oldPassword;
    this.openingGif = openingGif;
    this.password = password;
    this.password2 = password2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Holds the id whose lookup is running, so a break out of the labeled block reports exactly
    // that view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
      if (fab == null) {
        break missingId;
      }

      id = R.id.layout_pass;
      LinearLayout layoutPass = ViewBindings.findChildViewById(rootView, R.id.layout_pass);
      if (layoutPass == null) {
        break missingId;
      }

      id = R.id.loginLogo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, R.id.loginLogo);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.old_password;
      // The include is read as a plain View and only then wrapped, because its type is owned by
      // ChangePasswordBinding.
      View oldPassword = ViewBindings.findChildViewById(rootView, R.id.old_password);
      if (oldPassword == null) {
        break missingId;
      }
      // Nested bind runs before the GIF and new-password lookups, so an exception from it appears
      // before those views are checked.
      ChangePasswordBinding binding_oldPassword = ChangePasswordBinding.bind(oldPassword);

      id = R.id.opening_gif;
      // Assigned as GifImageView; a view of another class with this id throws ClassCastException
      // here.
      GifImageView openingGif = ViewBindings.findChildViewById(rootView, R.id.opening_gif);
      if (openingGif == null) {
        break missingId;
      }

      id = R.id.password;
      View password = ViewBindings.findChildViewById(rootView, R.id.password);
      if (password == null) {
        break missingId;
      }
      ItemElementListPasswordEditChangeBinding binding_password = ItemElementListPasswordEditChangeBinding.bind(password);

      id = R.id.password2;
      View password2 = ViewBindings.findChildViewById(rootView, R.id.password2);
      if (password2 == null) {
        break missingId;
      }
      ItemElementListPassword2EditChangeBinding binding_password2 = ItemElementListPassword2EditChangeBinding.bind(password2);

      // Reached only after all seven lookups and three nested binds succeed; the root cast to
      // RelativeLayout comes last.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, fab, layoutPass, loginLogo,
          binding_oldPassword, openingGif, binding_password, binding_password2);
    }
    // Example: if password2 is absent, the six earlier views are bound, id holds R.id.password2,
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
