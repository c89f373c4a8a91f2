/*
 * Polls the phone's SMS inbox on a background thread for a six-digit verification code sent from
 * either of two fixed numbers. getSmsMessage sets the start of the acceptance window and launches
 * a thread that calls getSmsInPhone every seven seconds. getSmsInPhone extracts candidate codes
 * with getValidateCode. A found code is announced by a toast and then handed to the caller's
 * callback through the given Handler. Polling stops when a code is found, after about three
 * minutes, on interruption, or when cancelGetSmsMessage clears the shared running flag.
 */
package com.chinaums.smk.unipay.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.smk.library.utils.LogUtils;
import com.chinaums.smk.unipay.R;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSMessageInfo {
	public static final String TAG = "TestSMS";
	/**
	 * Only inbox messages whose address equals one of these two numbers exactly are examined.
	 */
	public static final String CHINAUMS_NUM1 = "95534";
	public static final String CHINAUMS_NUM2 = "106980095534";

	Context mContext;
	/**
	 * Start of the accepted window in milliseconds; zero disables the window. getSmsMessage
	 * overwrites it before polling when given a positive time.
	 */
	long mCurrentTime = 0;

	/** 验证码失效时间 3分钟 */
	static final long EXPIRED_TIME = 3 * 60 * 1000;
	/** 获取信息时间跨度7秒 */
	static final long INTERVAL_TIME = 7 * 1000;

	public SMSMessageInfo(Context context) {
		this(context, 0);
	}

	public SMSMessageInfo(Context context, long currentTime) {
		mContext = context;
		mCurrentTime = currentTime;
	}

	/**
	 * Scans the whole inbox once and returns the chosen code. Returns "" when nothing matches, the
	 * cursor is null or a SQLiteException occurs.
	 */
	private String getSmsInPhone() {
		StringBuilder smsBuilder = new StringBuilder();
		try {
			ContentResolver cr = mContext.getContentResolver();
			String[] projection = new String[] { "_id", "address", "person", "body", "date", "type" };
			Uri uri = Uri.parse("content://sms/inbox");
			// The rows come newest first, but the code that is picked is decided by the largest
			// key in smsMap, not by row order.
			Cursor cur = cr.query(uri, projection, null, null, "date desc");

			TreeMap<Long, String> smsMap = new TreeMap<Long, String>();

			if (cur == null) {
				return smsBuilder.toString();
			}

			if (cur.moveToFirst()) {
				int nameColumn = cur.getColumnIndex("person");
				int phoneNumberColumn = cur.getColumnIndex("address");
				int smsbodyColumn = cur.getColumnIndex("body");
				int dateColumn = cur.getColumnIndex("date");
				int typeColumn = cur.getColumnIndex("type");
				do {
					String name = cur.getString(nameColumn);
					String phoneNumber = cur.getString(phoneNumberColumn);
					String smsbody = cur.getString(smsbodyColumn);
					String dateString = cur.getString(dateColumn);
					long smsDate = Long.parseLong(dateString);
					if (CHINAUMS_NUM1.equals(phoneNumber) || CHINAUMS_NUM2.equals(phoneNumber)) {
						// With mCurrentTime at 0 there is no window, and the gap equals the
						// message date. The newest matching message therefore has the largest key
						// and wins.
						long timeGap = smsDate - mCurrentTime;
						if (mCurrentTime > 0) {

							// Example: with a start of 90000, a message dated 95000 gives a gap of
							// 5000 and is kept. One dated 280000 gives 190000, past three minutes,
							// and is skipped, as is any message older than the start. The continue
							// jumps to the moveToNext check.
							if ( !(timeGap >= 0 && timeGap <= EXPIRED_TIME) ) {
								continue;
							}
						}
						String vertifyCode = getValidateCode(smsbody);
						if (!TextUtils.isEmpty(vertifyCode)) {
							// Keyed by distance from the start time, so the newest code in the
							// window is chosen. Equal gaps overwrite one another.
							smsMap.put(Math.abs(timeGap), vertifyCode);
						}
					}
				} while (cur.moveToNext());
			}

			cur.close();

			if (!smsMap.isEmpty()) {
				smsBuilder.append(smsMap.get(smsMap.lastKey()));
			}
		} catch (SQLiteException ex) {
		}
		return smsBuilder.toString();
	}

	/**
	 * 
	 * @description 提取验证码
	 * @param smsContent
	 * @return 验证码
	 */
	public static String getValidateCode(String smsContent) {
		String validateCode = null;

		// The + applies only to the full-width colon, so one or more may follow the marker. The
		// group then takes the first six digits, so a longer digit run still yields its first six,
		// and no match returns null.
		String verCode = "验证码：+";
		Pattern p = Pattern.compile(verCode + "((\\d){6})");
		Matcher m = p.matcher(smsContent);
		if (m.find()) {
			validateCode = m.group(1);
		}
		return validateCode;
	}

	/**
	 * Declared volatile so a cancel made from another thread is seen by the polling loop. Every
	 * thread started by getSmsMessage shares this one flag.
	 */
	private volatile boolean mIsRunning = true;

	public void cancelGetSmsMessage() {
		mIsRunning = false;
	}

	/**
	 * Does nothing when handler or result is null. A positive time moves the window start 10
	 * seconds earlier so a code that arrived just before the call still counts; for example,
	 * 100000 becomes 90000. Otherwise the constructor's value stays.
	 */
	public void getSmsMessage(long time, final Handler handler, final IGetMessageResult result) {
		if (result == null || handler == null) {
			return;
		}
		if (time > 0) {
			mCurrentTime = time - 10000;
		}
		mIsRunning = true;
		Thread getSmsMessageThread = new Thread("getSmsMessageThread") {
			@Override
			public void run() {
				long execTime = 0;
				// execTime counts only sleeps, and the loop ends once it exceeds 180000 ms. That
				// happens after the 26th sleep (182000), so there are at most 26 inbox scans. A
				// cancel during a sleep takes effect only after the sleep ends.
				while (mIsRunning) {
					final String sms = getSmsInPhone();
					if (!TextUtils.isEmpty(sms)) {
						// The toast shows at once on the handler's thread, and the code is
						// delivered 1500 ms later. Clearing the flag afterwards does not withdraw
						// either of these posts.
						handler.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(
										mContext,
										R.string.ppplugin_sms_vertify_code_toast,
										Toast.LENGTH_SHORT).show();
							}
						});

						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								result.handleMessageResult(sms);
							}
						}, 1500);

						mIsRunning = false;
						return;
					} else {
						try {
							Thread.sleep(INTERVAL_TIME);
							execTime += INTERVAL_TIME;
						} catch (InterruptedException e) {
							LogUtils.e(e);
							mIsRunning = false;
						}
						if (execTime > EXPIRED_TIME) {
							mIsRunning = false;
						}
					}
				}
			}
		};
		getSmsMessageThread.start();
	}

	public interface IGetMessageResult {
		public void handleMessageResult(String message);
	}

}
