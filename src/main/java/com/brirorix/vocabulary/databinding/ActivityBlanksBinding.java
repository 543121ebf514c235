/*
 * Binds the views of the activity_blanks layout to typed, final fields so callers can reach each
 * one without their own lookups. A caller either calls inflate, which inflates
 * R.layout.activity_blanks and hands the root to bind, or calls bind directly on a tree it already
 * has. bind looks up each required ID under the root in a fixed order and throws at the first one
 * that is absent. Only when every view is present does it pass them, with the root cast to
 * ConstraintLayout, to the private constructor. The resulting object holds no other state, and
 * getRoot returns the same root view each time.
 */
package com.brirorix.vocabulary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brirorix.vocabulary.R;

/**
 * Exposes 28 views as public final fields plus the private root; the fields are never reassigned,
 * so one instance always refers to one inflated tree.
 */
public final class ActivityBlanksBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the view passed to bind itself, not the
   * result of a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public fields appear in alphabetical order of name, which is the same order bind checks them
   * in, so the first absent view in that order is the one named in the exception.
   */
  @NonNull
  public final LinearLayout answerFeedback;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton backspaceKey;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextView correctAnswerText;

  @NonNull
  public final TextView correctFeedbackText;

  @NonNull
  public final LinearLayout editingLayout;

  @NonNull
  public final CardView feedbackLayout;

  @NonNull
  public final CardView illustrationCard;

  @NonNull
  public final TextView illustrationView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextView instructionTextView;

  @NonNull
  public final CardView keyboardCard;

  @NonNull
  public final LinearLayout keyboardRow1;

  @NonNull
  public final LinearLayout keyboardRow2;

  @NonNull
  public final LinearLayout keyboardRow3;

  @NonNull
  public final LinearLayout keyboardRow4;

  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final CardView questionCard;

  @NonNull
  public final TextView sentenceTextView;

  @NonNull
  public final MaterialButton spaceKey;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView userAnswerText;

  @NonNull
  public final TextInputLayout userInputCard;

  @NonNull
  public final TextView wrongFeedbackText;

  private ActivityBlanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout answerFeedback, @NonNull MaterialButton backButton,
      @NonNull MaterialButton backspaceKey, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnSubmit, @NonNull TextView correctAnswerText,
      @NonNull TextView correctFeedbackText, @NonNull LinearLayout editingLayout,
      @NonNull CardView feedbackLayout, @NonNull CardView illustrationCard,
      @NonNull TextView illustrationView, @NonNull TextInputEditText inputEditText,
      @NonNull TextView instructionTextView, @NonNull CardView keyboardCard,
      @NonNull LinearLayout keyboardRow1, @NonNull LinearLayout keyboardRow2,
      @NonNull LinearLayout keyboardRow3, @NonNull LinearLayout keyboardRow4,
      @NonNull CardView mainCardView, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull CardView questionCard,
      @NonNull TextView sentenceTextView, @NonNull MaterialButton spaceKey,
      @NonNull LinearLayout toolbar, @NonNull TextView userAnswerText,
      @NonNull TextInputLayout userInputCard, @NonNull TextView wrongFeedbackText) {
    // Plain assignments with no checks; the argument order must match the parameter list, which
    // the call at the end of bind follows.
    this.rootView = rootView;
    this.answerFeedback = answerFeedback;
    this.backButton = backButton;
    this.backspaceKey = backspaceKey;
    this.btnNext = btnNext;
    this.btnSubmit = btnSubmit;
    this.correctAnswerText = correctAnswerText;
    this.correctFeedbackText = correctFeedbackText;
    this.editingLayout = editingLayout;
    this.feedbackLayout = feedbackLayout;
    this.illustrationCard = illustrationCard;
    this.illustrationView = illustrationView;
    this.inputEditText = inputEditText;
    this.instructionTextView = instructionTextView;
    this.keyboardCard = keyboardCard;
    this.keyboardRow1 = keyboardRow1;
    this.keyboardRow2 = keyboardRow2;
    this.keyboardRow3 = keyboardRow3;
    this.keyboardRow4 = keyboardRow4;
    this.mainCardView = mainCardView;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.questionCard = questionCard;
    this.sentenceTextView = sentenceTextView;
    this.spaceKey = spaceKey;
    this.toolbar = toolbar;
    this.userAnswerText = userAnswerText;
    this.userInputCard = userInputCard;
    this.wrongFeedbackText = wrongFeedbackText;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers need
   * no cast to use layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), which gives a detached tree with no parent to
   * build the root's layout params from.
   */
  @NonNull
  public static ActivityBlanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given, so the value returned
    // is the inflated root rather than the parent; the parent only supplies layout params, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_blanks, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the parent must then be non-null because addView
      // is called on it directly.
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown with
    // the new root already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a ConstraintLayout, or the cast at the end throws
   * ClassCastException even after every lookup has passed.
   */
  @NonNull
  public static ActivityBlanksBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that was not found;
    // for example, if btnSubmit is absent, id equals R.id.btnSubmit and none of the lookups after
    // it run.
    missingId: {
      id = R.id.answerFeedback;
      // The typed local fixes the expected class; if the view under this ID is of an unrelated
      // type, the assignment throws ClassCastException instead of reaching the missing-ID message.
      LinearLayout answerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (answerFeedback == null) {
        break missingId;
      }

      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backspaceKey;
      MaterialButton backspaceKey = ViewBindings.findChildViewById(rootView, id);
      if (backspaceKey == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.correctAnswerText;
      TextView correctAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswerText == null) {
        break missingId;
      }

      id = R.id.correctFeedbackText;
      TextView correctFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (correctFeedbackText == null) {
        break missingId;
      }

      // The ID is editing_layout while the field is editingLayout; the other IDs in this method
      // already match their field names.
      id = R.id.editing_layout;
      LinearLayout editingLayout = ViewBindings.findChildViewById(rootView, id);
      if (editingLayout == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      CardView feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.illustrationCard;
      CardView illustrationCard = ViewBindings.findChildViewById(rootView, id);
      if (illustrationCard == null) {
        break missingId;
      }

      id = R.id.illustrationView;
      TextView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.instructionTextView;
      TextView instructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextView == null) {
        break missingId;
      }

      id = R.id.keyboardCard;
      CardView keyboardCard = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCard == null) {
        break missingId;
      }

      id = R.id.keyboardRow1;
      LinearLayout keyboardRow1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow1 == null) {
        break missingId;
      }

      id = R.id.keyboardRow2;
      LinearLayout keyboardRow2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow2 == null) {
        break missingId;
      }

      id = R.id.keyboardRow3;
      LinearLayout keyboardRow3 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow3 == null) {
        break missingId;
      }

      id = R.id.keyboardRow4;
      LinearLayout keyboardRow4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow4 == null) {
        break missingId;
      }

      id = R.id.mainCardView;
      CardView mainCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainCardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.questionCard;
      CardView questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.sentenceTextView;
      TextView sentenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sentenceTextView == null) {
        break missingId;
      }

      id = R.id.spaceKey;
      MaterialButton spaceKey = ViewBindings.findChildViewById(rootView, id);
      if (spaceKey == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userAnswerText;
      TextView userAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerText == null) {
        break missingId;
      }

      id = R.id.userInputCard;
      TextInputLayout userInputCard = ViewBindings.findChildViewById(rootView, id);
      if (userInputCard == null) {
        break missingId;
      }

      id = R.id.wrongFeedbackText;
      TextView wrongFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (wrongFeedbackText == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view, so every constructor argument is non-null.
      return new ActivityBlanksBinding((ConstraintLayout) rootView, answerFeedback, backButton,
          backspaceKey, btnNext, btnSubmit, correctAnswerText, correctFeedbackText, editingLayout,
          feedbackLayout, illustrationCard, illustrationView, inputEditText, instructionTextView,
          keyboardCard, keyboardRow1, keyboardRow2, keyboardRow3, keyboardRow4, mainCardView,
          progressBar, progressText, questionCard, sentenceTextView, spaceKey, toolbar,
          userAnswerText, userInputCard, wrongFeedbackText);
    }
    // getResourceName gives the full name in package:type/entry form; for example, an absent
    // btnNext yields com.brirorix.vocabulary:id/btnNext in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller gets either a complete binding or an
    // exception naming the absent ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
