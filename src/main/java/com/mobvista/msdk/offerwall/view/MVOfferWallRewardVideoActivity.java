/*
 * Plays a campaign's reward video full screen and, when the campaign gives both an end screen URL
 * and an image URL, loads that page in a hidden web view that is shown after playback ends or
 * fails. onCreate reads the unit id, user id, campaign and exit-dialog texts from the launching
 * Intent, or from the Bundle that onSaveInstanceState wrote if the activity is recreated, and then
 * starts playback. The player reports back through the OnVideoPlayListener callbacks. Once
 * playback passes 80% of its duration, onPlayProgress records the play, sets isReadyPlayFinish and
 * sends the reward report and/or listener callback, ordered by the unit's callback type, then
 * passes the campaign id to the offer-wall page through JavaScript. isReadyPlayFinish decides
 * whether the close button and back key finish at once or show the exit dialog first.
 */
package com.mobvista.msdk.offerwall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.msdk.setting.SettingManager;
import com.mobvista.msdk.setting.UnitSetting;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.db.CommonDatabaseHelper;
import com.mobvista.msdk.base.db.ReportRequestDao;
import com.mobvista.msdk.base.common.net.CommonRequest;
import com.mobvista.msdk.base.common.net.RequestParams;
import com.mobvista.msdk.base.common.request.listener.StringResponseListener;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.entity.ReportRequest;
import com.mobvista.msdk.base.utils.EncodeUtil;
import com.mobvista.msdk.base.utils.LogUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.base.utils.StringUtil;
import com.mobvista.msdk.click.ClickController;
import com.mobvista.msdk.mvjscommon.windvane.JsCallbackSender;
import com.mobvista.msdk.mvjscommon.windvane.WebViewListener;
import com.mobvista.msdk.mvjscommon.windvane.WindVaneWebView;
import com.mobvista.msdk.offerwall.controller.OfferWallController;
import com.mobvista.msdk.offerwall.jscommon.OfferWall;
import com.mobvista.msdk.offerwall.net.RewardRequest;
import com.mobvista.msdk.offerwall.reward.RewardPlayRecorder;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.NativeListener;
import com.mobvista.msdk.playercommon.OnVideoPlayListener;
import com.mobvista.msdk.playercommon.PlayerView;

import org.json.JSONObject;

/**
 * video激励activity
 * 
 */
public class MVOfferWallRewardVideoActivity extends Activity implements OnVideoPlayListener{
    /**
     * Keys for the launching Intent's extras. onSaveInstanceState reuses the same keys in its
     * Bundle, so a restore reads the values back under the names the launch used.
     */
    public static final String INTENT_CAMPAIGN = "campaign";
    public static final String INTENT_UNIT_ID = "unitId";
    public static final String INTENT_USERID = "user_id";

    /**
     * Keys for the exit-dialog switch and its three texts. showExitDialog uses a text only when it
     * is non-empty; otherwise the layout's own text stays.
     */
    public static final String INTENT_IS_OPEN_DIALOG = "isOpenDialog";
    public static final String INTENT_STOP_TEXT = "close_text";
    public static final String INTENT_RESUME_TEXT = "cancel_text";
    public static final String INTENT_WARN_MSG = "warn_msg";
    /**
     * Saved under "current_view" so onCreate knows which screen to rebuild. VIDEO_VIEW restarts
     * the player, and END_SCREEN reloads the web page.
     */
    public static final int VIDEO_VIEW = 99;
    public static final int END_SCREEN = 100;

    /**
     * Created by the layout and looked up in onCreate. It is released when playback completes, on
     * an error while an end screen exists, on a restore to the end screen, and in onDestroy.
     */
    PlayerView playerView;
    private WindVaneWebView webView;
    private RelativeLayout closeLayout;
    private RelativeLayout progressLayout;
    private TextView countdownText;
    /**
     * A status of true means sound is on. It starts true, and the click listener in onCreate flips
     * it together with the player's sound.
     */
    SoundImageView soundButton;
    private ProgressBar loadingBar;
    /**
     * When true and the reward point has not been reached, the close button and the back key open
     * the exit dialog instead of finishing.
     */
    public boolean isOpenDialog;
    public CampaignEx mCamapign;
    public String mUnitid;
    private UnitSetting unitInfo;
    /**
     * Read once from the unit setting in onCreate. In onPlayProgress, 1 sends only the server
     * report, 2 calls the listener and then reports, 3 reports and then calls the listener, and
     * any other value does neither.
     */
    private int cbType; // 奖励的回调类型

