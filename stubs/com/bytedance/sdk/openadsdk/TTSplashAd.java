// Stand-in for the TT ad SDK, which no registry here serves: see README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/** A splash ad whose view is a placeholder with a skip control and a countdown. */
public class TTSplashAd {
    static final int COUNTDOWN_MILLIS = 5000;

    private final FrameLayout splashView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context) {
        splashView = Placeholders.view(context, Placeholders.SPLASH_COLOR, "Skip", () -> {
            handler.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        // The countdown starts when the view is shown.
        Placeholders.onShown(splashView, () -> {
            if (listener != null) {
                listener.onAdShow(splashView, 0);
            }
            handler.removeCallbacks(timeOver);
            handler.postDelayed(timeOver, COUNTDOWN_MILLIS);
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
