/*
 * Wraps one push message as three strings, type, time and data, filled by getInstance from JSON
 * text, and reads values out of data on demand. Each reader first checks type against a code: 0101
 * or 0201 for title and content, 0201 for actions, 0301 for the payment-confirm values and 0302
 * for the payment result. A reader returns an empty string, or null for the bean readers, when the
 * type does not match or data is empty. Nothing is cached, so every call parses data again.
 * getActionUrl and getYLZParams build on getAction, and the nested beans carry the parsed
 * payment-confirm and payment-result payloads, the latter as a Parcelable.
 */
package com.chinaums.smk.library.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.JsonUtils;
import com.chinaums.smk.library.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * description 推送消息实体类
 * ClassName com.chinaums.smk.library.model.PushData
 */
public class PushData {

    /**
     * Message code compared against the literals in the readers; the codes match the
     * NotificationType constants in PushNotificationData. The empty default makes every reader
     * return its empty result when getInstance got no input.
     */
    private String type = "";
    private String time = "";
    /**
     * Raw JSON text of the payload, kept as a string and parsed again by each reader that uses it.
     */
    private String data = "";

    /**
     * Builds an instance from a JSON object text with type, data and time keys. When
     * CommonUtils.isNullOrEmpty reports the input as null or empty, the fields keep their
     * empty-string defaults. Otherwise each field is replaced by whatever JsonUtils.getString
     * returns, so data holds the nested payload as text.
     */
    public static PushData getInstance(String jsString) {
        PushData mPushData = new PushData();
        if (!CommonUtils.isNullOrEmpty(jsString)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(jsString);
            mPushData.type = JsonUtils.getString(mJosnObj, "type");
            mPushData.data = JsonUtils.getString(mJosnObj, "data");
            mPushData.time = JsonUtils.getString(mJosnObj, "time");
        }
        return mPushData;
    }

    /**
     * Returns the actions value of data as raw text, only for type 0201. Any other type, an empty
     * data or a missing key gives an empty string. getActionUrl and getYLZParams parse this text
     * as a JSON array.
     */
    public String getAction() {
        String action = "";
        if (!CommonUtils.isNullOrEmpty(type) && "0201".equals(type) && !CommonUtils.isNullOrEmpty(data)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(data);
            if (JsonUtils.getString(mJosnObj, "actions") != null) {
                action = JsonUtils.getString(mJosnObj, "actions");
            }
        }
        return action;
    }

    /**
     * Takes the url of the first entry in the actions array. Example: type 0201 with data
     * {"actions":[{"url":"u1"},{"url":"u2"}]} yields u1. Another type, an empty array or a first
     * entry without url yields an empty string.
     */
    public String getActionUrl() {
        String action = getAction();
        String actionUrl = "";
        if (!TextUtils.isEmpty(action)) {
            JSONArray jsonArray = JSONArray.parseArray(action);
            if (jsonArray != null && jsonArray.size() > 0) {
                JSONObject mJos = (JSONObject) jsonArray.get(0);
                if (mJos != null && mJos.containsKey("url")) {
                    actionUrl = mJos.getString("url");
                }
            }
        }
        return actionUrl;
    }

