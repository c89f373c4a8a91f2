/*
 * Polls the SMS inbox on a background thread for a six-digit verification code from one of two
 * sender numbers, and hands the code to a caller's callback through a Handler. getSmsMessage sets
 * the window start and starts the poller. Each pass calls getSmsInPhone, which scans the inbox,
 * keeps only messages within EXPIRED_TIME after mCurrentTime and uses getValidateCode to pull the
 * code from a body. The poller and cancelGetSmsMessage share the volatile mIsRunning flag, so a
 * cancel stops the loop at its next check.
 */
package com.chinaums.smk.library.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.utils.LogUtils;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSMessageInfo {

    /**
     * Only messages whose address equals one of these two numbers exactly are examined.
     */
    public static final String CHINAUMS_NUM1 = "95534";
    public static final String CHINAUMS_NUM2 = "106980095534";
    public static final String TAG = "TestSMS";

    /**
     * In milliseconds, this sets both how late a message may arrive after mCurrentTime and how
     * long the poller keeps running.
     */
    static final long EXPIRED_TIME = 180000;// 3分钟
    /**
     * Pause between inbox scans, in milliseconds.
     */
    static final long INTERVAL_TIME = 7000;

    /**
     * Start of the accepted window in epoch milliseconds. Zero or less turns the window off, so
     * any matching message counts.
     */
    long mCurrentTime = 0; // 毫秒
    Context mContext;
    /**
     * Shared by every poller thread and by cancelGetSmsMessage; volatile so a change made on one
     * thread is seen by the loop on another.
     */
    private volatile boolean mIsRunning = true;

    public SMSMessageInfo(Context context) {
        this(context, 0);
    }

    public SMSMessageInfo(Context context, long currentTime) {
        this.mContext = context;
        this.mCurrentTime = currentTime;
    }

    /**
     * Returns the code from the newest matching SMS. Returns "" if there is none.
     */
    private String getSmsInPhone() {
        // Sorted by distance from mCurrentTime, so lastKey picks the largest distance. Because
        // only non-negative distances are kept, that is the newest message. Example: with
        // mCurrentTime 1000000, messages at 1030000 and 1090000 give keys 30000 and 90000, and the
        // later one's code wins. A message at 1200000 is 200000 past the start and is skipped.
        // With mCurrentTime zero the key is the date itself, so again the newest wins.
        Map<Long, String> validateCodeMap = new TreeMap<>();
        StringBuilder validateCode = new StringBuilder();
        // A SQLiteException from the query is swallowed and an empty string is returned, so the
        // poller just tries again on its next pass.
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            String[] projection = new String[]{"_id", "address", "person", "body",
                    "date", "type"};
            String sortOrder = "date desc";
            Cursor cur = contentResolver.query(Uri.parse("content://sms/inbox"), projection,
                    null, null, sortOrder);
            if (cur == null)
                return validateCode.toString();
            if (cur.moveToFirst()) {
                int index_Person = cur.getColumnIndex("person");
                int index_Address = cur.getColumnIndex("address");
                int index_Body = cur.getColumnIndex("body");
                int index_Date = cur.getColumnIndex("date");
                int index_type = cur.getColumnIndex("type");
                do {
                    String strperson = cur.getString(index_Person);
                    String strAddress = cur.getString(index_Address);
                    String strbody = cur.getString(index_Body);
                    long longDate = Long.parseLong(cur.getString(index_Date));

                    if (CHINAUMS_NUM1.equals(strAddress) || CHINAUMS_NUM2.equals(strAddress)) {

                        long delTime = longDate - mCurrentTime;
                        if (mCurrentTime <= 0 || delTime >= 0 && delTime <= EXPIRED_TIME) { // 3分钟内短信
                            String validateCodeTemp = getValidateCode(strbody);
                            if (!TextUtils.isEmpty(validateCodeTemp))
                                validateCodeMap.put(Math.abs(delTime), validateCodeTemp);
                        }
                    }
                } while (cur.moveToNext());

            }
            cur.close();
            if (!validateCodeMap.isEmpty()) {
                validateCode.append(validateCodeMap.get(((TreeMap<Long, String>) validateCodeMap).lastKey()));
            }
        } catch (SQLiteException ex) {
        }
        return validateCode.toString();
    }


    /**
     * Matches the label text, one or more full-width colons, then six digits, and returns those
     * digits, or null when nothing matches. Only the first match counts, and a longer digit run
     * yields its first six digits. Example: a body containing 验证码：123456 returns 123456.
     */
    public static String getValidateCode(String msg) {
        String reg = "验证码：+((\\d){6})";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(msg);
        String validate_code = null;
        if (matcher.find()) {
            validate_code = matcher.group(1);
        }
        return validate_code;
    }


    public interface
            IGetMessageResult {
        void handleMessageResult(String validateCode);
    }

    public void cancelGetSmsMessage() {
        mIsRunning = false;
    }

    /**
     * Returns at once, without starting a thread, when the handler or the callback is null. A
     * positive currentTime moves the window start 10 seconds earlier, so a code sent just before
     * the call still counts. Otherwise the time given to the constructor stays in force.
     */
    public void getSmsMessage(final long currentTime, final Handler handler, final IGetMessageResult iResult) {
        if (null == iResult || handler == null)//校验不为空
            return;
        if (currentTime > 0)
            mCurrentTime = currentTime - 10000;  //起始时间提前 10 秒
        // Set before the thread starts, so an earlier cancel does not stop this poller. Any other
        // poller still running shares the same flag.
        mIsRunning = true;
        new Thread("getSmsMessageThread") {
            @Override
            public void run() {
                long spendTime = 0; // 毫秒
                while (mIsRunning) {
                    final String smsVerifyCode = getSmsInPhone();  //拿到短信中验证码
                    if (!TextUtils.isEmpty(smsVerifyCode)) {
                        // The toast and the callback both go through the handler, so they run on
                        // its thread, with the callback 1.5 seconds after the toast.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.ppplugin_sms_vertify_code_toast, Toast.LENGTH_SHORT).show();
                            }
                        });

                        //延迟回调验证码
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iResult.handleMessageResult(smsVerifyCode);
                            }
                        }, 1500);

                        // Polling ends at the first code found. The posted callback still runs
                        // even if cancel is called during the delay.
                        mIsRunning = false;
                        return;
                    }

                    try {
                        Thread.sleep(INTERVAL_TIME);
                        spendTime += INTERVAL_TIME;
                    } catch (InterruptedException e) {
                        LogUtils.e(e);
                        mIsRunning = false;
                    }

                    // Only sleeps count toward spendTime, not scan time. With 7000 ms steps, the
                    // check first passes at 182000, after 26 scans.
                    if (spendTime > EXPIRED_TIME) {
                        mIsRunning = false;
                    }

                }
            }

        }.start();
    }

}
