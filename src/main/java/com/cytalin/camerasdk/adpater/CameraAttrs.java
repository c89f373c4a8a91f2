/*
 * Holds one process-wide table of per-device camera quirks and rotation overrides, filled from an
 * XML attribute list that may come from a device file, an asset, or a later download. init reads
 * the XML once if needed, copies the attributes of nodes matching this device into
 * SharedPreferences, and then loads the preferences into the public fields. checkVersion repeats
 * this on a background thread after fetching and unzipping a newer config, stores the new version,
 * and reports back through a Handler. The preferences file is the lasting store; the public fields
 * only mirror it as of the last loadValueFromPref call.
 */
package com.cytalin.camerasdk.adpater;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p>Camera1.0接口属性表类。</p>
 */
public class CameraAttrs {

  /**
   * Handler message codes. checkVersion sends MSG_CHECK_ADAPT_VERSION_FINISH only after a
   * download, unzip and reload have all gone through.
   */
  public static final int MSG_CHECK_ADAPT_VERSION_START = 5001;
  public static final int MSG_CHECK_ADAPT_VERSION_FINISH = 5002;

  /**
   * Preference key that loadValueFromPref sets to true whenever the disableCameraSDK attribute
   * loads as true. Nothing in this class sets it back to false.
   */
  public static final String KEY_CAMERASDK_DISABLE = "pref_camerasdk_disable";
  public static final String KEY_CAMERASDK_FAILED_TIMES = "pref_camerasdk_open_failed_times";
  /**
   * Version string of the last applied downloaded config. It defaults to "0" when absent, and
   * checkVersion sends it with the update request.
   */
  private static final String KEY_VERSION = "xml_version";
  /**
   * Preference flag that is true until some XML node matches this device. While it stays true,
   * every init parses the XML again.
   */
  private static final String KEY_NEED_PARSE_XML = "is_need_parse_xml";
  /**
   * Encrypted config name. decodeXML looks for it in the files directory first, where an unzipped
   * download lands, and falls back to the copy bundled in assets.
   */
  private static final String XML_FILE_NAME = "encrypt_phone_attrs_config.dat";
  /**
   * Plain-text XML read from assets only when CameraConfig.PARSE_XML_DEBUG_MODE is set. No
   * decryption is applied to it.
   */
  private static final String XML_FILE_NAME_DEBUG = "phone_attrs_config.xml";
  /**
   * Name under mXmlDir for the downloaded archive. It is unzipped into the same directory.
   */
  private static final String ZIP_FILE_NAME = "phone_attrs_config.zip";

  public static final int DEGREE_0 = 0;
  public static final int DEGREE_90 = 90;
  public static final int DEGREE_180 = 180;
  public static final int DEGREE_270 = 270;
  /**
   * Default for every rotation field when its preference key is absent, meaning no override is
   * configured for that angle.
   */
  public static final int DEGREE_INVALIDATE = -1;

  public static final int CAMERASDK_FAILED_THRESHOLD = 4;

  private static final String TAG = CameraAttrs.class.getSimpleName();
  /**
   * Eager singleton. The constructor only picks the request URL, so init must run before
   * checkVersion or getCameraModelPref, since both use fields that init sets.
   */
  private static final CameraAttrs INSTANCE = new CameraAttrs();

  /**
   * Store for every parsed attribute plus this class's own keys. It is null until init runs.
   */
  private SharedPreferences mCameraMatchPref;
  /**
   * Files directory path ending in "/" so file names can be appended directly, as in mXmlDir +
   * XML_FILE_NAME.
   */
  private String mXmlDir;
  private Context mContext;

  // 检查更新的地址
  private String mRequestUrl;

  public static CameraAttrs getInstance() {
    return INSTANCE;
  }

  /**
   * Chooses between two update endpoints based on CameraConfig.TEST_URL. No other state is set up
   * here.
   */
  private CameraAttrs() {
    mRequestUrl = CameraConfig.TEST_URL ? ("https://203.0.113.10/services/cameraCoreSvr.php")
        : ("https://camera-config.example/services/cameraCoreSvr.php");
  }

  /**
   * Must run before any attribute field is read. Order matters: parsing writes into preferences,
   * and only loadValueFromPref copies them into the fields. Without that last step the fields keep
   * their declared defaults.
   */
  public void init(Context context) {
    LogUtils.i(TAG, "[init] + BEGIN");
    mContext = context;
    // Downloads and the unzipped encrypted config live here, which lets a downloaded file take
    // priority over the asset in decodeXML.
    mXmlDir = mContext.getFilesDir().toString() + "/";
    mCameraMatchPref = mContext.getSharedPreferences(CameraConfig.getCameraAdapterPrefName(mContext),
                                                     Context.MODE_PRIVATE);
    // Parsing runs only while KEY_NEED_PARSE_XML is true. parseXML clears it once a node matches
    // this device, so later launches read only the stored preferences. A failed decode or no
    // matching node leaves it true, and the next init tries again.
    if (mCameraMatchPref.getBoolean(KEY_NEED_PARSE_XML, true)) {
      // 首先尝试更新本地;
      String sourceString = decodeXML();
      // 更新到pref;
      parseXML(sourceString);
    }
    // 无论解析文件成功与否，都需要读出旧的值;
    loadValueFromPref();
    // 打印log;
    logValues();
    LogUtils.i(TAG, "[init] + END");
  }

