package com.android.soap;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

/**
 * Asks the practice's SOAP service for all data of one member and reads the reply with
 * XMLHandler. The service address is the system property "soap.service.url".
 */
public class SoapRequest {

	public static final String SERVICE_URL_PROPERTY = "soap.service.url";
	private static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:8089/Service.asmx";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "GetMemberData";

	private String mMemberId;

	public SoapRequest(String memberId) {
		mMemberId = memberId;
	}

	/**
	 * True only when the reply was read whole; a SOAP fault, an HTTP error, a reply without the
	 * result or no connection give false.
	 */
	public boolean sendRequest() {
		try {
			// The member id goes in as is, so it must hold no XML markup characters such as < or
			// &.
			String mEnvelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<" + METHOD_NAME + " xmlns=\"" + NAMESPACE + "\"><memberId>" + mMemberId + "</memberId></"
					+ METHOD_NAME + "></soap:Body></soap:Envelope>";
			// Read on each call, so AppHost can set the property before the first request.
			HttpURLConnection mConnection = (HttpURLConnection) new URL(
					System.getProperty(SERVICE_URL_PROPERTY, DEFAULT_SERVICE_URL)).openConnection();
			mConnection.setDoOutput(true);
			mConnection.setRequestMethod("POST");
			mConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// SOAP 1.1 picks the operation by this header: the namespace followed by the method
			// name.
			mConnection.setRequestProperty("SOAPAction", NAMESPACE + METHOD_NAME);
			OutputStream mOutputStream = mConnection.getOutputStream();
			mOutputStream.write(mEnvelope.getBytes("UTF-8"));
			mOutputStream.close();
			// A SOAP fault arrives with status 500, so it returns false here without being parsed.
			if (mConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			XMLHandler mXMLHandler = new XMLHandler();
			SAXParserFactory.newInstance().newSAXParser().parse(mConnection.getInputStream(), mXMLHandler);
			// A reply cut short before its result element closes gives false, though earlier items
			// are already stored.
			return mXMLHandler.isResultRead();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
