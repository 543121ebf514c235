/*
 * Binds the six required views of the activity_dashboard layout, under a LinearLayout root, to
 * final fields. inflate inflates R.layout.activity_dashboard and hands the root to bind. bind
 * looks the IDs up in alphabetical field order and throws at the first absent one; otherwise it
 * builds the binding, whose getRoot returns the root passed to bind.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirorix.vocabulary.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnUpdatePremium;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final TextView daysRemaining;

  @NonNull
  public final CardView paidCard;

  @NonNull
  public final CardView unpaidCard;

  /**
   * Private; only bind calls it, after confirming that all six views exist.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull Button btnUpdatePremium, @NonNull Button btnUpgrade,
      @NonNull TextView daysRemaining, @NonNull CardView paidCard, @NonNull CardView unpaidCard) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnUpdatePremium = btnUpdatePremium;
    this.btnUpgrade = btnUpgrade;
    this.daysRemaining = daysRemaining;
    this.paidCard = paidCard;
    this.unpaidCard = unpaidCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately, so the returned root is the
    // inflated LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnLogout;
      // Typed as Button, so a view under this ID that is not a Button or a subclass throws
      // ClassCastException on assignment.
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnUpdatePremium;
      Button btnUpdatePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePremium == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.daysRemaining;
      TextView daysRemaining = ViewBindings.findChildViewById(rootView, id);
      if (daysRemaining == null) {
        break missingId;
      }

      id = R.id.paidCard;
      CardView paidCard = ViewBindings.findChildViewById(rootView, id);
      if (paidCard == null) {
        break missingId;
      }

      id = R.id.unpaidCard;
      CardView unpaidCard = ViewBindings.findChildViewById(rootView, id);
      if (unpaidCard == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and it runs only after all six lookups
      // succeed.
      return new ActivityDashboardBinding((LinearLayout) rootView, btnLogout, btnUpdatePremium,
          btnUpgrade, daysRemaining, paidCard, unpaidCard);
    }
    // id still holds the ID that failed; for example, it is R.id.paidCard when only that card is
    // absent, giving a message ending in id/paidCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
