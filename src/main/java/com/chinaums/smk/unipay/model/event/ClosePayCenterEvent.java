/*
 * Empty marker type; the class itself is the whole signal.
 */
package com.chinaums.smk.unipay.model.event;

public class ClosePayCenterEvent {

}
