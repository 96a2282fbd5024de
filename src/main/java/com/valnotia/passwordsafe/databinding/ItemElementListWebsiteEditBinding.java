/*
 * Wraps the item_element_list_website_edit layout in a holder with a toggle button, a FrameLayout,
 * an EditText and a TextView, plus its ConstraintLayout root. Inflating through either inflate
 * method ends in bind, which also takes an existing root. bind fetches btnShowPassword1,
 * drag_website, etCatElementWebsite and tvCatElementWebsite in sequence. It stops at the first
 * null so that exactly one missing id is named. All fields are final and are filled only by the
 * private constructor once every lookup succeeds.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

public final class ItemElementListWebsiteEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnShowPassword1;

  @NonNull
  public final FrameLayout dragWebsite;

  /**
   * Bound as an EditText, while the read-only website layout binds this id as a TextView.
   */
  @NonNull
  public final EditText etCatElementWebsite;

  @NonNull
  public final TextView tvCatElementWebsite;

  private ItemElementListWebsiteEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnShowPassword1, @NonNull FrameLayout dragWebsite,
      @NonNull EditText etCatElementWebsite, @NonNull TextView tvCatElementWebsite) {
    this.rootView = rootView;
    this.btnShowPassword1 = btnShowPassword1;
    this.dragWebsite = dragWebsite;
    this.etCatElementWebsite = etCatElementWebsite;
    this.tvCatElementWebsite = tvCatElementWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElementListWebsiteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached and receives no container-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElementListWebsiteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that attachment can be applied conditionally below,
    // while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.item_element_list_website_edit, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElementListWebsiteEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnShowPassword1;
      ToggleButton btnShowPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword1 == null) {
        break missingId;
      }

      // If btnShowPassword1 was found but drag_website is absent, the break leaves id at
      // R.id.drag_website, and that is the name thrown.
      id = R.id.drag_website;
      FrameLayout dragWebsite = ViewBindings.findChildViewById(rootView, id);
      if (dragWebsite == null) {
        break missingId;
      }

      id = R.id.etCatElementWebsite;
      EditText etCatElementWebsite = ViewBindings.findChildViewById(rootView, id);
      if (etCatElementWebsite == null) {
        break missingId;
      }

      id = R.id.tvCatElementWebsite;
      TextView tvCatElementWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvCatElementWebsite == null) {
        break missingId;
      }

      // All four children exist at this point; the cast requires the root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new ItemElementListWebsiteEditBinding((ConstraintLayout) rootView, btnShowPassword1,
          dragWebsite, etCatElementWebsite, tvCatElementWebsite);
    }
    // The id still set by the last lookup, the one that failed, is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
