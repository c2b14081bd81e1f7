package app.norranix.advertise.impl.daoimpl;

import app.norranix.advertise.api.dao.AdvertiseDaoAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link AdvertiseDaoAPI}, over the current session of the session factory.
 */
public class AdvertiseDaoImpl implements AdvertiseDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public void deleteAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteAdvertiseDetailsCategoryMappingBO(Long advertiseDetailsId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void deleteAdvertiseDetailsPageMappingBO(Long advertiseDetailsId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AdvertiseDetailsBO> getAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, Integer startRecord, Integer totalFetchCount, List<Integer> statusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<AdvertiseDetailsBO> getAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, List<Integer> statusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public AdvertiseDetailsBO getAdvertiseDetailsBO(Long advertiseDetailsId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<Category> getAllCategoryList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public List<PageCode> getAllPageCodeList() {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Category getCategory(Integer categoryId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Long getCountOfAdvertiseDetails(List<Integer> pageCodeList, List<Integer> providerTypeList, List<Integer> statusList) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public PageCode getPageCode(Integer pageCodeId) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void saveAdvertiseDetailsBO(AdvertiseDetailsBO advertiseDetailsBO) {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void updateAdvertiseSponsorCropImage(Long advertiseId, String imageName) {
		throw new UnsupportedOperationException("TODO");
	}
}
