/*
 * Binds the fragment_database_backup layout, whose only required child is the button with id
 * button_second. inflate() inflates the layout without attaching it, optionally adds it to the
 * parent, then calls bind(). bind() casts the root to RelativeLayout and throws a
 * NullPointerException with the button's resource name if the button is absent.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnotia.passwordsafe.R;

/**
 * The backup screen holds a single button.
 */
public final class FragmentDatabaseBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSecond;

  private FragmentDatabaseBackupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSecond) {
    this.rootView = rootView;
    this.buttonSecond = buttonSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatabaseBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatabaseBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build the root's layout params for
    // that parent. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_database_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatabaseBackupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_second;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      return new FragmentDatabaseBackupBinding((RelativeLayout) rootView, buttonSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
