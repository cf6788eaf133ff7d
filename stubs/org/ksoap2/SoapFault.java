package org.ksoap2;

import java.io.IOException;

/**
 * Small working replacement for ksoap2 (which no registry here serves): a soap:Fault reply, its
 * message the fault string.
 */
public class SoapFault extends IOException {

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
