/*
 * Holds the account-opening SDK's process-wide state and tracks its activities. init builds one
 * manager from the Application. It installs the crash handler, loads the signing keys from string
 * resources into ParamKeys, and sets up storage paths and UtilsProvider. It also keeps the HTTP
 * client, the Application and the timer-service intent in static fields. parseActivityParams
 * checks an activity's intent extras with hasRequiredParams and then copies them into the shared
 * static ParamInfo. Activities are pushed on a static stack so they can be finished singly, by
 * class, between bottom and top, or all at once on exit.
 */
package com.dorsaza.openaccount.Base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.dorsaza.openaccount.Entity.AgreementInfo;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.Entity.ParamInfo;
import com.dorsaza.openaccount.Entity.UserInfo;
import com.dorsaza.openaccount.Services.TimerService;
import com.dorsaza.openaccount.config.ParamKeys;
import com.dorsaza.openaccount.fileutil.AppUtil;
import com.dorsaza.openaccount.fileutil.CrashHandler;
import com.dorsaza.openaccount.fileutil.HttpClientHolder;
import com.dorsaza.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class BaseManager {
    /**
     * These fields are static, so a second construction replaces httpUtils, instance, application,
     * timerIntent and paramInfo but keeps token, productCode and the activity stack.
     */
    private static HttpUtils httpUtils;
    private static BaseManager instance;
    private static String token;
    private UserInfo userInfo;
    private AgreementInfo agreementInfo;
    private static Stack<Activity> activityStack;
    private static Application application;
    private static Intent timerIntent;
    private static ParamInfo paramInfo;
    /**
     * Defaults to ParamKeys.faceSignTypeValue until setProductCode replaces it, and survives
     * re-initialisation because it is static.
     */
    private static String productCode = ParamKeys.faceSignTypeValue;

    private ConcurrentHashMap<String, String> extraData = new ConcurrentHashMap<String, String>();

    /**
     * Every construction assigns itself to the static instance, so getInstance returns the most
     * recently built manager; the setup steps run before initInfo fetches the HTTP client.
     */
    public BaseManager(Application app) {
        CrashHandler.getInstance().init(app);
        ParamKeys.privateKeyBase64 = app.getString(R.string.osign_private_key);
        ParamKeys.publicKeyBase64 = app.getString(R.string.osign_public_key);
        AppUtil.initStoragePaths(app);
        UtilsProvider.init(app);
        paramInfo = new ParamInfo();
        instance = this;
        application = app;
        // intent for the timer service
        timerIntent = new Intent(app, TimerService.class);
        initInfo();
    }

    /**
     * Starts with empty UserInfo and AgreementInfo objects, whose getters read as empty strings
     * until values are set.
     */
    private void initInfo() {
        httpUtils = HttpClientHolder.getHttpUtils();
        userInfo = new UserInfo();
        agreementInfo = new AgreementInfo();
    }

    public static String getProductCode() {
        return productCode;
    }

    public static void setProductCode(String productCode) {
        BaseManager.productCode = productCode;
    }

    public static Intent getTimerIntent() {
        return timerIntent;
    }

    public static ParamInfo getParamInfo() {
        return paramInfo;
    }

    public AgreementInfo getAgreementInfo() {
        return agreementInfo;
    }

    public ConcurrentHashMap<String, String> getExtraData() {
        // When setExtraData has stored null, this returns a new empty map that is not kept in the
        // field, so entries put into it are lost.
        return extraData == null ? new ConcurrentHashMap<String, String>() : extraData;
    }

    public void setExtraData(ConcurrentHashMap<String, String> extraData) {
        this.extraData = extraData;
    }

    public void setAgreementInfo(AgreementInfo agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    /**
     * Returns false and leaves paramInfo untouched when hasRequiredParams fails; otherwise every
     * ParamInfo field is overwritten, with a missing key giving "" or false, so values from an
     * earlier call never carry over. Example: isOfferOtherInfo true with certId, phone and
     * realName but no bankCardNo sets bankCardNo to ""; isOfferOtherInfo false empties all five
     * personal fields even if they were sent.
     */
    public static boolean parseActivityParams(Activity activity) {
        // 确保参数完整
        if (!hasRequiredParams(activity)) {
            return false;
        }
        // Bundle.getBoolean yields false for a missing key, so an absent flag takes the else
        // branch.
        if (activity.getIntent().getExtras().getBoolean(ParamKeys.isOfferOtherInfoKey)) {
            if (activity.getIntent().getExtras().containsKey(ParamKeys.certIdKey)) {
                paramInfo.setCertId(activity.getIntent().getExtras().getString(ParamKeys.certIdKey));
            } else {
                paramInfo.setCertId("");
            }
            if (activity.getIntent().getExtras().containsKey(ParamKeys.realNameKey)) {
                paramInfo.setRealName(activity.getIntent().getExtras().getString(ParamKeys.realNameKey));
            } else {
                paramInfo.setRealName("");
            }
            if (activity.getIntent().getExtras().containsKey(ParamKeys.bankCardNoKey)) {
                paramInfo.setBankCardNo(activity.getIntent().getExtras().getString(ParamKeys.bankCardNoKey));
            } else {
                paramInfo.setBankCardNo("");
            }
            if (activity.getIntent().getExtras().containsKey(ParamKeys.phoneKey)) {
                paramInfo.setPhone(activity.getIntent().getExtras().getString(ParamKeys.phoneKey));
            } else {
                paramInfo.setPhone("");
            }
            if (activity.getIntent().getExtras().containsKey(ParamKeys.bankCardTemplateNoKey)) {
                paramInfo.setBankCardTemplateNo(activity.getIntent().getExtras().getString(ParamKeys.bankCardTemplateNoKey));
            } else {
                paramInfo.setBankCardTemplateNo("");
            }
        } else {
            // Bank card template number is cleared on this branch as well.
            paramInfo.setCertId("");
            paramInfo.setRealName("");
            paramInfo.setBankCardNo("");
            paramInfo.setPhone("");
            paramInfo.setBankCardTemplateNo("");
        }
        // hasRequiredParams has already required platCode and templateNo to be present and not
        // equal to "".
        if (activity.getIntent().getExtras().containsKey(ParamKeys.platCodeKey)) {
            paramInfo.setPlatCode(activity.getIntent().getExtras().getString(ParamKeys.platCodeKey));
        } else {
            paramInfo.setPlatCode("");
        }
        if (activity.getIntent().getExtras().containsKey(ParamKeys.templateNoKey)) {
            paramInfo.setTemplateNo(activity.getIntent().getExtras().getString(ParamKeys.templateNoKey));
        } else {
            paramInfo.setTemplateNo("");
        }
        if (activity.getIntent().getExtras().containsKey(ParamKeys.checkBlackListKey)) {
            paramInfo.setIsCheckBlackList(activity.getIntent().getExtras().getBoolean(ParamKeys.checkBlackListKey));
        } else {
            paramInfo.setIsCheckBlackList(false);
        }
        return true;
    }

    /**
     * Checks in order and returns false at the first failure: extras must exist; platCode and
     * templateNo must be present and not ""; only when isOfferOtherInfo is present and true,
     * certId, phone and realName must also be present and not "". bankCardNo, bankCardTemplateNo
     * and checkBlackList are never required.
     */
    public static boolean hasRequiredParams(Activity activity) {
        // 确保参数完整
        if (activity.getIntent().getExtras() == null) {
            return false;
        }
        if (!activity.getIntent().getExtras().containsKey(ParamKeys.platCodeKey) || activity.getIntent().getExtras().get(ParamKeys.platCodeKey).equals("")) {
            return false;
        }
        if (!activity.getIntent().getExtras().containsKey(ParamKeys.templateNoKey) || activity.getIntent().getExtras().get(ParamKeys.templateNoKey).equals("")) {
            return false;
        }
        if (activity.getIntent().getExtras().containsKey(ParamKeys.isOfferOtherInfoKey) && activity.getIntent().getExtras().getBoolean(ParamKeys.isOfferOtherInfoKey)) {
            if (!activity.getIntent().getExtras().containsKey(ParamKeys.certIdKey) || activity.getIntent().getExtras().get(ParamKeys.certIdKey).equals("")) {
                return false;
            }
            if (!activity.getIntent().getExtras().containsKey(ParamKeys.phoneKey) || activity.getIntent().getExtras().get(ParamKeys.phoneKey).equals("")) {
                return false;
            }
            if (!activity.getIntent().getExtras().containsKey(ParamKeys.realNameKey) || activity.getIntent().getExtras().get(ParamKeys.realNameKey).equals("")) {
                return false;
            }
        }
        return true;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        BaseManager.token = token;
    }

    public static HttpUtils getHttpUtils() {
        return httpUtils;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static Application getApplication() {
        return application;
    }

    public static BaseManager getInstance() {
        return instance;
    }

    /**
     * The new object is not returned because the constructor registers it as the singleton that
     * getInstance reads back.
     */
    public static void init(Application app) {
        new BaseManager(app);
    }

    /**
     * 顶级Activity 入栈
     */
    public void pushActivity(Activity activity) {
        // The stack is created lazily here, so the other stack methods need at least one push
        // beforehand; the same activity may be pushed more than once.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 查看顶层Activity,不移除
     */
    public Activity getTopActivity() {
        // Stack.lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 移除顶层Activity
     */
    public void finishTopActivity() {
        Activity activity = getTopActivity();
        finishActivity(activity);
    }

    /**
     * Removes only the first matching entry from the stack, then finishes the activity; a null
     * argument does nothing.
     */
    public void finishActivity(Activity actvity) {
        if (actvity != null) {
            activityStack.remove(actvity);
            Log.d("osignSDK", actvity.getLocalClassName() + " is finished on " + "BaseManager finishActivity(*)!");
            actvity.finish();
        }
    }

    /**
     * finish 该类Activity的全部实例
     */
    public void finishActivityByClass(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the live stack.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Exact class match, so subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishes by index without removing entries and skips null ones, then empties the stack
        // in one step.
        int len = activityStack.size();
        for (int i = 0; i < len; i++) {
            if (null != activityStack.get(i)) {
                Log.d("osignSDK", activityStack.get(i).getLocalClassName() + " is finished on " + "BaseManager finishActivity()!");
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出APP
     */
    public void exit() {
        // The timer service is stopped before finishing activities, so it stops even if that
        // throws; such exceptions go to a crash report and are not rethrown.
        getApplication().stopService(getTimerIntent());
        try {
            finishAllActivities();
        } catch (Exception e) {
            // 记录异常信息
            CrashHandler.getInstance().saveCrashReport(e);
        }
    }

    /**
     * 结束栈底与栈顶之间的所有Activity(不移出栈)
     */
    public void clearTask() {
        // Example: with four activities len is 3, so only indices 1 and 2 are finished, keeping
        // the bottom and the top; with two or fewer nothing is finished. Finished activities stay
        // on the stack.
        int len = activityStack.size() - 1;
        for (int i = 1; i < len; i++) {
            if (null != activityStack.get(i)) {
                Log.d("osignSDK", activityStack.get(i).getLocalClassName() + " is finished on " + "BaseManager clearTask()!");
                activityStack.get(i).finish();
            }
        }
    }

    /**
     * Counts every entry not yet removed, including activities that clearTask finished.
     */
    public int getActivityCount() {
        return activityStack.size();
    }
}
