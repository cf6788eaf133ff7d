/*
 * Reports one click to a SOAP 1.1 web service from a background task, sending the calling app's
 * package, the target package and a type string as three named properties. The call runs in
 * doInBackground under a permit-all thread policy, failures are swallowed, and the task result is
 * null on every path.
 */
package neev.infotech.photowaterreflection.addicon;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Neev_Request_clickcounter extends AsyncTask<Void, Void, String> {

	String package_name,appPackageName,checkAppOrIcon;

	/**
	 * The first argument is sent as packageto and the second as packagefrom, the reverse of their
	 * order in the request.
	 */
	public Neev_Request_clickcounter(String packagename,String appPkgName, String type) {

		this.package_name = packagename;
		this.appPackageName=appPkgName;
		this.checkAppOrIcon=type;
		
	}

	@SuppressLint("NewApi")
	final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

	protected String doInBackground(Void... params) {
		// The permit-all policy keeps StrictMode from flagging the network call on whichever
		// thread runs this method.
		StrictMode.setThreadPolicy(policy);

		String SOAP_ACTION = "ns_allclickcounter/clickcount_bypackagename";
		String METHOD_NAME = "clickcount_bypackagename";
		String NAMESPACE = "ns_allclickcounter";
		String URL = "http://www.clickcounter.example/ws_allclickcounter.asmx";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		PropertyInfo packagefrom = new PropertyInfo();
		packagefrom.setName("packagefrom");
		packagefrom.setValue(appPackageName);
		request.addProperty(packagefrom);

		PropertyInfo packageto = new PropertyInfo();
		packageto.setName("packageto");
		packageto.setValue(package_name);
		request.addProperty(packageto);
		
		PropertyInfo type = new PropertyInfo();
		type.setName("type");
		type.setValue(checkAppOrIcon);
		request.addProperty(type);

		envelope.setOutputSoapObject(request);

		// Sets ksoap2 to the encoding that .NET ASMX services expect.
		envelope.dotNet = true;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (SocketTimeoutException e1) {
			return null;
		} catch (IOException | XmlPullParserException e) {
			return null;
		}
		SoapObject result;
		try {
			// The response is read only to touch its first property; a non-object response or an
			// empty result throws and is ignored.
			result = (SoapObject) envelope.getResponse();

			result.getProperty(0).toString();
		} catch (Exception e) {
		}

		return null;

	}
}