  /**
   * Gives callers the same preferences object the parsed attributes were written into. It is null
   * before init.
   */
  public SharedPreferences getCameraModelPref() {
    return mCameraMatchPref;
  }

  /**
   * Returns at once and does the network check on a new thread. The handler receives
   * MSG_CHECK_ADAPT_VERSION_FINISH only on full success: ret "1", download done, unzip done. Any
   * failure ends the thread silently, with at most a log entry.
   */
  public void checkVersion(final Handler handler,
                           final String packageName,
                           final String camerasdkVersionNameString,
                           final String appVersionNameString) {
    LogUtils.i(TAG, "[checkVersion] + BEGIN");
    new Thread(new Runnable() {
      @Override
      public void run() {

        // 联网检查xml版本号;
        String currentVer = mCameraMatchPref.getString(KEY_VERSION, "0");
        LogUtils.d(TAG, "[checkVersion] currentVer = " + currentVer);
        // Sends the stored version, or "0" if none, with the package and version names. An empty
        // reply is treated as "nothing to do".
        String jsonStr = NetworkUtils.checkConfigVersion(mRequestUrl,
          packageName, currentVer, camerasdkVersionNameString, appVersionNameString);
        // Covers both a null and an empty response; neither changes any stored state.
        if (TextUtils.isEmpty(jsonStr)) {
          return;
        }
        LogUtils.d(TAG, "[checkVersion] jsonStr = " + jsonStr);
        try {
          JSONObject jsonObj = new JSONObject(jsonStr);
          String retStr = jsonObj.getString("ret");
          LogUtils.d(TAG, "[checkVersion] retStr = " + retStr);

          // Only ret "1" triggers an update. Any other value ends the thread without touching
          // preferences or the files directory.
          if (retStr.equals("1")) {
            String urlStr = jsonObj.getString("camCoreConfUrl");
            LogUtils.d(TAG, "[checkVersion] urlStr = " + urlStr);
            String verStr = jsonObj.getString("curCamCoreVersion");
            LogUtils.d(TAG, "[checkVersion] verStr = " + verStr);

            // 文件下载到本地
            String storageName = mXmlDir + ZIP_FILE_NAME;
            // The archive is always written to the same path, so a new download replaces the
            // previous one.
            boolean isDownSucc = NetworkUtils.httpDownloadFile(urlStr, storageName);
            if (isDownSucc) {
              // 解压
              if (NetworkUtils.unZip(storageName, mXmlDir)) {
                LogUtils.d(TAG,
                  "[checkVersion] storageName = " + storageName + ", mXmlDir = " + mXmlDir);
                // 更新到pref;
                String sourceString = decodeXML();
                // Reparses whatever decodeXML now finds. In release mode that is the freshly
                // unzipped file in mXmlDir, if the archive held a file named XML_FILE_NAME;
                // otherwise it is the asset.
                parseXML(sourceString);
                // 更新pref中的version;
                if (!TextUtils.isEmpty(sourceString)) {
                  // The version is recorded only when decoding produced text. A decode failure
                  // therefore keeps the old version, and the next check asks again. A non-empty
                  // source that matches no device still updates the version.
                  SharedPreferences.Editor editor = mCameraMatchPref.edit();
                  editor.putString(KEY_VERSION, verStr);
                  editor.apply();
                }
                // Reassigns the public fields on this worker thread, then logs them, before
                // telling the handler.
                loadValueFromPref();
                logValues();
                // Sent from the worker thread; the handler decides which thread handles it.
                handler.sendEmptyMessage(MSG_CHECK_ADAPT_VERSION_FINISH);
              }
            }
          }
        } catch (JSONException e) {
          // Also reached when "ret", "camCoreConfUrl" or "curCamCoreVersion" is missing, because
          // getString throws JSONException for an absent key.
          Log.d(TAG, "checkVersion JSONException e = " + e);
        }
      }
    }).start();
    LogUtils.i(TAG, "[checkVersion] + END");
  }

  /**
   * Returns the config XML as text, or null when opening, decrypting or reading fails. The stream
   * is closed in every case.
   */
  private String decodeXML() {
    LogUtils.i(TAG, "[decodeXML] + BEGIN");
    String sourceString = null;
    AssetManager assetManager = mContext.getAssets();
    InputStream inputStream = null;
    try {
      // Release mode reads the encrypted file and decrypts it. Debug mode reads a plain XML asset
      // and never looks at the files directory.
      if (!CameraConfig.PARSE_XML_DEBUG_MODE) {
        // A downloaded copy in the files directory wins over the bundled asset, which makes a
        // successful checkVersion take effect on later inits as well.
        if (new File(mXmlDir + XML_FILE_NAME).exists()) {
          LogUtils.i(TAG, "parseXML(release mode) from " + mXmlDir + XML_FILE_NAME);
          inputStream = new FileInputStream(mXmlDir + XML_FILE_NAME);
        } else {
          LogUtils.i(TAG, "parseXML(release mode) from assets");
          inputStream = assetManager.open(XML_FILE_NAME);
        }
        // Decrypted bytes are turned into text with the platform default charset.
        sourceString = new String(FileEncryptUtils.decryptFile(inputStream));
        LogUtils.i(TAG, "parseXML(release mode) sourceString = " + sourceString);
      } else {
        // Debug mode ignores any downloaded file.
        inputStream = assetManager.open(XML_FILE_NAME_DEBUG);
        sourceString = IOUtils.toString(inputStream);
        LogUtils.i(TAG, "parseXML(debug mode) sourceString = " + sourceString);
      }
    } catch (Exception e1) {
      // Any exception, including a missing asset or a decryption error, is only printed.
      // sourceString stays null in that case, and parseXML treats null as empty.
      e1.printStackTrace();
    } finally {
      // inputStream is still null when opening failed, so the close is guarded.
      if (null != inputStream) {
        IOUtils.closeQuietly(inputStream);
      }
    }
    LogUtils.i(TAG, "[decodeXML] + END");
    return sourceString;
  }

