/*
 * Plays live programs through a native media player whose stream URL and auth cookie come from a
 * separate playback-manager SDK. The constructor copies the bundled "cap.xml" asset into the app
 * data directory. The base class then has initializeUIThreadComponentsOfNativePlayer create and
 * configure the player, and has playImpl start a session for a linear network or a non-linear
 * event. When authorization succeeds, the stream is stored, its cookie becomes an HTTP header and
 * the URL is opened asynchronously; the player's OPEN_FINISHED event then calls start(). Failures
 * go to fireOnError and the analytics wrapper with codes made of the provider short name plus four
 * digits: 0001 init, 0002 open, 0003 start, 0004 exception, 0005 null stream, 0006 player
 * callback, and 100x for authorization and token problems.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResult;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.tablet.prefs.ESPNEnhancedCCFormatAdapter;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.util.Base64;
import com.att.android.uverse.util.Log;
import com.solrotix.androidplayersdk.datamanager.EPPlaybackManager;
import com.solrotix.androidplayersdk.datamanager.EPStream;
import com.solrotix.androidplayersdk.datamanager.EPVideoTrackingManager;
import com.solrotix.androidplayersdk.objects.EPAuthError;
import com.solrotix.androidplayersdk.playbackmanager.EPPlaybackManagerListener;
import com.google.inject.Inject;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import roboguice.RoboGuice;

/**
 * mVisualOnPlayer, mPlayBackManager and mStream are shared between the UI thread, player
 * callbacks, SDK callbacks and the worker thread that refreshes the token. Every method that
 * touches the player checks it for null first, because the stop and error paths set it to null.
 */
public class LiveTVEspnPlayer extends LiveTVPlayerBase implements LiveTVPlayer{
	
	private static final String           TAG = LiveTVEspnPlayer.class.getSimpleName();
	private static final String PLAYER_INIT_ERROR = "Player initialization error";
	private static final String ERROR_0001 = "0001";
	private static final String ESPN_ERROR_MESSAGE = "ESPN Player error. Please try again.";
	private SurfaceView mSurfaceView;
	
	private static final int MAX_TIME_TO_WAIT_FOR_ESPN_SDK = 30000;
	
	@Inject private INewRelicWrapper _newRelicWrapper;

	/**
	 * Volatile because the player's event thread and the SDK callbacks read it while the stop
	 * paths on other threads can set it to null.
	 */
	private volatile VOCommonPlayer mVisualOnPlayer =  null;
	private EPPlaybackManager       mPlayBackManager = null;
	/**
	 * Set by the SDK's cookie-update and authorization-success callbacks, and read by
	 * updateHTTPHeader to build the cookie.
	 */
	private EPStream                mStream = null;

	private final static String CODE_TEXT     = "Code:";
	
	/**
	 * Maps the player's numeric return codes to names so failures can be reported as "Code:<int>,
	 * Name:<name>".
	 */
	public enum VOPlayerErrorCode {
		VO_OSMP_ERR_NONE ( 0X00000000,"VO_OSMP_ERR_NONE"),


		// below is general result
		VO_OSMP_ERR_EOS ( 0X00000001, "VO_OSMP_ERR_EOS" ),
		VO_OSMP_ERR_RETRY  ( 0X00000002,"VO_OSMP_ERR_RETRY" ),
		VO_OSMP_ERR_FORMAT_CHANGE  ( 0X00000003,"VO_OSMP_ERR_FORMAT_CHANGE" ),
		
		VO_OSMP_ERR_AUDIO_NO_NOW  (0X00000010, "VO_OSMP_ERR_AUDIO_NO_NOW"),
		VO_OSMP_ERR_VIDEO_NO_NOW  ( 0X00000011, "VO_OSMP_ERR_VIDEO_NO_NOW" ),
		
		VO_OSMP_ERR_FLUSH_BUFFER (0X00000012, "VO_OSMP_ERR_FLUSH_BUFFER"),
		

		// below is general error
		VO_OSMP_ERR_VIDEO  ( (int)0X80000004 , "VO_OSMP_ERR_VIDEO" ),
		VO_OSMP_ERR_AUDIO  ( (int)0X80000005 ,"VO_OSMP_ERR_AUDIO" ),
		VO_OSMP_ERR_OUTMEMORY  ( (int)0X80000006 , "VO_OSMP_ERR_OUTMEMORY" ),
		VO_OSMP_ERR_POINTER  ( (int)0X80000007 , "VO_OSMP_ERR_POINTER" ),
		VO_OSMP_ERR_PARAMID  ( (int)0X80000008 , "VO_OSMP_ERR_PARAMID" ),
		VO_OSMP_ERR_STATUS  ( (int)0X80000009 , "VO_OSMP_ERR_STATUS" ),
		VO_OSMP_ERR_IMPLEMENT  ( (int)0X8000000A , "VO_OSMP_ERR_IMPLEMENT" ),
		VO_OSMP_ERR_SMALLSIZE  ( (int)0X8000000B ,"VO_OSMP_ERR_SMALLSIZE" ),
		VO_OSMP_ERR_OUT_OF_TIME  ( (int)0X8000000C , "VO_OSMP_ERR_OUT_OF_TIME" ),
		VO_OSMP_ERR_WAIT_TIME  ( (int)0X8000000D , "VO_OSMP_ERR_WAIT_TIME" ),
		VO_OSMP_ERR_UNKNOWN  ( (int)0X8000000E , "VO_OSMP_ERR_UNKNOWN" ),
		VO_OSMP_ERR_JNI  ( (int)0X8000000F , "VO_OSMP_ERR_JNI" ),
		VO_OSMP_ERR_LICENSE_FAIL  ( (int)0X80000011 , "VO_OSMP_ERR_LICENSE_FAIL" ),
		VO_OSMP_ERR_HTTPS_CA_FAIL  ( (int)0X80000012 , "VO_OSMP_ERR_HTTPS_CA_FAIL" ),		
		VO_OSMP_ERR_ARGUMENT ((int)0x80000013, "VO_OSMP_ERR_ARGUMENT"),
		VO_OSMP_ERR_MULTIPLE_INSTANCES_NOT_SUPPORTED ((int)0x80000014,"VO_OSMP_ERR_MULTIPLE_INSTANCES_NOT_SUPPORTED"),
		VO_OSMP_ERR_UNINITIALIZE              ((int)0X80000101,"VO_OSMP_ERR_UNINITIALIZE"),