    // 玩家退出
    public String mDialog_stop_text;

    // 继续玩 取消
    public String mDialog_resume_text;

    // 玩家警告信息，主要的说明信息
    public String mDialog_WanrMsg;
    private Dialog exitDialog; // 退出的dialog
    /**
     * Set only on restore, from "exit_play_progress". It stays 0 on a fresh launch, so playVideo
     * then starts from the beginning.
     */
    private int savedProgress;// 保存的播放进度
    /**
     * Starts as VIDEO_VIEW. A restore overwrites it with the saved value.
     */
    public int CURRENT_VIEW = VIDEO_VIEW;//当前位置
    private boolean hasEndScreen; // 是否有endscreen
    /**
     * Set to true by the web view listener when the page starts or reports ready. onPlayCompleted
     * finishes the activity while it is still false, and a restore to END_SCREEN reloads the page
     * only when it is true.
     */
    private boolean endScreenLoaded; // endscreen 是否已加载
    /**
     * Becomes true once playback passes 80% of its duration. It is set back to false by progress
     * reports below that point and in onDestroy.
     */
    public boolean isReadyPlayFinish = false;
    public String mUserId;
    /**
     * Shared recorder obtained through getInstance. onPlayProgress records the campaign and unit
     * id into it when the reward point is reached.
     */
    private RewardPlayRecorder rewardManager;
    /**
     * Created lazily by clickTracking with the current unit id.
     */
    private ClickController clickHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup after super.onCreate sits in one try block. An exception is printed, and the
        // remaining setup steps are skipped.
        try {

            // The layout is found by name at run time. -1 means it is missing, so the activity
            // finishes before any view lookup could fail.
            int layoutid = ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_reward_activity", "layout");
            if (layoutid != -1) {
                setContentView(layoutid);
            } else {
                finish();
                LogUtil.error("OfferWallRewardVideoActivity", "not found resource");
                return;
            }
            int webViewid = ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_reward_wv", "id");
            webView = (WindVaneWebView) findViewById(webViewid);
            playerView = (PlayerView) findViewById(ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_vfpv",
                    "id"));
            countdownText = (TextView) findViewById(ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_reward_tv_sound", "id"));

            // 得到ProgressBar
            loadingBar = (ProgressBar) findViewById(ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_reward_pb", "id"));
            closeLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this.getApplicationContext(),
                    "mobvista_offerwall_rl_close", "id"));
            
            soundButton = (SoundImageView) findViewById(ResourceUtil.getIdentifier(getApplicationContext(), "mobvista_offerwall_siv", "id"));
            soundButton.setSoundStatus(true);
            
            // The end-screen page loads while hidden. It becomes visible only after playback
            // completes or fails, or when a restore goes straight to the end screen.
            webView.setVisibility(View.INVISIBLE);
            
            progressLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_reward_rl_progress", "id"));
            
