/*
 * Moves focus to the ReLoginView login button when Enter is pressed down and consumes that event;
 * other keys and the Enter release return false, so default handling continues.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.KeyEvent;

class ReLoginKeyListener implements android.view.View.OnKeyListener {
  final ReLoginView view;

  ReLoginKeyListener(ReLoginView view) {
    this.view = view;
  }

  @Override public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
      view.loginButton.requestFocus();
      return true;
    }
    return false;
  }
}
