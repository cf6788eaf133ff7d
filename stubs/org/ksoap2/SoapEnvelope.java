package org.ksoap2;

/**
 * Small working replacement for ksoap2 (which no registry here serves): the SOAP version constant.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;

    /**
     * Ignores version, unlike ksoap2.
     */
    public SoapEnvelope(int version) {
    }
}