  // XML的event type:
  // START_TAG(解析到xml开始标签), START_DOCUMENT(解析到xml文件开始标签), END_TAG(解析到xml结束标签),
  // END_DOCUMENT(解析到xml文件结束标签).
  private void parseXML(String sourceString) {
    LogUtils.i(TAG, "[parseXML] + BEGIN");
    // A null or empty source writes nothing and leaves KEY_NEED_PARSE_XML as it was.
    if (TextUtils.isEmpty(sourceString)) {
      LogUtils.e(TAG, "[parseXML] sourceString is empty");
      return;
    }
    try {
      // Becomes true at the first matching node and stays true. From then on, every later event
      // commits the editor again.
      Boolean isNeedParseXML = false;
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser xmlPullParser = factory.newPullParser();
      xmlPullParser.setInput(new StringReader(sourceString));
      // Pull loop that advances one event per pass until END_DOCUMENT. Only START_TAG events are
      // looked at.
      int eventType = xmlPullParser.getEventType();
      // One editor collects values from all matching nodes in document order, so a later matching
      // node overrides an attribute set by an earlier one.
      SharedPreferences.Editor editor = mCameraMatchPref.edit();
      while (eventType != XmlPullParser.END_DOCUMENT) {
        switch (eventType) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String nodeName = xmlPullParser.getName();
            // The device name and display string are recomputed for every start tag. Spaces in
            // Build.DISPLAY become underscores and the result is upper-cased before it is joined
            // to the device name with "_".
            String mDeviceModelName = DeviceInstance.getInstance().getDeviceTypeName();
            //将build.display中的空格替换成下划线
            String mDeviceModelDisplay =
                Build.DISPLAY.replace(" ", "_").toUpperCase();
            //当前的model_display
            String mNodeNameListName = mDeviceModelName + "_" + mDeviceModelDisplay;
            // First branch: the tag name equals the device name exactly. Every attribute on that
            // tag is stored.
            if (nodeName.equals(mDeviceModelName)) {
              int attrCount = xmlPullParser.getAttributeCount();
              for (int j = 0; j < attrCount; j++) {
                String name = xmlPullParser.getAttributeName(j);
                String value = xmlPullParser.getAttributeValue(j);
                // The stored type follows the attribute name's last character. Names ending in
                // "0", such as frontCamRotate90 or backExifRotate270, are stored as int. All
                // others, such as frontCamFlipH, are stored as boolean.
                // beBlurredWhilePreviewSizeIs980 also ends in "0" but is kept as boolean.
                if (name.endsWith("0") && !name.equals(beBlurredWhilePreviewSizeIs980Key)) {
                  editor.putInt(name, Integer.parseInt(value));
                } else {
                  // Boolean.parseBoolean gives true only for "true" in any letter case. For
                  // example "TRUE" gives true, while "1" or "yes" gives false.
                  editor.putBoolean(name, Boolean.parseBoolean(value));
                }
                LogUtils.i(TAG, "parseXML item["
                    + (j + 1) + "] name = " + name + ", value = " + value);
              }
              isNeedParseXML = true;
            } else if (nodeName.startsWith(mDeviceModelName + "_")
                && mNodeNameListName.startsWith(nodeName)) {
              // Second branch: a more specific node whose name is a prefix of the
              // device-plus-display name. For example, with device name "M1" and display "v2
              // build", the full name is "M1_V2_BUILD". Nodes "M1_V2" and "M1_V2_BUILD" match,
              // while "M1_V3" does not.
              isNeedParseXML = true;
              int attrCount = xmlPullParser.getAttributeCount();
              for (int j = 0; j < attrCount; j++) {
                String name = xmlPullParser.getAttributeName(j);
                String value = xmlPullParser.getAttributeValue(j);
                if (name.endsWith("0") && !name.equals(beBlurredWhilePreviewSizeIs980Key)) {
                  editor.putInt(name, Integer.parseInt(value));
                } else {
                  editor.putBoolean(name, Boolean.parseBoolean(value));
                }
                LogUtils.i(TAG, "parseXML(subNode) item["
                    + (j + 1) + "] name = " + name + ", value = " + value);
              }
            }
            break;
          default:
            break;
        }
        // 找到当前机型后，每个事件之后都提交一次
        if (isNeedParseXML) {
          // Clears the reparse flag and writes synchronously with commit, so values are on disk
          // before loadValueFromPref reads them. Without a match nothing is ever committed and the
          // pending edits are dropped.
          editor.putBoolean(KEY_NEED_PARSE_XML, false);
          editor.commit();
        }
        // next() can throw XmlPullParserException on malformed input. Values committed before that
        // point stay saved.
        eventType = xmlPullParser.next();
      }
    } catch (XmlPullParserException e) {
      // A parse error stops the loop, and whatever had already been committed is kept.
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    LogUtils.i(TAG, "[parseXML] + END");
  }

