/*
 * Binds the fragment_add_item layout: a RelativeLayout with a title field, a save button and seven
 * included sections, each wrapped in its own nested binding. The seven sections are image, notes,
 * password, a second password, pin, username and website. bind walks the ids in alphabetical field
 * order. Each include is found as a plain View and passed to its own binding's bind before the
 * next lookup. Construction happens only when all nine views exist; otherwise a
 * NullPointerException names the first missing id.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valnotia.passwordsafe.R;

public final class FragmentAddItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCatElementTitle;

  /**
   * Nested binding for the include with id image; the field types in this class reflect the
   * includes, not single widgets.
   */
  @NonNull
  public final ItemElementListImageEditBinding image;

  @NonNull
  public final ItemElementListNotesEditBinding notes;

  /**
   * Despite the name, this is the nested binding for the include with id password, not a text
   * field; the actual input sits inside it.
   */
  @NonNull
  public final ItemElementListPasswordEditBinding password;

  @NonNull
  public final ItemElementListPassword2EditBinding password2;

  @NonNull
  public final ItemElementListPinEditBinding pin;

  /**
   * The only direct widget besides the title; every other field is a nested binding.
   */
  @NonNull
  public final MaterialButton save;

  @NonNull
  public final ItemElementListUsernameEditBinding username;

  @NonNull
  public final ItemElementListWebsiteEditBinding website;

  private FragmentAddItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etCatElementTitle, @NonNull ItemElementListImageEditBinding image,
      @NonNull ItemElementListNotesEditBinding notes,
      @NonNull ItemElementListPasswordEditBinding password,
      @NonNull ItemElementListPassword2EditBinding password2,
      @NonNull ItemElementListPinEditBinding pin, @NonNull MaterialButton save,
      @NonNull ItemElementListUsernameEditBinding username,
      @NonNull ItemElementListWebsiteEditBinding website) {
    this.rootView = rootView;
    this.etCatElementTitle = etCatElementTitle;
    this.image = image;
    this.notes = notes;
    this.password = password;
    this.password2 = password2;
    this.pin = pin;
    this.save = save;
    this.username = username;
    this.website = website;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView below, so a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.fragment_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddItemBinding bind(@NonNull View rootView) {
    // Each branch first sets id, so when a lookup comes back null the error after the labeled
    // block names that view.
    int id;
    missingId: {
      id = R.id.etCatElementTitle;
      EditText etCatElementTitle = ViewBindings.findChildViewById(rootView, R.id.etCatElementTitle);
      if (etCatElementTitle == null) {
        break missingId;
      }

      id = R.id.image;
      // Each include follows the same steps: look it up as a plain View, stop if null, then wrap
      // it with its binding class.
      View image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }
      // Nested bind runs immediately, so a failure inside the image section is raised before notes
      // or any later view is checked.
      ItemElementListImageEditBinding binding_image = ItemElementListImageEditBinding.bind(image);

      id = R.id.notes;
      View notes = ViewBindings.findChildViewById(rootView, R.id.notes);
      if (notes == null) {
        break missingId;
      }
      ItemElementListNotesEditBinding binding_notes = ItemElementListNotesEditBinding.bind(notes);

      id = R.id.password;
      View password = ViewBindings.findChildViewById(rootView, R.id.password);
      if (password == null) {
        break missingId;
      }
      ItemElementListPasswordEditBinding binding_password = ItemElementListPasswordEditBinding.bind(password);

      id = R.id.password2;
      View password2 = ViewBindings.findChildViewById(rootView, R.id.password2);
      if (password2 == null) {
        break missingId;
      }
      // password2 has its own binding class, distinct from the one for password, though both are
      // bound the same way.
      ItemElementListPassword2EditBinding binding_password2 = ItemElementListPassword2EditBinding.bind(password2);

      id = R.id.pin;
      View pin = ViewBindings.findChildViewById(rootView, R.id.pin);
      if (pin == null) {
        break missingId;
      }
      ItemElementListPinEditBinding binding_pin = ItemElementListPinEditBinding.bind(pin);

      id = R.id.save;
      // Assigned as MaterialButton, so a different view class under this id throws
      // ClassCastException here rather than a missing-id error.
      MaterialButton save = ViewBindings.findChildViewById(rootView, R.id.save);
      if (save == null) {
        break missingId;
      }

      id = R.id.username;
      View username = ViewBindings.findChildViewById(rootView, R.id.username);
      if (username == null) {
        break missingId;
      }
      ItemElementListUsernameEditBinding binding_username = ItemElementListUsernameEditBinding.bind(username);

      id = R.id.website;
      View website = ViewBindings.findChildViewById(rootView, R.id.website);
      if (website == null) {
        break missingId;
      }
      ItemElementListWebsiteEditBinding binding_website = ItemElementListWebsiteEditBinding.bind(website);

      // Reached only when every lookup and every nested bind has succeeded; the root is cast to
      // RelativeLayout only now.
      return new FragmentAddItemBinding((RelativeLayout) rootView, etCatElementTitle,
          binding_image, binding_notes, binding_password, binding_password2, binding_pin, save,
          binding_username, binding_website);
    }
    // Example: if the notes include is absent, image has already been found and bound, id holds
    // R.id.notes, and the message names notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
