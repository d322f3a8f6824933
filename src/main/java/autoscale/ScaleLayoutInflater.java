/*
 * Resizes inflated view trees so that pixel sizes written for a 750 by 1334 design fit the current
 * screen. Callers get the shared instance from getInstance and inflate layouts through it. Each
 * inflate delegates to the live activity's own inflater when it can, then walks the new views.
 * scaleViewTree checks whether each view group's fixed size is square, and a square group pushes
 * width-ratio scaling down to all its descendants through scaleViewTreeWithFlag. scaleViewByParams
 * picks a handler from the layout-params class, and the handlers rewrite size, margins, text size
 * and radio-button drawable padding with scaleWidth and scaleHeight.
 */
package autoscale;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ScaleLayoutInflater extends LayoutInflater {
    /**
     * The single shared instance, created on the first getInstance call and reused after that.
     */
    private static ScaleLayoutInflater instance = null;
    /**
     * Held weakly so the shared instance does not keep a finished activity from being collected;
     * each getInstance call replaces it.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Screen size in pixels, read once in the constructor; later getInstance calls with another
     * activity do not refresh it. While it is zero, every value passes through unscaled.
     */
    private int screenHeight;
    private int screenWidth;

    @Override // android.view.LayoutInflater
    public LayoutInflater cloneInContext(Context context) {
        return null;
    }

    /**
     * The activity also becomes the base context, which super.inflate uses once the activity is no
     * longer alive.
     */
    private ScaleLayoutInflater(Activity activity) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        initScreenSize(activity);
    }

    /**
     * False when no activity is held, when the weak reference has been cleared, or when the
     * activity is destroyed; inflate then falls back to the base inflater.
     */
    private boolean isActivityAlive() {
        return (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isDestroyed()) ? false : true;
    }

    /**
     * Scales a view inside a FrameLayout: size, margins, text size and radio-button padding, in
     * that order. The params are changed in place, and setLayoutParams at the end hands them back
     * so the view lays out again with the new values. Nothing happens while the screen size is
     * unknown.
     */
    private void scaleFrameLayoutParams(View view, boolean isSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                // Without params, a new set is built from the measured size, which is 0 before
                // layout.
                layoutParams = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, layoutParams, isSquare);
            scaleMargins(view, layoutParams, isSquare);
            applyScaleExtras(view, isSquare);
            scaleTextSize(view);
            scaleCompoundDrawablePadding(view);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * RelativeLayout params are tested first, then LinearLayout and then FrameLayout. Any other
     * params type, or none at all, gets only its size scaled, and its margins, text and padding
     * keep their values.
     */
    private void scaleViewByParams(View view, boolean isSquare) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                scaleRelativeLayoutParams(view, isSquare);
                return;
            }
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                scaleLinearLayoutParams(view, isSquare);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                scaleFrameLayoutParams(view, isSquare);
            } else {
                scaleGenericParams(view, isSquare);
            }
        }
    }

    /**
     * Same steps as the FrameLayout handler, for views whose params are LinearLayout.LayoutParams.
     */
    private void scaleLinearLayoutParams(View view, boolean isSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, layoutParams, isSquare);
            scaleMargins(view, layoutParams, isSquare);
            applyScaleExtras(view, isSquare);
            scaleTextSize(view);
            scaleCompoundDrawablePadding(view);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only RadioButton padding changes, by the width ratio; other text views keep their compound
     * drawable padding.
     */
    private void scaleCompoundDrawablePadding(View view) {
        if (view instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) view;
            int padding = radioButton.getCompoundDrawablePadding();
            radioButton.setCompoundDrawablePadding(scaleWidth(padding));
        }
    }

    /**
     * Same steps again, for RelativeLayout.LayoutParams.
     */
    private void scaleRelativeLayoutParams(View view, boolean isSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, layoutParams, isSquare);
            scaleMargins(view, layoutParams, isSquare);
            applyScaleExtras(view, isSquare);
            scaleTextSize(view);
            scaleCompoundDrawablePadding(view);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * getTextSize is in pixels, so the result is set back in pixels. The fraction is
     * dropped before scaling.
     */
    private void scaleTextSize(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int textSize = (int) textView.getTextSize();
            // Example on a 1080-pixel-wide screen: 28px becomes 1080 * 28 / 750 = 40px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(textSize));
        }
    }

    /**
     * Size-only path. With no params and no positive measured size there is nothing to scale from,
     * so the view is left as it is.
     */
    private void scaleGenericParams(View view, boolean isSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    return;
                }
                layoutParams = new ViewGroup.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, layoutParams, isSquare);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only positive margins are scaled; zero and negative ones stay. With isSquare, vertical
     * margins follow the width ratio so spacing keeps its proportions.
     */
    private void scaleMargins(View view, ViewGroup.MarginLayoutParams params, boolean isSquare) {
        if (view != null && params != null) {
            if (params.leftMargin > 0) {
                params.leftMargin = scaleWidth(params.leftMargin);
            }
            if (params.topMargin > 0) {
                if (isSquare) {
                    params.topMargin = scaleWidth(params.topMargin);
                } else {
                    params.topMargin = scaleHeight(params.topMargin);
                }
            }
            if (params.rightMargin > 0) {
                params.rightMargin = scaleWidth(params.rightMargin);
            }
            if (params.bottomMargin > 0) {
                if (isSquare) {
                    params.bottomMargin = scaleWidth(params.bottomMargin);
                } else {
                    params.bottomMargin = scaleHeight(params.bottomMargin);
                }
            }
        }
    }

    private void applyScaleExtras(View view, boolean isSquare) {
    }

    /**
     * Only fixed sizes change; a MATCH_PARENT or WRAP_CONTENT dimension keeps its value. Example
     * on a 1080 by 1920 screen: a 100 by 100 view becomes 144 by 144, and a 200 by 100 view
     * becomes 288 by 143 without isSquare or 288 by 144 with it.
     */
    private void scaleSize(View view, ViewGroup.LayoutParams params, boolean isSquare) {
        if (view != null && params != null) {
            int width = params.width;
            int height = params.height;
            // MATCH_PARENT and WRAP_CONTENT are never scaled
            if (width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Equal fixed sides are both scaled by the width ratio, so a square stays square
                // whatever isSquare says.
                if (width == height) {
                    params.width = scaleWidth(width);
                    int scaledSide = scaleWidth(params.height);
                    params.height = scaledSide;
                    params.width = scaledSide;
                    return;
                }
                params.width = scaleWidth(width);
                // isSquare makes height follow the width ratio as well.
                if (isSquare) {
                    params.height = scaleWidth(params.height);
                    return;
                } else {
                    params.height = scaleHeight(params.height);
                    return;
                }
            }
            // At most one side is fixed from here on. A fixed width uses the width ratio. A fixed
            // height uses the width ratio under isSquare and the height ratio otherwise.
            if (width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = scaleWidth(width);
            } else if (height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (isSquare) {
                    params.height = scaleWidth(height);
                } else {
                    params.height = scaleHeight(height);
                }
            }
        }
    }

    /**
     * Returns the shared instance and points it at the given activity; the screen size measured
     * for the first activity is kept.
     */
    public static ScaleLayoutInflater getInstance(Activity activity) {
        if (instance == null) {
            instance = new ScaleLayoutInflater(activity);
        } else {
            instance.activityRef = new WeakReference<>(activity);
        }
        return instance;
    }

    /**
     * With a null context both sizes stay 0, and scaleWidth and scaleHeight then return their
     * input unchanged.
     */
    private void initScreenSize(Context context) {
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
        }
    }

    /**
     * Scales a view and, for a group, every descendant. A group counts as square when its params
     * give equal positive width and height. Its own heights then follow the width ratio, and so
     * does everything below it through scaleViewTreeWithFlag. Otherwise each child is tested again
     * on its own.
     */
    public void scaleViewTree(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                boolean isSquare = false;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0 && layoutParams.width == layoutParams.height) {
                    isSquare = true;
                }
                // The parent is scaled before its children; the square test above used its size
                // from before scaling.
                scaleViewByParams(view, isSquare);
                if (childCount > 0) {
                    if (isSquare) {
                        for (int i = 0; i < childCount; i++) {
                            scaleViewTreeWithFlag(viewGroup.getChildAt(i), true);
                        }
                        return;
                    }
                    for (int i = 0; i < childCount; i++) {
                        scaleViewTree(viewGroup.getChildAt(i));
                    }
                    return;
                }
                return;
            }
            // Leaves are judged by measured size, not by params; before layout that size is 0, so
            // the view is scaled as non-square.
            if (view.getWidth() > 0 && view.getHeight() > 0 && view.getWidth() == view.getHeight()) {
                scaleViewByParams(view, true);
            } else {
                scaleViewByParams(view, false);
            }
        }
    }

    /**
     * Applies isSquare to this view and every descendant, whatever their own shape.
     */
    public void scaleViewTreeWithFlag(View view, boolean isSquare) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0 && layoutParams.width == layoutParams.height) {
                    scaleViewByParams(view, isSquare);
                    if (childCount > 0) {
                        for (int i = 0; i < childCount; i++) {
                            scaleViewTreeWithFlag(viewGroup.getChildAt(i), isSquare);
                        }
                    }
                    return;
                }
                scaleViewByParams(view, isSquare);
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        scaleViewTreeWithFlag(viewGroup.getChildAt(i), isSquare);
                    }
                    return;
                }
                return;
            }
            if (view.getWidth() > 0 && view.getHeight() > 0 && view.getWidth() == view.getHeight()) {
                scaleViewByParams(view, isSquare);
            } else {
                scaleViewByParams(view, isSquare);
            }
        }
    }

    @Override // android.view.LayoutInflater
    public View inflate(int resource, ViewGroup root) {
        return inflate(resource, root, root != null);
    }

    // Scales a value laid out for a 1334px-high design to the screen height.
    public int scaleHeight(int value) {
        // Integer division truncates: 100 on a 1920-pixel-high screen gives 192000 / 1334 = 143.
        // When the height is unknown, the value is returned unchanged.
        return this.screenHeight > 0 ? (this.screenHeight * value) / 1334 : value;
    }

    // Scales a value laid out for a 750px-wide design to the screen width.
    public int scaleWidth(int value) {
        // Example: 100 on a 1080-pixel-wide screen gives 144. When the width is unknown, the value
        // is returned unchanged.
        return this.screenWidth > 0 ? (this.screenWidth * value) / 750 : value;
    }

    @Override // android.view.LayoutInflater
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        View view;
        // Children already in root are counted before inflating so that they are not scaled a
        // second time.
        int oldCount = (attachToRoot && root != null) ? root.getChildCount() : 0;
        if (isActivityAlive()) {
            view = this.activityRef.get().getLayoutInflater().inflate(resource, root, attachToRoot);
        } else {
            view = super.inflate(resource, root, attachToRoot);
        }
        // With attachToRoot true the returned view is root, so only the newly added children are
        // scaled.
        if (attachToRoot && root != null) {
            ViewGroup.LayoutParams rootLp = root.getLayoutParams();
            // The root's params set the flag for all new children at once, using the same
            // equal-positive-size test as scaleViewTree.
            boolean isSquare = rootLp != null && rootLp.width > 0 && rootLp.height > 0 && rootLp.width == rootLp.height;
            for (int i = oldCount; i < root.getChildCount(); i++) {
                if (isSquare) {
                    scaleViewTreeWithFlag(root.getChildAt(i), true);
                } else {
                    scaleViewTree(root.getChildAt(i));
                }
            }
        } else {
            // When nothing was attached, the returned view is the top of the new tree and is
            // scaled as a whole.
            scaleViewTree(view);
        }
        return view;
    }
}
