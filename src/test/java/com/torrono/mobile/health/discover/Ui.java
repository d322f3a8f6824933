/*
 * Helpers that let the jobs tests find and drive what a user sees. Text lookups walk the view tree
 * depth-first. seek first waits for the text and only then scrolls each shown RecyclerView
 * position by position, so rows not yet bound can appear. Dialog and toast helpers read
 * Robolectric's record of the latest dialog and toast, and answer joins a dialog lookup with
 * tappable to click the button that owns the text. saveAddress goes through the app's own network
 * client and blocks until its callback runs or the wait ends.
 */
package com.torrono.mobile.health.discover;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.request.ContractRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Finding and tapping what a user sees: texts in lists, rows, dialogs. */
public final class Ui {
    private Ui() {
    }

    /**
     * Depth-first in child order, returning the first shown TextView whose text equals the string
     * char for char, or null. A hidden parent makes its children not shown, so they never match.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Collects every shown RecyclerView under the view, each list before the lists nested in its
     * rows.
     */
    private static void lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text on screen, the lists scrolled until it shows; fails when it never does. */
    public static View seek(View root, String text) {
        // await reports only whether the text appeared within 3000 ms, so the lookup runs once
        // more to return the view.
        if (Screens.await(() -> find(root, text) != null, 3000)) {
            return find(root, text);
        }
        List<RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (RecyclerView list : lists) {
            // The adapter is checked on each step because a list may have none. Each position is
            // scrolled into view and given 50 ms to bind before the whole tree is searched again.
            // A 12-row list costs up to 12 scrolls.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                Screens.settle(50);
                if (find(root, text) != null) {
                    return find(root, text);
                }
            }
        }
        // Reached only when no list position brought the text into view.
        throw new AssertionError("no text " + text);
    }

    public static View seek(Activity activity, String text) {
        return seek(activity.getWindow().getDecorView(), text);
    }

    /**
     * Unlike seek, this never scrolls and returns false instead of failing, so asserting absence
     * waits the whole 3000 ms.
     */
    public static boolean shows(Activity activity, String text) {
        return Screens.await(() -> find(activity.getWindow().getDecorView(), text) != null, 3000);
    }

    /** The view that takes the tap on this one: itself or the nearest parent with a listener. */
    public static View tappable(View view) {
        // Climbs parents until one has a click listener. Returns null when it passes the root
        // without finding one.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        // The view must lie inside a RecyclerView. The climb stops at the list's direct child,
        // which is the row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Returns the window content of the most recent dialog Robolectric recorded, so the caller
     * must already have opened one.
     */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.showView("dialog", dialog.getWindow().getDecorView());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the dialog's button with that text. */
    public static void answer(String button) {
        // The button text may sit in a child of the clickable view, hence tappable. The 1500 ms
        // settle lets whatever the tap starts run.
        tappable(find(dialog(), button)).performClick();
        Screens.settle(1500);
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    public static String toast() {
        // The 300 ms settle lets a toast posted by the last action be recorded first.
        Screens.settle(300);
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast without its own view carries plain text, which Robolectric keeps separately.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // Every TextView in the toast's view is joined with no separator, hidden ones included,
        // since texts does not check visibility.
        List<String> texts = new ArrayList<>();
        texts(toast.getView(), texts);
        return String.join("", texts);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Looks the view up by its id name and casts it, so the id must name a TextView.
     */
    public static String text(Activity activity, String id) {
        return ((TextView) Screens.view(activity, id)).getText().toString();
    }

    /** The user's delivery address, saved through the app's client as its address screen does. */
    public static void saveAddress(String phone) {
        ContractRequestBean bean = new ContractRequestBean();
        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AppConfig.userId);
        bean.setRealName("Li Lei");
        bean.setPhone(phone);
        bean.setProvince("Harbour Province");
        bean.setCity("Harbour City");
        bean.setArea("River District");
        bean.setAddress("12 River Road");
        bean.setDef(true);
        // A one-element array lets the anonymous callback set the flag that the wait reads.
        boolean[] done = {false};
        HealthApi2.getInstance().addContract(bean, new HealthApi2.ResultCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                done[0] = true;
            }

            @Override
            public void failure(String error) {
                done[0] = true;
            }
        });
        // Success and failure both end the wait, which lasts at most 5000 ms. The outcome is not
        // returned to the caller.
        Screens.await(() -> done[0], 5000);
    }
}
