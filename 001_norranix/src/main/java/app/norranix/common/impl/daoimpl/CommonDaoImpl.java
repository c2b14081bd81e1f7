package app.norranix.common.impl.daoimpl;

import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.bo.Attachment;
import app.norranix.common.bo.CityBO;
import app.norranix.common.bo.CountryBO;
import app.norranix.common.bo.FoodDietOptionBO;
import app.norranix.common.bo.FoodTypeBO;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.PolicyMasterBO;
import app.norranix.common.bo.SocietyModuleSequenceBO;
import app.norranix.common.bo.StateBO;
import app.norranix.society.bo.SocietyBO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.spi.SessionImplementor;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of {@link CommonDaoAPI}, over the current session of the session factory.
 * Module sequences are the society-wide rows of SEQUENCE_MASTER_TBL (no property), one per society,
 * module and fiscal year; a null fiscal year stands for the rows kept without one.
 */
public class CommonDaoImpl implements CommonDaoAPI {

	@Autowired
	private SessionFactory sessionFactory;

	private Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/** Gives back the last numbers of the sequence (down to zero at most), as after removed bills. */
	@Override
	public void decreaseSequence(Long societyId, Integer moduleTypeId, Integer decreaseNumber, Integer fiscalYear) {
		SocietyModuleSequenceBO sequenceBO = getLockedSequence(societyId, moduleTypeId, fiscalYear);
		if (sequenceBO != null && decreaseNumber != null) {
			long current = sequenceBO.getCurrentUtilizeSequenceNumber() == null ? 0L : sequenceBO.getCurrentUtilizeSequenceNumber();
			sequenceBO.setCurrentUtilizeSequenceNumber(Math.max(0L, current - decreaseNumber));
		}
	}

	@Override
	public void detachObjectFromSession(Object sessionObj) {
		getSession().evict(sessionObj);
	}

	@Override
	public List<Attachment> getAllAttachementBOList(Integer attachementEntityTypeId, Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId, List<Integer> attachementStatusList) {
		return getAttachments(attachementEntityTypeId, attachementEntityId, attachementModuleTypeId, attachementModuleId, null, attachementStatusList);
	}