  /**
   * Copies preferences into the public fields, using false or DEGREE_INVALIDATE when a key is
   * absent. A key stored with the other type, for example a boolean under a name ending in "0",
   * would make the typed getter throw ClassCastException.
   */
  private void loadValueFromPref() {
    LogUtils.i(TAG, "[loadValueFromPref] + BEGIN");
    disableCameraSDK = mCameraMatchPref.getBoolean(disableCameraSDKKey, false);
    // The disable decision is also copied under KEY_CAMERASDK_DISABLE, and only ever to true.
    if (disableCameraSDK) {
      //放到SharePreference中。
      mCameraMatchPref.edit().putBoolean(KEY_CAMERASDK_DISABLE, true).apply();
      LogUtils.i(TAG, "set camerasdk disable flag true");
    }
    // Keys never written by parseXML come back as false here, so an unmatched device ends up with
    // every quirk switched off.
    readCamNumException = mCameraMatchPref.getBoolean(readCamNumExceptionKey, false);
    disableFrontCamera = mCameraMatchPref.getBoolean(disableFrontCameraKey, false);
    usedPreciseScreenRatio = mCameraMatchPref.getBoolean(usedPreciseScreenRatioKey, false);
    beBlurredPreviewAfterTakePic = mCameraMatchPref.getBoolean(beBlurredPreviewAfterTakePicKey, false);
    beBlurredPicAfterTakePic = mCameraMatchPref.getBoolean(beBlurredPicAfterTakePicKey, false);

    disableBackFlashMode = mCameraMatchPref.getBoolean(disableBackFlashModeKey, false);
    backFlashModeException = mCameraMatchPref.getBoolean(backFlashModeExceptionKey, false);
    frontFlashModeException = mCameraMatchPref.getBoolean(frontFlashModeExceptionKey, false);
    backFlashNoOn = mCameraMatchPref.getBoolean(backFlashNoOnKey, false);
    backFlashNoAuto = mCameraMatchPref.getBoolean(backFlashNoAutoKey, false);
    frontFlashNoAuto = mCameraMatchPref.getBoolean(frontFlashNoAutoKey, false);
    disableFocusMode = mCameraMatchPref.getBoolean(disableFocusModeKey, false);

    disableFocusModeContinuousPicture = mCameraMatchPref.getBoolean(disableFocusModeContinuousPictureKey, false);
    disableAutoFocusDouble = mCameraMatchPref.getBoolean(disableAutoFocusDoubleKey, false);

    // Rotation keys all end in "0", so parseXML stored them as ints, which matches getInt here.
    frontCamRotate0 = mCameraMatchPref.getInt(frontCamRotate0Key, DEGREE_INVALIDATE);
    frontCamRotate90 = mCameraMatchPref.getInt(frontCamRotate90Key, DEGREE_INVALIDATE);
    frontCamRotate180 = mCameraMatchPref.getInt(frontCamRotate180Key, DEGREE_INVALIDATE);
    frontCamRotate270 = mCameraMatchPref.getInt(frontCamRotate270Key, DEGREE_INVALIDATE);
    backCamRotate0 = mCameraMatchPref.getInt(backCamRotate0Key, DEGREE_INVALIDATE);
    backCamRotate90 = mCameraMatchPref.getInt(backCamRotate90Key, DEGREE_INVALIDATE);
    backCamRotate180 = mCameraMatchPref.getInt(backCamRotate180Key, DEGREE_INVALIDATE);
    backCamRotate270 = mCameraMatchPref.getInt(backCamRotate270Key, DEGREE_INVALIDATE);

    frontExifRotate0 = mCameraMatchPref.getInt(frontExifRotate0Key, DEGREE_INVALIDATE);
    frontExifRotate90 = mCameraMatchPref.getInt(frontExifRotate90Key, DEGREE_INVALIDATE);
    frontExifRotate180 = mCameraMatchPref.getInt(frontExifRotate180Key, DEGREE_INVALIDATE);
    frontExifRotate270 = mCameraMatchPref.getInt(frontExifRotate270Key, DEGREE_INVALIDATE);
    backExifRotate0 = mCameraMatchPref.getInt(backExifRotate0Key, DEGREE_INVALIDATE);
    backExifRotate90 = mCameraMatchPref.getInt(backExifRotate90Key, DEGREE_INVALIDATE);
    backExifRotate180 = mCameraMatchPref.getInt(backExifRotate180Key, DEGREE_INVALIDATE);
    backExifRotate270 = mCameraMatchPref.getInt(backExifRotate270Key, DEGREE_INVALIDATE);

    // frontCamFlipH ends in "H", so it was stored as a boolean.
    frontCamFlipH = mCameraMatchPref.getBoolean(frontCamFlipHKey, false);

    disableFrontExposure = mCameraMatchPref.getBoolean(disableFrontExposureKey, false);
    disableBackExposure = mCameraMatchPref.getBoolean(disableBackExposureKey, false);
    frontExposureStepOne = mCameraMatchPref.getBoolean(frontExposureStepOneKey, false);
    backExposureStepOne = mCameraMatchPref.getBoolean(backExposureStepOneKey, false);
    cannotFlashWhileAutoFocus = mCameraMatchPref.getBoolean(cannotFlashWhileAutoFocusKey, false);
    cannotSetSurfaceHolderNull = mCameraMatchPref.getBoolean(cannotSetSurfaceHolderNullKey, false);
    frontCamCannotRotate = mCameraMatchPref.getBoolean(frontCamCannotRotateKey, false);
    readExifFlashModeAbnormal = mCameraMatchPref.getBoolean(readExifFlashModeAbnormalKey, false);
    readMaxNumMeteringAreasAbnormal = mCameraMatchPref.getBoolean(readMaxNumMeteringAreasAbnormalKey, false);
    readMaxNumFocusAreasAbnormal = mCameraMatchPref.getBoolean(readMaxNumFocusAreasAbnormalKey, false);
    cannotStopPreviewWhileCreateOrResume = mCameraMatchPref.getBoolean(cannotStopPreviewWhileCreateOrResumeKey, false);
    cannotRotatePreview = mCameraMatchPref.getBoolean(cannotRotatePreviewKey, false);
    cannotWriteFlashStatusWhileFlashOn = mCameraMatchPref.getBoolean(cannotWriteFlashStatusWhileFlashOnKey, false);
    beScaledWhileFrontFullScreen = mCameraMatchPref.getBoolean(beScaledWhileFrontFullScreenKey, false);
    cannotFlashWhileFlashOn = mCameraMatchPref.getBoolean(cannotFlashWhileFlashOnKey, false);
    beScaledWhileBackFullScreen = mCameraMatchPref.getBoolean(beScaledWhileBackFullScreenKey, false);
    backCamCannotRotate = mCameraMatchPref.getBoolean(backCamCannotRotateKey, false);
    readSupportedFlashModesExcWhileSenseNight = mCameraMatchPref.getBoolean(readSupportedFlashModesExcWhileSenseNightKey, false);
    readSupportedSenseModesNull = mCameraMatchPref.getBoolean(readSupportedSenseModesNullKey, false);
    // The shutter and zoom flags are loaded like the other booleans and default to false.
    hasShutterVoice = mCameraMatchPref.getBoolean(hasShutterVoiceKey, false);
    hasShutterVoiceWhenMute = mCameraMatchPref.getBoolean(hasShutterVoiceWhenMuteKey, false);
    cannotUseStartSmoothZoom = mCameraMatchPref.getBoolean(cannotUseStartSmoothZoomKey, false);
    cannotWriteFlashExif = mCameraMatchPref.getBoolean(cannotWriteFlashExifKey, false);
    LogUtils.i(TAG, "[loadValueFromPref] + END");
  }