		// src filter 
		VO_OSMP_SRC_ERR_OPEN_SRC_FAIL			 ( (int)0X81000001 , "VO_OSMP_SRC_ERR_OPEN_SRC_FAIL" ),
		VO_OSMP_SRC_ERR_CONTENT_ENCRYPT			 ( (int)0X81000002 , "VO_OSMP_SRC_ERR_CONTENT_ENCRYPT" ),
		VO_OSMP_SRC_ERR_PLAYMODE_UNSUPPORT	 ( (int)0X81000003 , "VO_OSMP_SRC_ERR_PLAYMODE_UNSUPPORT" ),
		VO_OSMP_SRC_ERR_ERROR_DATA				 ( (int)0X81000004 , "VO_OSMP_SRC_ERR_ERROR_DATA" ),
		VO_OSMP_SRC_ERR_SEEK_FAIL				 ( (int)0X81000005 , "VO_OSMP_SRC_ERR_SEEK_FAIL" ),
		VO_OSMP_SRC_ERR_FORMAT_UNSUPPORT	 ( (int)0X81000006 , "VO_OSMP_SRC_ERR_FORMAT_UNSUPPORT" ),
		VO_OSMP_SRC_ERR_TRACK_NOTFOUND 		 ( (int)0X81000007 , "VO_OSMP_SRC_ERR_TRACK_NOTFOUND" ),
		VO_OSMP_SRC_ERR_NO_DOWNLOAD_OP   	 ( (int)0X81000008 , "VO_OSMP_SRC_ERR_NO_DOWNLOAD_OP" ),
		VO_OSMP_SRC_ERR_NO_LIB_OP 			 ( (int)0X81000009 , "VO_OSMP_SRC_ERR_NO_LIB_OP" ),
		VO_OSMP_SRC_ERR_OUTPUT_NOTFOUND 	 ( (int)0X8100000A , "VO_OSMP_SRC_ERR_OUTPUT_NOTFOUND" ),
		VO_OSMP_SRC_ERR_CHUNK_SKIP 			 ( (int)0X8100000B , "VO_OSMP_SRC_ERR_CHUNK_SKIP" ),
		VO_OSMP_SRC_ERR_DIVXUNSUPPORTED      ( (int)0X8100000D , "VO_OSMP_SRC_ERR_DIVXUNSUPPORTED" ),			
		VO_OSMP_SRC_ERR_LINK_FAIL 			 ( (int)0X8100000E , "VO_OSMP_SRC_ERR_LINK_FAIL" ),
		VO_OSMP_SRC_ERR_DRM_FAIL 			 ( (int)0X8100000F , "VO_OSMP_SRC_ERR_DRM_FAIL" ),
		VO_OSMP_SRC_ERR_PLAYLIST_DOWNLOAD_FAIL   ( (int)0X81000010 , "VO_OSMP_SRC_ERR_PLAYLIST_DOWNLOAD_FAIL" ),
		VO_OSMP_SRC_ERR_INVALID_PLAYLIST_TYPE    ( (int)0X81000011 , "VO_OSMP_SRC_ERR_INVALID_PLAYLIST_TYPE" ),
		VO_OSMP_SRC_ERR_MANIFEST_PARSE_FAIL		 ( (int)0X81000012 , "VO_OSMP_SRC_ERR_MANIFEST_PARSE_FAIL" ),

		VO_OSMP_SRC_ERR_SRC_UNINITIALIZE    ( (int)0X80001001,"VO_OSMP_SRC_ERR_SRC_UNINITIALIZE" ),
		/**
		 * 0XFFFFFFFF is the int -1, so a return value of -1 resolves to this constant.
		 */
		VO_OSMP_RETURN_CODE_MAX                ( 0XFFFFFFFF,"VO_OSMP_RETURN_CODE_MAX");

		private int value;
		private String name;

