package org.fenretor.ext.javax.sip.header;

/**
 * This is the factory for SIP Message headers. It acts as a factory for all
 * SIP header objects.
 */
public class HeaderFactoryImpl extends
		android.gov.nist.javax.sip.header.HeaderFactoryImpl {

}