  /**
   * Dumps every loaded field to the log. It runs after each loadValueFromPref, in both init and
   * checkVersion.
   */
  private void logValues() {
    LogUtils.i(TAG,
        "PhoneAttr start-------------------------------------------------------------");
    LogUtils.i(TAG, "PhoneAttr disableCameraSDK = " + disableCameraSDK);
    LogUtils.i(TAG, "PhoneAttr readCamNumException = " + readCamNumException);
    LogUtils.i(TAG, "PhoneAttr disableFrontCamera = " + disableFrontCamera);
    LogUtils.i(TAG, "PhoneAttr beBlurredPreviewAfterTakePic = " + beBlurredPreviewAfterTakePic);
    LogUtils.i(TAG, "PhoneAttr beBlurredPicAfterTakePic = " + beBlurredPicAfterTakePic);
    LogUtils.i(TAG, "PhoneAttr usedPreciseScreenRatio = " + usedPreciseScreenRatio);
    LogUtils.i(TAG, "PhoneAttr disableBackFlashMode = " + disableBackFlashMode);
    LogUtils.i(TAG, "PhoneAttr frontFlashModeException = " + frontFlashModeException);
    LogUtils.i(TAG, "PhoneAttr backFlashModeException = " + backFlashModeException);
    LogUtils.i(TAG, "PhoneAttr backFlashNoOn = " + backFlashNoOn);
    LogUtils.i(TAG, "PhoneAttr backFlashNoAuto = " + backFlashNoAuto);
    LogUtils.i(TAG, "PhoneAttr frontFlashNoAuto = " + frontFlashNoAuto);
    LogUtils.i(TAG, "PhoneAttr disableFocusMode = " + disableFocusMode);
    LogUtils.i(TAG, "PhoneAttr disableFocusModeContinuousPicture = " + disableFocusModeContinuousPicture);
    LogUtils.i(TAG, "PhoneAttr disableAutoFocusDouble = " + disableAutoFocusDouble);

    LogUtils.i(TAG, "PhoneAttr frontCamRotate0 = " + frontCamRotate0);
    LogUtils.i(TAG, "PhoneAttr frontCamRotate90 = " + frontCamRotate90);
    LogUtils.i(TAG, "PhoneAttr frontCamRotate180 = " + frontCamRotate180);
    LogUtils.i(TAG, "PhoneAttr frontCamRotate270 = " + frontCamRotate270);
    LogUtils.i(TAG, "PhoneAttr backCamRotate0 = " + backCamRotate0);
    LogUtils.i(TAG, "PhoneAttr backCamRotate90 = " + backCamRotate90);
    LogUtils.i(TAG, "PhoneAttr backCamRotate180 = " + backCamRotate180);
    LogUtils.i(TAG, "PhoneAttr backCamRotate270 = " + backCamRotate270);

    LogUtils.i(TAG, "PhoneAttr frontExifRotate0 = " + frontExifRotate0);
    LogUtils.i(TAG, "PhoneAttr frontExifRotate90 = " + frontExifRotate90);
    LogUtils.i(TAG, "PhoneAttr frontExifRotate180 = " + frontExifRotate180);
    LogUtils.i(TAG, "PhoneAttr frontExifRotate270 = " + frontExifRotate270);
    LogUtils.i(TAG, "PhoneAttr backExifRotate0 = " + backExifRotate0);
    LogUtils.i(TAG, "PhoneAttr backExifRotate90 = " + backExifRotate90);
    LogUtils.i(TAG, "PhoneAttr backExifRotate180 = " + backExifRotate180);
    LogUtils.i(TAG, "PhoneAttr backExifRotate270 = " + backExifRotate270);

    LogUtils.i(TAG, "PhoneAttr frontCamFlipH = " + frontCamFlipH);

    LogUtils.i(TAG, "PhoneAttr disableFrontExposure = " + disableFrontExposure);
    LogUtils.i(TAG, "PhoneAttr disableBackExposure = " + disableBackExposure);
    LogUtils.i(TAG, "PhoneAttr frontExposureStepOne = " + frontExposureStepOne);
    LogUtils.i(TAG, "PhoneAttr backExposureStepOne = " + backExposureStepOne);
    LogUtils.i(TAG, "PhoneAttr cannotFlashWhileAutoFocus = " + cannotFlashWhileAutoFocus);
    LogUtils.i(TAG, "PhoneAttr cannotSetSurfaceHolderNull = " + cannotSetSurfaceHolderNull);
    LogUtils.i(TAG, "PhoneAttr frontCamCannotRotate = " + frontCamCannotRotate);
    LogUtils.i(TAG, "PhoneAttr readExifFlashModeAbnormal = " + readExifFlashModeAbnormal);
    LogUtils.i(TAG, "PhoneAttr readMaxNumMeteringAreasAbnormal = " + readMaxNumMeteringAreasAbnormal);
    LogUtils.i(TAG, "PhoneAttr readMaxNumFocusAreasAbnormal = " + readMaxNumFocusAreasAbnormal);
    LogUtils.i(TAG, "PhoneAttr cannotStopPreviewWhileCreateOrResume = " + cannotStopPreviewWhileCreateOrResume);
    LogUtils.i(TAG, "PhoneAttr cannotRotatePreview = " + cannotRotatePreview);
    LogUtils.i(TAG, "PhoneAttr cannotWriteFlashStatusWhileFlashOn = " + cannotWriteFlashStatusWhileFlashOn);
    LogUtils.i(TAG, "PhoneAttr beScaledWhileFrontFullScreen = " + beScaledWhileFrontFullScreen);
    LogUtils.i(TAG, "PhoneAttr cannotFlashWhileFlashOn = " + cannotFlashWhileFlashOn);
    LogUtils.i(TAG, "PhoneAttr beScaledWhileBackFullScreen = " + beScaledWhileBackFullScreen);
    LogUtils.i(TAG, "PhoneAttr backCamCannotRotate = " + backCamCannotRotate);
    LogUtils.i(TAG, "PhoneAttr readSupportedFlashModesExcWhileSenseNight = " + readSupportedFlashModesExcWhileSenseNight);
    LogUtils.i(TAG, "PhoneAttr readSupportedSenseModesNull = " + readSupportedSenseModesNull);
    LogUtils.i(TAG, "PhoneAttr hasShutterVoice = " + hasShutterVoice);
    LogUtils.i(TAG, "PhoneAttr hasShutterVoiceWhenMute = " + hasShutterVoiceWhenMute);
    LogUtils.i(TAG, "PhoneAttr cannotUseStartSmoothZoom = " + cannotUseStartSmoothZoom);
    LogUtils.i(TAG, "PhoneAttr cannotWriteFlashExif = " + cannotWriteFlashExif);
    LogUtils.i(TAG, "PhoneAttr end-------------------------------------------------------------\n");
  }

