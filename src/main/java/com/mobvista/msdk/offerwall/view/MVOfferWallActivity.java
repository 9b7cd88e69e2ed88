/*
 * Shows an offer wall in a web view for the unit id passed in the launch intent. onCreate sets up
 * the layout, registers a receiver that turns "start_video" broadcasts into a launch of the reward
 * video activity, and styles the title bar from intent extras. It then loads the HTML URL the
 * loader already holds, or asks the loader for campaigns and loads the URL that comes back.
 * loadHtmlUrl races two tasks on the shared handler: a 15 s timeout that shows the no-offer text,
 * and a 2 s wait after the page finishes that reveals the web view while mIsMvPage is false. Two
 * flags keep whichever task runs second from acting, results go to the inner listener stored for
 * the unit id, and onDestroy clears the pending tasks, the receiver and the click tracker.
 */
package com.mobvista.msdk.offerwall.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.msdk.base.common.net.NetworkStatus;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.LogUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.base.utils.StringUtil;
import com.mobvista.msdk.click.ClickTracker;
import com.mobvista.msdk.mvjscommon.callback.LoadCampaignListener;
import com.mobvista.msdk.mvjscommon.windvane.WebViewListener;
import com.mobvista.msdk.mvjscommon.windvane.WindVaneWebView;
import com.mobvista.msdk.offerwall.controller.OfferWallController;
import com.mobvista.msdk.offerwall.loader.OfferWallLoader;
import com.mobvista.msdk.offerwall.manager.OfferWallManager;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.NativeListener.NativeTrackingListener;
import com.mobvista.msdk.setting.SettingManager;
import com.mobvista.msdk.setting.UnitSetting;

import java.util.List;

public class MVOfferWallActivity extends Activity
{
	/**
	 * Set only by loadTimeoutTask; once true, waitJsInvokeTask still stores the campaigns but no
	 * longer reveals the web view.
	 */
	private boolean                                loadTimedOut;
	/**
	 * Set only by waitJsInvokeTask when it reveals the page; once true, a later loadTimeoutTask
	 * logs and returns without reporting a failure.
	 */
	private boolean                                nonMvPageShown;
	public ProgressBar                             mProgressBar;
	private TextView                               noOfferView;
	private ImageView                              backButton;
	private TextView                               titleView;
	private RelativeLayout                         topLayout;
	private WindVaneWebView                        webView;
	public String                                  mHtmlUrl;
	/**
	 * Set by onReceivedError and never cleared in this code, so after one error no later
	 * onPageFinished reports success or schedules the wait task.
	 */
	private boolean                                loadFailed;
	OfferWallManager                               offerWallManager;
	private RedirectTrackingListener               trackingListener;
	private ClickTracker                           clickTracker;
	/**
	 * Found by unit id in OfferWallController.innerListeners; stays null when no entry exists, so
	 * every callback on it is null-checked.
	 */
	OfferWallController.ShowOfferWallInnerListener offerWallListener;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread; it handles no messages and only runs the two posted Runnables.
	 */
	private Handler                                handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	static final String                            logTag            = MVOfferWallActivity.class.getName();
	
	/**
	 * Timeout after loadHtmlUrl, 15 * 1000 = 15000 ms.
	 */
	public static final long                       WEB_LOAD_TIME     = 15 * 1000;
	/**
	 * Wait after onPageFinished, 2 * 1000 = 2000 ms, for mIsMvPage to become true before the page
	 * is shown as a non-mv page.
	 */
	public static final long                       WATI_JS_INVOKE    = 2 * 1000;
	/**
	 * Only read here, by onPageFinished and waitJsInvokeTask; when true, neither of them schedules
	 * or reveals anything.
	 */
	public boolean                                 mIsMvPage;
	
	public static final int                        NOTIFY_TYPE_HIDE_LOADING = 1;
	
