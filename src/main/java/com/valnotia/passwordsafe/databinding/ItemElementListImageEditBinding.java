/*
 * Wraps one inflated item_element_list_image_edit layout and holds typed references to its
 * ConstraintLayout root and five child views, so callers can reach them without repeated lookups.
 * Both inflate overloads end in bind, which is the only path that builds an instance. bind
 * resolves every child by ID before constructing anything and throws when any child is absent, so
 * every public field is non-null once an object exists. The references are captured once and are
 * not refreshed if the hierarchy changes later.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ItemElementListImageEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPickImage;

  @NonNull
  public final FrameLayout dragWebsite;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button removeImage;

  @NonNull
  public final TextView tvCatElementImage;

  private ItemElementListImageEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPickImage, @NonNull FrameLayout dragWebsite, @NonNull ImageView image,
      @NonNull Button removeImage, @NonNull TextView tvCatElementImage) {
    this.rootView = rootView;
    this.btnPickImage = btnPickImage;
    this.dragWebsite = dragWebsite;
    this.image = image;
    this.removeImage = removeImage;
    this.tvCatElementImage = tvCatElementImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without a parent to resolve its layout parameters
    // against, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent, which is the view bind needs. Attaching is done separately below. Passing true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_element_list_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListImageEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view in this order. For example, if image is absent, btnPickImage and drag_website
    // were found, id is R.id.image, and the later two IDs are never searched.
    missingId: {
      id = R.id.btnPickImage;
      Button btnPickImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImage == null) {
        break missingId;
      }

      id = R.id.drag_website;
      FrameLayout dragWebsite = ViewBindings.findChildViewById(rootView, id);
      if (dragWebsite == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.removeImage;
      Button removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.tvCatElementImage;
      TextView tvCatElementImage = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemElementListImageEditBinding((ConstraintLayout) rootView, btnPickImage,
          dragWebsite, image, removeImage, tvCatElementImage);
    }
    // This line is reached only by a break. getResourceName turns the int ID into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
