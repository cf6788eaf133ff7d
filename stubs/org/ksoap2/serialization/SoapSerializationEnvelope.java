/*
 * Builds the SOAP request as an XML string and reads a reply into nested SoapObjects; parse must
 * run before getResponse, which otherwise finds bodyIn null.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Small working replacement for ksoap2 (which no registry here serves): writes the SOAP 1.1
 * request and reads the reply's body element.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private SoapObject request, bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object request) {
        this.request = (SoapObject) request;
    }

    public Object getResponse() throws SoapFault {
        if (bodyIn.name.equals("Fault")) {
            throw new SoapFault(String.valueOf(bodyIn.values.get(bodyIn.names.indexOf("faultstring"))));
        }
        return bodyIn.getProperty(0);
    }

    /** The request envelope as XML. */
    public String toXml() {
        String tag = dotNet ? request.name : "n0:" + request.name;
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + tag
                + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + escape(request.namespace) + "\">");
        for (int i = 0; i < request.names.size(); i++) {
            Object v = request.values.get(i);
            s.append('<').append(request.names.get(i)).append('>').append(v == null ? "" : escape(v.toString()))
                    .append("</").append(request.names.get(i)).append('>');
        }
        return s.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the reply envelope; keeps the first element of its Body. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        p.nextTag();
        SoapObject env = (SoapObject) read(p);
        SoapObject body = (SoapObject) env.getProperty(env.getPropertyCount() - 1);
        bodyIn = (SoapObject) body.getProperty(0);
    }

    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject o = new SoapObject(p.getNamespace(), p.getName());
        StringBuilder text = new StringBuilder();
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                String name = p.getName();
                o.names.add(name);
                o.values.add(read(p));
            } else if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        // A text leaf comes back as a plain String, where ksoap2 gives a SoapPrimitive.
        return o.values.isEmpty() && text.toString().trim().length() > 0 ? text.toString() : o;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
