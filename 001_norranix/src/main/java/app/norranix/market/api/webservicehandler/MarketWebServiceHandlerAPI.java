/*
 * Declares one handler that reads request parameters and fills a response map.
 */
package app.norranix.market.api.webservicehandler;

import java.util.Map;

public interface MarketWebServiceHandlerAPI {
    void localServiceDetailsPage(Map<String, String[]> requestParameterMap, Map<String, Object> responseMap);
}
