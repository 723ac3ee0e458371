/*
 * Loads a reward video through the MBridge SDK for AdUnit. loadAd needs an Activity: it uses the
 * current one or launches RequestActivity to get one. showVideo then builds an
 * MBRewardVideoHandler, attaches a listener that maps SDK events onto the AdUnit notify methods,
 * and starts loading. A successful video load hands the handler onward inside an AdRequest.
 */
package unnamed;

import android.app.Activity;

import com.im.widget.ui.RequestActivity;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.melbelio.im.ad.AdStrings;

public class RewardVideoAd extends AdUnit {

    @Override
    protected void loadAd() {
        // Both paths below share this callback, so loading starts the same way whether the
        // activity is at hand now or arrives later. onFailed ends the load with a failure notice.
        RequestActivity.ActivityCallback listener = new RequestActivity.ActivityCallback() {

            @Override
            public void onActivity(Activity activity) {
                showVideo(activity);
            }

            @Override
            public void onFailed() {
                String error = AdStrings.decode("");
                notifyLoadFailed(error);
            }
        };

        Activity activity = getCurrentActivity();
        if(activity == null) {
            // Passes the application context because no activity is available.
            RequestActivity.start(AppContext.getContext(), listener);
        } else {
            listener.onActivity(activity);
        }

    }

    private void showVideo(Activity activity) {
        try {
            // The placement id is looked up in the ad config by placementKey, while adUnitId is
            // passed as it is.
            final MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(
                    activity,
                    AppContext.getAdConfig().getPlacementId(placementKey),
                    adUnitId);
            // Set before load() is called, so every load callback reaches this listener.
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener(){

            @Override
            public void onAdClose(MBridgeIds unitId, RewardInfo rewardInfo){
                //关闭广告的回调
                Logger.v(AdStrings.decode(""), AdStrings.decode(""));
                notifyClosed();
            }

            @Override
            public void onAdShow(MBridgeIds unitId) {
                //广告开始展示的回调
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + unitId.toString());
                notifyShown();
            }

            @Override
            public void onEndcardShow(MBridgeIds unitId) {
                //展示EndCard的回调
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + unitId.toString());
            }

            // Only logs. The ad is reported as loaded from onVideoLoadSuccess instead.
            @Override
            public void onLoadSuccess(MBridgeIds unitId) {
                //广告素材加载成功回调
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + unitId.toString());
            }

            @Override
            public void onShowFail(MBridgeIds unitId, String errorMsg) {
                //广告展示失败
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + errorMsg);
                notifyShowFailed(errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds unitId) {
                //广告被点击时的回调
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + unitId.toString());
                notifyClicked();
            }

            @Override
            public void onVideoComplete(MBridgeIds unitId) {
                //视频播放完毕回调
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + unitId.toString());
                // The reward carries no extra data.
                AdReward reward = new AdReward();
                reward.setExtra(null);
                notifyRewarded(reward);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds unitId, String errorMsg) {
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + errorMsg);
                notifyLoadFailed(AdStrings.decode("") + errorMsg);
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds unitId) {
                //视频素材下载成功
                Logger.v(AdStrings.decode(""), AdStrings.decode("") + unitId.toString());
                // The handler travels inside AdContext, so the receiver of the request can show
                // this same loaded ad. adUnitId and then placementKey are put, in that order.
                AdRequest<AdContext> request = new AdRequestImpl(new AdContext(rewardVideoHandler));
                request.put(RewardVideoAd.this.adUnitId);
                request.put(RewardVideoAd.this.placementKey);
                notifyLoaded(request);
            }});
            rewardVideoHandler.load();
        } catch (Exception e) {
            // Any exception while creating or loading the handler is reported as a load failure
            // with its message instead of being thrown.
            notifyLoadFailed(AdStrings.decode("") + e.getMessage());
        }
    }
}