		VOPlayerErrorCode(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public String getName() {
			return name;
		}

		private static final VOPlayerErrorCode[] values = VOPlayerErrorCode.values();

		/**
		 * Linear scan over the cached values array, returning the first constant whose value
		 * matches. For example, 0x81000006 gives VO_OSMP_SRC_ERR_FORMAT_UNSUPPORT, while
		 * 0x8100000C, which has no constant, falls through to VO_OSMP_ERR_UNKNOWN. This overloads
		 * the enum's built-in valueOf(String) and never returns null.
		 */
		public static VOPlayerErrorCode valueOf(final int value) {
			for (int i = 0; i < values.length; i++) {
				if (values[i].getValue() == value) {
					return values[i];
				}
			}
			return VOPlayerErrorCode.VO_OSMP_ERR_UNKNOWN;
		}
	};

	/**
	 * the listener event.<br>
	 */
	private VOCommonPlayerListener m_listenerEvent = new VOCommonPlayerListener() {
		// Runs on the player's callback thread and always returns VO_OSMP_ERR_NONE, whatever the
		// event. OPEN_FINISHED completes the asynchronous open started in playVideo. Buffering
		// start/stop and play-complete events are forwarded to listeners, and the listed failure
		// events are reported under code 0006.
		public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(final VO_OSMP_CB_EVENT_ID nID, final int nParam1,
				final int nParam2, final Object param3) {
			switch (nID) {
			case VO_OSMP_SRC_CB_OPEN_FINISHED:
				Log.v("@@@VOCommonPlayerListener", "Async Open Finished...");

				// nParam1 holds the open result: zero means success, and any other value is
				// reported as an open failure (0002).
				if (nParam1 == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue()) {
					Log.v("@@@VOCommonPlayerListener", "MediaPlayer is opened (async open).");
					mMainThreadHandler.post(new Runnable() {
						public void run() {
							Log.v("@@@VOCommonPlayerListener", "adding mQP controls view to video container");
						}
					});

					// Reads the volatile field once into a local, so a concurrent release that
					// sets it to null cannot cause a null dereference between the check and
					// start().
					final VOCommonPlayer player = mVisualOnPlayer;
					if (player == null) {
						break;
					}
					final VOOSMPType.VO_OSMP_RETURN_CODE rcode = player.start();
					if (rcode == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
						Log.v("@@@VOCommonPlayerListener", "MediaPlayer run.");
						fireOnPlaybackStarted();
					}
					else {
						int errorCode = rcode.getValue();
						String errorName = VOPlayerErrorCode.valueOf(errorCode).getName();
						onError(mVisualOnPlayer, errorCode, 0);
						
						fireOnError(getSDKProvider() + "0003", null, "ESPN Player error", "ESPN Player error. Please try again.");
						_newRelicWrapper.reportPlaybackError(getSDKProvider() + "0003", "(" + getSDKProvider() + "0003) Error starting player", "Code:" + errorCode + ", Name:" + errorName);
					}
				}
				else {
					int errorCode = nParam1;
					String errorName = VOPlayerErrorCode.valueOf(errorCode).getName();
					onError(mVisualOnPlayer, errorCode, 0);
					
					fireOnError(getSDKProvider() + "0002", null, PLAYER_INIT_ERROR, ESPN_ERROR_MESSAGE);
					_newRelicWrapper.reportPlaybackError(getSDKProvider() + "0002", "(" + getSDKProvider() + "0002) Open media source (url) error - open failed/ open finished with error", "Code:" + errorCode + ", Name:" + errorName);
				}
				
				break;
			case VO_OSMP_SRC_CB_CONNECTION_FAIL:
			case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
			case VO_OSMP_SRC_CB_DRM_FAIL:
			case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
			case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
			case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
			case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
			case VO_OSMP_CB_LICENSE_FAIL:
			case VO_OSMP_CB_ERROR:
				// The event id's own value is what gets logged, looked up in VOPlayerErrorCode and
				// reported, because these events carry no separate return code here.
				final int errorCode=nID.getValue();
				String errorName = VOPlayerErrorCode.valueOf(errorCode).getName();
				onError(mVisualOnPlayer, errorCode, 0);
				
				fireOnError(getSDKProvider() + "0006", null, "ESPN Player error", "ESPN Player error. Please try again.");
				_newRelicWrapper.reportPlaybackError(getSDKProvider() + "0006", "(" + getSDKProvider() + "0006) SDK listener invoked", "Code:" + errorCode + ", Name:" + errorName);
				break;
			case VO_OSMP_SRC_CB_PD_BUFFERING_PERCENT:
				Log.d("@@@VOCommonPlayerListener", "*** VIDEO Buffer pctg: " + nParam1);
				break;
			case VO_OSMP_CB_VIDEO_STOP_BUFFER:
				LiveTVEspnPlayer.this.fireOnBufferingStopped();
				break;
			case VO_OSMP_CB_VIDEO_START_BUFFER:
				LiveTVEspnPlayer.this.fireOnBufferingStarted();
				break;
			case VO_OSMP_CB_PLAY_COMPLETE:
				LiveTVEspnPlayer.this.fireOnPlaybackCompleted();
				break;
			case VO_OSMP_CB_SRC_BUFFER_TIME:
				Log.d("@@@VOCommonPlayerListener", "*** VIDEO buffer time" + nParam2);
				break;
			default:
				break;
			}

			return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		}

		@Override
		public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(
				VO_OSMP_CB_SYNC_EVENT_ID nID, int nParam1, int nParam2,
				Object pObj) {
			return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		}
	};

