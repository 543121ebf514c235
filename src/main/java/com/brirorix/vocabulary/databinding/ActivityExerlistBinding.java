/*
 * Binds three views of the activity_exerlist layout, under a ConstraintLayout root, to final
 * fields. inflate inflates the layout and hands its root to bind. bind looks up each required ID
 * in order and throws on the first one absent; otherwise it passes all three, with the cast root,
 * to the private constructor.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirorix.vocabulary.R;

public final class ActivityExerlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final TextView dynamicTitle;

  @NonNull
  public final RecyclerView recyclerExercises;

  /**
   * Private; reached only from bind once all three views are known to be non-null.
   */
  private ActivityExerlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView contentCard, @NonNull TextView dynamicTitle,
      @NonNull RecyclerView recyclerExercises) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.dynamicTitle = dynamicTitle;
    this.recyclerExercises = recyclerExercises;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root, not the parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exerlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerlistBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The ID content_card maps to the field contentCard, and dynamic_title below likewise maps
      // to dynamicTitle.
      id = R.id.content_card;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.dynamic_title;
      TextView dynamicTitle = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTitle == null) {
        break missingId;
      }

      // Bound as a RecyclerView; this class only holds the reference and sets no adapter or layout
      // manager.
      id = R.id.recyclerExercises;
      RecyclerView recyclerExercises = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExercises == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three lookups succeed.
      return new ActivityExerlistBinding((ConstraintLayout) rootView, contentCard, dynamicTitle,
          recyclerExercises);
    }
    // id names the first absent view; for example, it is R.id.recyclerExercises when only the list
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
