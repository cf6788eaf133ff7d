package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

// SKELETON
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public SoapSerializationEnvelope(int version) { super(version); }
    public void setOutputSoapObject(Object request) { }
    public Object getResponse() throws SoapFault { return null; }
}
