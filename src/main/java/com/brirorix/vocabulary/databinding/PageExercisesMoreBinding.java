/*
 * Binds the page_exercises_more layout to typed fields, so callers get its scroll-view root, a
 * LinearLayout container and a TextView without looking each one up by ID. Either inflate overload
 * builds the view tree and hands it to bind. bind resolves each child in turn and builds the
 * object only when every lookup succeeds. Otherwise it throws, naming the first ID it could not
 * find.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirorix.vocabulary.R;

public final class PageExercisesMoreBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout moreExercisesContainer;

  @NonNull
  public final TextView topicIllustration;

  private PageExercisesMoreBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout moreExercisesContainer, @NonNull TextView topicIllustration) {
    this.rootView = rootView;
    this.moreExercisesContainer = moreExercisesContainer;
    this.topicIllustration = topicIllustration;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageExercisesMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageExercisesMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so parent only supplies layout parameters here and the
    // explicit addView below does the attaching; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.page_exercises_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageExercisesMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before checking it, so after a break id holds the missing one:
    // if more_exercises_container is found but topicIllustration is not, the message names
    // topicIllustration.
    missingId: {
      id = R.id.more_exercises_container;
      LinearLayout moreExercisesContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreExercisesContainer == null) {
        break missingId;
      }

      id = R.id.topicIllustration;
      TextView topicIllustration = ViewBindings.findChildViewById(rootView, id);
      if (topicIllustration == null) {
        break missingId;
      }

      // The root passed in must itself be a NestedScrollView, or this cast throws
      // ClassCastException.
      return new PageExercisesMoreBinding((NestedScrollView) rootView, moreExercisesContainer,
          topicIllustration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
