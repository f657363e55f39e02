/*
 * Listens for layout transitions on the rich text editor and asks it to merge adjacent text blocks
 * once a fitting transition ends.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

class EditorTransitionListener implements LayoutTransition.TransitionListener {
    final ZssqRichTextEditor editor;

    EditorTransitionListener(ZssqRichTextEditor editor) {
        this.editor = editor;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // Type 1 is LayoutTransition.CHANGE_DISAPPEARING; waiting until isRunning is false keeps
        // the merge from happening in the middle of an animation.
        if (!transition.isRunning() && transitionType == 1) {
            this.editor.mergeAdjacentTexts();
        }
    }
}
