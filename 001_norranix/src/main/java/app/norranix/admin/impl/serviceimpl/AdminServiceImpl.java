/*
 * Passes TDS and letter/circular folder calls straight to the admin DAO, and builds and saves
 * admin sub-ledgers through the account DAO. The page methods put their output into the caller's
 * requestMap: either a JSON grid string under jsonObj, or the entities and lookup lists that an
 * edit page needs. Saving reads raw form values, creates or updates the sub-type and stores it.
 * When the ledger head has statutory details, it then creates or updates the sub-type's TDS
 * statutory record.
 */
package app.norranix.admin.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.bo.AccountLedgerStatus;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.admin.api.dao.AdminDaoAPI;
import app.norranix.admin.api.service.AdminServiceAPI;
import app.norranix.admin.bo.LetterCirculerCategory;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.bo.StateBO;
import app.norranix.incometax.api.dao.IncomeTaxDaoAPI;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;

public class AdminServiceImpl implements AdminServiceAPI {
	/**
	 * The four DAO fields are filled only by Spring field injection.
	 */
	@Autowired
	private AdminDaoAPI adminDaoAPI;

	@Autowired
	private AccountDaoAPI accountDaoAPI;

	@Autowired
	private CommonDaoAPI commonDaoAPI;

	@Autowired
	private IncomeTaxDaoAPI incomeTaxDaoAPI;

	/**
	 * This method and the next four pass their arguments to adminDaoAPI and return its result
	 * unchanged.
	 */
	public List<TDSNatureOfPaymentBO> getTDSNatureOfPaymentBOList() {
		return adminDaoAPI.getTDSNatureOfPaymentBOList();
	}

	public List<TDSPaymentTaxRateDetailsBO> getTDSPaymentTaxRateDetailsBOList(Long tdsNatureOfPaymentBOId) {
		return adminDaoAPI
				.getTDSPaymentTaxRateDetailsBOList(tdsNatureOfPaymentBOId);
	}

	public void saveAccountStatutoryRateDetails(TDSPaymentTaxRateDetailsBO taxRateDetailsBO) {
		adminDaoAPI.saveAccountStatutoryRateDetails(taxRateDetailsBO);
	}

	public void saveLetterCircularFolderDetails(LetterCirculerCategory letterCirculerCategory) {
		adminDaoAPI.saveLetterCircularFolderDetails(letterCirculerCategory);
	}

	public List<LetterCirculerCategory> getLetterCircularFolderDetailsList() {
		return adminDaoAPI.getLetterCircularFolderDetailsList();
	}

	/**
	 * Builds the sub-ledger grid for one ledger head as a JSON string; requestParameterMap is not
	 * read here.
	 */
	public void getAdminSubLedgerDetailsByLedgerHead(Long ledgerHeadId, Map<String, String[]> requestParameterMap,
			Map<String, Object> requestMap) {
		// These are the filters handed to the DAO: system-defined sub-types only, with status
		// codes 1, 2 and 3.
		List<Boolean> isSystemDefinedList = new ArrayList<>();
		isSystemDefinedList.add(true);

		List<Integer> ledgerStatusList = new ArrayList<>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);

		List<AccountLedgerSubTypeBO> societyLedgerSubTypeBOList = accountDaoAPI
				.getAllAdminAccountLedgerSubTypeMasterBOList(ledgerHeadId, isSystemDefinedList, ledgerStatusList);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonUserReturnList = new JSONArray();
		JSONArray tmpJsonArayList = null;
		JSONObject rowIDJson = null;
		// Each row becomes a four-cell array: an empty cell, the title, the status name from
		// AccountLedgerStatus, and an object whose DT_RowId holds the sub-type id. An empty list
		// yields {"data":[]}.
		for (AccountLedgerSubTypeBO accountLedgerSubTypeBO : societyLedgerSubTypeBOList) {
			tmpJsonArayList = new JSONArray();
			tmpJsonArayList.add("");
			tmpJsonArayList.add(accountLedgerSubTypeBO.getLedgerTypeTitle());
			tmpJsonArayList.add(AccountLedgerStatus.getStatusName(accountLedgerSubTypeBO.getAccountLedgerStatus()));
			rowIDJson = new JSONObject();
			rowIDJson.put("DT_RowId", accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
			tmpJsonArayList.add(rowIDJson);
			jsonUserReturnList.add(tmpJsonArayList);
		}
		jsonObject.put("data", jsonUserReturnList);
		// The grid is stored as a string, not as a JSONObject.
		requestMap.put("jsonObj", jsonObject.toString());
	}

