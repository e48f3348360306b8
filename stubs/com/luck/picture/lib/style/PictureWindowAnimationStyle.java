// Stand-in for PictureSelector's com.luck.picture.lib.style.PictureWindowAnimationStyle (served as an
// AAR): the enter/exit animations of the picker's screens.
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
    public int activityExitAnimation;

    public void ofAllAnimation(int enterAnimation, int exitAnimation) {
        activityEnterAnimation = enterAnimation;
        activityExitAnimation = exitAnimation;
    }
}
