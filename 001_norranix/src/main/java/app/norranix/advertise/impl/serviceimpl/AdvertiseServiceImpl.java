/*
 * Advertise service that hands all persistence to a Spring-injected AdvertiseDaoAPI, mostly
 * passing arguments straight through. Its one method with real logic picks a random window of
 * active ads for a page and provider type. When the page itself has too few ads, it tops the list
 * up from ads filed under PageCode.ALL. Deleting an advertise record first loads it by id and then
 * passes the loaded object to the DAO.
 */
package app.norranix.advertise.impl.serviceimpl;

import app.norranix.advertise.api.dao.AdvertiseDaoAPI;
import app.norranix.advertise.api.service.AdvertiseServiceAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.AdvertisementStatus;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;

public class AdvertiseServiceImpl implements AdvertiseServiceAPI{

	@Autowired
	private AdvertiseDaoAPI advertiseDaoAPI;
	
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#getAdvertiseDetailsList(java.util.List, java.util.List, java.lang.Integer)
	 */
	@Override
	public List<AdvertiseDetailsBO> getAdvertiseDetailsList(
			List<Integer> pageCodeList, List<Integer> providerTypeList ,
			Integer totalFetchCount) {
		
		// Get Active Advertise Details List 
		List<Integer> statusList = new ArrayList<Integer>();
		// Only ACTIVE ads are eligible for this selection. This one list is used by both counts
		// and by every fetch below.
		statusList.add(AdvertisementStatus.ACTIVE);
		
		List<AdvertiseDetailsBO> advertiseBOList = null;
		// The DAO's Long count is converted through its string form. A count above
		// Integer.MAX_VALUE, or a null count (which becomes "null"), throws NumberFormatException.
		Integer count = Integer.parseInt(advertiseDaoAPI.getCountOfAdvertiseDetails(pageCodeList, providerTypeList ,statusList)+"");
		Integer startRecord = 0;
		
		// Unboxing a null totalFetchCount here throws NullPointerException. When more rows exist
		// than were requested, a random contiguous window is fetched, so repeated requests can
		// show different ads.
		if(count > totalFetchCount ){
			// Pick a random starting record
			Random random = new Random();
			// nextInt excludes its bound, so start lies in 0..count-totalFetchCount. For
			// example, count 10 and fetch 4 give a start of 0..6, and the window ends by row 9.
			startRecord = random.nextInt((count-totalFetchCount) + 1);
			advertiseBOList = advertiseDaoAPI.getAdvertiseDetails(pageCodeList, providerTypeList, startRecord, totalFetchCount , statusList);
		}else{
			// At most totalFetchCount rows match here, so fetching from row 0 asks for all
			// matching active ads.
			advertiseBOList = advertiseDaoAPI.getAdvertiseDetails(pageCodeList, providerTypeList, startRecord, totalFetchCount , statusList);
			// pageCodeList must be non-empty, and only its first entry is checked. When that entry
			// is not PageCode.ALL and the count test passes, the remaining slots are filled from
			// ads filed under ALL.
			if(!pageCodeList.get(0).equals(PageCode.ALL) && (count != totalFetchCount)){
				/**
				 * Below Code For : 
				 * 	If Advertise Of Particular Page Not There For 
				 * 		Advertise List then use "ALL" PageCode Advertise List 
				 */
				
				pageCodeList.remove(0);
				// remove(0) resolves to the int overload, so it removes by index. The caller's
				// list is changed in place: after return it no longer holds the requested page
				// code, any other entries stay, and ALL sits at the end.
				pageCodeList.add(PageCode.ALL);
				// Same Long-to-Integer conversion as the first count, using the same provider
				// types and ACTIVE status, but now for ALL.
				Integer allListCount = Integer.parseInt(advertiseDaoAPI.getCountOfAdvertiseDetails(pageCodeList, providerTypeList ,statusList)+"");
				startRecord = 0 ; // Default
				// Slots still to fill. For example, a fetch of 5 with 2 page ads found leaves 3.
				Integer allListRemainingCount = totalFetchCount - count;
				if(allListCount > allListRemainingCount ){
					Random random = new Random();
					// Same window rule as the first fetch. With 10 ALL ads and 3 slots, the start
					// falls in 0..7, so the 3 rows end by row 9. With 3 or fewer ALL ads, the
					// start stays 0.
					startRecord = random.nextInt(allListCount - allListRemainingCount + 1 );
				}
				
				List<AdvertiseDetailsBO> allAdvertiseDetailsBO = new ArrayList<AdvertiseDetailsBO>();
				allAdvertiseDetailsBO = advertiseDaoAPI.getAdvertiseDetails(pageCodeList, providerTypeList, startRecord, allListRemainingCount , statusList);
				
				// Add Advertise List to Above List
				advertiseBOList.addAll(allAdvertiseDetailsBO);
				
			}
			
		}			
		
		// Returns the list object from the DAO, with the ALL rows appended in place when the
		// fallback ran.
		return advertiseBOList;
	}