	/** The attachments of the entity and module that the user uploaded. */
	@Override
	public List<Attachment> getAllAttachementBOList(Integer attachementEntityTypeId, Long attachementEntityId, Integer attachementModuleTypeId, Long attachementModuleId, Long userID, List<Integer> attachementStatusList) {
		return getAttachments(attachementEntityTypeId, attachementEntityId, attachementModuleTypeId, attachementModuleId, userID, attachementStatusList);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CityBO> getAllCityListByStateID(Long stateId) {
		return getSession().createQuery("from CityBO c where c.stateBO.stateId = :stateId order by c.cityName")
				.setParameter("stateId", stateId).list();
	}

	/** The state's cities whose name contains the text, case ignored. */
	@SuppressWarnings("unchecked")
	@Override
	public List<CityBO> getAllCityListByStateIDAndCityName(Long stateId, String cityName) {
		return getSession().createQuery("from CityBO c where c.stateBO.stateId = :stateId and lower(c.cityName) like :cityName order by c.cityName")
				.setParameter("stateId", stateId).setParameter("cityName", contains(cityName)).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CountryBO> getAllCountryList() {
		return getSession().createQuery("from CountryBO c order by c.countryName").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FoodDietOptionBO> getAllFoodDietOptionBOList() {
		return getSession().createQuery("from FoodDietOptionBO f order by f.foodDietName").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FoodTypeBO> getAllFoodTypeBOList() {
		return getSession().createQuery("from FoodTypeBO f order by f.foodTypeName").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentModeBO> getAllPaymentModeList() {
		return getSession().createQuery("from PaymentModeBO p order by p.paymentModeId").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PolicyMasterBO> getAllPolicyMasterList() {
		return getSession().createQuery("from PolicyMasterBO p order by p.policyPageSequence, p.policyMasterId").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StateBO> getAllStateList() {
		return getSession().createQuery("from StateBO s order by s.stateName").list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StateBO> getAllStateListByCountryID(Long countryId) {
		return getSession().createQuery("from StateBO s where s.countryBO.countryId = :countryId order by s.stateName")
				.setParameter("countryId", countryId).list();
	}

	/** The country's states whose name contains the text, case ignored. */
	@SuppressWarnings("unchecked")
	@Override
	public List<StateBO> getAllStateListByCountryIdAndStateName(Long countryId, String stateName) {
		return getSession().createQuery("from StateBO s where s.countryBO.countryId = :countryId and lower(s.stateName) like :stateName order by s.stateName")
				.setParameter("countryId", countryId).setParameter("stateName", contains(stateName)).list();
	}

	/** Vehicle types are the policies related to vehicles (SocietyVehicalBO refers to a PolicyMasterBO). */
	@SuppressWarnings("unchecked")
	@Override
	public List<PolicyMasterBO> getAllVehicalTypeBOList() {
		return getSession().createQuery("from PolicyMasterBO p where p.isRelatedToVehical = true order by p.policyPageSequence, p.policyMasterId").list();
	}

	/**
	 * Reserves the next reserveSequenceCount numbers of the sequence and answers the first of them;
	 * the row is locked until the transaction ends and created (from 0) where missing.
	 */
	@Override
	public Long getAndReserveNextSequence(Long societyId, Integer moduleTypeId, Long reserveSequenceCount, Integer fiscalYear) {
		SocietyModuleSequenceBO sequenceBO = getLockedSequence(societyId, moduleTypeId, fiscalYear);
		if (sequenceBO == null) {
			sequenceBO = newSequence(societyId, moduleTypeId, 0L, fiscalYear);
		}
		long current = sequenceBO.getCurrentUtilizeSequenceNumber() == null ? 0L : sequenceBO.getCurrentUtilizeSequenceNumber();
		long count = reserveSequenceCount == null ? 1L : reserveSequenceCount;
		sequenceBO.setCurrentUtilizeSequenceNumber(current + count);
		getSession().saveOrUpdate(sequenceBO);
		return current + 1;
	}

	@Override
	public Attachment getAttachementBO(Long attachementId) {
		return (Attachment) getSession().get(Attachment.class, attachementId);
	}

	/** The JDBC connection of the current session; it stays the session's, so callers don't close it. */
	@Override
	public Connection getConnection() {
		return ((SessionImplementor) getSession()).connection();
	}

	@Override
	public CountryBO getCountryBO(Long countryId) {
		return (CountryBO) getSession().get(CountryBO.class, countryId);
	}

	@Override
	public CountryBO getCountryBO(String countryName) {
		return (CountryBO) getSession().createQuery("from CountryBO c where c.countryName = :countryName order by c.countryId")
				.setParameter("countryName", countryName).setMaxResults(1).uniqueResult();
	}

	/** The society's sequence rows of the fiscal year for the modules (all modules for a null list). */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocietyModuleSequenceBO> getCurrentSequence(Long societyId, List<Integer> sequenceModuleIdList, Integer fiscalYear) {
		if (sequenceModuleIdList != null && sequenceModuleIdList.isEmpty()) {
			return new ArrayList<SocietyModuleSequenceBO>();
		}
		Query query = getSession().createQuery("from SocietyModuleSequenceBO s" + sequenceWhere(fiscalYear)
				+ (sequenceModuleIdList == null ? "" : " and s.moduleTypeId in (:moduleTypeIds)") + " order by s.moduleTypeId, s.moduleSequenceId");
		bindSequence(query, societyId, fiscalYear);
		if (sequenceModuleIdList != null) {
			query.setParameterList("moduleTypeIds", sequenceModuleIdList);
		}
		return query.list();
	}

	@Override
	public FoodDietOptionBO getFoodDietOptionBO(Long foodDietId) {
		return (FoodDietOptionBO) getSession().get(FoodDietOptionBO.class, foodDietId);
	}

	@Override
	public FoodTypeBO getFoodTypeBO(Long foodTypeId) {
		return (FoodTypeBO) getSession().get(FoodTypeBO.class, foodTypeId);
	}

	@Override
	public StateBO getStateBO(Long stateId) {
		return (StateBO) getSession().get(StateBO.class, stateId);
	}

	@Override
	public StateBO getStateBOByCountryIdAndStateName(Long countryId, String stateName) {
		return (StateBO) getSession().createQuery("from StateBO s where s.countryBO.countryId = :countryId and s.stateName = :stateName order by s.stateId")
				.setParameter("countryId", countryId).setParameter("stateName", stateName).setMaxResults(1).uniqueResult();
	}

	@Override
	public void saveAttachmentBO(Attachment attachementBO) {
		getSession().saveOrUpdate(attachementBO);
	}

	/** Sets the last used number of the sequence, creating its row where missing. */
	@Override
	public void setSequence(Long societyId, Integer moduleTypeId, Long sequenceNumber, Integer fiscalYear) {
		SocietyModuleSequenceBO sequenceBO = getLockedSequence(societyId, moduleTypeId, fiscalYear);
		if (sequenceBO == null) {
			getSession().save(newSequence(societyId, moduleTypeId, sequenceNumber, fiscalYear));
		} else {
			sequenceBO.setCurrentUtilizeSequenceNumber(sequenceNumber);
		}
	}

	@SuppressWarnings("unchecked")
	private List<Attachment> getAttachments(Integer entityTypeId, Long entityId, Integer moduleTypeId, Long moduleId, Long userId, List<Integer> statusList) {
		if (statusList != null && statusList.isEmpty()) {
			return new ArrayList<Attachment>();
		}
		Query query = getSession().createQuery("from Attachment a where a.attachementEntityTypeId = :entityTypeId and a.attachementEntityId = :entityId"
				+ " and a.attachementModuleTypeId = :moduleTypeId and a.attachementModuleId = :moduleId"
				+ (userId == null ? "" : " and a.uploadedByUserBO.userId = :userId")
				+ (statusList == null ? "" : " and a.attachementStatus in (:statusList)") + " order by a.uploadedTime, a.attachementId")
				.setParameter("entityTypeId", entityTypeId).setParameter("entityId", entityId)
				.setParameter("moduleTypeId", moduleTypeId).setParameter("moduleId", moduleId);
		if (userId != null) {
			query.setParameter("userId", userId);
		}
		if (statusList != null) {
			query.setParameterList("statusList", statusList);
		}
		return query.list();
	}

	/**
	 * The sequence row, null where there is none. It is read again by its id with a row lock held
	 * until the transaction ends, so the value is the last committed one. Where none is seen, the
	 * society's row is locked and the sequence looked for again with a lock: a second transaction
	 * that would make the same row waits there, then finds the row the first one made.
	 */
	private SocietyModuleSequenceBO getLockedSequence(Long societyId, Integer moduleTypeId, Integer fiscalYear) {
		Query query = getSession().createQuery("from SocietyModuleSequenceBO s" + sequenceWhere(fiscalYear)
				+ " and s.moduleTypeId = :moduleTypeId order by s.moduleSequenceId").setParameter("moduleTypeId", moduleTypeId).setMaxResults(1);
		SocietyModuleSequenceBO sequenceBO = (SocietyModuleSequenceBO) bindSequence(query, societyId, fiscalYear).uniqueResult();
		if (sequenceBO == null) {
			getSession().get(SocietyBO.class, societyId, new LockOptions(LockMode.PESSIMISTIC_WRITE));
			sequenceBO = (SocietyModuleSequenceBO) query.setLockOptions(new LockOptions(LockMode.PESSIMISTIC_WRITE)).uniqueResult();
		}
		if (sequenceBO != null) {
			getSession().refresh(sequenceBO, new LockOptions(LockMode.PESSIMISTIC_WRITE));
		}
		return sequenceBO;
	}

	private static String sequenceWhere(Integer fiscalYear) {
		return " where s.societyId = :societyId and s.propertyId is null and s.fiscalYear" + (fiscalYear == null ? " is null" : " = :fiscalYear");
	}

	private static Query bindSequence(Query query, Long societyId, Integer fiscalYear) {
		query.setParameter("societyId", societyId);
		if (fiscalYear != null) {
			query.setParameter("fiscalYear", fiscalYear);
		}
		return query;
	}

	private static SocietyModuleSequenceBO newSequence(Long societyId, Integer moduleTypeId, Long sequenceNumber, Integer fiscalYear) {
		SocietyModuleSequenceBO sequenceBO = new SocietyModuleSequenceBO();
		sequenceBO.setSocietyId(societyId);
		sequenceBO.setModuleTypeId(moduleTypeId);
		sequenceBO.setCurrentUtilizeSequenceNumber(sequenceNumber);
		sequenceBO.setFiscalYear(fiscalYear);
		return sequenceBO;
	}

	private static String contains(String text) {
		return "%" + (text == null ? "" : text.trim().toLowerCase()) + "%";
	}
}
