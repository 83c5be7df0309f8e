package com.lorbelio.business.widget.listview.expandable;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the controller's next animation step for each step message.
 */
public class AnimationHandler extends Handler {
  private final ExpandableListViewController controller;

  public AnimationHandler(ExpandableListViewController controller) {
    this.controller = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    controller.animateStep();
  }
}
