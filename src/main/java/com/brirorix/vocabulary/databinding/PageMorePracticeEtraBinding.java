/*
 * Gives typed access to the eight named children of page_more_practice_etra (an ImageButton, four
 * TextViews and three LinearLayouts) together with its NestedScrollView root. Instances come only
 * from bind, reached directly or through inflate. bind checks IDs in a fixed order and stops at
 * the first absent one, so it never creates a partly filled binding. All fields are final and set
 * once in the private constructor, so each binding stays tied to the tree it was built from, and
 * every inflate call yields separate views.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirorix.vocabulary.R;

public final class PageMorePracticeEtraBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnShowPracticeAnswers;

  @NonNull
  public final TextView practiceAnswersContent;

  @NonNull
  public final LinearLayout practiceAnswersHeader;

  @NonNull
  public final LinearLayout practiceAnswersLayout;

  @NonNull
  public final TextView practiceAnswersTitle;

  @NonNull
  public final TextView practiceContent;

  @NonNull
  public final LinearLayout practiceExerciseContainer;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the order in which bind resolves IDs, which is alphabetical by field name;
   * adding a view to the layout means updating the field list, this constructor and bind together.
   */
  private PageMorePracticeEtraBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnShowPracticeAnswers, @NonNull TextView practiceAnswersContent,
      @NonNull LinearLayout practiceAnswersHeader, @NonNull LinearLayout practiceAnswersLayout,
      @NonNull TextView practiceAnswersTitle, @NonNull TextView practiceContent,
      @NonNull LinearLayout practiceExerciseContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnShowPracticeAnswers = btnShowPracticeAnswers;
    this.practiceAnswersContent = practiceAnswersContent;
    this.practiceAnswersHeader = practiceAnswersHeader;
    this.practiceAnswersLayout = practiceAnswersLayout;
    this.practiceAnswersTitle = practiceAnswersTitle;
    this.practiceContent = practiceContent;
    this.practiceExerciseContainer = practiceExerciseContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMorePracticeEtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMorePracticeEtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the third argument is false, a given parent only supplies layout parameters;
    // attaching happens afterwards through addView, which fails with a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.page_more_practice_etra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMorePracticeEtraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order only affects the error message: if practice_content and title were both absent,
    // the exception names practice_content because its check runs first.
    missingId: {
      id = R.id.btn_show_practice_answers;
      ImageButton btnShowPracticeAnswers = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPracticeAnswers == null) {
        break missingId;
      }

      id = R.id.practice_answers_content;
      TextView practiceAnswersContent = ViewBindings.findChildViewById(rootView, id);
      if (practiceAnswersContent == null) {
        break missingId;
      }

      id = R.id.practice_answers_header;
      LinearLayout practiceAnswersHeader = ViewBindings.findChildViewById(rootView, id);
      if (practiceAnswersHeader == null) {
        break missingId;
      }

      id = R.id.practice_answers_layout;
      LinearLayout practiceAnswersLayout = ViewBindings.findChildViewById(rootView, id);
      if (practiceAnswersLayout == null) {
        break missingId;
      }

      id = R.id.practice_answers_title;
      TextView practiceAnswersTitle = ViewBindings.findChildViewById(rootView, id);
      if (practiceAnswersTitle == null) {
        break missingId;
      }

      id = R.id.practice_content;
      TextView practiceContent = ViewBindings.findChildViewById(rootView, id);
      if (practiceContent == null) {
        break missingId;
      }

      id = R.id.practice_exercise_container;
      LinearLayout practiceExerciseContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceExerciseContainer == null) {
        break missingId;
      }

      // The lookup is scoped to rootView, so R.id.title resolves to this layout's own view even
      // though other layouts use the same ID.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views; the cast requires the
      // layout's root to be a NestedScrollView.
      return new PageMorePracticeEtraBinding((NestedScrollView) rootView, btnShowPracticeAnswers,
          practiceAnswersContent, practiceAnswersHeader, practiceAnswersLayout,
          practiceAnswersTitle, practiceContent, practiceExerciseContainer, title);
    }
    // getResourceName turns the integer ID into its full resource name in the form
    // package:type/entry, for example one ending in id/title, so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
