/*
 * Answers a local service details request by parsing a provider id from the request parameters,
 * loading that advertisement through the advertise service, and putting it in the response map.
 * The injected market service is not called here.
 */
package app.norranix.market.impl.webservicehandlerimpl;

import app.norranix.advertise.api.service.AdvertiseServiceAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.market.api.service.MarketServiceAPI;
import app.norranix.market.api.webservicehandler.MarketWebServiceHandlerAPI;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class MarketWebServiceHandlerImpl implements MarketWebServiceHandlerAPI {

    @Autowired
    private MarketServiceAPI marketServiceAPI;
    @Autowired
    private AdvertiseServiceAPI advertiseServiceAPI;

    @Override
    @Transactional(readOnly = true)
    public void localServiceDetailsPage(Map<String, String[]> requestParameterMap, Map<String, Object> responseMap) {
        // Reads only the first value of "providerId", so "42" becomes 42L. A missing key makes get
        // return null and throws NullPointerException, and a non-numeric value throws
        // NumberFormatException.
        Long advertiseDetailsId = Long.parseLong(requestParameterMap.get("providerId")[0]);
        AdvertiseDetailsBO advertiseDetailsBO = advertiseServiceAPI.getAdvertiseDetailsBO(advertiseDetailsId);
        // The result is stored as returned, so a lookup that finds nothing puts null under
        // "advertiseDetailsBO".
        responseMap.put("advertiseDetailsBO", advertiseDetailsBO);
    }
}
