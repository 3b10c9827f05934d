/*
 * Walks a view tree depth-first and hands each view to a visitor supplied through create.
 */
package com.prilanix.sdk.viewelement.traversal;

import android.view.View;
import android.view.ViewGroup;

public class ViewTreeWalker {
  private final ViewVisitor visitor;

  private ViewTreeWalker(ViewVisitor visitor) {
    this.visitor = visitor;
  }

  public static ViewTreeWalker create(ViewVisitor visitor) {
    return new ViewTreeWalker(visitor);
  }

  public interface ViewVisitor {
    void visit(View view);
  }

  /**
   * Visits only the descendants, never root itself, and each view before its children; the
   * recursion goes as deep as the tree.
   */
  public void walk(ViewGroup root) {
    int childCount = root.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View view = root.getChildAt(i);
      visitor.visit(view);
      if (view instanceof ViewGroup) {
        walk((ViewGroup)view);
      }
    }
  }
}
