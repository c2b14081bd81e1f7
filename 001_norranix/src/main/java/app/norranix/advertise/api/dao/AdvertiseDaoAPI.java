/*
 * Data-access contract for advertisements, their page and category mappings, and the category and
 * page-code lookups used with them.
 */
package app.norranix.advertise.api.dao;

import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;
import java.util.List;

public interface AdvertiseDaoAPI {

	public void deleteAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO);

	public void deleteAdvertiseDetailsCategoryMappingBO(Long advertiseDetailsId);

	public void deleteAdvertiseDetailsPageMappingBO(Long advertiseDetailsId);

	/**
	 * Paged form of the list query below: startRecord and totalFetchCount choose a window of the
	 * same filtered result.
	 */
	public List<AdvertiseDetailsBO> getAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, Integer startRecord, Integer totalFetchCount, List<Integer> statusList);

	public List<AdvertiseDetailsBO> getAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, List<Integer> statusList);

	public AdvertiseDetailsBO getAdvertiseDetailsBO(Long advertiseDetailsId);

	public List<Category> getAllCategoryList();

	public List<PageCode> getAllPageCodeList();

	public Category getCategory(Integer categoryId);

	/**
	 * The Hibernate implementation builds this count and the lists from one query, so equal filter
	 * arguments give a count equal to the size of the unpaged list.
	 */
	public Long getCountOfAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, List<Integer> statusList);

	public PageCode getPageCode(Integer pageCodeId);

	public void saveAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO);

	public void updateAdvertiseSponsorCropImage(Long advertiseId, String imageName);
}
