/*
 * Wraps one push message as a type code, a time and a JSON text payload. The accessors read fields
 * out of that payload on demand. Each accessor first checks the type code and returns an empty
 * string or null when the type does not apply. It then parses data afresh on every call, so no
 * parsed state is cached between calls. The nested beans hold the parsed payloads.
 * QrCodePayResultBean travels as a Parcelable, and its coupon text expands into CouponInfoDetail
 * objects.
 */
package com.chinaums.smk.unipay.model;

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

public class PushData {
	/**
	 * The three fields start as empty strings, and the class declares no setters. Every accessor
	 * below reads type to decide whether data applies.
	 */
	private String type = "";
	private String time = "";
	private String data = "";
	
	public String getData() {
		return data;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getType() {
		return type;
	}
	
	/**
	 * Returns "title" only for types "0101" and "0201". Any other type, empty data or a missing
	 * key gives "". The null check keeps the result "" instead of null when the key is absent.
	 */
	public String getTitle() {
		String titleString = "";
		if (!CommonUtils.isNullOrEmpty(type) && ("0101".equals(type) || "0201".equals(type))) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				JSONObject jsonObject = JsonUtils.convert2Json(data);
				if (JsonUtils.getString(jsonObject, "title") != null) {
					titleString = JsonUtils.getString(jsonObject, "title");
				}
			}
		}
		return titleString;
	}
	
	public String getContent() {
		String contentString = "";
		if (!CommonUtils.isNullOrEmpty(type) && ("0101".equals(type) || "0201".equals(type))) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				JSONObject jsonObject = JsonUtils.convert2Json(data);
				if (JsonUtils.getString(jsonObject, "content") != null) {
					contentString = JsonUtils.getString(jsonObject, "content");
				}
			}
		}
		return contentString;
	}
	
	/**
	 * Only type "0201" yields actions. The raw "actions" value comes back as a string, which
	 * getActionUrl and getYLZParams then parse as a JSON array.
	 */
	public String getAction() {
		String actionString = "";
		if (!CommonUtils.isNullOrEmpty(type) && "0201".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				JSONObject jsonObject = JsonUtils.convert2Json(data);
				if (JsonUtils.getString(jsonObject, "actions") != null) {
					actionString = JsonUtils.getString(jsonObject, "actions");
				}
			}
		}
		return actionString;
	}
	
	/**
	 * Takes "url" from the first element of the actions array. Because getAction is gated on
	 * "0201", every other type gives "". An empty array, or a first element without "url", also
	 * gives "".
	 */
	public String getActionUrl() {
		String actionString = getAction();
		if(TextUtils.isEmpty(actionString)){
			return "";
		}
		JSONArray actions = com.alibaba.fastjson.JSONArray.parseArray(actionString);
		if(actions != null && actions.size()>0){
			JSONObject object = (JSONObject) actions.get(0);
			if(object != null && object.containsKey("url")){
				return object.getString("url");
			}
		}
		return "";
	}
	
	/**
	 * The amount, voucher number, QR code and both getKyeInfo lookups apply only to type "0301"
	 * and fall back to "" otherwise.
	 */
	public String getAmountInfo() {
		String priceString = "";
		if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				JSONObject jsonObject2 = JsonUtils.convert2Json(data);
				if (JsonUtils.getString(jsonObject2, "amount") != null) {
					priceString = JsonUtils.getString(jsonObject2, "amount");
				}
			}
		}
		return priceString;
	}
	
	/**
	 * The type gate uses this message's own type, but the JSON parsed is the dataStr argument
	 * rather than the data field. So a caller can read keys from another string only while this
	 * message has type "0301".
	 */
	public String getKyeInfo(String dataStr,String key) {
		String keyInfo = "";
		if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(dataStr)) {
				JSONObject jsonObject = JsonUtils.convert2Json(dataStr);
				if (JsonUtils.getString(jsonObject, key) != null) {
					keyInfo = JsonUtils.getString(jsonObject, key);
				}
			}
		}
		return keyInfo;
	}
	
	/**
	 * Same lookup as above, run against this message's own data for whatever key the caller names.
	 */
	public String getKyeInfo(String key) {
		String keyInfo = "";
		if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				JSONObject jsonObject = JsonUtils.convert2Json(data);
				if (JsonUtils.getString(jsonObject, key) != null) {
					keyInfo = JsonUtils.getString(jsonObject, key);
				}
			}
		}
		return keyInfo;
	}
	
	public String getUoucherNumInfo() {
		String uoucherNumString = "";
		if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				JSONObject jsonObject = JsonUtils.convert2Json(data);
				if (JsonUtils.getString(jsonObject, "voucherNum") != null) {
					uoucherNumString = JsonUtils.getString(jsonObject, "voucherNum");
				}
			}
		}
		return uoucherNumString;
	}
	
	public String getQrCodeInfo() {
		String qrcode = "";
		if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				JSONObject jsonObject = JsonUtils.convert2Json(data);
				if (JsonUtils.getString(jsonObject, "qrcode") != null) {
					qrcode = JsonUtils.getString(jsonObject, "qrcode");
				}
			}
		}
		return qrcode;
	}

	/**
	 * Binds the whole data JSON to a QrCodePayConfirmBean through fastjson, with the anonymous
	 * TypeReference subclass carrying the target type. Returns null, not an empty bean, when the
	 * type is not "0301" or data is empty.
	 */
	public QrCodePayConfirmBean getQrCodePayConfirmInfo() {
		if (!CommonUtils.isNullOrEmpty(type) && "0301".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				QrCodePayConfirmBean qrCodePayConfirmInfo =
						JSON.parseObject(
								data,
								new TypeReference<QrCodePayConfirmBean>() {}
						);
				return qrCodePayConfirmInfo;
			}
		}
		return null;
	}

	/**
	 * Builds the result field by field for type "0302". If convert2Json throws, the bean is never
	 * created and null is returned. If a later read throws, the partly filled bean is returned
	 * with the remaining fields left null.
	 */
	public QrCodePayResultBean getQrCodePayResultInfo() {
		if (!CommonUtils.isNullOrEmpty(type) && "0302".equals(type)) {
			if (!CommonUtils.isNullOrEmpty(data)) {
				QrCodePayResultBean qrCodePayResultBean =null;
				try {
					JSONObject json = JsonUtils.convert2Json(data);
					qrCodePayResultBean = new QrCodePayResultBean();
					qrCodePayResultBean.amount = JsonUtils.getString(json, "amount");
					qrCodePayResultBean.bizSubType = JsonUtils.getString(json, "bizSubType");
					qrCodePayResultBean.bizType = JsonUtils.getString(json, "bizType");
					qrCodePayResultBean.couponAmount = JsonUtils.getString(json, "couponAmount");
					qrCodePayResultBean.errMsg = JsonUtils.getString(json, "errMsg");
					qrCodePayResultBean.mchntName = JsonUtils.getString(json, "mchntName");
					qrCodePayResultBean.orderNo = JsonUtils.getString(json, "orderNo");
					qrCodePayResultBean.respCode = JsonUtils.getString(json, "respCode");
					qrCodePayResultBean.userName = JsonUtils.getString(json, "userName");
					qrCodePayResultBean.couponInfoDetail = JsonUtils.getString(json, "couponInfoDetail");
				}catch (Exception e){
					LogUtils.e(e);
				}
				return qrCodePayResultBean;
			}
		}
		return null;
	}

    /**
     * Reads "ylzSDKParams" from the "extras" of the first action.
     */
    public String getYLZParams() {
        String actionString = getAction();
        if (TextUtils.isEmpty(actionString)) {
            return "";
        }
        JSONArray actions = com.alibaba.fastjson.JSONArray.parseArray(actionString);
        if (actions == null || actions.size() == 0) {
            return "";
        }
        JSONObject object = (JSONObject) actions.get(0);
        // The extras value is read as a string and checked by substring first. Only extras text
        // that mentions ylzSDKParams is parsed as a JSON object; in every other case "" is
        // returned.
        if (object != null && object.containsKey("extras")) {
            String extras = object.getString("extras");
            if (extras.contains("ylzSDKParams")) {
                return JSONObject.parseObject(extras).getString("ylzSDKParams");
            }
        }
        return "";
    }
	
	/**
	 * Carries a payment result between Android components as a Parcelable. Its fields are filled
	 * either by getQrCodePayResultInfo or by reading back from a Parcel.
	 */
	public static class QrCodePayResultBean  implements Parcelable {
		public String amount;		//交易金额
		public String orderNo;   	//业务订单号
		public String mchntName;    //商家名称
		public String userName;     //用户名称
		public String respCode;     //处理结果
		public String errMsg;  	    //处理信息
		public String couponAmount; //系统优惠金额（无为0）
		public String bizType;  	//业务分类
		public String bizSubType;	//业务分类
		public String couponInfoDetail;//优惠券details
		
		public QrCodePayResultBean() {
		}
		
		
		/**
		 * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances, and
		 * it delegates to the Parcel constructor below.
		 */
		public static final Creator<QrCodePayResultBean> CREATOR = new Creator<QrCodePayResultBean>() {
			@Override
			public QrCodePayResultBean createFromParcel(Parcel in) {
				return new QrCodePayResultBean(in);
			}

			@Override
			public QrCodePayResultBean[] newArray(int size) {
				return new QrCodePayResultBean[size];
			}
		};
		
		/**
		 * Reads the ten strings in exactly the order writeToParcel writes them. A field added to
		 * one method must go in at the same position in the other, or every later field shifts.
		 */
		public QrCodePayResultBean(Parcel dest) {
			amount = dest.readString();
			orderNo = dest.readString();
			mchntName = dest.readString();
			userName = dest.readString();
			respCode = dest.readString();
			errMsg = dest.readString();
			couponAmount = dest.readString();
			bizType = dest.readString();
			bizSubType = dest.readString();
			couponInfoDetail = dest.readString();
		}


		@Override
		public int describeContents() {
			// Zero, because the bean holds no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(amount);
			dest.writeString(orderNo);
			dest.writeString(mchntName);
			dest.writeString(userName);
			dest.writeString(respCode);
			dest.writeString(errMsg);
			dest.writeString(couponAmount);
			dest.writeString(bizType);
			dest.writeString(bizSubType);
			dest.writeString(couponInfoDetail);
		}


		/**
		 * Parses couponInfoDetail as a JSON array and maps each element, turned back into text,
		 * through JsonUtils.fromJsonString. Returns null when the string is empty and an empty
		 * list for "[]". Throws JSONException if the text is not an array of objects.
		 */
		public ArrayList<CouponInfoDetail> getCouponInfoDetailList() throws JSONException {
			if (!TextUtils.isEmpty(couponInfoDetail)){
				ArrayList<CouponInfoDetail> couponInfoDetailList = new ArrayList<>();
				org.json.JSONArray couponInfoDetailArray = new org.json.JSONArray(couponInfoDetail);
				for (int i=0; i < couponInfoDetailArray.length();i++) {
					org.json.JSONObject itemObj = couponInfoDetailArray.getJSONObject(i);
					CouponInfoDetail item = (CouponInfoDetail) JsonUtils.fromJsonString(
							itemObj.toString(), CouponInfoDetail.class
					);
					couponInfoDetailList.add(item);
				}
				return couponInfoDetailList;
			}
			return null;
		}
	}

	@Keep
	public static class CouponInfoDetail implements Serializable {

		public int couponAmount; 	//优惠券金额
		public String id ;         		//优惠券id
		public String spnsrId;     		//白名单优惠券对应的商户号(活动id)
		public String type;        		//优惠券类型
		public String desc;             //描述
	}


	/**
	 * Filled by fastjson from the data JSON in getQrCodePayConfirmInfo. The public field names are
	 * the JSON keys that get bound, with goodsInfo and orderInfo bound as nested objects.
	 */
	public static class QrCodePayConfirmBean implements Serializable {
		public List<GoodsBean> goodsInfo;  //商品信息
		public String voucherNum;     // 路由码
		public OrderBean orderInfo;   //标题和折扣
		public String qrcode;         //二维码内容
		public String orderNo;        //订单号
		public String amount;         //金额
		public String currencyCode;   //货币单位
		public String bizType;        //扩展类型
		public String bizSubType;     //扩展子类型
		public String upReserved;

		public static class GoodsBean implements Serializable {
			public String name;     //商品名
			public String price;    //商品价格
			public String category; //商品分类
			public String quantity; //数量
			public String id;       //商品ID
			public String addnInfo; //附加信息
		}

		public static class OrderBean implements Serializable {
			public String title;    //订单抬头
			public String dctAmount;//订单折扣
			public String addnInfo; //附加信息
		}
	}
}
