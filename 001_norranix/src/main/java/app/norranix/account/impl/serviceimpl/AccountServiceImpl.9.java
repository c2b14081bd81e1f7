package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerHeadOtherFieldBO;
import app.norranix.account.bo.AccountLedgerOtherFieldOptionBO;
import app.norranix.account.bo.AccountLedgerStatus;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.SocietyAccountLedgerOtherFieldValueBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Fills the caller's request map with ledger head, sub type and opening balance data for the
 * views.
 */
public class AccountServiceImpl implements AccountServiceAPI {

	@Autowired
	private AccountDaoAPI accountDaoAPI;

	@Autowired
	private SocietyDaoAPI societyDaoAPI;

	@Override
	@Transactional(readOnly = true)
	public void manageSocietyAccountLedger(final Long societyId, final Long ledgerHeadId,
			final Map<String, Object> requestMap) {
		// Get the ledger type head from the master table

		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);
		requestMap.put("accountLedgerTypeHeadBO", accountLedgerTypeHeadBO);
	}

	@Override
	@Transactional(readOnly = true)
	public void getAccountSubTypeMasterListByHeadMasterId(final Long societyId, final Long accountTypeHeadMasterId,
			final Map<String, Object> requestMap) {
		// Only system-defined sub types with status 1 are listed.
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		List<AccountLedgerSubTypeBO> accountSubTypeMasterBOList = accountDaoAPI
				.getAllAccountLedgerSubTypeMasterBOList(societyId, accountTypeHeadMasterId, isSystemDefinedList,
						ledgerStatusList);
		requestMap.put("accountSubTypeMasterBOList", accountSubTypeMasterBOList);

	}

	@Override
	@Transactional(readOnly = true)
	public void getSocietySubLedgerDetailsByLedgerHead(final Long societyId, final Long ledgerHeadId,
			final Map<String, String[]> requestParameterMap, final Map<String, Object> requestMap) {
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		// Opening and closing amounts are read only for the society's current account fiscal year.
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();

		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		// Statuses 1, 2 and 3 are fetched here, while the sub type master list fetches only status
		// 1.
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		List<AccountLedgerSubTypeBO> societyAssetsBOList = accountDaoAPI
				.getAllAccountLedgerSubTypeMasterBOList(societyId, ledgerHeadId, isSystemDefinedList, ledgerStatusList);
		// Get The Assets Field List
		List<AccountLedgerHeadOtherFieldBO> assetsLookupFieldBOList = accountDaoAPI
				.getAccountLedgerHeadOtherFieldBOList(ledgerHeadId);
		// Get The Assets Field Collected Value
		List<SocietyAccountLedgerOtherFieldValueBO> societyAssetsFieldValueBOList = accountDaoAPI
				.getSocietyLedgerSubTypeFieldValueBOList(societyId, ledgerHeadId, isSystemDefinedList);
		List<LedgerOpeningClosingAmountBO> societyLedgerOpeningClosingAmountBOList = accountDaoAPI
				.getSocietySubLedgerOpeningClosingAmountBOList(societyId, ledgerHeadId, fiscalYear);
		// Set values in Hashmap

		Map<Long, Map<Long, String>> mapSocietyAssetsFieldValueMap = new HashMap<Long, Map<Long, String>>();

		// Builds a lookup of sub type id to field id to value, so the view can find a field value
		// without scanning the list.
		for (SocietyAccountLedgerOtherFieldValueBO tmpSocietyAssetsFieldValueBO : societyAssetsFieldValueBOList) {
			Long tmpSocietyAssetsId = tmpSocietyAssetsFieldValueBO.getAccountLedgerSubTypeBO()
					.getAccountLedgerSubTypeId();
			Long tmpAssetsFieldId = tmpSocietyAssetsFieldValueBO.getAccountLedgerOtherFieldBO()
					.getAccountLedgerHeadOtherFieldId();
			String tmpAssetsFieldValue = tmpSocietyAssetsFieldValueBO.getFieldValue();
			Map<Long, String> tmpAssetsFieldValueMap = mapSocietyAssetsFieldValueMap.get(tmpSocietyAssetsId);
			if (tmpAssetsFieldValueMap == null) {
				tmpAssetsFieldValueMap = new HashMap<Long, String>();
				mapSocietyAssetsFieldValueMap.put(tmpSocietyAssetsId, tmpAssetsFieldValueMap);
			}
			// If a sub type has two values for the same field id, the one read last wins.
			tmpAssetsFieldValueMap.put(tmpAssetsFieldId, tmpAssetsFieldValue);
		}
		// Get the AssetsOther Field Option

		List<AccountLedgerOtherFieldOptionBO> assetsFieldOptionBOList = accountDaoAPI
				.getAccountLedgerHeadOtherFieldOptionBOList(ledgerHeadId);
		Map<Long, List<AccountLedgerOtherFieldOptionBO>> mapFieldOptionBOList = new HashMap<Long, List<AccountLedgerOtherFieldOptionBO>>();
		// Options are grouped by field id in the order the DAO returns them. Fields without
		// options get no entry, so a lookup for them gives null.
		for (AccountLedgerOtherFieldOptionBO optionBO : assetsFieldOptionBOList) {
			List<AccountLedgerOtherFieldOptionBO> tmpAssetsLookupFieldOptionBO = mapFieldOptionBOList
					.get(optionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId());
			if (tmpAssetsLookupFieldOptionBO == null) {
				tmpAssetsLookupFieldOptionBO = new ArrayList<AccountLedgerOtherFieldOptionBO>();
				mapFieldOptionBOList.put(optionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId(),
						tmpAssetsLookupFieldOptionBO);
			}
			tmpAssetsLookupFieldOptionBO.add(optionBO);
		}
		Map<Long, LedgerOpeningClosingAmountBO> mapSocietySubOpeningClosingBO = new HashMap<Long, LedgerOpeningClosingAmountBO>();
		for (LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : societyLedgerOpeningClosingAmountBOList)

		{

			Long subTypeId = ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO()
					.getAccountDimentionSubTypeId();
			// Keyed by sub type id, so a later row for the same sub type replaces an earlier one.
			// Only one opening/closing amount is kept per sub type for the fiscal year.
			mapSocietySubOpeningClosingBO.put(subTypeId, ledgerOpeningClosingAmountBO);
		}

		// Fetched for both branches but placed in the request only for non-property heads.
		AccountLedgerTypeHeadBO assetsLookupBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);

		// Society property rows are returned as table JSON instead of the lookup data
		if (ledgerHeadId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY)) {
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonUserReturnList = new JSONArray();
			for (AccountLedgerSubTypeBO accountLedgerSubTypeBO : societyAssetsBOList) {
				JSONArray tmpJsonArayList = new JSONArray();
				tmpJsonArayList.add(accountLedgerSubTypeBO.getLedgerTypeTitle());
				String ledgerValue = "-";
				// Credit is checked before debit, so a row with both balances above zero shows
				// only the credit. A null or zero balance on both sides leaves "-". For example,
				// an opening credit of 500 shows as the amount followed by "Cr".
				if (mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
						.getOpeningCreditBalance() != null
						&& mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
								.getOpeningCreditBalance() > 0) {
					ledgerValue = mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
							.getOpeningCreditBalance() + "Cr";
				} else if (mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
						.getOpeningDebitBalance() != null
						&& mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
								.getOpeningDebitBalance() > 0) {
					ledgerValue = mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
							.getOpeningDebitBalance() + "Dr";
				}
				tmpJsonArayList.add(ledgerValue);
				tmpJsonArayList.add(AccountLedgerStatus.getStatusName(accountLedgerSubTypeBO.getAccountLedgerStatus()));
				JSONObject rowIDJson = new JSONObject();
				// The fourth cell is an object keyed "DT_RowId" holding the sub type id, so each
				// table row can be tied back to its sub type.
				rowIDJson.put("DT_RowId", accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
				tmpJsonArayList.add(rowIDJson);
				jsonUserReturnList.add(tmpJsonArayList);
			}
			jsonObject.put("data", jsonUserReturnList);
			// The table data is stored as a JSON string under "jsonObj". None of the lookup keys
			// from the other branch are set.
			requestMap.put("jsonObj", jsonObject.toString());
		}
		else {
			requestMap.put("assetsLookupBO", assetsLookupBO);
			requestMap.put("societyAssetsBOList", societyAssetsBOList);
			requestMap.put("mapSocietySubOpeningClosingBO", mapSocietySubOpeningClosingBO);
			requestMap.put("assetsLookupFieldBOList", assetsLookupFieldBOList);
			requestMap.put("mapSocietyAssetsFieldValueMap", mapSocietyAssetsFieldValueMap);
			requestMap.put("mapFieldOptionBOList", mapFieldOptionBOList);
		}
	}

}
