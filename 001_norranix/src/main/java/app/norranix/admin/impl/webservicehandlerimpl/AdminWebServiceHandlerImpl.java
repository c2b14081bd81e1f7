/*
 * Turns admin web requests into service calls and puts the results into the caller's requestMap
 * under fixed keys, which the view then reads. Each handler reads only the first value of each
 * String[] request parameter and calls the advertise, admin, account, user or society services
 * that Spring injects. Grid handlers build a JSON object with total, page, records and rows (rows
 * hold id/cell pairs, or plain arrays for users) and store its text under "jsonObj". The class
 * keeps no per-request state of its own beyond the injected services. Save handlers run in
 * read-write transactions, and most page and grid loaders run read-only.
 */
package app.norranix.admin.impl.webservicehandlerimpl;

import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.admin.api.service.AdminServiceAPI;
import app.norranix.admin.api.webservicehandler.AdminWebServiceHandlerAPI;
import app.norranix.admin.bo.LetterCirculerCategory;
import app.norranix.advertise.api.service.AdvertiseServiceAPI;
import app.norranix.advertise.bo.AdvertiseDetailsBO;
import app.norranix.advertise.bo.AdvertiseDetailsCategoryMappingBO;
import app.norranix.advertise.bo.AdvertiseDetailsPageMappingBO;
import app.norranix.advertise.bo.AdvertisementImageSizeCode;
import app.norranix.advertise.bo.AdvertisementProviderType;
import app.norranix.advertise.bo.AdvertisementStatus;
import app.norranix.advertise.bo.Category;
import app.norranix.advertise.bo.PageCode;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.Attachment;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import app.norranix.society.api.service.SocietyLazyInitialiseServiceAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.user.api.service.UserServiceAPI;
import app.norranix.user.bo.UserBO;
import app.norranix.user.bo.UserRoleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class AdminWebServiceHandlerImpl implements AdminWebServiceHandlerAPI {

	@Autowired
	public AdvertiseServiceAPI advertiseServiceAPI;

	@Autowired
	public AdminServiceAPI adminServiceAPI;

	@Autowired
	public CommonServiceAPI commonServiceAPI;

	@Autowired
	public AccountServiceAPI accountServiceAPI;

	@Autowired
	public UserServiceAPI userServiceAPI;

	@Autowired
	public SocietyServiceAPI societyServiceAPI;

	@Autowired
	private SocietyLazyInitialiseServiceAPI societyLazyInitialiseServiceAPI;

	/**
	 * Supplies only the page codes, which the advertisement management screen uses before any grid
	 * data is requested.
	 */
	@Transactional(readOnly = true)
	public void manageAdvertisementPage(Map<String, Object> requestMap) {
		List<PageCode> pageCodeList = advertiseServiceAPI
				.getAllPageCodeList();

		requestMap.put("pageCodeList", pageCodeList);
	}

	@Transactional(readOnly = true)
	public void manageAdvertisementGridDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		List<Integer> pageCodeIdList = new ArrayList<Integer>();
		List<Integer> providerTypeList = new ArrayList<Integer>();

		// A missing "pageCodeId" or "providerTypeId" parameter throws NullPointerException, and a
		// non-numeric one throws NumberFormatException. Each is wrapped in a one-element list
		// because the service filters by lists.
		Integer pageCodeId = Integer.parseInt(requestParametMap
				.get("pageCodeId")[0]);
		Integer providerTypeId = Integer.parseInt(requestParametMap
				.get("providerTypeId")[0]);

		pageCodeIdList.add(pageCodeId);
		providerTypeList.add(providerTypeId);

		// Only advertisements whose status is 1 or 2 are listed. The same three filter lists go to
		// both the list query and the count query, so "records" matches the rows that were
		// filtered.
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(1);
		statusList.add(2);

		List<AdvertiseDetailsBO> advertiseDetailsBOList = advertiseServiceAPI
				.getAdvertiseDetailsList(pageCodeIdList, providerTypeList,
						statusList);

		Long totalAdvertiseDetails = advertiseServiceAPI
				.getCountOfAdvertiseDetailsList(pageCodeIdList, providerTypeList, statusList);

		// Each row's cell array has four columns in this order: provider name, provider type name,
		// status name and image state. The grid's column order depends on it.
		for (AdvertiseDetailsBO advertiseDetailsBO : advertiseDetailsBOList) {
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();

			tmpJsonArayList.add(advertiseDetailsBO.getProviderName());
			tmpJsonArayList.add(AdvertisementProviderType
					.getAdvertisementProviderTypeName(advertiseDetailsBO
							.getProviderType()));

			tmpJsonArayList.add(AdvertisementStatus
					.getAdvertisementStatus(advertiseDetailsBO.getStatus()));

			// A null image file name shows as "Not uploaded". Any non-null name, even an empty
			// one, shows as "Uploaded".
			if (advertiseDetailsBO.getImageFileName() == null) {
				tmpJsonArayList.add("Not uploaded");
			} else {
				tmpJsonArayList.add("Uploaded");
			}

			tmpJsonObj.put("id", advertiseDetailsBO.getAdvertiseDetailsId());
			tmpJsonObj.put("cell", tmpJsonArayList);

			jsonUserReturnList.add(tmpJsonObj);
		}

		String sidx = requestParametMap.get("sidx")[0];
		String sord = requestParametMap.get("sord")[0];
		Integer page = Integer.parseInt(requestParametMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParametMap.get("rows")[0]);

		// This is division by the requested page size, rounded up. For example, 45 records at
		// 10 rows gives 5. A "rows" value of 0 throws ArithmeticException.
		jsonObject.put("total", (totalAdvertiseDetails + rows - 1) / rows);
		jsonObject.put("page", page);
		jsonObject.put("records", totalAdvertiseDetails);
		jsonObject.put("rows", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());

	}

	@Transactional(readOnly = true)
	public void createAdvertisementDetailsPage(Map<String, Object> requestMap) {

		// A fresh, empty advertisement object gives the create form something to bind to. The page
		// and category lists feed its selection controls.
		AdvertiseDetailsBO advertiseDetailsBO = new AdvertiseDetailsBO();

		List<PageCode> pageCodeList = advertiseServiceAPI.getAllPageCodeList();

		List<Category> categoryList = advertiseServiceAPI.getAllCategoryList();

		requestMap.put("advertiseDetailsBO", advertiseDetailsBO);
		requestMap.put("pageCodeList", pageCodeList);
		requestMap.put("categoryList", categoryList);

	}

	@Transactional
	public void editAdvertisementDetailsPage(Long advertiseDetailsId,
			Map<String, Object> requestMap) {

		AdvertiseDetailsBO advertiseDetailsBO = advertiseServiceAPI
				.getAdvertiseDetailsBO(advertiseDetailsId);

		List<PageCode> pageCodeList = advertiseServiceAPI.getAllPageCodeList();

		List<Category> categoryList = advertiseServiceAPI.getAllCategoryList();

		requestMap.put("advertiseDetailsBO", advertiseDetailsBO);
		requestMap.put("pageCodeList", pageCodeList);
		requestMap.put("categoryList", categoryList);

	}

	@Transactional
	public void saveAdvertisementDetailsPage(
			AdvertiseDetailsBO advertiseDetailsBO,
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		
		Set<AdvertiseDetailsPageMappingBO> advertiseDetailsPageMappingBOSet = new HashSet<AdvertiseDetailsPageMappingBO>();

		Set<AdvertiseDetailsCategoryMappingBO> advertiseDetailsCategoryMappingBOSet = new HashSet<AdvertiseDetailsCategoryMappingBO>();

		// A null id means a new advertisement, which takes its creator from the thread-local user
		// and the current time. For an existing one, the stored page and category mappings are
		// deleted first so that the sets built below replace them rather than add to them.
		if (advertiseDetailsBO.getAdvertiseDetailsId() == null) {

			UserBO userBO = UserThreadLocal.getUserBO();

			advertiseDetailsBO.setCreatedBy(userBO);
			advertiseDetailsBO.setCreatedDate(new Date());

		} else {

			advertiseServiceAPI
					.deleteAdvertiseDetailsPageMappingBO(advertiseDetailsBO
							.getAdvertiseDetailsId());

			advertiseServiceAPI
					.deleteAdvertiseDetailsCategoryMappingBO(advertiseDetailsBO
							.getAdvertiseDetailsId());

		}

		// When no category boxes are submitted the parameter is absent and the category set stays
		// empty. That empty set is still assigned below, so an edited advertisement ends with no
		// categories.
		if (requestParametMap.get("categoryMappingBOSet") != null) {

			String[] advertiseDetailsCategoryMappingBOArrStr = requestParametMap
					.get("categoryMappingBOSet");

			for (int i = 0; i < advertiseDetailsCategoryMappingBOArrStr.length; i++) {

				// Each submitted category id is looked up through the service and linked back to
				// this advertisement. A non-numeric id throws NumberFormatException before
				// anything is saved.
				Integer categoryId = Integer
						.parseInt(advertiseDetailsCategoryMappingBOArrStr[i]);

				Category category = advertiseServiceAPI.getCategory(categoryId);

				AdvertiseDetailsCategoryMappingBO advertiseDetailsCategoryMappingBO = new AdvertiseDetailsCategoryMappingBO();

				advertiseDetailsCategoryMappingBO
						.setAdvertiseDetailsBO(advertiseDetailsBO);
				advertiseDetailsCategoryMappingBO.setCategory(category);

				advertiseDetailsCategoryMappingBOSet
						.add(advertiseDetailsCategoryMappingBO);
			}
		}

		// Page mappings follow the same pattern as categories: parameter absent means an empty
		// set, and each id is resolved to a PageCode.
		if (requestParametMap.get("pageMappingBOSet") != null) {

			String[] advertiseDetailsPageMappingBOArrStr = requestParametMap
					.get("pageMappingBOSet");

			for (int i = 0; i < advertiseDetailsPageMappingBOArrStr.length; i++) {

				Integer pageCodeId = Integer
						.parseInt(advertiseDetailsPageMappingBOArrStr[i]);

				PageCode pageCode = advertiseServiceAPI.getPageCode(pageCodeId);

				AdvertiseDetailsPageMappingBO advertiseDetailsPageMappingBO = new AdvertiseDetailsPageMappingBO();

				advertiseDetailsPageMappingBO
						.setAdvertiseDetailsBO(advertiseDetailsBO);
				advertiseDetailsPageMappingBO.setPageCode(pageCode);

				advertiseDetailsPageMappingBOSet
						.add(advertiseDetailsPageMappingBO);
			}
		}

		// This default size covers any provider type other than 1 or 2. Type 1 keeps the same size
		// and type 2 switches to the smaller one. A null provider type throws NullPointerException
		// at the first equals check.
		advertiseDetailsBO
				.setImageSizeCode(AdvertisementImageSizeCode.SIZE_200_100);

		if (advertiseDetailsBO.getProviderType().equals(1)) {
			advertiseDetailsBO
					.setImageSizeCode(AdvertisementImageSizeCode.SIZE_200_100);
		}
		
		else if (advertiseDetailsBO.getProviderType().equals(2)) {
			advertiseDetailsBO
					.setImageSizeCode(AdvertisementImageSizeCode.SIZE_160_100);
		}
		
		if(advertiseDetailsBO.getProviderWebLink() != null && !advertiseDetailsBO.getProviderWebLink().trim().isEmpty()){
			
			if(advertiseDetailsBO.getProviderWebLink().trim().startsWith("http://") || advertiseDetailsBO.getProviderWebLink().trim().startsWith("https://")){
				
			}else{
				advertiseDetailsBO.setProviderWebLink("http://" + advertiseDetailsBO.getProviderWebLink().trim());
			}
		}

		// Both mapping sets are attached just before the single save call, so the advertisement
		// and its new mappings are persisted together within this transaction.
		advertiseDetailsBO
				.setAdvertiseDetailsPageMappingBOSet(advertiseDetailsPageMappingBOSet);

		advertiseDetailsBO
				.setAdvertiseDetailsCategoryBOSet(advertiseDetailsCategoryMappingBOSet);

		advertiseServiceAPI.saveAdvertiseDetailsBO(advertiseDetailsBO);
	}

	@Transactional
	public void saveAdvertiseSponsorCropImage(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) throws Exception {

		// saveImages must run first: it stores the uploaded image and places the "attachementBO"
		// entry in requestMap that the next line reads. If that entry is absent, the cast yields
		// null and the following call throws NullPointerException.
		commonServiceAPI.saveImages(requestParameterMap, requestMap);

		Attachment attachementBO = (Attachment) requestMap
				.get("attachementBO");

		// The attachment's module id is used as the advertisement id whose image file name is
		// updated to the stored physical file name.
		advertiseServiceAPI.updateAdvertiseSponsorCropImage(
				attachementBO.getAttachementModuleId(),
				attachementBO.getPhysicalFileName());

	}

	@Transactional
	public void deleteAdvertisementDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		// A missing "advertiseDetailsId" parameter throws NullPointerException, and a non-numeric
		// one throws NumberFormatException, before the delete is attempted.
		Long advertiseDetailsId = Long.parseLong(requestParametMap
				.get("advertiseDetailsId")[0]);
		advertiseServiceAPI.deleteAdvertiseDetailsBO(advertiseDetailsId);

	}

	@Transactional(readOnly = true) 
	public void manageUsersGridDetails(
			Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap, GridJSON gridJSON) throws Exception {

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		Long totalUserSize = 0L;
		List<UserBO> userBoList = null;
		// Filtering and paging are handed to the user service through gridJSON. This method only
		// formats whatever list comes back.
		userBoList = userServiceAPI.getUserBO(gridJSON);

		// Each row is a plain array of full name, mobile number, email and login type. A fifth
		// element holds an object whose DT_RowId key carries the user id, and every row is placed
		// under "data".
		for (UserBO userBO : userBoList) {

			JSONArray tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add(userBO.getFullName());
			tmpJsonArayList.add(userBO.getMobileNumber());
			tmpJsonArayList.add(userBO.getEmailId());
			tmpJsonArayList.add(userBO.getUserLoginType());

			JSONObject rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", userBO.getUserId());

			tmpJsonArayList.add(rowIDJson);

			jsonUserReturnList.add(tmpJsonArayList);
		}

		jsonObject.put("data", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());
	}

	@Transactional
	public void editUserDetailsPage(Long userId, Map<String, Object> requestMap) {

		userServiceAPI.editUserDetailsByAdmin(userId, requestMap);

	}

	@Transactional(readOnly = true)
	public void manageStatutoryAccountGridDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		List<TDSNatureOfPaymentBO> tdsNatureOfPaymentDetailsBOList = adminServiceAPI.getTDSNatureOfPaymentBOList();

		// The record count is the size of the full list that was returned, so every nature of
		// payment is sent in "rows" whatever page is requested.
		Long totaltdsNatureOfPaymentDetailsBOList = Long.parseLong(tdsNatureOfPaymentDetailsBOList.size()+ "");

		for (TDSNatureOfPaymentBO tdsNatureOfPaymentDetailsBO : tdsNatureOfPaymentDetailsBOList) {
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();

			tmpJsonArayList.add(tdsNatureOfPaymentDetailsBO.getPaymentName());

			tmpJsonObj.put("id", tdsNatureOfPaymentDetailsBO.getTdsNatureOfPaymentId());
			tmpJsonObj.put("cell", tmpJsonArayList);

			jsonUserReturnList.add(tmpJsonObj);
		}

		String sidx = requestParametMap.get("sidx")[0];
		String sord = requestParametMap.get("sord")[0];
		Integer page = Integer.parseInt(requestParametMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParametMap.get("rows")[0]);

		// Uses the same round-up page count as the advertisement grid. An empty list gives (0 +
		// rows - 1) / rows = 0 pages for any positive rows value.
		jsonObject.put("total", (totaltdsNatureOfPaymentDetailsBOList + rows - 1) / rows);
		jsonObject.put("page", page);
		jsonObject.put("records", totaltdsNatureOfPaymentDetailsBOList);
		jsonObject.put("rows", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());
	}

	@Transactional(readOnly = true)
	public void modifyAccountStatutoryRatePage(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		// Loads one nature of payment by the id in "natureOfPaymentId" for the rate screen. A
		// missing parameter throws NullPointerException.
		Long natureOfPaymentId = Long.parseLong(requestParametMap.get("natureOfPaymentId")[0]);

		TDSNatureOfPaymentBO tdsNatureOfPaymentBO = accountServiceAPI.getTDSNatureOfPaymentBO(natureOfPaymentId);
		requestMap.put("tdsNatureOfPaymentBO", tdsNatureOfPaymentBO);
	}

	@Transactional(readOnly = true)
	public void getStatutoryAccountRateGrid(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		// A new formatter is created on each call, and that keeps the non-thread-safe
		// SimpleDateFormat local to this request.
		SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Long tdsNatureOfPaymentId = Long.parseLong(requestParametMap
				.get("tdsNatureOfPaymentId")[0]);

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();

		List<TDSPaymentTaxRateDetailsBO> tdsPaymentTaxRateDetailsBOList = adminServiceAPI.getTDSPaymentTaxRateDetailsBOList(tdsNatureOfPaymentId);

		Long totaltdsPaymentTaxDetailsBOList = Long.parseLong(tdsPaymentTaxRateDetailsBOList.size() + "");

		for (TDSPaymentTaxRateDetailsBO tdsPaymentTaxDetailsBO : tdsPaymentTaxRateDetailsBOList) {
			JSONObject tmpJsonObj = new JSONObject();
			JSONArray tmpJsonArayList = new JSONArray();

			// The columns are rate, exemption limit, applicable-from date and the rate again, in
			// that order. A null applicable-from date makes format throw NullPointerException.
			tmpJsonArayList.add(tdsPaymentTaxDetailsBO.getTdsRate());
			tmpJsonArayList.add(tdsPaymentTaxDetailsBO.getTdsExcemptionLimit());
			tmpJsonArayList.add(uiDateFormat.format(tdsPaymentTaxDetailsBO.getTdsApplicableFromDate()));
			tmpJsonArayList.add(tdsPaymentTaxDetailsBO.getTdsRate());
			
			tmpJsonObj.put("id", tdsPaymentTaxDetailsBO.getTdsPaymentTaxRateDetailsId());
			tmpJsonObj.put("cell", tmpJsonArayList);

			jsonUserReturnList.add(tmpJsonObj);
		}

		String sidx = requestParametMap.get("sidx")[0];
		String sord = requestParametMap.get("sord")[0];
		Integer page = Integer.parseInt(requestParametMap.get("page")[0]);
		Integer rows = Integer.parseInt(requestParametMap.get("rows")[0]);

		// As with the other grids, every rate row for the nature of payment is returned and
		// "total" is the count rounded up by rows.
		jsonObject.put("total", (totaltdsPaymentTaxDetailsBOList + rows - 1) / rows);
		jsonObject.put("page", page);
		jsonObject.put("records", totaltdsPaymentTaxDetailsBOList);
		jsonObject.put("rows", jsonUserReturnList);

		requestMap.put("jsonObj", jsonObject.toString());

	}

	@Transactional(readOnly = true)
	public void addAccountStatutoryRateDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		Long tdsNatureOfPaymentId = Long.parseLong(requestParametMap
				.get("tdsNatureOfPaymentId")[0]);

		TDSNatureOfPaymentBO tdsNatureOfPaymentBO = accountServiceAPI
				.getTDSNatureOfPaymentBO(tdsNatureOfPaymentId);

		List<TDSDeducteeTypeBO> tdsDeducteeTypeBOList = accountServiceAPI
				.getTDSDeducteeTypeBOList();

		// The new rate row is pre-linked to its nature of payment, and its deductee type defaults
		// to the first one in the list. An empty deductee type list throws
		// IndexOutOfBoundsException.
		TDSPaymentTaxRateDetailsBO tdsPaymentTaxRateDetailsBO = new TDSPaymentTaxRateDetailsBO();
		tdsPaymentTaxRateDetailsBO.setTdsNatureOfPaymentBO(tdsNatureOfPaymentBO);
		tdsPaymentTaxRateDetailsBO.setTdsDeducteeTypeBO(tdsDeducteeTypeBOList.get(0));
		
		requestMap.put("tdsPaymentTaxRateDetailsBO", tdsPaymentTaxRateDetailsBO);
		requestMap.put("tdsDeducteeTypeBOList", tdsDeducteeTypeBOList);
	}

	@Transactional(readOnly = true)
	public void editAccountStatutoryRateDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		Long tdsTaxRateDetailsBoId = Long.parseLong(requestParametMap.get("tdsPaymentTaxRateDetailsId")[0]);

		// Loads the existing rate row by "tdsPaymentTaxRateDetailsId". A null result would throw
		// NullPointerException on the next line when its nature of payment is read.
		TDSPaymentTaxRateDetailsBO tdsPaymentTaxRateDetailsBO = accountServiceAPI.getTdsPaymentTaxRateDetailsBO(tdsTaxRateDetailsBoId);

		Long tdsNatureOfPaymentId = tdsPaymentTaxRateDetailsBO.getTdsNatureOfPaymentBO().getTdsNatureOfPaymentId();

		List<TDSDeducteeTypeBO> tdsDeducteeTypeBOList = accountServiceAPI.getTDSDeducteeTypeBOList();

		requestMap.put("tdsPaymentTaxRateDetailsBO", tdsPaymentTaxRateDetailsBO);
		requestMap.put("tdsDeducteeTypeBOList", tdsDeducteeTypeBOList);
	}

	@Transactional
	public void saveAccountStatutoryRateDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) throws Exception {

		SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		TDSPaymentTaxRateDetailsBO taxRateDetailsBO;

		// A non-blank "tdsPaymentTaxRateDetailsId" means edit, so the stored row is loaded and
		// updated in place. A missing or empty one starts a new row.
		if (requestParametMap.get("tdsPaymentTaxRateDetailsId") != null
				&& (!requestParametMap.get("tdsPaymentTaxRateDetailsId")[0]
						.equals(""))) {

			Long tdsTaxRateDetailsBoId = Long.parseLong(requestParametMap.get("tdsPaymentTaxRateDetailsId")[0]);

			taxRateDetailsBO = accountServiceAPI.getTdsPaymentTaxRateDetailsBO(tdsTaxRateDetailsBoId);

		} else {
			taxRateDetailsBO = new TDSPaymentTaxRateDetailsBO();
		}
		
		// The nature of payment is attached as a new object that carries only its id; it is not
		// loaded. This parameter is required, and a missing one throws NullPointerException.
		Long tdsNatureOfPaymentId = Long.parseLong(requestParametMap.get("tdsNatureOfPaymentBO.tdsNatureOfPaymentId")[0]);
		
		TDSNatureOfPaymentBO tdsNatureOfPaymentBO = new TDSNatureOfPaymentBO();
		tdsNatureOfPaymentBO.setTdsNatureOfPaymentId(tdsNatureOfPaymentId);
		
		taxRateDetailsBO.setTdsNatureOfPaymentBO(tdsNatureOfPaymentBO);

		// Each optional field below changes the row only when its parameter is present and
		// non-empty. When editing, a blank field therefore keeps its stored value instead of
		// clearing it.
		if (requestParametMap.get("tdsApplicableFromDate") != null
				&& (!requestParametMap.get("tdsApplicableFromDate")[0]
						.equals(""))) {
			// A date that does not fit dd/MM/yyyy throws ParseException, and the method's throws
			// clause passes it on.
			taxRateDetailsBO.setTdsApplicableFromDate(uiDateFormat
					.parse(requestParametMap.get("tdsApplicableFromDate")[0]));

		}
		if (requestParametMap.get("tdsExcemptionLimit") != null
				&& (!requestParametMap.get("tdsExcemptionLimit")[0].equals(""))) {
			taxRateDetailsBO
					.setTdsExcemptionLimit(Double
							.parseDouble(requestParametMap
									.get("tdsExcemptionLimit")[0]));
		}
		if (requestParametMap.get("tdsRate") != null
				&& (!requestParametMap.get("tdsRate")[0].equals(""))) {
			// The rate is parsed as a float while the exemption limit above is parsed as a double.
			// Non-numeric text in either throws NumberFormatException.
			taxRateDetailsBO.setTdsRate(Float.parseFloat(requestParametMap
					.get("tdsRate")[0]));
		}
		if (requestParametMap.get("tdsDeducteeTypeBO") != null
				&& (!requestParametMap.get("tdsDeducteeTypeBO")[0].equals(""))) {
			
			// Like the nature of payment, the deductee type is set as a new object holding only
			// the submitted id.
			Long tdsDeducteeTypeBOTypeID = Long.parseLong(requestParametMap.get("tdsDeducteeTypeBO")[0]);
			TDSDeducteeTypeBO tdsDeducteeTypeBO = new TDSDeducteeTypeBO();
			tdsDeducteeTypeBO.setTdsDeducteeTypeId(tdsDeducteeTypeBOTypeID);
			
			taxRateDetailsBO.setTdsDeducteeTypeBO(tdsDeducteeTypeBO);
		}

		adminServiceAPI.saveAccountStatutoryRateDetails(taxRateDetailsBO);
	}

	@Transactional
	public void saveLetterCircularFolderDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {
		// A missing or empty folder name saves nothing and raises no error, so the caller cannot
		// tell that nothing was stored.
		if (requestParametMap.get("letterCircularFolderName") != null
				&& (!requestParametMap.get("letterCircularFolderName")[0]
						.equals(""))) {

			LetterCirculerCategory letterCirculerCategory = new LetterCirculerCategory();
			String letterCircularFolderName = requestParametMap
					.get("letterCircularFolderName")[0];
			letterCirculerCategory.setCategoryName(letterCircularFolderName);

			adminServiceAPI
					.saveLetterCircularFolderDetails(letterCirculerCategory);
		}
	}

	@Transactional
	public void getLetterCircularFolderDetailsList(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {
		// The folder list goes straight into requestMap under "letterCirculerCategoryList" without
		// changes.
		List<LetterCirculerCategory> letterCirculerCategoryList = adminServiceAPI
				.getLetterCircularFolderDetailsList();
		requestMap.put("letterCirculerCategoryList", letterCirculerCategoryList);
	}

	@Transactional(readOnly = true)
	public void manageAdminSubLedgerGridDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		// Only the ledger head id is parsed here. The whole parameter map is passed on so the
		// admin service can read the grid's own parameters.
		Long ledgerHeadId = Long.parseLong(requestParametMap
				.get("accountLedgerHeadId")[0]);

		adminServiceAPI.getAdminSubLedgerDetailsByLedgerHead(ledgerHeadId,
				requestParametMap, requestMap);
	}

	@Transactional(readOnly = true)
	public void editSubledgerDetailsPage(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {

		// The sub-ledger type id comes from the "societyAssetsId" parameter and the ledger head id
		// from "assetsLookupId". The form has to send them under those names.
		Long accountSubLedgerTypeId = Long.parseLong(requestParametMap
				.get("societyAssetsId")[0]);
		Long accountLedgerHeadId = Long.parseLong(requestParametMap
				.get("assetsLookupId")[0]);

		adminServiceAPI.editAdminSubLedgerPage(accountSubLedgerTypeId,
				accountLedgerHeadId, requestMap);
	}

	@Transactional
	public void saveAdminSubledgerDetails(
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {
		// The ledger head id is taken from "assetsLookupId", and the admin service reads the other
		// sub-ledger fields from the raw parameter map.
		Long accountLedgerHeadId = Long.parseLong(requestParametMap
				.get("assetsLookupId")[0]);

		adminServiceAPI.saveAdminLedgerDetails(accountLedgerHeadId,
				requestParametMap);
	}

	@Transactional(readOnly = true)
	public void loadAllSociety(Map<String, Object> requestMap) {

		// Every society is mapped to the same single list instance, which holds only
		// SYSTEM_MASTER_ADMIN. Changing that list through one entry changes it for all of them.
		Map<Long, List<Long>> userSocietyRoleIdMap = new HashMap<>();
		UserThreadLocal.getUserID();

		List<SocietyBO> societyBOList = societyServiceAPI.getAllSocietyBO();

		Long totalSocietyBO = Long.parseLong(societyBOList.size() + "");

		List<Long> userRoleId = new ArrayList<>();
		userRoleId.add(UserRoleType.SYSTEM_MASTER_ADMIN);

		for (SocietyBO societyBO : societyBOList) {
			// loadSocietyBO runs for each society inside this read-only transaction, before the
			// list is handed to the view.
			societyLazyInitialiseServiceAPI.loadSocietyBO(societyBO);

			userSocietyRoleIdMap.put(societyBO.getSocietyId(), userRoleId);
		}

		requestMap.put("userSocietyList", societyBOList);
		requestMap.put("userSocietyRoleIdMap", userSocietyRoleIdMap);
		// totalSocietyBO is the size of the full list. No paging is applied here.
		requestMap.put("totalSocietyBO", totalSocietyBO);
	}

	@Transactional(readOnly = true)
	public void searchAllSocietyByName(String societyName,
			Map<String, Object> requestMap) {

		Map<Long, List<Long>> userSocietyRoleIdMap = new HashMap<>();
		UserThreadLocal.getUserID();

		// Same as loadAllSociety except that the service filters societies by the given name. An
		// empty result gives an empty list, an empty map and a total of 0.
		List<SocietyBO> societyBOList = societyServiceAPI.getAllSocietyBO(societyName);

		Long totalSocietyBO = Long.parseLong(societyBOList.size() + "");

		List<Long> userRoleId = new ArrayList<>();
		userRoleId.add(UserRoleType.SYSTEM_MASTER_ADMIN);

		for (SocietyBO societyBO : societyBOList) {

			societyLazyInitialiseServiceAPI.loadSocietyBO(societyBO);

			userSocietyRoleIdMap.put(societyBO.getSocietyId(), userRoleId);
		}

		requestMap.put("userSocietyList", societyBOList);
		requestMap.put("userSocietyRoleIdMap", userSocietyRoleIdMap);
		requestMap.put("totalSocietyBO", totalSocietyBO);
	}

	@Transactional(readOnly = true)
	public void manageNetBankingConfigurationPage(Long societyId,
			Map<String, Object> requestMap) {
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = societyBO.getPayULedgerBO();

		// This call writes its own bank-balance sub-ledger entries for the society into requestMap
		// alongside "societyBO", so the page can offer a choice of bank ledger.
		accountServiceAPI
				.getAccountSubTypeMasterListByHeadMasterId(
						societyId,
						AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance,
						requestMap);

		requestMap.put("societyBO", societyBO);
	}

	@Transactional
	public void saveNetBankingConfigurationPage(Long societyId,
			Map<String, String[]> requestParametMap,
			Map<String, Object> requestMap) {
		// A missing society would throw NullPointerException at the first setter below.
		SocietyBO societyBO = societyServiceAPI.getSocietyBO(societyId);

		// The chosen bank ledger is attached as a new object holding only the submitted id.
		Long bankLedgerId = Long.parseLong(requestParametMap
				.get("payULedgerBO")[0]);

		AccountLedgerSubTypeBO payUBankLedgerBO = new AccountLedgerSubTypeBO();
		payUBankLedgerBO.setAccountLedgerSubTypeId(bankLedgerId);

		societyBO.setPayULedgerBO(payUBankLedgerBO);
		// The merchant key and salt are both required parameters, and their first values are
		// stored exactly as submitted, with no trimming or check for empty text.
		societyBO.setPayUMerchantKey(requestParametMap.get("payUMerchantKey")[0]);
		societyBO.setPayUMerchantSalt(requestParametMap.get("payUMerchantSalt")[0]);

		// The society object with the changed ledger, key and salt is passed to
		// updateSocietyNetBankingDetails within this read-write transaction.
		societyServiceAPI.updateSocietyNetBankingDetails(societyBO);
	}

}
