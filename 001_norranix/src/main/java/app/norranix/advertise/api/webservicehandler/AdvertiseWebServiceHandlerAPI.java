/*
 * Web-facing contract that takes raw request parameters plus a requestMap for the ad details
 * result, and returns nothing.
 */
package app.norranix.advertise.api.webservicehandler;

import java.util.Map;

public interface AdvertiseWebServiceHandlerAPI {

	public void getAdvertiseDetails(Map<String, String[]> requestParameterMap, Map<String, Object> requestMap);

}
