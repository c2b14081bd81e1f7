/*
 * Declares market lookups that write results into a caller-supplied response map instead of
 * returning them.
 */
package app.norranix.market.api.service;

import java.util.Map;

public interface MarketServiceAPI {

    void getCategoryList(Map<String, Object> responseMap);

    void getServicesProvider(final Long categoryId, Map<String, Object> responseMap);
}
