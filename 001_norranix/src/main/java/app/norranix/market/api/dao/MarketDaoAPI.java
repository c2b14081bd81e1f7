/*
 * Declares the one query for advertisements of a category, filtered by provider type and status.
 */
package app.norranix.market.api.dao;

import app.norranix.advertise.bo.AdvertiseDetailsBO;
import java.util.List;

public interface MarketDaoAPI {

	public List<AdvertiseDetailsBO> getAdvertisementDetails(Long categoryId, List<Integer> providerTypeList, List<Integer> statusList);
}