	/**
	 * Loads the head, the sub-type, its statutory details (which may be null) and three lookup
	 * lists. It puts each into requestMap under a key equal to its variable name.
	 */
	public void editAdminSubLedgerPage(Long subLedgerId, Long ledgerHeadId, Map<String, Object> requestMap) {
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(subLedgerId);
		AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = accountDaoAPI
				.getAccountLedgerSubTypeStatutaryDetailsBO(subLedgerId);

		String tdsNatureOfPaymentName = null;
		if (accountLedgerSubTypeStatutaryDetailsBO != null) {
			if (accountLedgerSubTypeStatutaryDetailsBO.getTdsNatureOfPaymentBO() != null) {
				tdsNatureOfPaymentName = accountLedgerSubTypeStatutaryDetailsBO.getTdsNatureOfPaymentBO()
						.getPaymentName();
			}
		}

		List<TDSDeducteeTypeBO> tdsDeducteeTypeBOList = incomeTaxDaoAPI.getTDSDeducteeTypeBOList();
		List<TDSNatureOfPaymentBO> tdsNatureOfPaymentBOList = incomeTaxDaoAPI.getTDSNatureOfPaymentBOList();
		List<StateBO> stateBOList = commonDaoAPI.getAllStateList();

		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
		requestMap.put("accountLedgerTypeHeadBO", accountLedgerTypeHeadBO);
		requestMap.put("accountLedgerSubTypeStatutaryDetailsBO", accountLedgerSubTypeStatutaryDetailsBO);
		requestMap.put("tdsDeducteeTypeBOList", tdsDeducteeTypeBOList);
		requestMap.put("tdsNatureOfPaymentBOList", tdsNatureOfPaymentBOList);
		requestMap.put("stateBOList", stateBOList);
	}

	public void saveAdminLedgerDetails(Long accountLedgerHeadId, Map<String, String[]> requestParameterMap) {

		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);

		// Each parameter read with [0] must be present, because a missing name makes get return
		// null and indexing that null throws NullPointerException.
		String assetsStatus = requestParameterMap.get("assetsStatus")[0];
		AccountLedgerSubTypeBO societyLedgerSubTypeBO = null;

		String assetsName = requestParameterMap.get("assetsName")[0];
		// Boolean.valueOf gives true only for the text true in any letter case, so "TRUE" gives
		// true while "yes", "1" or "" give false.
		Boolean isSystemDefineLedger = Boolean.valueOf(requestParameterMap.get("isSystemDefined")[0]);
		Boolean isServiceTaxApplicable = Boolean.valueOf(requestParameterMap.get("isServiceTaxApplicable")[0]);

