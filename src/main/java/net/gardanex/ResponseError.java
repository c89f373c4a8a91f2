/*
 * A Volley error that carries a code and a detail text in public fields for handlers to read.
 */
package net.gardanex;

import com.android.volley.VolleyError;
import com.chinaums.smk.networklib.model.BaseResponse;

public class ResponseError extends VolleyError {

	public String code;
	public String detail;
	public ResponseError(String code, String detail, BaseResponse response) {
		super();
		this.code = code;
		this.detail = detail;
	}

}
