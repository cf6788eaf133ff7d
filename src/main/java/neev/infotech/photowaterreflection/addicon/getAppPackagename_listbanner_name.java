/*
 * Does the same SOAP 1.1 exchange as the icon list task but calls the description-list method,
 * returning one string per response property for the package name in
 * Neev_ConstantsBanner.PACKAGE_NAME. Callers cannot tell a timeout, SOAP fault or malformed
 * response apart, since each returns null.
 */
package neev.infotech.photowaterreflection.addicon;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class getAppPackagename_listbanner_name extends
		AsyncTask<Void, Void, String[]> {

	static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

	protected String[] doInBackground(Void... params) {
		// The policy is set on the current thread because Neev_URLsearchBanner invokes
		// doInBackground directly rather than through execute.
		StrictMode.setThreadPolicy(policy);

		String SOAP_ACTION = "ns_applistby_apppackagename/get_app_desc_list";
		String METHOD_NAME = "get_app_desc_list";
		String NAMESPACE = "ns_applistby_apppackagename";
		String URL = "http://applist.example/applist/ws_applist.asmx";

		String[] values = null;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		PropertyInfo packageName = new PropertyInfo();
		packageName.setName("apppackagename");
		packageName.setValue(Neev_ConstantsBanner.PACKAGE_NAME);
		request.addProperty(packageName);

		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (SocketTimeoutException e1) {
			return values;
		} catch (IOException | XmlPullParserException e) {
			return values;
		}

		SoapObject result;
		try {
			// A response that is not a SoapObject fails the cast and falls to the generic catch,
			// returning null.
			result = (SoapObject) envelope.getResponse();

			// Array length equals the property count; for example, two properties give two
			// entries.
			values = new String[result.getPropertyCount()];

			for (int i = 0; i < result.getPropertyCount(); i++) {
				values[i] = result.getProperty(i).toString();
			}
			return values;
		} catch (SoapFault fault) {
			return null;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
}
