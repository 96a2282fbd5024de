/*
 * Builds a binding for the fragment_add_category layout: a RelativeLayout with a category text
 * field, an image button, a picker row, a save button, two text views and an included layout. That
 * include is itself wrapped in ItemElementFirstFragmentBinding, so its views are reached through a
 * nested binding. bind resolves views in a fixed order and builds the binding only when all are
 * present. On the first absent view it throws a NullPointerException with that view's resource
 * name.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Rainbow.RainbowTextView;

/** Add new categories fragment */
public final class FragmentAddCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editCategory;

  @NonNull
  public final ImageButton imagePicker;

  /**
   * Nested binding for the include with id includedLayout, not a raw View; its own children are
   * reached through this object.
   */
  @NonNull
  public final ItemElementFirstFragmentBinding includedLayout;

  @NonNull
  public final LinearLayout layoutPicker;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final RainbowTextView tvPicker;

  @NonNull
  public final TextView tvPreview;

  private FragmentAddCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editCategory, @NonNull ImageButton imagePicker,
      @NonNull ItemElementFirstFragmentBinding includedLayout,
      @NonNull LinearLayout layoutPicker, @NonNull MaterialButton save,
      @NonNull RainbowTextView tvPicker, @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.editCategory = editCategory;
    this.imagePicker = imagePicker;
    this.includedLayout = includedLayout;
    this.layoutPicker = layoutPicker;
    this.save = save;
    this.tvPicker = tvPicker;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent even
    // though the inflater tolerates null.
    View root = inflater.inflate(R.layout.fragment_add_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCategoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break out of the labeled block leaves it naming
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.editCategory;
      EditText editCategory = ViewBindings.findChildViewById(rootView, R.id.editCategory);
      if (editCategory == null) {
        break missingId;
      }

      id = R.id.image_picker;
      ImageButton imagePicker = ViewBindings.findChildViewById(rootView, R.id.image_picker);
      if (imagePicker == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      // Fetched as a plain View, since its concrete type is handled by the nested binding; it must
      // be non-null before bind is called.
      View includedLayout = ViewBindings.findChildViewById(rootView, R.id.includedLayout);
      if (includedLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before layout_picker, save, tv_picker or tv_preview are checked.
      ItemElementFirstFragmentBinding binding_includedLayout = ItemElementFirstFragmentBinding.bind(includedLayout);

      id = R.id.layout_picker;
      LinearLayout layoutPicker = ViewBindings.findChildViewById(rootView, R.id.layout_picker);
      if (layoutPicker == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, R.id.save);
      if (save == null) {
        break missingId;
      }

      id = R.id.tv_picker;
      // The result is assigned as a RainbowTextView, so a view of another class with this id fails
      // here with ClassCastException.
      RainbowTextView tvPicker = ViewBindings.findChildViewById(rootView, R.id.tv_picker);
      if (tvPicker == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, R.id.tv_preview);
      if (tvPreview == null) {
        break missingId;
      }

      // Root cast comes last, after all seven lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new FragmentAddCategoryBinding((RelativeLayout) rootView, editCategory, imagePicker,
          binding_includedLayout, layoutPicker, save, tvPicker, tvPreview);
    }
    // Example: with tv_preview absent, the six earlier views are found, id ends as
    // R.id.tv_preview, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