		// update reloads the sub-type by societyAssetsId and changes only its title and
		// service-tax flag, keeping its head, status and system-defined flag. new links a fresh
		// sub-type to the head loaded above, starting at status 1, which the grid query includes.
		if (assetsStatus.equals("update")) {
			Long societyAssetsId = Long.parseLong(requestParameterMap.get("societyAssetsId")[0]);
			societyLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(societyAssetsId);
			societyLedgerSubTypeBO.setLedgerTypeTitle(assetsName);
			societyLedgerSubTypeBO.setIsServiceTaxApplicable(isServiceTaxApplicable);
		} else if (assetsStatus.equals("new")) {
			societyLedgerSubTypeBO = new AccountLedgerSubTypeBO();
			societyLedgerSubTypeBO.setLedgerTypeTitle(assetsName);
			societyLedgerSubTypeBO.setAccountLedgerTypeHeadMasterBO(accountLedgerTypeHeadBO);
			societyLedgerSubTypeBO.setAccountLedgerStatus(1);
			societyLedgerSubTypeBO.setIsSystemDefined(isSystemDefineLedger);
			societyLedgerSubTypeBO.setIsServiceTaxApplicable(isServiceTaxApplicable);
		}

		// GST rates are read only when service tax applies, and each must parse as a double, so
		// "18" gives 18.0 and an empty value throws NumberFormatException. Otherwise an updated
		// sub-type keeps the rates it already has.
		if (isServiceTaxApplicable) {
			Double iGST = Double.valueOf(requestParameterMap.get("iGST")[0]);
			Double cGST = Double.valueOf(requestParameterMap.get("cGST")[0]);
			Double sGST = Double.valueOf(requestParameterMap.get("sGST")[0]);
			societyLedgerSubTypeBO.setiGST(iGST);
			societyLedgerSubTypeBO.setcGST(cGST);
			societyLedgerSubTypeBO.setsGST(sGST);
		}

		// The sub-type is saved before the statutory lookup, which is keyed by its id.
		accountDaoAPI.saveAccountLedgerSubTypeBO(societyLedgerSubTypeBO);

		if (accountLedgerTypeHeadBO.getHasStatutoryDetails()) {

			AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = accountDaoAPI
					.getAccountLedgerSubTypeStatutaryDetailsBO(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			if (accountLedgerSubTypeStatutaryDetailsBO == null) {
				accountLedgerSubTypeStatutaryDetailsBO = new AccountLedgerSubTypeStatutaryDetailsBO();
			}
			accountLedgerSubTypeStatutaryDetailsBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);

			Boolean isTDSApplicable = Boolean.parseBoolean((requestParameterMap.get("isTDSApplicable")[0]));
			accountLedgerSubTypeStatutaryDetailsBO.setIsTDSApplicable(isTDSApplicable);

			// Deductee type and nature of payment are set only when the value is sent and
			// non-empty; otherwise an existing record keeps its earlier value. Each is attached as
			// a new object that carries just the id.
			if (requestParameterMap.get("tdsDeducteeTypeId") != null
					&& (!requestParameterMap.get("tdsDeducteeTypeId")[0].equals(""))) {
				TDSDeducteeTypeBO tdsDeducteeTypeBO = new TDSDeducteeTypeBO();
				Long tdsDeducteeTypeId = Long.parseLong(requestParameterMap.get("tdsDeducteeTypeId")[0]);
				tdsDeducteeTypeBO.setTdsDeducteeTypeId(tdsDeducteeTypeId);
				accountLedgerSubTypeStatutaryDetailsBO.setTdsDeducteeTypeBO(tdsDeducteeTypeBO);
			}

			if (requestParameterMap.get("tdsNatureOfPaymentId") != null
					&& (!requestParameterMap.get("tdsNatureOfPaymentId")[0].equals(""))) {
				TDSNatureOfPaymentBO tdsNatureOfPaymentBO = new TDSNatureOfPaymentBO();
				Long tdsNatureOfPaymentId = Long.parseLong(requestParameterMap.get("tdsNatureOfPaymentId")[0]);
				tdsNatureOfPaymentBO.setTdsNatureOfPaymentId(tdsNatureOfPaymentId);
				accountLedgerSubTypeStatutaryDetailsBO.setTdsNatureOfPaymentBO(tdsNatureOfPaymentBO);
			}
			accountDaoAPI.saveAccountLedgerSubTypeStatutaryDetailsBO(accountLedgerSubTypeStatutaryDetailsBO);
		}
	}
}