  /**
   * 所有型号都相同的属性
   */
  // disable整个cameraSDK
  public Boolean disableCameraSDK = false;
  /**
   * Each "Key" string is both the XML attribute name and the preference key. The two must stay
   * identical or the value never reaches its field.
   */
  private static String disableCameraSDKKey = "disableCameraSDK";
  // 读Camera.getNumberOfCameras()抛异常
  public Boolean readCamNumException = false;
  private static String readCamNumExceptionKey = "readCamNumException";

  /**
   * 所有型号各自都有不同的属性
   */
  // 后摄不可用
  public Boolean disableBackCamera = false;
  // 前摄不可用
  public Boolean disableFrontCamera = false;
  /**
   * Only the front camera flag has a key and is loaded. disableBackCamera stays at its declared
   * value.
   */
  private static String disableFrontCameraKey = "disableFrontCamera";
  // 使用精准屏占比
  public Boolean usedPreciseScreenRatio = false;
  private static String usedPreciseScreenRatioKey = "usedPreciseScreenRatio";
  // 拍照前后预览截图模糊
  public Boolean beBlurredPreviewAfterTakePic = false;
  private static String beBlurredPreviewAfterTakePicKey = "beBlurredPreviewAfterTakePic";
  // 拍的照片模糊
  public Boolean beBlurredPicAfterTakePic = false;
  private static String beBlurredPicAfterTakePicKey = "beBlurredPicAfterTakePic";

