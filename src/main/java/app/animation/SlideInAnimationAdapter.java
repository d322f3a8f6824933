/*
 * Slide-up decorator: each animated item starts shifted down by its own measured height and moves
 * back to its laid-out place.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 从底部上滑 RecyclerView Adapter 装饰
 */
public class SlideInAnimationAdapter extends AnimationAdapter {

    public SlideInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(@NonNull View view) {
        // An item that has not been measured yet reports a height of 0, so it would not move at
        // all.
        return new Animator[]{
                // 从自身高度的位置开始运动
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
        };
    }
}
