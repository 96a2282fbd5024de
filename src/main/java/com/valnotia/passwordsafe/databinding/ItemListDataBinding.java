/*
 * Gives typed access to the eight TextViews of the item_list_data layout under a RelativeLayout
 * root, unlike the other item bindings here, which use a ConstraintLayout. Both inflate methods
 * inflate the layout and pass its root to bind. bind looks up id, notes, pass, pass2, pin, time,
 * tv_image and web in that order and throws for the first one absent. Only when all eight resolve
 * does it build the holder. After that the fields never change, and getRoot returns the same
 * RelativeLayout each time.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ItemListDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A field named id is allowed next to the local int id in bind because fields and locals live in
   * separate scopes; only the local TextView needs another name.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView pass2;

  @NonNull
  public final TextView pin;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView web;

  private ItemListDataBinding(@NonNull RelativeLayout rootView, @NonNull TextView id,
      @NonNull TextView notes, @NonNull TextView pass, @NonNull TextView pass2,
      @NonNull TextView pin, @NonNull TextView time, @NonNull TextView tvImage,
      @NonNull TextView web) {
    this.rootView = rootView;
    this.id = id;
    this.notes = notes;
    this.pass = pass;
    this.pass2 = pass2;
    this.pin = pin;
    this.time = time;
    this.tvImage = tvImage;
    this.web = web;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, and parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.item_list_data, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.id;
      // The local is named id_ because the int id declared above already uses the name id in this
      // method.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.pass2;
      TextView pass2 = ViewBindings.findChildViewById(rootView, id);
      if (pass2 == null) {
        break missingId;
      }

      id = R.id.pin;
      TextView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The resource id is tv_image while the field is tvImage; if the earlier six lookups succeed
      // and this one fails, id is R.id.tv_image here.
      id = R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.web;
      TextView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Reached only with all eight views found; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ItemListDataBinding((RelativeLayout) rootView, id_, notes, pass, pass2, pin, time,
          tvImage, web);
    }
    // getResourceName converts the id of the failed lookup into the full resource name carried by
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
