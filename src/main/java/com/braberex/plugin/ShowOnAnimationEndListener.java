/*
 * Shows the held push dialog controller once an animation ends, ignoring start and repeat events,
 * so the dialog appears only after the animation has fully played.
 */
package com.braberex.plugin;

import android.view.animation.Animation;

import com.braberex.plugin.ads.dialog.PushDialogController;

class ShowOnAnimationEndListener implements Animation.AnimationListener {
    private final PushDialogController controller;

    ShowOnAnimationEndListener(PushDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animation a) {
        this.controller.show();
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationStart(Animation a) {
    }
}
