/*
 * Runs one start of an interactive liveness check on the library held by the session. It filters
 * the requested motions, asks the native wrapper to begin at the given complexity, and installs
 * the state objects that drive the first motion. On success the library's status becomes 3, its
 * sensor listener is registered once, and device and customer info is recorded through
 * setStaticInfo. Any result other than OK goes to the live listener's onError and is followed by
 * cancel, so callers learn of failure only through that callback.
 */
package liveness.core;

import android.os.Build;

import com.sensetime.senseid.ccb.sdk.liveness.interactive.AbstractInteractiveLivenessLibrary;
import com.sensetime.senseid.ccb.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.ccb.sdk.liveness.interactive.common.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 开始活体检测的任务
 */
public class LivenessStartTask implements Runnable {

    public final LivenessSession session;
    public final int complexity;
    /**
     * Raw motion codes as passed in; run filters a local copy and never writes into this array.
     */
    public final int[] motionList;

    public LivenessStartTask(LivenessSession session, int[] motionList, int complexity) {
        this.session = session;
        this.motionList = motionList;
        this.complexity = complexity;
    }

    @Override
    public void run() {
        LivenessLibrary mLibrary = session.mLibrary;
        int[] motionList = this.motionList;
        int complexity = this.complexity;
        // With no library, throw null raises a NullPointerException before any state is changed.
        if (mLibrary == null) {
            throw null;
        } else {
            if (motionList != null && motionList.length >= 1) {
                //pick out valid motion.
                {
                    // Keeps only codes 0 to 3 in their original order, duplicates included: {1, 5,
                    // 3, 1} becomes {1, 3, 1}, while {7, 9} becomes null.
                    ArrayList<Integer> l = new ArrayList<Integer>();
                    for (int value : motionList) {
                        if (value == 0 || value == 3 || value == 2 || value == 1) {
                            l.add(value);
                        }
                    }

                    if (l.isEmpty()) {
                        motionList = null;
                    } else {
                        motionList = new int[l.size()];
                        for (int i = 0; i < l.size(); i++) {
                            motionList[i] = l.get(i);
                        }
                    }
                }
            }

            // A null, empty or fully rejected list stored here sends run to the idle-state branch
            // below, which still reports OK.
            mLibrary.mMotionList = motionList;
        }

        ResultCode resultCode1 = null;
        if (mLibrary.mMotionList != null && mLibrary.mMotionList.length >= 1) {
            if (complexity >= 1 && complexity <= 4) {
                // Begin is allowed only from statuses 2, 3 or 4. Any other status skips the native
                // call, but still falls through to the motion-state setup and then to cancel.
                if (mLibrary.sStatus != 2 && mLibrary.sStatus != 4 && mLibrary.sStatus != 3) {
                    resultCode1 = ResultCode.STID_E_CALL_API_IN_WRONG_STATE;

                } else {
                    int libErrorCode1 = AbstractInteractiveLivenessLibrary.nativeWrapperBegin(mLibrary.mHandle, complexity);
                    if (libErrorCode1 == 0) {
                        mLibrary.sStatus = 3;
                        // The flag stops a repeated start from registering the same listener a
                        // second time.
                        if (!mLibrary.mIsSensorListenerSet && mLibrary.mSensorManager != null) {
                            mLibrary.mSensorManager.registerListener(mLibrary.mSensorListener, mLibrary.mSensorManager.getDefaultSensor(1), 3);
                            mLibrary.mSensorManager.registerListener(mLibrary.mSensorListener, mLibrary.mSensorManager.getDefaultSensor(11), 3);
                            mLibrary.mSensorManager.registerListener(mLibrary.mSensorListener, mLibrary.mSensorManager.getDefaultSensor(9), 3);
                            mLibrary.mSensorManager.registerListener(mLibrary.mSensorListener, mLibrary.mSensorManager.getDefaultSensor(2), 3);
                            mLibrary.mIsSensorListenerSet = true;
                        }

                        mLibrary.setStaticInfo(StaticInfoKey.DEVICE.mValue, Build.MODEL);
                        mLibrary.setStaticInfo(StaticInfoKey.OS.mValue, "Android");
                        mLibrary.setStaticInfo(StaticInfoKey.SDK_VERSION.mValue, "1.0");
                        mLibrary.setStaticInfo(StaticInfoKey.SYS_VERSION.mValue, Build.VERSION.RELEASE);
                        mLibrary.setStaticInfo(StaticInfoKey.IS_ROOT.mValue, String.valueOf(DeviceUtil.isRoot()));
                        mLibrary.setStaticInfo(StaticInfoKey.CUSTOMER_ID.mValue, mLibrary.mCustomerId);
                        resultCode1 = ResultCode.OK;
                    } else {
                        mLibrary.sStatus = -1;
                        resultCode1 = ResultCode.STID_E_CHECK_CONFIG_FAIL;
                    }
                }
                ResultCode resultCode = resultCode1;

                if (resultCode == ResultCode.OK) {
                    resultCode1 = resultCode;
                }

                // These steps run for every complexity from 1 to 4, whatever the result code, so
                // the first motion is set even when a failure is reported and cancel follows.
                mLibrary.mState = mLibrary.new MotionState();
                mLibrary.mStateWrapper = mLibrary.new MotionStateWrapper();
                mLibrary.mCurrentMotionIndex = 0;
                mLibrary.setMotion(mLibrary.mMotionList[0], true);
            } else {
                // A complexity outside 1 to 4, such as 0 or 5, leaves the state objects untouched
                // and reports invalid arguments.
                resultCode1 = ResultCode.STID_E_INVALID_ARGUMENTS;
            }
        } else {
            mLibrary.mState = mLibrary.new IdleState();
            mLibrary.mStateWrapper = mLibrary.new IdleStateWrapper();
            resultCode1 = ResultCode.OK;
        }

        // The listener is optional, but cancel runs for every non-OK outcome.
        if (!ResultCode.OK.equals(resultCode1)) {
            if (mLibrary.mLiveListener != null) {
                mLibrary.mLiveListener.onError(resultCode1);
            }

            mLibrary.cancel();
        }

    }

}
