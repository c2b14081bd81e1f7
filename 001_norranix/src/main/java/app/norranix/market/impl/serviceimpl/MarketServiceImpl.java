/*
 * Serves market listings by reading from two DAOs inside read-only transactions and placing each
 * result in the caller's map under a fixed key.
 */
package app.norranix.market.impl.serviceimpl;

import app.norranix.advertise.api.dao.AdvertiseDaoAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.Category;
import app.norranix.market.api.dao.MarketDaoAPI;
import app.norranix.market.api.service.MarketServiceAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class MarketServiceImpl implements MarketServiceAPI {

    @Autowired
    private MarketDaoAPI marketDaoAPI;
    @Autowired
    private AdvertiseDaoAPI advertiseDaoAPI;

    @Override
    @Transactional(readOnly = true)
    public void getCategoryList(Map<String, Object> responseMap) {
        List<Category> categoryList = advertiseDaoAPI.getAllCategoryList();
        // put replaces any earlier value stored under "categoryList" in the same map.
        responseMap.put("categoryList", categoryList);
    }

    @Override
    @Transactional(readOnly = true)
    public void getServicesProvider(Long categoryId, Map<String, Object> responseMap) {
        // The DAO is given one-element filter lists, provider type 3 and status 1. To widen the
        // search, add values to these lists rather than changing the DAO call.
        List<Integer> providerTypeList = new ArrayList<Integer>();
        providerTypeList.add(Integer.valueOf(3));
        List<Integer> statusList = new ArrayList<Integer>();
        statusList.add(Integer.valueOf(1));
        List<AdvertiseDetailsBO> advertiseDetailsBOList = marketDaoAPI.getAdvertisementDetails(categoryId, providerTypeList, statusList);
        // The list goes into the map exactly as the DAO returned it, so the caller receives
        // whatever the DAO gives, including an empty list.
        responseMap.put("advertiseDetailsBOList", advertiseDetailsBOList);
    }
}