	/**
	 * Passes the status list straight through, with no paging or random start, unlike the
	 * fetch-count overload.
	 */
	public List<AdvertiseDetailsBO> getAdvertiseDetailsList(
			List<Integer> pageCodeList, List<Integer> providerTypeList ,List<Integer> statusList) {
		
		return advertiseDaoAPI.getAdvertiseDetails(pageCodeList, providerTypeList ,statusList);
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#getCountOfAdvertiseDetailsList(java.util.List, java.util.List, java.util.List)
	 */
	public Long getCountOfAdvertiseDetailsList(List<Integer> pageCodeList, List<Integer> providerTypeList ,List<Integer> statusList){
		
		// Returns the DAO's Long directly, without the Integer conversion used in the random
		// selection.
		return advertiseDaoAPI.getCountOfAdvertiseDetails(pageCodeList, providerTypeList ,statusList);
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#getAdvertiseDetailsBO(java.lang.Long)
	 */
	@Override
	public AdvertiseDetailsBO getAdvertiseDetailsBO(Long advertiseDetailsId) {
		return advertiseDaoAPI.getAdvertiseDetailsBO(advertiseDetailsId);
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#saveAdvertiseDetailsBO(app.norranix.advertise.bo.AdvertiseDetailsBO)
	 */
	@Override
	public void saveAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO) {
		advertiseDaoAPI.saveAdvertiseDetailsBO(advertiseDetailsBO);
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#deleteAdvertiseDetailsBO(java.lang.Long)
	 */
	@Override
	public void deleteAdvertiseDetailsBO(Long advertiseDetailsId) {
		// The DAO delete takes the loaded object, so the id is resolved first. Page and category
		// mappings are not removed here; they have their own methods below.
		AdvertiseDetailsBO advertiseDetailsBO = advertiseDaoAPI.getAdvertiseDetailsBO(advertiseDetailsId);
		advertiseDaoAPI.deleteAdvertiseDetailsBO(advertiseDetailsBO);
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#deleteAdvertiseDetailsPageMappingBO(java.lang.Long)
	 */
	public void deleteAdvertiseDetailsPageMappingBO(Long advertiseDetailsId){
		
		// Removes mapping rows by advertise id alone, without loading the advertise record first.
		advertiseDaoAPI.deleteAdvertiseDetailsPageMappingBO(advertiseDetailsId);
		
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#deleteAdvertiseDetailsCategoryMappingBO(java.lang.Long)
	 */
	public void deleteAdvertiseDetailsCategoryMappingBO(Long advertiseDetailsId){
		
		advertiseDaoAPI.deleteAdvertiseDetailsCategoryMappingBO(advertiseDetailsId);
		
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#updateAdvertiseSponsorCropImage(java.lang.Long, java.lang.String)
	 */
	@Override
	public void updateAdvertiseSponsorCropImage(Long advertiseId , String imageName) {
		// Passes the id and image name straight to the DAO; nothing here checks that the advertise
		// exists.
		advertiseDaoAPI.updateAdvertiseSponsorCropImage(advertiseId, imageName);
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#getPageCode(java.lang.Integer)
	 */
	@Override
	public PageCode getPageCode(Integer pageCodeId) {
		return advertiseDaoAPI.getPageCode(pageCodeId);
	}
	
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#getCategory(java.lang.Integer)
	 */
	@Override
	public Category getCategory(Integer categoryId) {
		return advertiseDaoAPI.getCategory(categoryId);
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#getAllPageCodeList()
	 */
	@Override
	public List<PageCode> getAllPageCodeList() {
		return advertiseDaoAPI.getAllPageCodeList();
	}
	/* (non-Javadoc)
	 * @see app.norranix.advertise.api.service.AdvertiseServiceAPI#getAllCategoryList()
	 */
	@Override
	public List<Category> getAllCategoryList() {
		return advertiseDaoAPI.getAllCategoryList();
	}
}