    /**
     * Reads amount from data for type 0301 only; any other case gives an empty string.
     */
    public String getAmountInfo() {
        String amount = "";
        if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type) && !CommonUtils.isNullOrEmpty(data)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(data);
            if (JsonUtils.getString(mJosnObj, "amount") != null) {
                amount = JsonUtils.getString(mJosnObj, "amount");
            }
        }
        return amount;
    }

    public String getContent() {
        String content = "";
        // Content is read for both 0101 and 0201 messages; other types return an empty string.
        if (!CommonUtils.isNullOrEmpty(type) && ("0101".equals(type) || "0201".equals(type)) && !CommonUtils.isNullOrEmpty(data)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(data);
            if (JsonUtils.getString(mJosnObj, "content") != null) {
                content = JsonUtils.getString(mJosnObj, "content");
            }
        }
        return content;
    }

    public String getData() {
        return data;
    }

    /**
     * General form of the 0301 readers such as getAmountInfo and getQrCodeInfo: returns the value
     * under any key of data, or an empty string.
     */
    public String getKyeInfo(String key) {
        String qr = "";
        if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type) && !CommonUtils.isNullOrEmpty(data)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(data);
            if (JsonUtils.getString(mJosnObj, key) != null) {
                qr = JsonUtils.getString(mJosnObj, key);
            }
        }
        return qr;
    }

    /**
     * Unlike the one-argument form, the first argument is not a type code. It is the JSON text
     * that is searched, while the type field still has to equal 0301. Example: with this.type
     * 0301, getKyeInfo("{\"k\":\"v\"}", "k") returns v and never reads data.
     */
    public String getKyeInfo(String type, String key) {
        String qr = "";
        if (!CommonUtils.isNullOrEmpty(this.type) && "0301".equals(this.type) && !CommonUtils.isNullOrEmpty(type)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(type);
            if (JsonUtils.getString(mJosnObj, key) != null) {
                qr = JsonUtils.getString(mJosnObj, key);
            }
        }
        return qr;
    }

    /**
     * Gives the same result as getKyeInfo("qrcode").
     */
    public String getQrCodeInfo() {
        String qr = "";
        if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type) && !CommonUtils.isNullOrEmpty(data)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(data);
            if (JsonUtils.getString(mJosnObj, "qrcode") != null) {
                qr = JsonUtils.getString(mJosnObj, "qrcode");
            }
        }
        return qr;
    }

    /**
     * 获取 data 字段内容，转换成 QrCodePayConfirmBean
     */
    public QrCodePayConfirmBean getQrCodePayConfirmInfo() {
        QrCodePayConfirmBean mQrCodeInfo = null;
        if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type)
                && !CommonUtils.isNullOrEmpty(data)) {
            // fastjson maps the keys of data onto the bean's public fields, including the nested
            // goodsInfo list and orderInfo object; the anonymous TypeReference subclass supplies
            // the target type.
            mQrCodeInfo = JSON.parseObject(data, new TypeReference<QrCodePayConfirmBean>() {
            });
        }
        return mQrCodeInfo;
    }

    /**
     * 获取 data 字段内容，转换成 QrCodePayResultBean
     */
    public QrCodePayResultBean getQrCodePayResultInfo() {
        QrCodePayResultBean mQrCodePayResult = null;
        if (!CommonUtils.isNullOrEmpty(type) && "0302".equals(type)
                && !CommonUtils.isNullOrEmpty(data)) {
            // Fields are copied one by one rather than bound by fastjson. couponInfoDetail stays a
            // JSON string that getCouponInfoDetailList parses later.
            try {
                JSONObject mJosnObj = JsonUtils.convert2Json(data);
                mQrCodePayResult = new QrCodePayResultBean();
                mQrCodePayResult.amount = JsonUtils.getString(mJosnObj, "amount");
                mQrCodePayResult.bizSubType = JsonUtils.getString(mJosnObj, "bizSubType");
                mQrCodePayResult.bizType = JsonUtils.getString(mJosnObj, "bizType");
                mQrCodePayResult.couponAmount = JsonUtils.getString(mJosnObj, "couponAmount");
                mQrCodePayResult.errMsg = JsonUtils.getString(mJosnObj, "errMsg");
                mQrCodePayResult.mchntName = JsonUtils.getString(mJosnObj, "mchntName");
                mQrCodePayResult.orderNo = JsonUtils.getString(mJosnObj, "orderNo");
                mQrCodePayResult.respCode = JsonUtils.getString(mJosnObj, "respCode");
                mQrCodePayResult.userName = JsonUtils.getString(mJosnObj, "userName");
                mQrCodePayResult.couponInfoDetail = JsonUtils.getString(mJosnObj, "couponInfoDetail");
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return mQrCodePayResult;
    }

    public String  getTime() {
        return time;
    }

    public String getTitle() {
        String title = "";
        if (!CommonUtils.isNullOrEmpty(type) && ("0101".equals(type) || "0201".equals(type)) && !CommonUtils.isNullOrEmpty(data)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(data);
            if (JsonUtils.getString(mJosnObj, "title") != null) {
                title = JsonUtils.getString(mJosnObj, "title");
            }
        }
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Gives the same result as getKyeInfo("voucherNum").
     */
    public String getUoucherNumInfo() {
        String uoucherNum = "";
        if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type) && !CommonUtils.isNullOrEmpty(data)) {
            JSONObject mJosnObj = JsonUtils.convert2Json(data);
            if (JsonUtils.getString(mJosnObj, "voucherNum") != null) {
                uoucherNum = JsonUtils.getString(mJosnObj, "voucherNum");
            }
        }
        return uoucherNum;
    }

    /**
     * Reads ylzSDKParams from the extras of the first action. For a non-0201 message getAction
     * returns an empty string, and the null-or-empty check returns an empty string before any
     * entry is indexed.
     */
    public String getYLZParams() {
        JSONArray jsonArray = JSONArray.parseArray(getAction());
        String params = "";
        if (jsonArray == null || jsonArray.isEmpty()) {
            return params;
        }
        JSONObject mJos = (JSONObject) jsonArray.get(0);
        if (mJos != null && mJos.containsKey("extras")) {
            String extras = mJos.getString("extras");
            // A plain text check on extras decides whether it is parsed as a JSON object to read
            // ylzSDKParams. When the text does not mention the key, the result stays empty.
            if (extras.contains("ylzSDKParams")) {
                JSONObject mJosExtras = JSONObject.parseObject(extras);
                params = mJosExtras.getString("ylzSDKParams");
            }
        }
        return params;
    }

    @Keep
    public static class CouponInfoDetail implements Serializable {

        private String couponInfoDesc; //代金券描述

        private String couponInfoId; //代金券编号

        private String offstAmt; //抵扣金额

        private String spnsrId; //投放机构编号

        public String getCouponInfoDesc() {
            return couponInfoDesc;
        }

        public String getCouponInfoId() {
            return couponInfoId;
        }

        public String getOffstAmt() {
            return offstAmt;
        }

        public String getSpnsrId() {
            return spnsrId;
        }

        public void setCouponInfoDesc(String couponInfoDesc) {
            this.couponInfoDesc = couponInfoDesc;
        }

        public void setCouponInfoId(String couponInfoId) {
            this.couponInfoId = couponInfoId;
        }

        public void setOffstAmt(String offstAmt) {
            this.offstAmt = offstAmt;
        }

        public void setSpnsrId(String spnsrId) {
            this.spnsrId = spnsrId;
        }
    }

    // 扫码支付 - 确认信息
    public static class QrCodePayConfirmBean implements Serializable {
        /**
         * fastjson fills these public fields in getQrCodePayConfirmInfo, matching field names
         * against the keys of data.
         */
        public List<GoodsBean> goodsInfo;
        public String orderNo;
        public OrderBean orderInfo;
        public String amount;
        public String bizType;
        public String bizSubType;
        public String currencyCode;
        public String upReserved;
        public String qrcode;
        public String voucherNum;

        /**
         * Element type of goodsInfo; each entry of the goodsInfo JSON array becomes one of these.
         */
        public static class GoodsBean implements Serializable {
            public String addnInfo;
            public String category;
            public String id;
            public String name;
            public String price;
            public String quantity;
        }

        public static class OrderBean implements Serializable {
            public String addnInfo;
            public String dctAmount;
            public String title;
        }
    }

    // 扫码支付 - 支付结果
    public static class QrCodePayResultBean implements Parcelable {
        public String amount;
        public String orderNo;
        public String mchntName;
        public String userName;
        public String respCode;
        public String errMsg;
        public String couponAmount;
        public String bizType;
        public String bizSubType;
        /**
         * JSON array text of coupon entries, kept unparsed; getCouponInfoDetailList turns it into
         * objects.
         */
        public String couponInfoDetail;

        /**
         * Required by Parcelable: rebuilds an instance from a parcel through the parcel
         * constructor.
         */
        public static final Creator<QrCodePayResultBean> CREATOR = new Creator<QrCodePayResultBean>() {
            @Override
            public QrCodePayResultBean createFromParcel(Parcel parcel) {
                return new QrCodePayResultBean(parcel);
            }

            @Override
            public QrCodePayResultBean[] newArray(int i) {
                return new QrCodePayResultBean[i];
            }
        };

        public QrCodePayResultBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a
         * field on only one side shifts every later value into the wrong field.
         */
        public QrCodePayResultBean(Parcel parcel) {
            amount = parcel.readString();
            orderNo = parcel.readString();
            mchntName = parcel.readString();
            userName = parcel.readString();
            respCode = parcel.readString();
            errMsg = parcel.readString();
            couponAmount = parcel.readString();
            bizType = parcel.readString();
            bizSubType = parcel.readString();
            couponInfoDetail = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parses couponInfoDetail with org.json and converts each array entry into one
         * CouponInfoDetail through JsonUtils.fromJsonString. Returns null, not an empty list, when
         * the text is null or empty. Text that is not a JSON array of objects throws
         * JSONException. Example: [{"offstAmt":"100"},{"offstAmt":"50"}] yields a two-element
         * list.
         */
        public ArrayList<CouponInfoDetail> getCouponInfoDetailList() throws JSONException {

            if (!TextUtils.isEmpty(couponInfoDetail)) {
                ArrayList<CouponInfoDetail> list = new ArrayList<>();
                org.json.JSONArray jsonArray = new org.json.JSONArray(couponInfoDetail);
                for (int i = 0; i < jsonArray.length(); i++) {
                    org.json.JSONObject obj = jsonArray.getJSONObject(i);
                    list.add(JsonUtils.fromJsonString(obj.toString(), CouponInfoDetail.class));
                }
                return list;
            }
            return null;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // This write order is the contract that the parcel constructor reads back.
            parcel.writeString(amount);
            parcel.writeString(orderNo);
            parcel.writeString(mchntName);
            parcel.writeString(userName);
            parcel.writeString(respCode);
            parcel.writeString(errMsg);
            parcel.writeString(couponAmount);
            parcel.writeString(bizType);
            parcel.writeString(bizSubType);
            parcel.writeString(couponInfoDetail);
        }
    }

}
