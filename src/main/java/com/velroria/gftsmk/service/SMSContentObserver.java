package com.velroria.gftsmk.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.velroria.gftsmk.utils.ContextUtil;
import com.velroria.gftsmk.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSContentObserver extends ContentObserver {
    private static final String TAG = "SMSContentObserver";
    private Handler mHandle;
    private Context mContext;
    public SMSContentObserver(Handler handle) {
        super(handle);
        mHandle = handle;
        mContext =  ContextUtil.getApplicationContext();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogUtil.e(TAG, uri.toString());
        LogUtil.i("Info", "sms has changed");
        LogUtil.i("Info", uri.toString());
        if(uri.toString().equals("content://sms/raw")){
            return;
        }

                /*
                content://sms/inbox 收件箱
                content://sms/sent 已发送
                content://sms/draft 草稿
                content://sms/outbox 发件箱
                content://sms/failed 发送失败
                content://sms/queued 待发送列表
                 */
        Uri inboxUri = Uri.parse("content://sms/inbox");
        Cursor c = mContext.getContentResolver().query(inboxUri, null, null, null, "date desc");
        if (null != c) {//判断是否为空
            if (c.moveToFirst()) {
                String pno = c.getString(c.getColumnIndex("address"));//查询发件人
                String sms = c.getString(c.getColumnIndex("body"));//查询内容
                LogUtil.i("info", "发件人为："+pno);
                Pattern p = Pattern.compile("(\\d{6})");  //提取6个数字
                Matcher matcher = p.matcher(sms);
                if (matcher.find()) {
                    String code = matcher.group(0);
                    mHandle.obtainMessage(2001, code).sendToTarget();
                }



            }
            c.close();
        }
    }


}
