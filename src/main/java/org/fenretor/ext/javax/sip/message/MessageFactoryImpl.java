package org.fenretor.ext.javax.sip.message;

/**
 * This factory can be used to create a default Request or Response.
 */
public class MessageFactoryImpl extends android.gov.nist.javax.sip.message.MessageFactoryImpl {

}
