package org.ksoap2.transport;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

// SKELETON
public class HttpTransportSE {
    public HttpTransportSE(String url) { }
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException { }
}
