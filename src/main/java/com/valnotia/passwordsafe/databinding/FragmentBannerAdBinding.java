/*
 * Binds fragment_banner_ad, whose root FrameLayout is also exposed as adViewContainer. No children
 * are looked up, so bind fails only on a null view or a root that is not a FrameLayout.
 */
package com.valnotia.passwordsafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valnotia.passwordsafe.R;

public final class FragmentBannerAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root, so a caller adding views to it adds them to the root.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  private FragmentBannerAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerAdBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored, since no lookup touches the
    // argument first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout adViewContainer = (FrameLayout) rootView;
    return new FragmentBannerAdBinding((FrameLayout) rootView, adViewContainer);
  }
}