	/**
	 * readIntentParams reads these keys as string literals with the same text, so renaming a key
	 * here needs the matching change there.
	 */
	public static final String                     INTENT_TITLE_TEXT = "title_text";
	public static final String                     INTENT_TEXT_COLOR = "title_font_color";
	public static final String                     INTENT_TEXT_SIZE  = "title_font_size";
	public static final String                     INTENT_TEXT_TYPEFACE = "title_font_typeface";
	public static final String                     INTENT_TITLE_BG_COLOR = "title_bg_color";
	public static final String                     INTENT_UNIT_ID    = "unitId";
	public static final String                     INTENT_USER_ID    = "userId";
	public static final String                     INTENT_CATEGORY = "category";
	/**
	 * Broadcast action that the receiver registered in onCreate listens for.
	 */
	public static final String                     ACTION_START_VIDEO = "start_video";
	/**
	 * Extra key under which a broadcast carries the serialized CampaignEx.
	 */
	public static final String                     INTENT_CAMAPIGN   = "camapign";
	public String                                  mTitleText;
	public int                                     mTitleFontTypeface;
	public int                                     mTitleFontSize;
	public int                                     mTitleColor;
	public int                                     mTitleBgColor;
	public String                                  mUntid;
	public String                                  mUserId;
	public String                                  mCategory;
	/**
	 * These dialog fields are filled by readIntentParams and only forwarded to the video activity.
	 */
	public boolean                                 isOpenDialog;
	private VideoStartReceiver videoReceiver;
	public String mDialog_stop_text;
	public String mDialog_resume_text;
	public String mDialog_WanrMsg;
	/**
	 * Inner, not static, so it reads the activity's dialog, user and unit fields at the time each
	 * broadcast arrives.
	 */
	final class VideoStartReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				try
				{
					// A missing extra gives null, and a campaign of another type throws
					// ClassCastException, which the catch below absorbs so that no activity
					// starts.
					CampaignEx campaign = (CampaignEx)intent.getSerializableExtra(INTENT_CAMAPIGN);
					Intent videoIntent = new Intent(context, MVOfferWallRewardVideoActivity.class);
					videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					videoIntent.putExtra("isOpenDialog", isOpenDialog);
					videoIntent.putExtra("close_text", mDialog_stop_text);
					videoIntent.putExtra("cancel_text", mDialog_resume_text);
					videoIntent.putExtra("warn_msg", mDialog_WanrMsg);
					videoIntent.putExtra("user_id", mUserId);
					videoIntent.putExtra("campaign", campaign);
					videoIntent.putExtra("unitId", mUntid);
					// Launched through the outer activity, not the receiver's context, and
					// registered receivers get their broadcasts on the main thread.
					startActivity(videoIntent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// ResourceUtil looks the layout up by name at run time and returns -1 when no such
			// resource exists.
			int resId = ResourceUtil.getId(getApplicationContext(), "mobvista_offerwall_activity", "layout");
			if (resId != -1)
			{
				setContentView(resId);
			}
			else
			{
				// Intent extras and the listener are read even on this failure path so the caller
				// can get onShowFail before the activity closes.
				readIntentParams();
				initListener();
				if(offerWallListener!=null){
					offerWallListener.onShowFail("not found resource");
				}
				finish();
				return;
			}
			
			// Registration has its own try block, so a failure here leaves the offer wall working
			// without video launches.
			try
            {
                if (videoReceiver == null) 
                {
                    videoReceiver = new VideoStartReceiver();
                }
                IntentFilter videoIntentFilter = new IntentFilter(ACTION_START_VIDEO);
                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the flag is
                // defined from API 33. Below it, the manifest's signature permission does the same.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    registerReceiver(videoReceiver, videoIntentFilter, Context.RECEIVER_NOT_EXPORTED);
                }
                else
                {
                    registerReceiver(videoReceiver, videoIntentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
			
			
			
			// If a lookup fails, the remaining view fields stay null; later uses then throw, and
			// the surrounding catch blocks absorb it.
			try{
				int back = ResourceUtil.getId(getApplicationContext(), "mobvista_offerwall_iv_back", "id");
				backButton = (ImageView)this.findViewById(back);
				int title = ResourceUtil.getId(getApplicationContext(), "mobvista_offerWall_tv_title", "id");
				titleView = (TextView) this.findViewById(title);
				int web = ResourceUtil.getId(getApplicationContext(), "mobvista_offerwall_wv", "id");
				webView = (WindVaneWebView) this.findViewById(web);
				int pb = ResourceUtil.getId(getApplicationContext(), "mobvista_offerwall_pb", "id");
				mProgressBar = (ProgressBar) this.findViewById(pb);
				int no_offer = ResourceUtil.getId(getApplicationContext(), "mobvista_offerwall_tv_no_offer", "id");
				noOfferView = (TextView) this.findViewById(no_offer);
				int tl = ResourceUtil.getId(getApplicationContext(), "mobvista_offerwall_rl_top", "id");
				topLayout = (RelativeLayout) this.findViewById(tl);
			}catch(Exception e){
				e.printStackTrace();
				LogUtil.debug(logTag, e.getMessage());
			}
			try{
				offerWallManager = OfferWallManager.getInstance();
				//初始化参数
				readIntentParams();
				
				if (this.getIntent() != null) {
					if (!TextUtils.isEmpty(mTitleText))
						titleView.setText(mTitleText);
					// Both colour extras are passed to getResources().getColor, so they must be
					// colour resource ids; the default 0 skips styling.
					if (mTitleColor>0){
						titleView.setTextColor(getResources().getColor(mTitleColor));
					}
					if (mTitleFontSize>0){
						// Size is taken as raw pixels, e.g. 36 gives 36 px on every screen
						// density.
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);
					}
					// Codes 1 to 5 pick a system typeface; any other positive value keeps the
					// layout's typeface.
					if (mTitleFontTypeface>0){
						switch(mTitleFontTypeface) {
							case 1:
								titleView.setTypeface(Typeface.DEFAULT);
								break;
							case 2:
								titleView.setTypeface(Typeface.DEFAULT_BOLD);
								break;
							case 3:
								titleView.setTypeface(Typeface.MONOSPACE);
								break;
							case 4:
								titleView.setTypeface(Typeface.SANS_SERIF);
								break;
							case 5:
								titleView.setTypeface(Typeface.SERIF);
								break;
						}
					}
					if(mTitleBgColor>0){
						topLayout.setBackgroundColor(getResources().getColor(mTitleBgColor));
					}
				}
				// The listener must be known before any load path below reports onShowFail or
				// onShowSuccess.
				initListener();
				
				showLoading();
				
				LogUtil.info(logTag, "init param unitid:" + mUntid);
				
				if (!TextUtils.isEmpty(mTitleText)){
					titleView.setText(mTitleText);
				}
				
				// With no unit id no request is made, and the no-offer text replaces the spinner.
				if(TextUtils.isEmpty(mUntid)) {
					LogUtil.debug(logTag, "unitId is null show no offer");
					showNoOffer();
				} else {
					final OfferWallLoader offerWallRequest = new OfferWallLoader(getApplicationContext(), mUntid, mUserId, mCategory, false);
					final String offerWallHtmlUrl = offerWallRequest.getHtmlUrl();
					LogUtil.info(logTag, "offerWallHtmlUrl 不为空:" + offerWallHtmlUrl);
					// When the loader already holds a URL, it is loaded at once without a campaign
					// request.
					if(!TextUtils.isEmpty(offerWallHtmlUrl)) {
						loadHtmlUrl(offerWallHtmlUrl);
					} else {
						LogUtil.info(logTag, "offerWallHtmlUrl is null load campaign");
						showLoading();
						offerWallRequest.loadCampaigns(null, new LoadCampaignListener() {
							@Override
							public void onLoadCompaginSuccess() {
								// The load callback can arrive after the user left; returning here
								// keeps it from touching released views.
								if (isDestroyed()) {
									return;
								}
								String offerwallHtmlUrl_listener = offerWallRequest.getHtmlUrl();
								if(TextUtils.isEmpty(offerwallHtmlUrl_listener)) {
									LogUtil.debug(logTag, "onLoadCompaginSuccess htmlurl is null");
									if(offerWallListener!=null){
										offerWallListener.onShowFail("offerwall htmlurl is null");
									}
									// Gets this unit's campaigns from the manager and stores them
									// back under the same unit id before showing the no-offer
									// text.
									List<CampaignEx> offerWallValues = offerWallManager.getCampaigns(mUntid);
									offerWallManager.setCampaigns(offerWallValues, mUntid);
									showNoOffer();
								} else {
									LogUtil.debug(logTag, "onLoadCompaginSuccess htmlurl不为空");
									loadHtmlUrl(offerwallHtmlUrl_listener);
								}

							}
							@Override
							public void onLoadCompaginFailed(String errorMsg) {
								if (isDestroyed()) {
									return;
								}
								LogUtil.debug(logTag, "onLoadCompaginFailed show nooffer");
								showNoOffer();
								if(offerWallListener!=null){
									offerWallListener.onShowFail(errorMsg);
								}
							}
						});
					}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Set outside the inner try; if the back view was not found, the outer catch absorbs
			// the exception.
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MVOfferWallActivity.this.finish();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaves offerWallListener unchanged when there is no unit id or no entry for it.
	 */
	private void initListener(){
		//初始化监听
		try{
			if(OfferWallController.innerListeners!=null && !TextUtils.isEmpty(mUntid)
					&& OfferWallController.innerListeners.containsKey(mUntid)){
				offerWallListener = OfferWallController.innerListeners.get(mUntid);
				LogUtil.info(logTag, "mShowOfferWallInnerListener 初始化成功");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Missing string extras become null, missing int extras 0 and isOpenDialog false, which the
	 * styling checks in onCreate treat as not set.
	 */
	private void readIntentParams() {
		if(this.getIntent()!=null){
			mUntid = this.getIntent().getStringExtra("unitId");
			mUserId = this.getIntent().getStringExtra("userId");
			mCategory = this.getIntent().getStringExtra("category");
			mTitleText = this.getIntent().getStringExtra("title_text");
			mTitleColor = this.getIntent().getIntExtra("title_font_color",0);
			mTitleFontSize = this.getIntent().getIntExtra("title_font_size", 0);
			mTitleFontTypeface = this.getIntent().getIntExtra("title_font_typeface", 0);
			mTitleBgColor = this.getIntent().getIntExtra("title_bg_color", 0);
			isOpenDialog = this.getIntent().getBooleanExtra("isOpenDialog", false);
			mDialog_stop_text = this.getIntent().getStringExtra("close_text");
			mDialog_resume_text = this.getIntent().getStringExtra("cancel_text");
			mDialog_WanrMsg = this.getIntent().getStringExtra("warn_msg");
		}
	}
	
	/**
	 * Each call hides the web view, starts loading and posts a fresh timeout, then replaces the
	 * page listener, so timeouts from earlier calls can still be pending.
	 */
	final void loadHtmlUrl(String offerWallHtmlUrl) {
		LogUtil.info(logTag, "用webview 打开前端的h5 :" + offerWallHtmlUrl);
		// 打开前端h5
		showLoading();
		hideWebView();
		webView.loadUrl(offerWallHtmlUrl);
		handler.postDelayed(loadTimeoutTask, WEB_LOAD_TIME);
		webView.setWebViewListener(new WebViewListener() {
			
			@Override
			public boolean shouldOverrideUrlLoading() {
				LogUtil.debug(logTag, "shouldOverrideUrlLoading");
				return true;
			}
			
			@Override
			public void onReceivedSslError() {
				// Only reports the failure; the timeout stays posted and loading goes on.
				LogUtil.debug(logTag, "onReceivedSslError");
				if(offerWallListener!=null){
					offerWallListener.onShowFail("sslError");
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				try{
					LogUtil.debug(logTag, "onReceivedError");
					loadFailed = true;
					// load 失败. 移除定时
					if(loadTimeoutTask != null && handler != null){
						handler.removeCallbacks(loadTimeoutTask);
					}
                    // With a network the failure is treated as "no offer"; without one the
                    // no-offer text is hidden and the progress bar stays as showLoading left it.
                    if (NetworkStatus.getInstance(MVOfferWallActivity.this).isAvailable()) {
                        webView.setVisibility(View.GONE);
                        showNoOffer();
                    } else {
                        noOfferView.setVisibility(View.GONE);
                    }
					if(offerWallListener!=null){
						offerWallListener.onShowFail(description);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				try{
				// Skipped after any error, so a page that failed does not report success.
				if (!loadFailed) {
					LogUtil.debug(logTag, "==========onPageFinished");
					// load完成. 移除定时
					if(loadTimeoutTask != null && handler != null){
						handler.removeCallbacks(loadTimeoutTask);
					}

					if(offerWallListener!=null){
						// Success is reported when the page finishes, before the web view is made
						// visible.
						offerWallListener.onShowSuccess();
					}
					if (!mIsMvPage) {
						// For a non-mv page the web view stays hidden until waitJsInvokeTask runs
						// 2000 ms later.
						handler.postDelayed(waitJsInvokeTask, WATI_JS_INVOKE);
						LogUtil.debug(logTag, "不是mv页面 getinfo还没调用 2秒后执行task");
					} else {
						LogUtil.debug(logTag, "是mv页面 getinfo已调用 不做处理");
					}

				}
				}catch(Exception e){
					e.printStackTrace();
					if(offerWallListener!=null){
						offerWallListener.onShowFail("load page failed");
					}
				}

			}
			
			@Override
			public void onPageEvent() {
				
			}
			
			@Override
			public void onPageStarted() {
				LogUtil.info(logTag, "onPageStarted");
			}
			
		});
	}
	
	/**
	 * Fires WEB_LOAD_TIME (15 000 ms) after loadHtmlUrl unless onReceivedError, onPageFinished,
	 * showWebView or onDestroy removes it first. If the wait task already showed a non-mv page it
	 * does nothing. Otherwise it sets loadTimedOut, so a later wait task will not reveal the web view.
	 */
	Runnable loadTimeoutTask = new Runnable() {

		@Override
		public void run() {
			if(nonMvPageShown) {
				LogUtil.debug(logTag, "mLoadTimeTask 已经打开非mv的页面了 return ");
			} else {
				loadTimedOut = true;
				LogUtil.debug(logTag, "load page timeOut");
				if(offerWallListener!=null){
					offerWallListener.onShowFail("load page timeout");
				}
				showNoOffer();
				LogUtil.debug(logTag, "mLoadTimeTask 超时 最终显示nooffer页面");
			}
		}
	};
	
	Runnable waitJsInvokeTask = new Runnable() {
		// 不是mv的页面. 2s后还没有调用 getinfo
		@Override
		public void run() {
			// Runs 2000 ms after onPageFinished unless onDestroy removed it first.
			LogUtil.debug(logTag, "mWaitJsInvokeTask 开始执行run方法");
			// getinfo 已经调用过了 不做任何操作
			if(mIsMvPage) {
				LogUtil.info(logTag, "mWaitJsInvokeTask getinfo 已调用 return");
			} else {
				final List<CampaignEx> offerWallValues = offerWallManager.getCampaigns(mUntid);
				// Stores the manager's campaigns back for this unit, as the load-success path
				// does, even when the page will not be shown.
				offerWallManager.setCampaigns(offerWallValues, mUntid);
				if(loadTimedOut) {
					LogUtil.info(logTag, "mWaitJsInvokeTask webview 已加载超时 return");
				} else {
					nonMvPageShown = true;
					hideLoading();
					showWebView();
					LogUtil.debug(logTag, "mWaitJsInvokeTask 最终显示非mv的页面 ");
				}
			}
		}
	};
	
	/**
	 * The show and hide helpers post through runOnUiThread, which runs at once on the main thread
	 * and queues otherwise, so loader callbacks and tracking listeners can call them.
	 */
	public void showLoading() {
		try {
			MVOfferWallActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					if(mProgressBar!=null){
						mProgressBar.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void hideLoading() {
		try {
			MVOfferWallActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					if(mProgressBar!=null){
						mProgressBar.setVisibility(View.GONE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hideWebView() {
		try {
			MVOfferWallActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					if(webView!=null){
						webView.setVisibility(View.GONE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Showing the page also cancels the pending timeout, so a revealed page is never replaced by
	 * the no-offer text later.
	 */
	public void showWebView() {
		try {
			MVOfferWallActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					// load 完成. 移除定时
					if(loadTimeoutTask != null && handler != null){
						handler.removeCallbacks(loadTimeoutTask);
					}
					noOfferView.setVisibility(View.GONE);
					if(webView!=null){
						webView.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the helpers above it changes views directly on the calling thread, and it does
	 * nothing when the no-offer view was never found.
	 */
	final void showNoOffer() {
		if (noOfferView != null) {
			String noOfferText = "Sorry, there is no available offer at the moment. Please try again later.";
			UnitSetting unitSetting = getUnitSetting();
			// The unit setting's text is used when it is non-empty; otherwise the fixed English
			// text stays.
			if (unitSetting != null && !TextUtils.isEmpty(unitSetting.getNoOfferText())) {
				noOfferText = unitSetting.getNoOfferText();
			} 
			
			noOfferView.setText(noOfferText);
			noOfferView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
		}
	}
 
	/**
	 * Returns null for an empty unit id or on an exception; for a stored unit it returns its
	 * setting, else UnitSetting.getDefault for that unit.
	 */
	public UnitSetting getUnitSetting() {
		UnitSetting unitSetting = null;
		try {
			if (!TextUtils.isEmpty(mUntid)) {
				String appId = SdkController.getInstance().getAppId();
				unitSetting = SettingManager.getInstance().getUnitSetting(appId, mUntid);
				if (unitSetting == null) {
					LogUtil.info(logTag, "获取默认的unitsetting");
					unitSetting = UnitSetting.getDefault(mUntid);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unitSetting;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
        {
            if (videoReceiver != null)
            {
                // The receiver was created and registered in onCreate; if registration failed,
                // unregistering throws and the catch absorbs it.
                unregisterReceiver(videoReceiver);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		try{
			// A null token removes all pending Runnables, so neither the timeout nor the wait task
			// runs after the views are gone.
			handler.removeCallbacksAndMessages(null);
			if(offerWallListener!=null){
				// The caller is told the wall closed on every destroy, whether loading succeeded
				// or not.
				offerWallListener.onClose();
			}
			if(clickTracker!=null){
				// The tracker is stopped and its listener detached before release, so no redirect
				// callback reaches this activity afterwards.
				clickTracker.stop();
				clickTracker.setTrackingListener(null);
				clickTracker.release();
			}
			trackingListener = null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Public hook that forwards a click to the unit's inner listener; does nothing when none was
	 * registered.
	 */
	public void onOfferWallClick()
	{
		try
        {
            if (offerWallListener != null)
            {
                offerWallListener.onOfferWallClick();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	/**
	 * 获取 unit setting 中的 cb 类型, 取不到时为 3
	 */
	public int getCbType(){
		// getUnitSetting already falls back to the default for a non-empty unit id, so 3 comes
		// from an empty mUntid or an exception.
		try {
			UnitSetting setting = getUnitSetting();
			
			if(setting!=null) {
				return setting.getCbType();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return 3;
	}
	
	/**
	 * 对 campaign 做点击跟进
	 */
	public void clickTracking(CampaignEx campaignEx){
		try {
			// Clicks are ignored without a campaign or a unit id, because the tracker is built for
			// one unit.
			if(campaignEx==null || StringUtil.isEmpty(mUntid)) {
				return;
			}
			// One tracker serves every call, so onDestroy stops and releases all of its clicks.
			if (clickTracker == null) {
				clickTracker = new ClickTracker(this, mUntid);
			}
			// Each click installs a new listener on the shared tracker, so only the latest one
			// gets redirection callbacks.
			trackingListener = new RedirectTrackingListener();
			clickTracker.setTrackingListener(trackingListener);
			clickTracker.click(campaignEx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Maps redirection start to showing the spinner and redirection finish or failure to hiding
	 * it; the download and loading callbacks are left empty.
	 */
	private final class RedirectTrackingListener implements
			NativeTrackingListener {
		@Override
		public void onRedirectionFailed(Campaign campaign, String url) {
			hideLoading();
		}

		@Override
		public void onDownloadFinish(Campaign campaign) {
		}

		@Override
		public void onDownloadStart(Campaign campaign) {
		}

		@Override
		public void onStartRedirection(Campaign campaign, String url) {
			try {
				LogUtil.debug(logTag, "=====showloading");
				showLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFinishRedirection(Campaign campaign, String url) {
			try {
				hideLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDownloadProgress(int progress) {
		}
		
		@Override
		public void onShowLoading(Campaign campaign) {
		}
		
		@Override
		public void onDismissLoading(Campaign campaign) {
		}

		@Override
		public boolean onInterceptDefaultLoadingDialog() {
			// Returning false leaves the tracker's default loading dialog in place rather than
			// taking it over here.
			return false;
		}
	}
}
