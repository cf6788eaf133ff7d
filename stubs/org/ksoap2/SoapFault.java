package org.ksoap2;

import java.io.IOException;

// SKELETON
public class SoapFault extends IOException {
}