  // 后摄不可打开闪光灯, 不可关闭闪关灯
  public Boolean disableBackFlashMode = false;
  private static String disableBackFlashModeKey = "disableBackFlashMode";
  // 前摄不可设置flash mode
  public Boolean frontFlashModeException = false;
  private static String frontFlashModeExceptionKey = "frontFlashModeException";

  // 不可设置flash mode, front camera 不支持flash_mode_auto
  public Boolean frontFlashNoAuto = false;
  private static String frontFlashNoAutoKey = "frontFlashNoAuto";

  // 后摄不可设置flash mode
  public Boolean backFlashModeException = false;
  private static String backFlashModeExceptionKey = "backFlashModeException";
  // 后摄不可打开闪光灯
  public Boolean backFlashNoOn = false;
  private static String backFlashNoOnKey = "backFlashNoOn";
  // 后摄不可设置flash mode, back camera 不支持flash_mode_auto
  public Boolean backFlashNoAuto = false;
  private static String backFlashNoAutoKey = "backFlashNoAuto";
  // 不可设置任何focus
  public Boolean disableFocusMode = false;
  private static String disableFocusModeKey = "disableFocusMode";

  //不可设置 FocusMode 连续对焦
  public Boolean disableFocusModeContinuousPicture = false;
  private static String disableFocusModeContinuousPictureKey = "disableFocusModeContinuousPicture";
  //不可两次调用 autoFocus
  public Boolean disableAutoFocusDouble = false;
  private static String disableAutoFocusDoubleKey = "disableAutoFocusDouble";

  // front camera 0 度旋转
  public int frontCamRotate0 = DEGREE_INVALIDATE;
  /**
   * These rotation key names end in "0", which is what makes parseXML store their values as ints.
   */
  private static String frontCamRotate0Key = "frontCamRotate0";
  // front camera 90 度旋转
  public int frontCamRotate90 = DEGREE_INVALIDATE;
  private static String frontCamRotate90Key = "frontCamRotate90";
  // front camera 180 度旋转
  public int frontCamRotate180 = DEGREE_INVALIDATE;
  private static String frontCamRotate180Key = "frontCamRotate180";
  // front camera 270 度旋转
  public int frontCamRotate270 = DEGREE_INVALIDATE;
  private static String frontCamRotate270Key = "frontCamRotate270";
  // back camera 0 度旋转
  public int backCamRotate0 = DEGREE_INVALIDATE;
  private static String backCamRotate0Key = "backCamRotate0";
  // back camera 90 度旋转
  public int backCamRotate90 = DEGREE_INVALIDATE;
  private static String backCamRotate90Key = "backCamRotate90";
  // back camera 180 度旋转
  public int backCamRotate180 = DEGREE_INVALIDATE;
  private static String backCamRotate180Key = "backCamRotate180";
  // back camera 270 度旋转
  public int backCamRotate270 = DEGREE_INVALIDATE;
  private static String backCamRotate270Key = "backCamRotate270";
  // front exif 0 度旋转
  public int frontExifRotate0 = DEGREE_INVALIDATE;
  private static String frontExifRotate0Key = "frontExifRotate0";
  // front exif 90 度旋转
  public int frontExifRotate90 = DEGREE_INVALIDATE;
  private static String frontExifRotate90Key = "frontExifRotate90";
  // front exif 180 度旋转
  public int frontExifRotate180 = DEGREE_INVALIDATE;
  private static String frontExifRotate180Key = "frontExifRotate180";
  // front exif 270 度旋转
  public int frontExifRotate270 = DEGREE_INVALIDATE;
  private static String frontExifRotate270Key = "frontExifRotate270";
  // back exif 0 度旋转
  public int backExifRotate0 = DEGREE_INVALIDATE;
  private static String backExifRotate0Key = "backExifRotate0";
  // back exif 90 度旋转
  public int backExifRotate90 = DEGREE_INVALIDATE;
  private static String backExifRotate90Key = "backExifRotate90";
  // back exif 180 度旋转
  public int backExifRotate180 = DEGREE_INVALIDATE;
  private static String backExifRotate180Key = "backExifRotate180";
  // back exif 270 度旋转
  public int backExifRotate270 = DEGREE_INVALIDATE;
  private static String backExifRotate270Key = "backExifRotate270";
  // front camera 水平镜像翻转
  public Boolean frontCamFlipH = false;
  private static String frontCamFlipHKey = "frontCamFlipH";

