/*
 * Binds the item_element_list_website layout, which has one Button and two TextViews under a
 * ConstraintLayout root. The inflate overloads inflate the layout and return whatever bind
 * produces. bind resolves btnShowWebsite, etCatElementWebsite and tvCatElementWebsite in that
 * order and throws at the first one missing.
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

public final class ItemElementListWebsiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowWebsite;

  /**
   * A plain TextView in this layout; the website edit layout binds the same id as an EditText.
   */
  @NonNull
  public final TextView etCatElementWebsite;

  @NonNull
  public final TextView tvCatElementWebsite;

  private ItemElementListWebsiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShowWebsite, @NonNull TextView etCatElementWebsite,
      @NonNull TextView tvCatElementWebsite) {
    this.rootView = rootView;
    this.btnShowWebsite = btnShowWebsite;
    this.etCatElementWebsite = etCatElementWebsite;
    this.tvCatElementWebsite = tvCatElementWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root; parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.item_element_list_website, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListWebsiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnShowWebsite;
      Button btnShowWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnShowWebsite == null) {
        break missingId;
      }

      id = R.id.etCatElementWebsite;
      TextView etCatElementWebsite = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementWebsite == null) {
        break missingId;
      }

      id = R.id.tvCatElementWebsite;
      TextView tvCatElementWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementWebsite == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the root view is not a
      // ConstraintLayout.
      return new ItemElementListWebsiteBinding((ConstraintLayout) rootView, btnShowWebsite,
          etCatElementWebsite, tvCatElementWebsite);
    }
    // For example, if btnShowWebsite and etCatElementWebsite resolve but tvCatElementWebsite does
    // not, id is R.id.tvCatElementWebsite and its full name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
