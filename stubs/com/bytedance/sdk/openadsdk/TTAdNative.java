// Stand-in for the TT ad SDK, which no registry here serves: see README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads answer on the main thread after LOAD_MILLIS, as a network round trip would: onError for a
 * slot without a code id, else as many ads as the slot's ad count.
 */
public class TTAdNative {
    public static final int LOAD_MILLIS = 100;
    /** Used by loadSplashAd without a timeout. */
    static final int SPLASH_TIMEOUT_MILLIS = 3000;
    static final int ERROR_NO_CODE_ID = -1;

    private final Context context;
    private final TTAdConfig config;

    TTAdNative(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    /** List-video (draw feed) ads. */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        loadSplashAd(slot, listener, SPLASH_TIMEOUT_MILLIS);
    }

    /** A timeout shorter than the load answers onTimeout instead. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        if (timeoutMillis < LOAD_MILLIS) {
            new Handler(Looper.getMainLooper()).postDelayed(listener::onTimeout, timeoutMillis);
            return;
        }
        load(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private void load(AdSlot slot, ErrorCallback onError, Runnable onLoad) {
        if (config.debug) {
            Log.d("TTAdNative", "app " + config.appId + " loads slot " + slot.codeId);
        }
        // Here only a null or empty code id leads to onError; the SDK also reports other failures,
        // such as a network error or no ad to fill the slot, through the same callback.
        Runnable answer = slot.codeId == null || slot.codeId.isEmpty()
                ? () -> onError.onError(ERROR_NO_CODE_ID, "code id is empty")
                : onLoad;
        new Handler(Looper.getMainLooper()).postDelayed(answer, LOAD_MILLIS);
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
