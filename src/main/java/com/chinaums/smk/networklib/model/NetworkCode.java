/*
 * Holds the respCode value, "200" by default, that marks a reply as successful.
 */
package com.chinaums.smk.networklib.model;

public class NetworkCode {
    public static String SUCCESS_CODE = "200";
}
