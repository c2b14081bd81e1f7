/*
 * Contract for advertise data: listing ads filtered by page code, provider type and status,
 * counting them, loading, saving and deleting one advertise record and its page and category
 * mappings, and looking up page codes and categories.
 */
package app.norranix.advertise.api.service;

import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;

import java.util.List;

public interface AdvertiseServiceAPI {
	
	/**
	 * The third argument is a fetch count. The overload below takes a status list instead, and
	 * Java picks between the two by that argument's type.
	 */
	public List<AdvertiseDetailsBO> getAdvertiseDetailsList(List<Integer> pageCodeList, List<Integer> providerTypeList , Integer totalFetchCount);

	public List<AdvertiseDetailsBO> getAdvertiseDetailsList(List<Integer> pageCodeList, List<Integer> providerTypeList ,List<Integer> statusList);

    /**
     * Counts rows using the same three filters as the status-list overload, and returns the count
     * as a Long.
     */
    public Long getCountOfAdvertiseDetailsList(List<Integer> pageCodeList, List<Integer> providerTypeList , List<Integer> statusList);

	public AdvertiseDetailsBO getAdvertiseDetailsBO(Long advertiseDetailsId);
	
	public void saveAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO);
	
	public void deleteAdvertiseDetailsBO(Long advertiseDetailsId);
	
	public void deleteAdvertiseDetailsPageMappingBO(Long advertiseDetailsId);
	
	public void deleteAdvertiseDetailsCategoryMappingBO(Long advertiseDetailsId);
	
	public void updateAdvertiseSponsorCropImage(Long advertiseId , String imageName);
	
	public PageCode getPageCode(Integer pageCodeId);
	
	public Category getCategory(Integer categoryId);
	
	public List<PageCode> getAllPageCodeList();
	
	public List<Category> getAllCategoryList();

}
