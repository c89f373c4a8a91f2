/*
 * Holds a push notification and a static parser that turns JSON text into a MessageContent.
 * parseJpushMessage reads only the nested data object and copies each known key that is present.
 * It neither creates nor fills a PushNotificationData, whose fields are set only through the
 * setters. NotificationType lists the type codes that PushData checks, and NotificationActionUrl
 * holds one action URL constant.
 */
package com.chinaums.smk.library.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.library.utils.JsonUtils;

import java.io.Serializable;

/**
 * description 推送消息实体类
 * ClassName com.chinaums.smk.library.model.PushNotificationData
 */
@Keep
public class PushNotificationData {

    private String type = ""
            , time = "";
    private MessageContent data;

    /**
     * Keys missing from the nested data object leave the matching MessageContent field null. A
     * message without a data key yields an empty MessageContent, not null. Example:
     * {"data":{"title":"t","remind":"1"}} gives title t, remind 1 and all other fields null.
     */
    public static MessageContent parseJpushMessage(String jsString) {
        JSONObject js = JsonUtils.getJsonObject(jsString);
        MessageContent mContent = new MessageContent();
        if (js.containsKey("data")) {
            JSONObject mMsgData = js.getJSONObject("data");
            if (mMsgData != null) {
                if (mMsgData.containsKey("actions")) {
                    mContent.setActions(mMsgData.getJSONArray("actions"));
                }
                if (mMsgData.containsKey("content")) {
                    mContent.setContent(mMsgData.getString("content"));
                }
                if (mMsgData.containsKey("title")) {
                    mContent.setTitle(mMsgData.getString("title"));
                }
                if (mMsgData.containsKey("msgId")) {
                    mContent.setMsgId(mMsgData.getString("msgId"));
                }
                if (mMsgData.containsKey("msgTypeId")) {
                    mContent.setMsgTypeId(mMsgData.getString("msgTypeId"));
                }
                if (mMsgData.containsKey("remind")) {
                    mContent.setRemind(mMsgData.getString("remind"));
                }
            }
        }
        return mContent;
    }


    public MessageContent getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setData(MessageContent data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Keep
    public static class MessageContent implements Serializable {
        /**
         * Kept as a fastjson array, unlike PushData, which hands actions out as raw text.
         */
        private JSONArray actions;
        private String content;
        private String msgId;
        private String msgTypeId;
        private String remind;
        private String title;

        public JSONArray getActions() {
            return actions;
        }

        public String getContent() {
            return content;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getMsgTypeId() {
            return msgTypeId;
        }

        public String getRemind() {
            return remind;
        }

        public String getTitle() {
            return title;
        }

        /**
         * True only for the exact string 1. A null remind or any other value, such as 0 or true,
         * means no reminder.
         */
        public boolean needRemind() {
            return remind != null && remind.equals("1");
        }

        public void setActions(JSONArray actions) {
            this.actions = actions;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMsgTypeId(String msgTypeId) {
            this.msgTypeId = msgTypeId;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Codes compared by PushData's readers: 0101 and 0201 carry title and content, 0201 also
     * actions, 0301 the payment-confirm values and 0302 the payment result.
     */
    public static class NotificationType {

        // 公共通知
        public static final String PUSH_TYPE_PUBLIC_NOTICE = "0101";
        //交易通知
        public static final String PUSH_TYPE_NOTICE = "0201";
        //付款二维码
        public static final String PUSH_TYPE_PAY_CONFIRM = "0301";
        //付款结果
        public static final String PUSH_TYPE_PAY_RESULT = "0302";

    }

    /**
     * 通知带有的 actionUrl
     */
    public static class NotificationActionUrl {
        public static final String YLZ_MEDICATE_PAY = "xmsmk://native/ylz_medicate_pay_sdk";
    }

}
