package com.braberex.plugin;

import android.view.animation.Animation;

import com.braberex.plugin.ads.dialog.PushDialogController;

/**
 * Calls show() on the controller once the animation ends. Start and repeat events are ignored.
 */
class AnimationEndCloseListener implements Animation.AnimationListener {
    private final PushDialogController closeHandler;

    AnimationEndCloseListener(PushDialogController closeHandler) {
        this.closeHandler = closeHandler;
    }

    @Override
    public void onAnimationEnd(Animation a) {
        this.closeHandler.show();
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationStart(Animation a) {
    }
}
