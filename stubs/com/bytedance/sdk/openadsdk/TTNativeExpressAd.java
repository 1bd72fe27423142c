// Stand-in for the TT ad SDK, which no registry here serves: see README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** A template ad: its rendered view is a placeholder of the slot's express size. */
public class TTNativeExpressAd {
    private final View view;
    private final int width;
    private final int height;
    private AdInteractionListener listener;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        width = Math.round(slot.expressWidth);
        if (slot.expressHeight > 0) {
            height = Math.round(slot.expressHeight);
        } else if (slot.imageWidth > 0) {
            height = Math.round(slot.expressWidth * slot.imageHeight / slot.imageWidth);
        } else {
            height = width;
        }
        view = Placeholders.view(context, Placeholders.EXPRESS_COLOR, "Close", this::close);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // The interaction type is 0: the stand-in's ads lead nowhere.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        Placeholders.onShown(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub's render always succeeds and posts onRenderSuccess on the main thread, while the
     * SDK can instead report onRenderFail when the template does not render.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    /** Shows the rendered view in a dialog on the activity; its close calls onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        dialog.show();
    }

    /** Its close control: the view leaves the screen, and onAdDismiss follows. */
    private void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    /** Ends the ad: no callback follows, and its dialog closes. */
    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
