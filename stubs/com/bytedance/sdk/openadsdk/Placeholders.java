// Stand-in for the TT ad SDK, which no registry here serves: see README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The stand-in's creatives and player: plain coloured shapes, each kind in its own colour. */
final class Placeholders {
    static final int EXPRESS_COLOR = 0xFF1E88E5;
    static final int SPLASH_COLOR = 0xFF43A047;
    static final int CONTROL_COLOR = 0xFF263238;
    static final int VIDEO_COLOR = 0xFF6A1B9A;
    /** How long a stand-in video plays. */
    static final int VIDEO_MILLIS = 3000;

    private Placeholders() {
    }

    /** A coloured shape; with a word, a control in its top right corner that runs onControl. */
    static FrameLayout view(Context context, int color, String control, Runnable onControl) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        if (control != null) {
            TextView button = new TextView(context);
            button.setText(control);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(CONTROL_COLOR);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(v -> onControl.run());
            view.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    /** Runs onShown on the main thread each time the view is attached to a window. */
    static void onShown(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                new Handler(Looper.getMainLooper()).post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Plays a video in a dialog on the activity: onShow once it shows, onClick for a click on it,
     * onComplete when it has played VIDEO_MILLIS (then it closes), onClose when it closes.
     */
    static void play(Activity activity, Runnable onShow, Runnable onClick, Runnable onComplete, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View video = view(activity, VIDEO_COLOR, null, null);
        video.setOnClickListener(v -> onClick.run());
        dialog.setContentView(video);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                onComplete.run();
                dialog.dismiss();
            }
        }, VIDEO_MILLIS);
        dialog.show();
    }
}
