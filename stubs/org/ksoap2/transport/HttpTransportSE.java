package org.ksoap2.transport;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Small working replacement for ksoap2 (which no registry here serves): POSTs the envelope over
 * HTTP and parses the reply into it.
 */
public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope e = (SoapSerializationEnvelope) envelope;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = c.getOutputStream()) {
                out.write(e.toXml().getBytes("UTF-8"));
            }
            // A fault comes with HTTP 500: its envelope is in the error stream.
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : null;
            try (InputStream body = in != null ? in : c.getInputStream()) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(body, null);
                e.parse(p);
            }
        } finally {
            c.disconnect();
        }
    }
}
