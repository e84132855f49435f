/*
 * Builds a bottom sheet from dialog_share through chained calls. builder must run first, because
 * every other method uses the dialog it creates. The entry methods then set each entry's text and
 * action, and show displays the sheet. Cancel only dismisses it.
 */
package com.example.yld.weight;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yld.R;
import com.example.yld.util.ToastUtil;

/**
 * Share sheet at the bottom of the screen: one entry a platform, copy link and cancel. An entry
 * closes the sheet and then runs its action.
 */
public class ActionShareDialog {
    private final Context context;
    private Dialog dialog;

    public ActionShareDialog(Context context) {
        this.context = context;
    }

    public ActionShareDialog builder() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_share);
        // Bottom gravity, full width and wrap-content height pin the sheet to the bottom edge of
        // the screen across its whole width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.share_tvcancel).setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public ActionShareDialog ShareFriend(String text, View.OnClickListener listener) {
        return item(R.id.share_tvwx, text, listener);
    }

    public ActionShareDialog ShareFriendCircle(String text, View.OnClickListener listener) {
        return item(R.id.share_tvpyq, text, listener);
    }

    public ActionShareDialog ShareWb(String text, View.OnClickListener listener) {
        return item(R.id.share_tvwb, text, listener);
    }

    /**
     * The copy entry puts the link on the clipboard.
     */
    public ActionShareDialog ShareCopy(String url) {
        // The copy entry's label is fixed here, so callers pass only the url that goes on the
        // clipboard.
        return item(R.id.share_tvcopy, "复制链接", v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
            ToastUtil.showShortToast("链接已复制");
        });
    }

    private ActionShareDialog item(int id, String text, View.OnClickListener listener) {
        TextView tv = dialog.findViewById(id);
        tv.setText(text);
        // Dismissing before the listener runs means any screen or dialog the action opens finds
        // the sheet already closed. setOnClickListener keeps only one listener, so calling an
        // entry method twice keeps the last one.
        tv.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
