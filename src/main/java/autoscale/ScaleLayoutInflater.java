package autoscale;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Changes every inflated view from a 750x1334 px design to the real screen. It scales sizes,
 * margins, text sizes and RadioButton drawable padding. Values are changed in place, so scaling
 * the same tree twice scales it twice.
 */
public class ScaleLayoutInflater extends LayoutInflater {
    private static ScaleLayoutInflater instance = null;
    /**
     * Held weakly so the shared instance does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private int screenHeight;
    private int screenWidth;

    @Override // android.view.LayoutInflater
    public LayoutInflater cloneInContext(Context context) {
        return null;
    }

    private ScaleLayoutInflater(Activity activity) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);
        // Screen size is read only here, so the first activity passed to getInstance fixes it for
        // the whole process.
        initScreenSize(activity);
    }

    private boolean isActivityAlive() {
        // False once the reference is cleared or the activity is destroyed; inflate then falls
        // back to this inflater itself.
        return (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isDestroyed()) ? false : true;
    }

    /**
     * Does nothing until the screen size is known. Missing params are built from the current view
     * size. setLayoutParams at the end makes the view take the edited values.
     */
    private void scaleFrameLayoutParams(View view, boolean bSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (llp == null) {
                llp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, llp, bSquare);
            scaleMargins(view, llp, bSquare);
            applyScaleExtras(view, bSquare);
            scaleTextSize(view);
            scaleCompoundDrawablePadding(view);
            view.setLayoutParams(llp);
        }
    }

    /**
     * The branch is chosen by params type, so subclasses of these params take the matching branch.
     * Any other type gets only its size scaled, with no margins or text.
     */
    private void scaleViewByParams(View view, boolean bSquare) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                scaleRelativeLayoutParams(view, bSquare);
                return;
            }
            if (lp instanceof LinearLayout.LayoutParams) {
                scaleLinearLayoutParams(view, bSquare);
            } else if (lp instanceof FrameLayout.LayoutParams) {
                scaleFrameLayoutParams(view, bSquare);
            } else {
                scaleGenericParams(view, bSquare);
            }
        }
    }

    /**
     * Same steps as the FrameLayout variant, for LinearLayout params.
     */
    private void scaleLinearLayoutParams(View view, boolean bSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (llp == null) {
                llp = new LinearLayout.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, llp, bSquare);
            scaleMargins(view, llp, bSquare);
            applyScaleExtras(view, bSquare);
            scaleTextSize(view);
            scaleCompoundDrawablePadding(view);
            view.setLayoutParams(llp);
        }
    }

    /**
     * Only RadioButton padding is scaled, by the width ratio.
     */
    private void scaleCompoundDrawablePadding(View view) {
        if (view instanceof RadioButton) {
            RadioButton view2 = (RadioButton) view;
            int padding = view2.getCompoundDrawablePadding();
            view2.setCompoundDrawablePadding(scaleWidth(padding));
        }
    }

    /**
     * Same steps as the FrameLayout variant, for RelativeLayout params.
     */
    private void scaleRelativeLayoutParams(View view, boolean bSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (rlp == null) {
                rlp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, rlp, bSquare);
            scaleMargins(view, rlp, bSquare);
            applyScaleExtras(view, bSquare);
            scaleTextSize(view);
            scaleCompoundDrawablePadding(view);
            view.setLayoutParams(rlp);
        }
    }

    /**
     * getTextSize is in pixels, so the result is set back with unit 0, pixels. The fraction is
     * dropped before scaling.
     */
    private void scaleTextSize(View view) {
        if (view instanceof TextView) {
            TextView view2 = (TextView) view;
            int textSize = (int) view2.getTextSize();
            view2.setTextSize(0, scaleWidth(textSize));
        }
    }

    /**
     * Plain params have no margins, so only width and height change.
     */
    private void scaleGenericParams(View view, boolean bSquare) {
        if (view != null && this.screenWidth > 0 && this.screenHeight > 0) {
            ViewGroup.LayoutParams llp = view.getLayoutParams();
            if (llp == null) {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    return;
                }
                llp = new ViewGroup.LayoutParams(view.getWidth(), view.getHeight());
            }
            scaleSize(view, llp, bSquare);
            view.setLayoutParams(llp);
        }
    }

    /**
     * Only positive margins are scaled; zero and negative ones stay. With bSquare, vertical
     * margins follow the width ratio so spacing keeps its proportions.
     */
    private void scaleMargins(View view, ViewGroup.MarginLayoutParams params, boolean bSquare) {
        if (view != null && params != null) {
            if (params.leftMargin > 0) {
                params.leftMargin = scaleWidth(params.leftMargin);
            }
            if (params.topMargin > 0) {
                if (bSquare) {
                    params.topMargin = scaleWidth(params.topMargin);
                } else {
                    params.topMargin = scaleHeight(params.topMargin);
                }
            }
            if (params.rightMargin > 0) {
                params.rightMargin = scaleWidth(params.rightMargin);
            }
            if (params.bottomMargin > 0) {
                if (bSquare) {
                    params.bottomMargin = scaleWidth(params.bottomMargin);
                } else {
                    params.bottomMargin = scaleHeight(params.bottomMargin);
                }
            }
        }
    }

    private void applyScaleExtras(View view, boolean bSquare) {
    }

    private void scaleSize(View view, ViewGroup.LayoutParams params, boolean bSquare) {
        if (view != null && params != null) {
            int width = params.width;
            int height = params.height;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which are never scaled
            if (width != -1 && width != -2 && height != -1 && height != -2) {
                // Equal sides are both scaled by width to stay square. For example, 100x100 on a
                // 1080 px wide screen becomes 144x144.
                if (width == height) {
                    params.width = scaleWidth(width);
                    ViewGroup.LayoutParams layoutParams = params;
                    int iScaleWidth = scaleWidth(params.height);
                    layoutParams.height = iScaleWidth;
                    params.width = iScaleWidth;
                    return;
                }
                params.width = scaleWidth(width);
                // bSquare makes height follow the width ratio as well.
                if (bSquare) {
                    params.height = scaleWidth(params.height);
                    return;
                } else {
                    params.height = scaleHeight(params.height);
                    return;
                }
            }
            // With one side MATCH_PARENT or WRAP_CONTENT, only the other, exact side is scaled.
            if (width != -1 && width != -2) {
                params.width = scaleWidth(width);
            } else if (height != -1 && height != -2) {
                if (bSquare) {
                    params.height = scaleWidth(height);
                } else {
                    params.height = scaleHeight(height);
                }
            }
        }
    }

    /**
     * The instance is shared. Later calls only swap the activity reference, so the first screen
     * size and base context stay.
     */
    public static ScaleLayoutInflater getInstance(Activity context) {
        if (instance == null) {
            instance = new ScaleLayoutInflater(context);
        } else {
            instance.activityRef = new WeakReference<>(context);
        }
        return instance;
    }

    private void initScreenSize(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        }
    }

    public void scaleViewTree(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup pViewGroup = (ViewGroup) view;
                int nChildCount = pViewGroup.getChildCount();
                boolean bUsedPadding = false;
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // A group with equal positive params sizes counts as square. It and all its
                // descendants then scale height by the width ratio.
                if (lp != null && lp.width > 0 && lp.height > 0 && lp.width == lp.height) {
                    bUsedPadding = true;
                }
                scaleViewByParams(view, bUsedPadding);
                if (nChildCount > 0) {
                    if (bUsedPadding) {
                        for (int i = 0; i < nChildCount; i++) {
                            scaleViewTreeWithFlag(pViewGroup.getChildAt(i), true);
                        }
                        return;
                    }
                    // Non-square groups let each child decide its own shape.
                    for (int i2 = 0; i2 < nChildCount; i2++) {
                        scaleViewTree(pViewGroup.getChildAt(i2));
                    }
                    return;
                }
                return;
            }
            // Leaves are judged by their laid-out size. Views not yet laid out report 0 and take
            // the non-square path.
            if (view.getWidth() > 0 && view.getHeight() > 0 && view.getWidth() == view.getHeight()) {
                scaleViewByParams(view, true);
            } else {
                scaleViewByParams(view, false);
            }
        }
    }

    /**
     * Applies bFlag to this view and every descendant, whatever their own shape.
     */
    public void scaleViewTreeWithFlag(View view, boolean bFlag) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup pViewGroup = (ViewGroup) view;
                int nChildCount = pViewGroup.getChildCount();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null && lp.width > 0 && lp.height > 0 && lp.width == lp.height) {
                    scaleViewByParams(view, bFlag);
                    if (nChildCount > 0) {
                        for (int i = 0; i < nChildCount; i++) {
                            scaleViewTreeWithFlag(pViewGroup.getChildAt(i), bFlag);
                        }
                    }
                    return;
                }
                scaleViewByParams(view, bFlag);
                if (nChildCount > 0) {
                    for (int i = 0; i < nChildCount; i++) {
                        scaleViewTreeWithFlag(pViewGroup.getChildAt(i), bFlag);
                    }
                    return;
                }
                return;
            }
            if (view.getWidth() > 0 && view.getHeight() > 0 && view.getWidth() == view.getHeight()) {
                scaleViewByParams(view, bFlag);
            } else {
                scaleViewByParams(view, bFlag);
            }
        }
    }

    @Override // android.view.LayoutInflater
    public View inflate(int resource, ViewGroup root) {
        // Attaches whenever a root is given, as the base two-argument inflate does.
        boolean isBoo = root != null;
        return inflate(resource, root, isBoo);
    }

    // Scales a value laid out for a 1334px-high design to the screen height.
    public int scaleHeight(int paramInt) {
        // Truncates, e.g. 2400 * 50 / 1334 = 89. Returns the value unscaled while the height is
        // unknown.
        return this.screenHeight > 0 ? (this.screenHeight * paramInt) / 1334 : paramInt;
    }

    // Scales a value laid out for a 750px-wide design to the screen width.
    public int scaleWidth(int paramInt) {
        // E.g. 1080 * 100 / 750 = 144; unscaled while the width is unknown.
        return this.screenWidth > 0 ? (this.screenWidth * paramInt) / 750 : paramInt;
    }

    @Override // android.view.LayoutInflater
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        View view;
        int oldCount = (attachToRoot && root != null) ? root.getChildCount() : 0;
        // The live activity's own inflater is used when possible.
        if (isActivityAlive()) {
            view = this.activityRef.get().getLayoutInflater().inflate(resource, root, attachToRoot);
        } else {
            view = super.inflate(resource, root, attachToRoot);
        }
        // With attachToRoot true the returned view is root, so only the newly added children are
        // scaled.
        if (attachToRoot && root != null) {
            ViewGroup.LayoutParams rootLp = root.getLayoutParams();
            boolean bSquare = rootLp != null && rootLp.width > 0 && rootLp.height > 0 && rootLp.width == rootLp.height;
            for (int i = oldCount; i < root.getChildCount(); i++) {
                if (bSquare) {
                    scaleViewTreeWithFlag(root.getChildAt(i), true);
                } else {
                    scaleViewTree(root.getChildAt(i));
                }
            }
        } else {
            scaleViewTree(view);
        }
        return view;
    }
}