	/**
	 * Runs the asset copy before member injection, so _newRelicWrapper is still unset during the
	 * copy; copyfile does not use it.
	 */
	LiveTVEspnPlayer(LiveTvShow tvPlayerProgram, LinearLayout vwPlaybackContainer, ILiveTokenAndHeartbeatManager liveTokenAndHeartbeatManager, ILiveTVPlayerDataProvider liveTvControlPresenter)
	{
		super(tvPlayerProgram, vwPlaybackContainer, liveTokenAndHeartbeatManager, true, liveTvControlPresenter);
		// The copied file is the one setupParameters later hands to setDeviceCapabilityByFile, so
		// the copy must happen before player initialization.
		copyfile(getActivity(),"cap.xml", "cap.xml");
		RoboGuice.getInjector(getActivity()).injectMembers(this);
	}
	
    /**
     * Streams the asset into <data dir>/<dest> through a 4096-byte buffer. FileOutputStream
     * truncates an existing file, so every new instance overwrites the copy. An IOException is
     * logged and swallowed, so construction continues even if the file was not written.
     */
    private void copyfile(Context context, String origin, String dest)
    {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                	
                    in = context.getAssets().open(origin);
                    File outFile = new File(getUserPath(context) + File.separator + dest);
                    outFile.createNewFile();
                    out = new FileOutputStream(outFile);
                    byte[] buffer = new byte[1024*4];
                    int read;
                    while((read = in.read(buffer)) != -1){
                            out.write(buffer, 0, read);
                    }
                    out.flush();
                    out.close();
                    in.close();
                } 
                catch (IOException e) {
                    Log.e(TAG, "Error copying " + origin, e);
                    ExceptionLogger.logException(e);
                } 
                finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            ExceptionLogger.logException(e);
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            ExceptionLogger.logException(e);
                        }
                    }
                }

    }
    
    /**
     * Starts from the "/data/data/<package>" guess and replaces it with the package manager's
     * dataDir when the lookup works; if the lookup fails, the guess is returned.
     */
    private String getUserPath(Context context)
    {
    	String path = "/data/data/" + context.getPackageName();
    	
            try {
                    path = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
            } catch (PackageManager.NameNotFoundException e) {
            	ExceptionLogger.logException(e);
            }
            
            return path;
    }
    
    /**
     * Directory handed to the player as its native library path. On API levels below 10 it is
     * dataDir + "/lib", otherwise nativeLibraryDir. If the lookup fails in either branch, the
     * "/data/data/<package>/lib" guess is kept.
     */
    private String getUserNativeLibPath(Context context)
    {
            String path;
           
            String pkgName = context.getPackageName();
            path = "/data/data/" + pkgName + "/lib";

            if (Build.VERSION.SDK_INT < 10) {
                    try {
                            path = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/lib";
                      } catch (PackageManager.NameNotFoundException e) {
                    	  Log.e(TAG, "Error getting path", e);
                    	  ExceptionLogger.logException(e);
                      }        
            } else {
                    try {
                            path = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.nativeLibraryDir;
                    } catch (PackageManager.NameNotFoundException e) {
                    	Log.e(TAG, "Error getting path", e);
                    	ExceptionLogger.logException(e);
                    }           
            }
            return path;
    }

	@Override
	public String getSDKProvider() {
		return SDKProvider.ESPN.shortname();
	}

	@Override
	protected int getVideoViewLayoutID() {
		return R.layout.espn_playback_container;
	}


	@Override
	protected boolean initializeUIThreadComponentsOfNativePlayer(FragmentActivity activity, FrameLayout layout) {
		mSurfaceView = (SurfaceView)activity.findViewById(R.id.surface);
		mSurfaceView.setKeepScreenOn(true);
		SurfaceHolder surfaceHolder = mSurfaceView.getHolder();		
		mVisualOnPlayer = new VOCommonPlayerImpl();
		surfaceHolder.addCallback(new SurfaceHolderCallback());

		//set parameters which live across all streams
		boolean initSucceed = true;
		// The trailing slash is added here because the helper returns the directory without one.
		String strLibFilePath = getUserNativeLibPath(getActivity()) + "/";
		VOOSMPType.VO_OSMP_PLAYER_ENGINE playerEngine = VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER;
		VOOSMPInitParam initParam = new VOOSMPInitParam();
		initParam.setContext(getActivity());
		initParam.setLibraryPath(strLibFilePath);
		VOOSMPType.VO_OSMP_RETURN_CODE nRet = mVisualOnPlayer.init(playerEngine, initParam);

		// The listener is registered even when init fails, so player events are handled either
		// way.
		mVisualOnPlayer.setOnEventListener(m_listenerEvent);

		if ( nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE )
		{
			Log.v(TAG, "MediaPlayer is created.");
			setupParameters();
		}
		else
		{
			initSucceed = false;
			int errorCode = nRet.getValue();
			String errorName = VOPlayerErrorCode.valueOf(errorCode).getName();
			onError(mVisualOnPlayer, errorCode, 0);
			
			fireOnError(getSDKProvider() + ERROR_0001, null, PLAYER_INIT_ERROR, ESPN_ERROR_MESSAGE);
			_newRelicWrapper.reportPlaybackError(getSDKProvider() + ERROR_0001, "(" + getSDKProvider() + ERROR_0001 + ") " + PLAYER_INIT_ERROR, "Code:" + errorCode + ", Name:" + errorName);
		}
		
		return initSucceed;
	}
	
	/**
	 * Called only after a successful init. It binds the surface view and points the player at the
	 * copied capability file and the license bytes. It then sets the AES-128 DRM adapter,
	 * native-window rendering, a 2000 ms initial buffer and SEI picture-timing notification, and
	 * finally applies the current closed-caption preference.
	 */
	private void setupParameters() {
		
			mVisualOnPlayer.setView(mSurfaceView);
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	
			
			mVisualOnPlayer.setOnEventListener(m_listenerEvent);

			String path = getUserPath(getActivity()) + "/" + "cap.xml";
			mVisualOnPlayer.setDeviceCapabilityByFile(path);

			// Fixed 32 KiB buffer filled by a single read() call; the whole array is passed to
			// setLicenseContent whatever the number of bytes read.
			byte[] licenseContent = new byte[1024 * 32];
			InputStream inputStream = null;
			try {
				inputStream = getActivity().getAssets().open("voVidDec.dat");
				inputStream.read(licenseContent);
			} catch (IOException e) {
				Log.e(TAG, "Failed to read from voVidDec.dat");
				ExceptionLogger.logException(e);
			}
			finally {
				if(inputStream != null) { 
					try {
						inputStream.close();
					} catch (IOException e) {
						ExceptionLogger.logException(e);
					}
				}
			}
			
			mVisualOnPlayer.setLicenseContent(licenseContent);

			mVisualOnPlayer.setDRMAdapter("libvoDRMCommonAES128.so", true);
			mVisualOnPlayer.setRenderType(VOOSMPType.VO_OSMP_RENDER_TYPE.VO_OSMP_RENDER_TYPE_NATIVE_WINDOW);
			
			//2 seconds initial buffering
			mVisualOnPlayer.setInitialBufferingTime(2000);

			mVisualOnPlayer.enableSEI(VOOSMPType.VO_OSMP_SEI_INFO_FLAG.VO_OSMP_SEI_INFO_PIC_TIMING);
			mVisualOnPlayer.startSEINotification(5000);
			
			boolean enableCc = isClosedCaptioningEnabled();
			mVisualOnPlayer.enableSubtitle(enableCc);
			// When captions are on, the helper re-reads the preference and applies the font,
			// color, opacity and edge settings.
			if ( enableCc ) {
				initializeEnhancedClosedCaptioningParameters();
			}
		
	}
	

	@Override
	protected boolean isPauseSupported() {
		return true;
	}
	
	/**
	 * Pause and resume act only while a player exists. Once a stop path sets the field to null,
	 * both calls do nothing.
	 */
	@Override
	protected void pause() {
		
		if (mVisualOnPlayer!=null) {
			mVisualOnPlayer.pause();	
		}
		
	}

	@Override
	protected void resumePlay() {
		if (mVisualOnPlayer!=null) {
			// Resuming reuses start(), the same call that first begins playback after an
			// asynchronous open.
			mVisualOnPlayer.start();	
		}	
	}

	@Override
	public void setInHomeNetwork(boolean inHome) {
	}


	@Override
	protected void setNativePlayerToFullScreen(boolean fullScreen) {
		// The surface exists only after initializeUIThreadComponentsOfNativePlayer, so before that
		// the call does nothing.
		if ( mSurfaceView != null ) {
			super.adjustLayoutParamsBasedOnCurrentScreenConfig(fullScreen, mSurfaceView.getLayoutParams());
		}
	}

	@Override
	protected void setNativePlayerClosedCaption(boolean enabled){
		Log.d(TAG, "setClosedCaption enabled=" + enabled);
		// The helper called below re-reads the stored preference and calls enableSubtitle again,
		// so the final subtitle state follows the preference, not only this argument.
		if ( mVisualOnPlayer != null ) {
				mVisualOnPlayer.enableSubtitle(enabled);
			
			if ( enabled ) {
				initializeEnhancedClosedCaptioningParameters();
			}
		}
	}
	
	@Override
	protected void initializeNativePlayer(FragmentActivity activity) {
		//there is no initializeNativePlayer() process for this.
	}


	@Override
	protected void playImpl(LiveTvShow tvProgramToPlay, FrameLayout layout) {
		Log.d(TAG,"playImpl");
		mPlayBackManager = new EPPlaybackManager(new EPPlaybackManagerListener () {

			@Override
			public void streamDidEnterBlackout(EPAuthError arg0) {
				Log.e(TAG, "EPPlaybackManager.streamDidEnterBlackout() arg0 = " + arg0);
				// Blackout is reported as code 1002 with the SDK error's message, type and
				// abbreviation in the analytics detail.
				fireOnError(getSDKProvider() + "1002", null, "The content  is not available in your region(device)", "This ESPN content is not available in your area.");
				_newRelicWrapper.reportPlaybackError(getSDKProvider() + "1002", "(" + getSDKProvider() + "1002) Stream entered blackout", "Message:"  + arg0.getMessage() + ", Type:" + arg0.getType() + ", Abbrevation" + arg0.getAbbrevation());
			}

			@Override
			public void streamDidFailAuthorizationWithMessage(String arg0) {
				Log.e(TAG, "EPPlaybackManager.streamDidFailAuthorizationWithMessage() arg0 = " + arg0);
				fireOnError(getSDKProvider() + "1004", "403", "Playback authorization failed. Please try again in a moment.", "This ESPN content is not available outside the US.");
				_newRelicWrapper.reportPlaybackError(getSDKProvider() + "1004", "(" + getSDKProvider() + "1004:403) This content cannot be accessed outside of the US", "Message:" + arg0);
			}

			@Override
			public boolean shouldWaitForUpdatedAffiliateToken() {
				Log.d(TAG,"shouldWaitForUpdatedAffiliateToken");

				LiveTVEspnPlayer.this.postOnWorkerThread(new Runnable() {
					@Override
					public void run() {
						LiveTVEspnPlayer.this.updateAffiliateToken();
						
					}
				});
				
				return true;
			}
			
			@Override
			public boolean shouldWaitForUpdatedAdobePassParams() {
				return false;
			}
			
			@Override
			public void streamCookieUpdated(EPStream stream) {
				Log.d(TAG,"EPPlaybackManager.streamCookieUpdated() stream=" + stream);
				// Stores the refreshed stream and rebuilds the cookie header, so later player
				// requests use the new token.
				mStream = stream;
				updateHTTPHeader();
			}

			@Override
			public void streamAuthorizationSucceeded(EPStream stream) {
				Log.d(TAG,"streamAuthorizationSucceeded");

				mStream = stream;

				updateHTTPHeader(); //this can throw exception

				// Failures from the tracking session are only logged, so analytics problems cannot
				// stop playback from starting.
				try {
					EPVideoTrackingManager.creatMonitoringSession(null, mVisualOnPlayer.getVersion( VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK));
				}
				catch (Throwable e) {
					Log.w(TAG,"EPVideoTrackingManager error");
				}

				try {
					// The only place playVideo is called; its checked exceptions are reported here
					// as code 0004.
					playVideo(mStream);
				} catch (IllegalArgumentException | SecurityException | IllegalStateException
						| IOException e) {
					Log.e(TAG,"PlayVideo error",e);
					ExceptionLogger.logException(e);
					fireOnError(getSDKProvider() + "0004", null, "PlayVideo error: " + e.getMessage(), ESPN_ERROR_MESSAGE);
					_newRelicWrapper.reportPlaybackError(getSDKProvider() + "0004", "(" + getSDKProvider() + "0004) Exception when starting to play content", null);
				}
			}

			@Override
			public void streamAuthorizationFailedWithError(EPAuthError error) {
				Log.e(TAG, "EPPlaybackManager.streamAuthorizationFailedWithError() msg=" + error.getMessage() + ", code=" + error.geterrorCode());
				// Authorization failure is reported as code 1005 with the HTTP-style status "403",
				// the same user message as 1004 but a different code.
				fireOnError(getSDKProvider() + "1005", "403", "Playback authorization failed. Please try again in a moment.", "This ESPN content is not available outside the US.");
				_newRelicWrapper.reportPlaybackError(getSDKProvider() + "1005", "(" + getSDKProvider() + "1005:403) This content cannot be accessed outside of the US", "Code:" + error.geterrorCode() + ", Type:" + error.getType() + ", Abbrevation" + error.getAbbrevation());
			}
		});

		// The visitor picks the session call by show type: linear shows use the channel's network
		// ID, non-linear shows use their event ID. Both visit methods return null because the
		// result is not used.
		tvProgramToPlay.accept(new LiveTvShowVisitor<LiveTvShow>() {

			@Override
			public LiveTvShow visit(LinearLiveTvShow show) {
				String linearChannelNetworkId = show.getChannel().getNetworkID();
				Log.d(TAG,"Playing linearChannel" + " networkId=" + linearChannelNetworkId);
				mPlayBackManager.initiateLiveEventSessionForLinearNetwork(linearChannelNetworkId);
				return null;
			}

			@Override
			public LiveTvShow visit(NonLinearLiveTvShow nonLinearLiveTvShowToPlay) {
				String nonLinearChannelEventId = nonLinearLiveTvShowToPlay.getEventId();
				Log.d(TAG,"Playing nonLinearChannel" + " eventId=" + nonLinearChannelEventId);
				mPlayBackManager.initiateStartSessionRequest(nonLinearChannelEventId);
				return null;
			}
		});
	}

	/**
	 * Builds a Set-Cookie header from the stream's cookie name, token and an expiry computed by
	 * epocTime from the stream's TTL, then installs it on the player. It does nothing if no stream
	 * has arrived yet or the player has been released.
	 */
	private void updateHTTPHeader() {

		if ( mStream == null ) {
			return;
		}

		if( null == mVisualOnPlayer ) {
			return;
		}

		String headerValue = mStream.getAuthCookieName() + "=" + mStream.getToken() + "; " + "Path=/;" + 
				" Domain=go.com; " + "Expires =" +  epocTime(String.valueOf(mStream.getTtl())) +  ";/r/n";

		Log.d(TAG,"headerValue set for cookie " + mStream.getAuthCookieName());
		mVisualOnPlayer.setHTTPHeader("Set-Cookie", headerValue);	
	}

	/**
	 * Runs on the worker thread. It gets the live token, Base64-decodes it into a String and hands
	 * it to the playback manager. A decode failure is reported as ES0004. A null token goes
	 * through fireLiveTokenFailureError and is recorded in analytics as 1006, and the manager is
	 * not given a token.
	 */
	private void updateAffiliateToken() {
		Log.d(TAG,"-->updateAffiliateToken() ");

		ILiveTokenResult result = getLiveTokenAndStartHeartbeat(false);

		if ( result.getToken() != null ) {
			try {
				Log.d(TAG,"updateAffiliateToken() result.getToken() received");
				String tokenDecoded = new String(Base64.decode(result.getToken()));  

				mPlayBackManager.updateAffiliateToken(tokenDecoded);
			} catch (IOException e) {
				Log.e(TAG, "Error decoding token", e);
				ExceptionLogger.logException(e);
				fireOnError("ES0004", "Error decoding token: " + e.getMessage());
			}	
		} else {
			Log.e(TAG, "Token in updateAffiliateToken is null");
			fireLiveTokenFailureError(result);
			
			_newRelicWrapper.reportPlaybackError(getSDKProvider() + "1006", "(" + getSDKProvider() + "1006) AuthorizeLive response failed with Live Token = null", null);
		}

		Log.d(TAG,"<--updateAffiliateToken() ");
	}

	/**
	 * Sends the failure to the tracking SDK and logs it; its true return value is never used by
	 * the callers here. The hex log shows the int in two's complement, so
	 * VO_OSMP_SRC_ERR_OPEN_SRC_FAIL is logged as "81000001".
	 */
	private boolean onError(VOCommonPlayer mp, int what, int extra) {
		Log.e(TAG, "Error code is " + Integer.toHexString(what));

		Log.e(TAG, "onError() what=" + what + ", extra=" + extra);

		try {
			// An empty version string is passed when the player has already been released, so the
			// call never dereferences a null player.
			EPVideoTrackingManager.creatMonitoringSession(null, (mVisualOnPlayer != null ? mVisualOnPlayer.getVersion( VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK) : ""));
		}
		catch (Throwable e) {
			Log.e(TAG, "EPVideoTrackingManager error", e);
		}

		try {
			EPVideoTrackingManager.reportError("what=" + what + ", extra=" + extra);
		}
		catch (Throwable e) {
			Log.e(TAG, "EPVideoTrackingManager error", e);
		}

		return true;
	}

	/**
	 * Logs the message, then posts a dialog with an OK button that dismisses it. The post is
	 * needed because dialogs must be built on the main thread, and an exception while showing it
	 * is logged instead of thrown.
	 */
	private void exitWithMessage(final String message) {
		Log.e( TAG, message);
		Log.e(TAG, "exitWithMessage() " + message);

		mMainThreadHandler.post(new Runnable()
		{
			@Override
			public void run() {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			               dialog.dismiss();
			            }
			        });

			        builder.show();
				} catch (Exception e) {
					ExceptionLogger.logException(e);
				}
			}
		});

	}

	/**
	 * Parses time as an int, so a null or non-numeric value throws NumberFormatException. The
	 * parsed seconds are converted to milliseconds and added to currentTimeMillis before dividing
	 * by 1000. For example, "3600" at 1000000000000 ms gives 1000003600.
	 */
	public String epocTime(String time)
	{ 
		int timeInSecs = Integer.parseInt(time);
		// Multiplying by 1000L makes the arithmetic long, so large TTLs cannot overflow int before
		// the addition.
		long epoclong = (System.currentTimeMillis() + timeInSecs * 1000L);
		epoclong = epoclong/1000;

		String epocStr = Long.toString(epoclong);
		return epocStr;
	}

	/**
	 * A null stream is reported as code 0005 and the method returns. Otherwise the stream's URL is
	 * opened in asynchronous mode with format auto-detection and software decoders. A
	 * VO_OSMP_ERR_NONE return only means the open was accepted: the real outcome arrives later as
	 * OPEN_FINISHED in the event listener.
	 */
	private void playVideo(EPStream stream) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException{

		Log.d(TAG, "playVideo LiveTVEspnPlayer!!!");

		if ( stream == null ) {
			Log.d(TAG, "setEspnDatasource() stream is null");
			fireOnError(getSDKProvider() + "0005", null, "ESPN Player: Stream error", ESPN_ERROR_MESSAGE);
			_newRelicWrapper.reportPlaybackError(getSDKProvider() + "0005", "(" + getSDKProvider() + "0005) EPStream is null after authorization is successful", null);
			return;
		}

		String url = stream.getPlaybackUrl();


		VOOSMPType.VO_OSMP_SRC_FORMAT formatType = VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
		VOOSMPType.VO_OSMP_SRC_FLAG flagType = VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;

		VOOSMPOpenParam openParam = new VOOSMPOpenParam();
		// The decoder type is the bitwise OR of the software video and software audio decoder
		// flags.
		openParam.setDecoderType(VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue() | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue());

		Log.d(TAG,"calling mVisualOnPlayer.open() url = " + url);

		try {
			// The player is attached to the tracking SDK before open() so tracking can follow the
			// session from the start; a tracking failure is only logged.
			EPVideoTrackingManager.attachMediaPlayer(mVisualOnPlayer);
		}
		catch (Throwable e) {
			Log.w(TAG,"EPVideoTrackingManager error");
		}
		VOOSMPType.VO_OSMP_RETURN_CODE nRet = mVisualOnPlayer.open(url, flagType, formatType, openParam);

		Log.d(TAG,"done calling nRet = " + nRet);

		if ( nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE )
		{
			Log.v(TAG, "MediaPlayer is Opened (Async Open).");
		}
		else
		{
			int errorCode = nRet.getValue();
			String errorName = VOPlayerErrorCode.valueOf(errorCode).getName();

			onError(mVisualOnPlayer, errorCode, 0);
			fireOnError(getSDKProvider() + "0002", null, PLAYER_INIT_ERROR, ESPN_ERROR_MESSAGE);
			_newRelicWrapper.reportPlaybackError(getSDKProvider() + "0002", "(" + getSDKProvider() + "0002) Open media source (url) error - open failed/ open finished with error", "Code:" + errorCode + ", Name:" + errorName);
		}
	}

	@Override
	protected void preliminaryStopPlayOnUIThread() {
		Log.d(TAG, "-->preliminaryStopPlayOnUIThread()");
		
		if (mPlayBackManager!=null) {
            mPlayBackManager.releaseSession();
		}
		
		if (mVisualOnPlayer!=null) { 
			if ( mSurfaceView != null ) {
				mSurfaceView.setKeepScreenOn(false);
			}
			mVisualOnPlayer.stop();
		}

		Log.d(TAG, "<--preliminaryStopPlayOnUIThread()");
	}

	@Override
	protected void stopPlayAndReleaseImpl(final Runnable mainThreadCallbackAfterStop) {
		Log.d(TAG, "-->stopPlayAndReleaseImpl()");
		
		if (mVisualOnPlayer!= null) {
			mVisualOnPlayer.close();
			mVisualOnPlayer.destroy();
			mVisualOnPlayer = null;
		}

		mVisualOnPlayer = null;
		mainThreadCallbackAfterStop.run();
		fireOnPlaybackStoppedAndPlayerReleased();

		Log.d(TAG, "<--stopPlayAndReleaseImpl()");
	}
	
	@Override 
	protected void stopAndReleasePlayerOnError() {
		Log.d(TAG, "-->stopAndReleasePlayerOnError()");
	
		if (mVisualOnPlayer!= null) {
			try {
				mVisualOnPlayer.close();
			} catch (Exception e) {
				Log.e(TAG, "Error calling close while on error", e);
				ExceptionLogger.logException(e);
			}
			
			try {
				mVisualOnPlayer.destroy();
			} catch (Exception e) {
				Log.e(TAG, "Error calling destroy while on error", e);
				ExceptionLogger.logException(e);
			}
			
			mVisualOnPlayer = null;
		}

		Log.d(TAG, "<--stopAndReleasePlayerOnError()");
	}

	
	/**
	 * Only surfaceChanged matters: it tells the player the surface change has finished, if a
	 * player still exists.
	 */
	private final class SurfaceHolderCallback implements SurfaceHolder.Callback{

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG,"Surface Destroyed");
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.d(TAG,"Surface Created");
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.d(TAG,"Surface Changed");
			if ( mVisualOnPlayer != null ) {
				mVisualOnPlayer.setSurfaceChangeFinished();
			}
		}
	}


	/**
	 * Reads the caption preference itself instead of taking a parameter, and returns at once if
	 * the player has been released. When captions are on, it converts the stored presentation
	 * model with the caption adapter and applies each font, color, opacity, scale and edge setting
	 * to the player.
	 */
	void initializeEnhancedClosedCaptioningParameters() {
		if ( mVisualOnPlayer == null ) { return;}
		boolean ccOn = isClosedCaptioningEnabled();

		mVisualOnPlayer.enableSubtitle(ccOn);

		if (ccOn) {
			PreferencesClosedCaptionPresentationModel presentationModel =  getEnhancedClosedCaptionFormat();
			ESPNEnhancedCCFormatAdapter adapter = new ESPNEnhancedCCFormatAdapter(presentationModel, this.getActivity());

			mVisualOnPlayer.setSubtitleFontName(adapter.getSubtitleFontName());
			mVisualOnPlayer.setSubtitleFontColor(adapter.getSubtitleFontColor());
			mVisualOnPlayer.setSubtitleFontOpacity(adapter.getSubtitleFontOpacity());
			mVisualOnPlayer.setSubtitleFontSizeScale(adapter.getSubtitleFontSizeScale());
			mVisualOnPlayer.setSubtitleFontBackgroundColor(adapter.getSubtitleFontBackgroundColor());
			mVisualOnPlayer.setSubtitleFontBackgroundOpacity(adapter.getSubtitleFontBackgroundOpacity());
			mVisualOnPlayer.setSubtitleWindowBackgroundColor(adapter.getSubtitleWindowBackgroundColor());
			mVisualOnPlayer.setSubtitleWindowBackgroundOpacity(adapter.getSubtitleWindowBackgroundOpacity());
			mVisualOnPlayer.setSubtitleFontEdgeType(adapter.getSubtitleFontEdgeType());
		}
	}

}
