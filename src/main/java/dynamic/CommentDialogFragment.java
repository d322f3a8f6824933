package dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torrono.mobile.health.R;

import ui.emotion.EmotionFragment;

/**
 * The comment input at the bottom of the screen: a text field over EmotionFragment's emoji panel
 * and send button. Sending posts OnPostButtonClickEvent with the text and, for a reply, the
 * comment it answers; the screen that opened the dialog sends the comment and dismisses it.
 */
public class CommentDialogFragment extends DialogFragment {

    /**
     * A new comment on the dynamic itself.
     */
    public static CommentDialogFragment newInstance() {
        return new CommentDialogFragment();
    }

    /**
     * A reply to the comment commentId, written by roleName, whose name the field shows as its
     * hint.
     */
    public static CommentDialogFragment newInstance(String commentId, String roleName) {
        Bundle args = new Bundle();
        args.putString("comment_id", commentId);
        args.putString("role_name", roleName);
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText editText = view.findViewById(R.id.et_comment);
        String roleName = getArguments() == null ? null : getArguments().getString("role_name");
        if (!TextUtils.isEmpty(roleName)) {
            editText.setHint(getString(R.string.comment_reply_hint, roleName));
        }
        // The emoji panel writes into this field and posts its text on send, with the comment id
        // from the same arguments.
        EmotionFragment emotionFragment = EmotionFragment.newInstance(EmotionFragment.class,
                getArguments() == null ? null : new Bundle(getArguments()));
        emotionFragment.setEditText(editText);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_comment_emotion, emotionFragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