  // front camera 不能设置exposure
  public Boolean disableFrontExposure = false;
  private static String disableFrontExposureKey = "disableFrontExposure";
  // back camera 不能设置exposure
  public Boolean disableBackExposure = false;
  private static String disableBackExposureKey = "disableBackExposure";
  // front camera exposure step = 1
  public Boolean frontExposureStepOne = false;
  private static String frontExposureStepOneKey = "frontExposureStepOne";
  // back camera exposure step = 1
  public Boolean backExposureStepOne = false;
  private static String backExposureStepOneKey = "backExposureStepOne";

  // preview size为980时预览模糊
  private static String beBlurredWhilePreviewSizeIs980Key = "beBlurredWhilePreviewSizeIs980";
  // 在AutoFocus后，不可打开闪光灯
  public Boolean cannotFlashWhileAutoFocus = false;
  private static String cannotFlashWhileAutoFocusKey = "cannotFlashWhileAutoFocus";
  //不可设置surface holder null, 即不可去除surface holder
  public Boolean cannotSetSurfaceHolderNull = false;
  private static String cannotSetSurfaceHolderNullKey = "cannotSetSurfaceHolderNull";
  // 前摄不能被旋转90%180%270%
  public Boolean frontCamCannotRotate = false;
  private static String frontCamCannotRotateKey = "frontCamCannotRotate";
  //为true时，通过ExifInterface.getAttribute(ExifInterface.TAG_FLASH)读取闪光灯模式异常
  public Boolean readExifFlashModeAbnormal = false;
  private static String readExifFlashModeAbnormalKey = "readExifFlashModeAbnormal";
  //为true时，getMaxNumMeteringAreas读取的值不准确
  public Boolean readMaxNumMeteringAreasAbnormal = false;
  private static String readMaxNumMeteringAreasAbnormalKey = "readMaxNumMeteringAreasAbnormal";
  //为true时，getMaxNumFocusAreas读取的值不准确
  public Boolean readMaxNumFocusAreasAbnormal = false;
  private static String readMaxNumFocusAreasAbnormalKey = "readMaxNumFocusAreasAbnormal";
  //不可 createAndStart 或 stopAndRelease 的时候 stopPreview
  public Boolean cannotStopPreviewWhileCreateOrResume = false;
  private static String cannotStopPreviewWhileCreateOrResumeKey = "cannotStopPreviewWhileCreateOrResume";
  //preview 不能旋转
  public Boolean cannotRotatePreview = false;
  private static String cannotRotatePreviewKey = "cannotRotatePreview";
  //前摄preview在全面屏下宽高比错误
  public Boolean beScaledWhileFrontFullScreen = false;
  private static String beScaledWhileFrontFullScreenKey = "beScaledWhileFrontFullScreen";

  //不可写入FLASH exif
  public Boolean cannotWriteFlashExif = false;
  private static String cannotWriteFlashExifKey = "cannotWriteFlashExif";

  //闪光灯打开时不可写入FLASH状态
  public Boolean cannotWriteFlashStatusWhileFlashOn = false;
  private static String cannotWriteFlashStatusWhileFlashOnKey = "cannotWriteFlashStatusWhileFlashOn";
  //预闪后，不可打开闪光灯
  public Boolean cannotFlashWhileFlashOn = false;
  private static String cannotFlashWhileFlashOnKey = "cannotFlashWhileFlashOn";

  //闪光灯模式设置为ON，不可马上设置成OFF
  private static String cannotCloseFlashAfterSetFlashOnKey = "cannotCloseFlashAfterSetFlashOn";

  //闪光灯模式设置为AUTO后，不可关闭闪光灯
  private static String cannotCloseFlashAfterSetFlashAutoKey = "cannotCloseFlashAfterSetFlashAuto";
  //后摄preview在全面屏下宽高比错误
  public Boolean beScaledWhileBackFullScreen = false;
  private static String beScaledWhileBackFullScreenKey ="beScaledWhileBackFullScreen";

  //preview时不能旋转后摄
  public Boolean backCamCannotRotate = false;
  private static String backCamCannotRotateKey ="backCamCannotRotate";

  //SenseMode为night时读取支持的flash modes异常
  public Boolean readSupportedFlashModesExcWhileSenseNight = false;
  private static String readSupportedFlashModesExcWhileSenseNightKey = "readSupportedFlashModesExcWhileSenseNight";

  //readSupportedSenseModes result is null
  public Boolean readSupportedSenseModesNull = false;
  /**
   * This key keeps the "Key" suffix in its string, so the XML attribute has to be spelled
   * readSupportedSenseModesNullKey to reach the field.
   */
  private static String readSupportedSenseModesNullKey = "readSupportedSenseModesNullKey";

  //AutoFocus时预览模糊
  private static String beBluuredPreviewWhileAutofocusKey = "beBluuredPreviewWhileAutofocus";

  //自动快门声
  public Boolean hasShutterVoice = false;
  private static String hasShutterVoiceKey = "hasShutterVoice";

  //静音时仍有快门声
  public Boolean hasShutterVoiceWhenMute = false;
  private static String hasShutterVoiceWhenMuteKey = "hasShutterVoiceWhenMute";

  //不可调用startSmoothZoom放大缩小的方法
  public Boolean cannotUseStartSmoothZoom = false;
  /**
   * Like the other booleans, this is read in loadValueFromPref and is false until a matching XML
   * node sets it.
   */
  private static String cannotUseStartSmoothZoomKey = "cannotUseStartSmoothZoom";
 }