            // Sticky immersive mode hides the navigation bar over the video and lets it return
            // only briefly after a swipe.
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            rewardManager = RewardPlayRecorder.getInstance();
            // A null Bundle means a fresh launch, so every value comes from the Intent. Otherwise
            // the else branch restores them from the saved Bundle.
            if (savedInstanceState == null) {
                Intent intent = getIntent();
                if(intent != null) {
                    try {
                        mUnitid = intent.getStringExtra(INTENT_UNIT_ID);
                        // The unit setting is fetched only for a non-empty unit id. If it is
                        // skipped, or the lookup gives null, the check below creates a default
                        // setting.
                        if (!TextUtils.isEmpty(mUnitid)) {                
                            unitInfo = SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), mUnitid);
                        }
                        mUserId = intent.getStringExtra(INTENT_USERID);
                        isOpenDialog = intent.getBooleanExtra(INTENT_IS_OPEN_DIALOG, false);
                        mDialog_stop_text = intent.getStringExtra(INTENT_STOP_TEXT);
                        mDialog_resume_text = intent.getStringExtra(INTENT_RESUME_TEXT);
                        mDialog_WanrMsg = intent.getStringExtra(INTENT_WARN_MSG);
                        // An exception while reading the extras is only printed. Fields read after
                        // the failing one stay null, but the default unit setting and playback
                        // below still run.
                        mCamapign = (CampaignEx) intent.getSerializableExtra(INTENT_CAMPAIGN);
                    }catch(Exception e) {
                       e.printStackTrace(); 
                    }
                }
                if (unitInfo == null) {
                    unitInfo = UnitSetting.createDefault(mUnitid);
                }
                // cbType is fixed here for the life of the activity. getCbType reads unitInfo
                // again instead of using this field.
                cbType = unitInfo.getCallbackType();
                startPlayback();
            }else {
                if (savedInstanceState != null) {
                    try {
                        mUnitid = savedInstanceState.getString(INTENT_UNIT_ID);
       
                        if (!TextUtils.isEmpty(mUnitid)) {
                            unitInfo = SettingManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), mUnitid);
                        }
                        
                        if (unitInfo == null) {
                            unitInfo = UnitSetting.createDefault(mUnitid);
                        }
                        
                        cbType = unitInfo.getCallbackType();
                        // This key is written only when the player was visible at save time; if it
                        // is absent, getInt returns 0 and playback restarts from the start.
                        savedProgress = savedInstanceState.getInt("exit_play_progress");
                        mUserId = savedInstanceState.getString(INTENT_USERID);
                        mCamapign = (CampaignEx) savedInstanceState.getSerializable(INTENT_CAMPAIGN);
                        isOpenDialog = savedInstanceState.getBoolean(INTENT_IS_OPEN_DIALOG, false);
                        mDialog_stop_text = savedInstanceState.getString(INTENT_STOP_TEXT);
                        mDialog_resume_text = savedInstanceState.getString(INTENT_RESUME_TEXT);
                        mDialog_WanrMsg = savedInstanceState.getString(INTENT_WARN_MSG);
                        // If neither view was visible at save time, the key is absent and getInt
                        // returns 0, so the switch falls to default and nothing is started.
                        CURRENT_VIEW = savedInstanceState.getInt("current_view");
                        isReadyPlayFinish = savedInstanceState.getBoolean("isReadyPlayFinish");
                        
                        endScreenLoaded = savedInstanceState.getBoolean("exit_load_webview");
    
                        switch (CURRENT_VIEW) {
                            case VIDEO_VIEW:
                                startPlayback();
                                break;
                            case END_SCREEN:
                                // The page is reloaded only if it had begun loading before the
                                // save. The player is released because its video has already
                                // ended.
                                if (endScreenLoaded) {
                                    if (playerView != null) {
                                        playerView.setVisibility(View.GONE);
                                        playerView.release();
                                    }
                                    progressLayout.setVisibility(View.GONE);
                                    playerView.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                    loadEndScreen();
                                }
                                break;
                            default:
                                break;
                        }
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Before the reward point, a tap opens the exit dialog when isOpenDialog is set and
            // finishes otherwise. After the reward point, it always finishes, and any exception
            // also finishes.
            closeLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        if (!isReadyPlayFinish) {
                            if (isOpenDialog) {
                                showExitDialog();
                            }else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }catch(Exception e) {
                        finish(); 
                    }
                    
                }});
            soundButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    try {
                        // getStatus is read before toggling, so the button icon and the player's
                        // sound change together in one step.
                        if(soundButton.getStatus()) {
                            soundButton.setSoundStatus(false);
                            playerView.closeSound();
                        }else {
                            soundButton.setSoundStatus(true);
                            playerView.openSound();
                        }
                    }catch(Exception e) {
                        e.printStackTrace(); 
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both checks can match. The web view check runs second, so END_SCREEN then overwrites
        // VIDEO_VIEW under "current_view" while the play position is still stored.
        if (playerView != null && playerView.getVisibility() == View.VISIBLE) { // 保存视频播放View
            int playPosition = playerView.getCurPosition();
            outState.putInt("current_view", VIDEO_VIEW);
            outState.putInt("exit_play_progress", playPosition);
        }
        if (webView != null && webView.getVisibility() == View.VISIBLE) { // 保存ensScreen加载结果
            outState.putInt("current_view", END_SCREEN);
            outState.putBoolean("exit_load_webview", endScreenLoaded);
        }
        // These values are saved whichever view is showing, so onCreate can rebuild the same unit,
        // user, campaign, dialog texts and reward flag.
        outState.putString(INTENT_UNIT_ID, mUnitid);
        outState.putSerializable(INTENT_CAMPAIGN, mCamapign);
        outState.putBoolean(INTENT_IS_OPEN_DIALOG, isOpenDialog);
        outState.putString(INTENT_RESUME_TEXT, mDialog_resume_text);
        outState.putString(INTENT_USERID, mUserId);
        outState.putString(INTENT_STOP_TEXT, mDialog_stop_text);
        outState.putString(INTENT_WARN_MSG, mDialog_WanrMsg);
        outState.putBoolean("isReadyPlayFinish", isReadyPlayFinish);
    }
    
    private void startPlayback() {
    	// The video starts only if the player accepted the campaign's URL. It resumes at
    	// savedProgress, which is 0 unless restored.
    	if (preparePlayer()) {
			playerView.playVideo(savedProgress);
		}
        // The end screen is requested at the same time as the video, so the page can already be
        // loaded when playback ends.
        loadEndScreen(); 
    }
    
  

    /**
     * 加载EndScreen
     */
    private void loadEndScreen() {
		// Both URLs must be present. If either is missing, hasEndScreen stays false, and
		// completion or an error then simply finishes the activity.
		if (mCamapign == null
				|| TextUtils.isEmpty(mCamapign.getEndScreenUrl())
				|| TextUtils.isEmpty(mCamapign.getImageUrl())) {
			return;
		}
		LogUtil.debug("OfferWallRewardVideoActivity", "=====endurl:" + mCamapign.getEndScreenUrl());
		hasEndScreen = true;
		webView.loadUrl(mCamapign.getEndScreenUrl());
		// The listener's close request and load error both finish the activity. Page start and
		// page ready both set endScreenLoaded, which onPlayCompleted and a restore check.
		webView.setWebViewListener(new WebViewListener() {

			@Override
			public void onHideRequested() {

			}

			@Override
			public void onCloseRequested() {
				finish();
			}

			@Override
			public boolean onPageReady() {
				endScreenLoaded = true;
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url) {
				endScreenLoaded = true;
			}

			@Override
			public void onShowRequested() {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				finish();
			}

		});
    }


    /**
     * 初始化PlayView
     */
    private boolean preparePlayer() {
    	// Returns true only when initVFPData succeeds. A null player, a null campaign, an empty
    	// encoded URL or an exception returns false, and the video is then not started.
    	try {
			if (playerView == null) {
				LogUtil.debug("OfferWallRewardVideoActivity", "playerView is null");
			} else if (mCamapign == null) {
				LogUtil.debug("OfferWallRewardVideoActivity", "campaign is null");
			} else {
				if (TextUtils.isEmpty(mCamapign.getVideoUrlEncode())) {
					LogUtil.debug("OfferWallRewardVideoActivity", "url is null");
				} else {
					String url = mCamapign.getVideoUrlEncode();
					// The same encoded video URL is passed as both the first and second argument,
					// with this activity as the play listener.
					return playerView.initVFPData(url,
							mCamapign.getVideoUrlEncode(), this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            LogUtil.debug("OfferWallRewardVideoActivity", "onPause");
            if (playerView != null) {
                playerView.onPause();
            }
            
            // The dialog is dismissed on pause but the reference is kept, and showExitDialog
            // reuses it.
            if (exitDialog != null) { // onPause时关闭Dialog
                exitDialog.dismiss();
            }
        }catch(Exception e) {
            e.printStackTrace(); 
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            LogUtil.debug("OfferWallRewardVideoActivity", "onResume");
            if (playerView != null) {
                playerView.onResume();
            }
        }catch(Exception e) {
            e.printStackTrace(); 
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            LogUtil.error("OfferWallRewardVideoActivity", "onDestroy");
            if (playerView != null) {
                playerView.release();
            }
            // Cleared so a destroyed instance no longer reports the reward point as reached.
            isReadyPlayFinish = false;
            
            // The click controller exists only if clickTracking ran, so it is released only in
            // that case.
            if (clickHandler != null) {
                clickHandler.release();
            }
        }catch(Exception e) {
            e.printStackTrace(); 
        }
    }
    
    @Override
    public void onPlayStarted(int allDuration) {
        LogUtil.debug("OfferWallRewardVideoActivity", "onPlayStarted allDuration:" + allDuration);
        // The countdown area and sound button are shown only once the player reports that playback
        // has started.
        progressLayout.setVisibility(View.VISIBLE );
        soundButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPlayCompleted() {
        try {
            if (playerView != null) {
                playerView.release();
            }
            LogUtil.debug("OfferWallRewardVideoActivity", "onPlayCompleted");
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }

            // With an end screen the web view is revealed; without one the activity finishes. The
            // check below also finishes it when the page has not begun loading yet.
            if (hasEndScreen) {
                webView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }

            if (!endScreenLoaded) {
                finish();
            }
            
            // The player controls are hidden even on the finishing path, since finish does not
            // stop the rest of this method.
            progressLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            soundButton.setVisibility(View.GONE);
            
            if (playerView != null) {
                playerView.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
       
    /**
     * Looks up the listener registered for this unit id in OfferWallController's shared map. A
     * missing key or a null entry skips the call, and any exception is only printed.
     */
    private void notifyRewardCallback() {
        try{
            if (OfferWallController.rewardListeners != null && OfferWallController.rewardListeners.containsKey(mUnitid) && 
                    OfferWallController.rewardListeners.get(mUnitid) != null) {
                OfferWallController.rewardListeners.get(mUnitid).onRewarded(mCamapign.getRewardName(), mCamapign.getRewardAmount());
            }
        }catch(Exception e) {
            e.printStackTrace(); 
        }
    }

    private void reportReward() {
        if (!TextUtils.isEmpty(mUserId)) {
            // The server report is sent only with a non-empty user id, a campaign of offer type 1
            // and a non-empty host.
            if (mCamapign != null && mCamapign.getOfferType() == 1 && !TextUtils.isEmpty(mCamapign.getHost())) {
                try {
                    CommonRequest client = new RewardRequest(this);

                    RequestParams params = new RequestParams();
                    // The user id is sent encoded by EncodeUtil. The other values, including
                    // cbType and the reward amount turned into strings, are sent as they are.
                    params.add("user_id", EncodeUtil.encode(mUserId));
                    params.add("cb_type", cbType + "");
                    params.add("reward_name", mCamapign.getRewardName());
                    params.add("reward_amount", mCamapign.getRewardAmount() + "");
                    params.add("unit_id", mUnitid);
                    params.add("click_id", mCamapign.getRequestIdNotice());
                    
                    LogUtil.error("OfferWallRewardVideoActivity", params.toQueryString());
                    
                    // The GET request goes to the campaign host plus "/addReward?", and the
                    // parameters are added as a query string.
                    client.get(mCamapign.getHost() + "/addReward?", params, new StringResponseListener() {

                        @Override
                        public void onSuccess(String content) {
                            LogUtil.error("OfferWallRewardVideoActivity", "addReward Success");
                            
                        }

                        @Override
                        public void onFailed(String message) {
                            // On failure, the full URL with its query is stored as a ReportRequest
                            // row with method GET and the unit id. On success, the result is only
                            // logged.
                            ReportRequestDao.getInstance(CommonDatabaseHelper.getInstance(MVOfferWallRewardVideoActivity.this)).insert(new ReportRequest(mCamapign.getHost() + "/addReward?" + params.toQueryString(), "GET", null, mUnitid));
                        }
                    });
                }catch(Exception e) {
                    e.printStackTrace(); 
                }

            }
        }

    }

    @Override
    public void onPlayError(String errorMsg) {
        LogUtil.error("OfferWallRewardVideoActivity", "onPlayError" + errorMsg);
        // Same end-screen choice as onPlayCompleted, but the activity is not finished when the
        // page has not yet started loading.
        if (hasEndScreen) {
            if (playerView != null) {
                playerView.setVisibility(View.GONE);
                playerView.release();
            }
            webView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onPlayProgress(int curPlayPosition, int allDuration) {
        try {
            LogUtil.debug("OfferWallRewardVideoActivity", "onPlayProgress curPlayPosition：" + curPlayPosition + " allDuration:" + allDuration);
            // For example, an allDuration of 30 and a curPlayPosition of 12 show 18. A negative
            // result, where the position is past the duration, leaves the text unchanged.
            int remainingTime = allDuration - curPlayPosition;
            if (remainingTime >= 0) {
                progressLayout.setVisibility(View.VISIBLE);
                countdownText.setText(String.valueOf(remainingTime));
            }
            
            // The comparison is strict. With allDuration 30 the limit is 24.0, so a position of 24
            // does not count and 25 does.
            if (curPlayPosition > allDuration * 0.8) {
                // The guard makes recording and reporting run once per crossing of the 80% point,
                // not on every later progress tick.
                if(!isReadyPlayFinish) {
                    mCamapign.setRewardPlayStatus(1);
                    rewardManager.record(mCamapign, mUnitid);
                    // This is set before the reports and the page notification, so an early return
                    // below, or no unit id, still leaves the reward marked as done.
                    isReadyPlayFinish = true;
                    if (mCamapign != null && !TextUtils.isEmpty(mUnitid)) {
                        // The reward is delivered only when a unit id is present. cbType chooses
                        // the order of the server report and the listener call.
                        switch (cbType) {
                            case 1:
                                reportReward();
                                break;
                            case 2:
                                notifyRewardCallback();
                                reportReward();
                                break;
                            case 3:
                                reportReward();
                                notifyRewardCallback();
                                break;
                            default:
                                break;
                        }
                        // Tells the offer-wall page which campaign finished. Each check below
                        // returns early, which skips only this notice, because the reward was
                        // already recorded.
                        try {
                            //播放完成通过js通知h5播放完成
                            LogUtil.debug("OfferWallRewardVideoActivity", "notifyH5PlayComplete");
                            if (mCamapign == null) {
                                LogUtil.debug("OfferWallRewardVideoActivity", "campaing is null return");
                                return;
                            }
                            if (TextUtils.isEmpty(mCamapign.getId())) {
                                LogUtil.debug("OfferWallRewardVideoActivity", "campId is null return");
                                return;
                            }
                            
                            // Builds the JSON object {"id": campaign id}. Its Base64 form, not the
                            // raw JSON, is passed to the page.
                            JSONObject idObject = new JSONObject();
                            idObject.put("id", mCamapign.getId());
                            String campIdJson = idObject.toString();
                            
                            if (TextUtils.isEmpty(campIdJson)) {
                                LogUtil.debug("OfferWallRewardVideoActivity", "campIdJson is null return");
                                return;
                            }
                            
                            if (OfferWall.jsObject == null) {
                                LogUtil.debug("OfferWallRewardVideoActivity", "object ==null return");
                                return;
                            }
                            LogUtil.debug("OfferWallRewardVideoActivity", "campIdJson:"+campIdJson);
                            // NO_WRAP keeps line breaks out of the encoded text. For example, the
                            // page receives the encoding of {"id":"<campaign id>"} as a single line.
                            String encodedCampIdJson = Base64.encodeToString(campIdJson.getBytes(), Base64.NO_WRAP);
                            LogUtil.debug("OfferWallRewardVideoActivity", "encodeJson:"+encodedCampIdJson);
                            // The encoded id goes to the JavaScript object that OfferWall holds.
                            // If that object is null, the return above skips this call.
                            JsCallbackSender.getInstance().callJs(OfferWall.jsObject, encodedCampIdJson);
                        }catch(Exception e) {
                            e.printStackTrace(); 
                        }
                    }
                }
            }else {
                // Any report below the 80% point clears the flag. A later crossing of the point
                // then records and reports again.
                isReadyPlayFinish = false;
            }
        }catch(Exception e) {
            e.printStackTrace();
            // After an exception, the flag is set to true so that the close button and the back
            // key finish without showing the dialog.
            isReadyPlayFinish = true;
        }
    }

    @Override
    public void OnBufferingStart(String message) {
        LogUtil.debug("OfferWallRewardVideoActivity", "onBufferTimeOut:" + message);

    }

    @Override
    public void OnBufferingEnd() {

    }

    @Override
    public void onPlaySetDataSourceError(String errorMsg) {
        LogUtil.error("OfferWallRewardVideoActivity", "onPlaySetDataSourceError");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, not held-key repeats. The dialog is shown, and the key
        // is consumed, only before the reward point with isOpenDialog set; otherwise default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isReadyPlayFinish && isOpenDialog) {
                showExitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示退出的Dialog
     */
    final void showExitDialog() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The Dialog is created once with the style found by name and then reused. Its content
            // view is inflated fresh on every call.
            if (exitDialog == null) {
                int dialogStyle = ResourceUtil.getIdentifier(this.getApplicationContext(), "reward_warn_dialog", "style");
                exitDialog = new Dialog(this, dialogStyle);
            }
            int dialog_layout_exit = ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_reward_exit_dialog",
                    "layout");
            View dialogView = layoutInflater.inflate(dialog_layout_exit, null);

            int tv_desc_id = ResourceUtil.getIdentifier(this.getApplicationContext(), "mobvista_offerwall_tv_desc", "id");
            int dialog_stop_text_id = ResourceUtil.getIdentifier(this.getApplicationContext(),
                    "mobvista_offerwall_reward_dialog_stop_text", "id");
            int dialog_resume_text_id = ResourceUtil.getIdentifier(this.getApplicationContext(),
                    "mobvista_offerwall_reward_dialog_resume_text", "id");

            // 描述
            TextView textView_desc = (TextView) dialogView.findViewById(tv_desc_id);
            // 终止奖励退出
            TextView exit_stop_text = (TextView) dialogView.findViewById(dialog_stop_text_id);
            // 取消退出
            TextView exit_resume_text = (TextView) dialogView.findViewById(dialog_resume_text_id);

            // Each text from the Intent or Bundle replaces the layout's text only when it is
            // non-empty.
            if (!TextUtils.isEmpty(mDialog_WanrMsg)) {
                textView_desc.setText(mDialog_WanrMsg);
            }

            if (!TextUtils.isEmpty(mDialog_stop_text)) {
                exit_stop_text.setText(mDialog_stop_text);
            }

            if (!TextUtils.isEmpty(mDialog_resume_text)) {
                exit_resume_text.setText(mDialog_resume_text);
            }

            // The stop text finishes the activity without giving a reward, and the resume text
            // only dismisses the dialog.
            exit_stop_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            exit_resume_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });

            exitDialog.setContentView(dialogView);
            // A touch outside the dialog does not cancel it, so only the two text buttons or
            // onPause close it.
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    public void showLoading(){
		try {
			// The change is posted with runOnUiThread, so showLoading and hideLoading can be
			// called from any thread.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loadingBar != null) {
						loadingBar.setVisibility(View.VISIBLE);
						LogUtil.debug("OfferWallRewardVideoActivity", "showloading");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    public void hideLoading(){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loadingBar != null) {
						loadingBar.setVisibility(View.GONE);
						LogUtil.debug("OfferWallRewardVideoActivity", "hideLoading");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Returns the unit setting's callback type, or 3 when unitInfo is null or reading it throws.
     */
    public int getCbType() {
        int cbtype = 3;
        try{
            if(unitInfo != null) {
                cbtype = unitInfo.getCallbackType();
            }
        }catch(Exception e) {
            e.printStackTrace(); 
        }
        return cbtype;
    }
    public void clickTracking() {
        try {
            // Click tracking requires a unit id. One controller serves every call and is released
            // in onDestroy.
            if (StringUtil.isEmpty(mUnitid)) {
				return;
			}

            if (clickHandler == null) {
                clickHandler = new ClickController(
                        getApplicationContext(), mUnitid);
            }
            // A new tracking listener replaces the old one on every call. It shows the loading bar
            // when a redirect starts and hides it when the redirect finishes or fails, and its
            // other callbacks do nothing.
            clickHandler
                    .setTrackingListener(new NativeListener.NativeTrackingListener() {
                        /**
                         * 开始跳转
                         */
                        @Override
                        public void onStartRedirection(Campaign campaign,
                                String url) {
                            try {
                                // 跳转时 显示Loading框
                                LogUtil.error("OfferWallRewardVideoActivity", "=====showloading");
                                MVOfferWallRewardVideoActivity.this.showLoading();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        /**
                         * 完成跳转
                         */
                        @Override
                        public void onFinishRedirection(Campaign v, String url) {
                            try {
                                MVOfferWallRewardVideoActivity.this.hideLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        /**
                         * 跳转失败
                         */
                        @Override
                        public void onRedirectionFailed(Campaign campaign,
                                String url) {
                            MVOfferWallRewardVideoActivity.this.hideLoading();
                        }

                        @Override
                        public void onDismissLoading(Campaign campaign) {

                        }

                        @Override
                        public void onDownloadFinish(Campaign campaign) {

                        }

                        @Override
                        public void onDownloadProgress(int progress) {

                        }

                        @Override
                        public void onDownloadStart(Campaign campaign) {

                        }

						@Override
						public boolean onInterceptDefaultLoadingDialog() {
							// Returning false leaves ClickController's own loading dialog in
							// place.
							return false;
						}

						@Override
						public void onShowLoading(Campaign campaign) {
							
						}
                    });
            // The click runs with the current campaign through the one controller shared by every
            // call.
            clickHandler.click(mCamapign);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    
}
