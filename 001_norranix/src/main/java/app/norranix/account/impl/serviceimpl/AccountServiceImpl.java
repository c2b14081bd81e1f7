/*
 * Posting methods turn a voucher, bill or payment into one journal header, one detail row per line
 * and one ledger posting per line through updateLedgerAccount. That method saves the posting, then
 * recomputes the mapping's per-year row, rolls later years forward and, for income or expense
 * ledgers, recomputes the surplus/deficit ledger. The voucher save methods parse numbered request
 * fields and leave detail lists in the request map under the keys the matching posting method
 * reads, so they must run first. Ledger mappings are created on first use. Report methods turn the
 * stored per-year rows into grouped maps and JSON.
 */
package app.norranix.account.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountDimentionType;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerHeadOtherFieldBO;
import app.norranix.account.bo.AccountLedgerOtherFieldOptionBO;
import app.norranix.account.bo.AccountLedgerStatus;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerSubTypeIncomeTaxDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeMailingDetailsBO;
import app.norranix.account.bo.AccountLedgerSubTypeStatutaryDetailsBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;
import app.norranix.account.bo.AccountType;
import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntityType;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.PaymentEntryDetailsBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyAccountLedgerOtherFieldValueBO;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyJournalLedgerManageBO;
import app.norranix.account.bo.SocietyLedgerAccountBO;
import app.norranix.account.bo.SocietyLedgerAccountMappingBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillDetailBO;
import app.norranix.bill.bo.PropertyBillType;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.PaymentModeBOType;
import app.norranix.common.bo.StateBO;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.incometax.api.dao.IncomeTaxDaoAPI;
import app.norranix.incometax.bo.TDSDeducteeTypeBO;
import app.norranix.incometax.bo.TDSNatureOfPaymentBO;
import app.norranix.incometax.bo.TDSPaymentTaxRateDetailsBO;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Maintains journal accounts, their detail rows and ledger entries, and keeps the per-year closing
 * amounts of ledger mappings in step with them.
 *
 * Posts payment and contra entries into the society journal. Each detail line becomes a journal
 * detail plus a ledger posting: BY lines are debited and TO lines are credited, and each ledger is
 * resolved from the society and the detail's type, dimension, head and sub type ids.
 *
 * Posts journal entries and credit notes to the books. Each entry gets one aggregate journal
 * account header, one detail row per BY (debit) and TO (credit) line, and one ledger update per
 * line.
 *
 * Posts society accounting entries as double-entry journals. Each journal has one header and BY
 * (debit) and TO (credit) detail lines, and every line is also applied to its ledger account for
 * the fiscal year of the journal date.
 *
 * Posts bill payments and ledger openings into society journals and ledgers. Public methods use
 * REQUIRED propagation, so nested calls join one transaction and a runtime failure rolls back
 * every save made in it.
 *
 * Keeps the per-fiscal-year opening and closing balances of a society ledger account mapping, one
 * record per mapping and fiscal year.
 *
 * Fills the caller's request map with ledger head, sub type and opening balance data for the
 * views.
 *
 * Both methods write their results into the caller's map instead of returning them. Each call
 * overwrites "asOnDate", "headLedgerName" and "subHeadLedgerName", so running both on one map
 * leaves the second call's values.
 *
 * Each method loads ledger data for the society's current account fiscal year. It returns nothing
 * and places its results in the caller's request map under fixed keys, which the views read.
 *
 * Thin service over AccountDaoAPI. The only logic of its own is choosing ledger filters per
 * journal type, cascading deletes and closing ledgers.
 */
public class AccountServiceImpl implements AccountServiceAPI {

	/**
	 * DAO behind nearly every method here: journal headers and details, ledger postings, ledger
	 * mappings, per-year opening and closing rows, voucher entries and the ledger master data. The
	 * service adds ordering, find-or-create and netting on top of its calls.
	 */
	@Autowired
	private AccountDaoAPI accountDaoAPI;

	/**
	 * Used only for the state list that the sub ledger add and edit pages offer for mailing
	 * details.
	 */
	@Autowired
	private CommonDaoAPI commonDaoAPI;

	/**
	 * Loads the society, mainly for its current account fiscal year. That year decides which year
	 * the ledger pages show and which year the sub ledger save writes opening balances into.
	 */
	@Autowired
	private SocietyDaoAPI societyDaoAPI;

	/**
	 * Supplies the TDS deductee type and nature of payment lists that both sub ledger pages put in
	 * the request map.
	 */
	@Autowired
	private IncomeTaxDaoAPI incomeTaxDaoAPI;

	/**
	 * Removes the postings of one voucher or bill and recomputes the affected ledgers. Only
	 * journal headers whose clearance status is in clearanceStatus are included. Every affected
	 * ledger is recomputed for the one fiscalYear the caller gives, whatever each journal's own
	 * date is, so the caller must pass the year the postings were made in.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void removeLedgers(Long societyId, Integer journalEntityType, Long journalEntityId,
			List<Integer> clearanceStatus, Integer fiscalYear) {

		// Headers are matched on entity type, entity id and the clearance status list together. An
		// empty match reaches the shared overload, which then does nothing.
		List<SocietyJournalAccountBO> journalAccountBOList = accountDaoAPI.getSocietyJournalAccountBOList(journalEntityType, journalEntityId, clearanceStatus);
		
		removeLedgers(societyId, journalAccountBOList, fiscalYear);
	}

	/**
	 * Same as the overload above but without the clearance status filter, so every header of the
	 * entity takes part.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void removeLedgers(Long societyId, Integer journalEntityType, Long journalEntityId, Integer fiscalYear) {

		List<SocietyJournalAccountBO> journalAccountBOList = accountDaoAPI.getSocietyJournalAccountBOList(journalEntityType, journalEntityId);
		
		removeLedgers(societyId, journalAccountBOList, fiscalYear);
	}

	/**
	 * Does the removal in a fixed order. Ledger postings go first, each followed by a recompute of
	 * its mapping so the sums no longer count it. Then the surplus/deficit ledger is recomputed,
	 * then the journal detail rows are deleted, and last the headers that are not kept. A null or
	 * empty header list does nothing. It has no annotation of its own and runs inside the
	 * transaction of the public overload that calls it.
	 */
	public void removeLedgers(Long societyId, List<SocietyJournalAccountBO> journalAccountBOList, Integer fiscalYear) {
		
		List<JournalAccountDetailsBO> journalAccountDetailsBOList = null;
		List<SocietyLedgerAccountBO> ledgerAccountBOList = null;

		if (journalAccountBOList != null
				&& journalAccountBOList.size() > 0) {

			// Both lists are read from the headers before anything is deleted, because some of
			// those headers are deleted at the end of this method.
			journalAccountDetailsBOList = accountDaoAPI.getSocietyJournalAccountDetailsBOList(journalAccountBOList);
			ledgerAccountBOList = accountDaoAPI.getLedgerEntryAccountBOList(
					journalAccountBOList);

			for (SocietyLedgerAccountBO societyLedgerAccountBO : ledgerAccountBOList) {

				// The delete has to come before manageLedgerMappingClosingAmount. The closing
				// amounts are summed from the stored postings, so recomputing first would still
				// count this row. A mapping hit by several postings is recomputed once per
				// posting, and the pass after the last delete gives the final figures.
				accountDaoAPI.deleteLedgerEntryAccountBO(societyLedgerAccountBO);

				manageLedgerMappingClosingAmount(societyLedgerAccountBO
						.getSocietyLedgerAccountMappingBO(), fiscalYear);
			}
			
			// The surplus/deficit ledger is recomputed once, after all postings are gone, whether
			// or not any removed posting touched an income or expense ledger.
			// getSocietyLedgerAccountMappingBO creates that mapping if the society has none yet,
			// so this step can itself save a new mapping.
			SocietyJournalLedgerManageBO profitLossSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			profitLossSocietyJournalLedgerManageBO.setSocietyId(societyId);
			profitLossSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_HEAD_P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_SUB_HEAD_P_AND_L_SURPLUS_DEFICIT);
			
			SocietyLedgerAccountMappingBO societyProfitLossLedgerAccountMappingBO = this.getSocietyLedgerAccountMappingBO(profitLossSocietyJournalLedgerManageBO);
			updateLedgerProfitAndLossClosingAmount(societyProfitLossLedgerAccountMappingBO, fiscalYear);

			// Journal detail rows are deleted after the postings and before the headers they point
			// to.
			for (JournalAccountDetailsBO societyJournalAccountDetailsBO : journalAccountDetailsBOList) {

				accountDaoAPI.deleteJournalAccountDetailisBO(
						societyJournalAccountDetailsBO);
			}
			
			// Journal accounts of entity types 2 and 1 and bounced ones are kept
			for (SocietyJournalAccountBO societyJournalAccountBO : journalAccountBOList) {

				// Keeping these headers lets updateBalanceSheetForReceiptEntry and
				// updateBalanceSheetForPaymentEntry reuse the same header through the voucher's
				// stored journalAccountId when the voucher is posted again. A null clearance
				// status counts as not bounced, so such a header is deleted unless its entity type
				// keeps it.
				if (!societyJournalAccountBO.getJournalEntityTypeId().equals(JournalEntityType.INCOME_RECEIPT_VOUHER)
					&& !societyJournalAccountBO.getJournalEntityTypeId().equals(JournalEntityType.PEETY_CASH_EXPENCE_VOUHER)
					&& (societyJournalAccountBO.getClearanceStatus() == null
							|| !societyJournalAccountBO.getClearanceStatus().equals(ClearanceStatus.CLEARANCE_BOUNCE)))
					accountDaoAPI.deleteSocietyJournalAccountBO(societyJournalAccountBO);
			}
		}
	}

	/**
	 * Posts a receipt voucher. The four detail lists are read from requestMap under the keys
	 * saveSocietyReceiptEntryDetailsList writes, one call per detail type. A key left unset gives
	 * a null list and the matching loop fails, so all four saves must run before this method. BY
	 * and BY tax lines are debited, TO and TO tax lines are credited, each through
	 * updateLedgerAccount.
	 */
	public void updateBalanceSheetForReceiptEntry(SocietyReceiptEntryBO receiptEntryBO, Map<String, Object> requestMap){
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOByList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOByList");
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOToList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOToList");
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOByTaxList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOByTaxList");
		List<ReceiptEntryDetailsBO> receiptEntryDetailsBOToTaxList = (List<ReceiptEntryDetailsBO>) requestMap.get("journalEntryDetailsBOToTaxList");
		
		SocietyJournalAccountBO journalAccountBO = null;
		
		// With a stored journalAccountId the existing header is reused, and only its total, cheque
		// number and narration are refreshed. Its entity, sequence numbers and creation date stay
		// as first saved.
		if(receiptEntryBO.getJournalAccountId() != null)
			journalAccountBO = accountDaoAPI.getSocietyJournalAccountBO(receiptEntryBO.getJournalAccountId());
		else {
			journalAccountBO = new SocietyJournalAccountBO();
			journalAccountBO.setSocietyBO(receiptEntryBO.getSocietyBO());
			journalAccountBO.setJournalEntityTypeId(JournalEntityType.INCOME_RECEIPT_VOUHER);
			journalAccountBO.setJournalEntityId(receiptEntryBO.getReceiptEntryId());
			
			// The sequence number is copied as is and its text form becomes the display number, so
			// a null sequence number fails on toString.
			journalAccountBO.setSequenceNumber(receiptEntryBO.getSequenceNumber());
			
			journalAccountBO.setDisplaySequenceNumber(receiptEntryBO.getSequenceNumber().toString());
			journalAccountBO.setJournalCreationDate(receiptEntryBO.getReceiptEntryDate());
		}
		
		journalAccountBO.setTotalAmount(receiptEntryBO.getAmount());
		journalAccountBO.setChequeDDNumber(receiptEntryBO.getChequeDDNumber());
		journalAccountBO.setNarration(receiptEntryBO.getNarration());
		
		// Only a header with a cheque or DD number and no status yet becomes awaiting clearance. A
		// status set earlier, such as cleared or bounced, survives a second posting of the same
		// receipt.
		if(journalAccountBO.getChequeDDNumber() != null
				&& journalAccountBO.getClearanceStatus() == null)
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		
		// The fiscal year comes from the header's creation date. A reused header therefore keeps
		// posting into the year it was first dated in, even if the receipt date has been changed
		// since.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		
		// The header is saved before any detail so details and postings can point to it, and so a
		// new header has a generated id to copy back to the receipt.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		// Only a new header is linked back. saveSocietyReceiptEntryBO also stamps a fresh creation
		// date and the current user as adder on the receipt.
		if(receiptEntryBO.getJournalAccountId() == null
				){
			receiptEntryBO.setJournalAccountId(journalAccountBO.getSocietyJournalAccountId());
			saveSocietyReceiptEntryBO(receiptEntryBO);
		}
		
		// Each BY line is debited to the ledger mapping found or created for the society and the
		// line's account type, dimension, head and sub type ids. Example: a BY line of 1000 on a
		// bank sub ledger adds one detail of type BY and one posting with debit 1000 on that bank
		// mapping, then recomputes the bank mapping for the year.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOByList) {
			
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			/********** Receipt Entry By**************************/
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);

			// Journal Account Details By
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			// The detail is saved before the posting, which takes its amount and mapping from the
			// saved detail rather than from the receipt line.
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			// Debit Entry for Ledger Account
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			// updateLedgerAccount stores the posting and brings the mapping's per-year totals up
			// to date for fiscalYear.
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
		
		
		// Each TO line is credited the same way. TO amounts are the values posted in the request,
		// while every BY amount was set to the receipt's cheque amount by
		// saveSocietyReceiptEntryDetailsList.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOToList) {
			/********** Receipt Entry To**************************/
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());

			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					creditJournalLedgerManageBO);

			// Journal Account Details To
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);

			// Credit Entry for Ledger Account
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
		
		
		// Tax lines on the BY side are stored with detail type BY_DUTIES_TAX_TDS but still posted
		// as plain debits to their ledger.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOByTaxList) {
			/********** Receipt Entry By Tax**************************/
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);

			// Journal Account Details By
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			// Debit Entry for Ledger Account
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
		
		// Tax lines on the TO side are stored as TO_DUTIES_TAX_TDS and posted as credits.
		for (ReceiptEntryDetailsBO receiptEntryDetailsBO : receiptEntryDetailsBOToTaxList) {
			
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(receiptEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			/********** Receipt Entry To Tax**************************/
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(receiptEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(receiptEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(receiptEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);

			// Journal Account Details To
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			// Credit Entry for Ledger Account
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalDebitAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}

	/**
	 * Posts a payment voucher from the four lists saveSocietyPaymentEntryDetailsList leaves in
	 * requestMap. BY, BY tax and TO tax lines post one by one. The TO side posts a single credit
	 * for the cheque amount against the first TO line's ledger. The TO list must hold at least one
	 * line, since get(0) on an empty list throws IndexOutOfBoundsException.
	 */
	@Override
	public void updateBalanceSheetForPaymentEntry(SocietyPaymentEntryBO paymentEntryBO,
			Map<String, Object> requestMap) {
		List<PaymentEntryDetailsBO> paymentEntryDetailsBOByList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOByList");
		List<PaymentEntryDetailsBO> paymentEntryDetailsBOToList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOToList");

		List<PaymentEntryDetailsBO> paymentEntryDetailsBOByTaxList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOByTaxList");
		List<PaymentEntryDetailsBO> paymentEntryDetailsBOToTaxList = (List<PaymentEntryDetailsBO>) requestMap
				.get("journalEntryDetailsBOToTaxList");

		SocietyJournalAccountBO journalAccountBO = null;

		// A stored journalAccountId reuses the existing header, as for receipts. A new header is
		// typed PEETY_CASH_EXPENCE_VOUHER and takes the payment's id, sequence number and date.
		if (paymentEntryBO.getJournalAccountId() != null) {
			journalAccountBO = accountDaoAPI.getSocietyJournalAccountBO(paymentEntryBO.getJournalAccountId());
		} else {
			journalAccountBO = new SocietyJournalAccountBO();
			journalAccountBO.setSocietyBO(paymentEntryBO.getSocietyBO());
			journalAccountBO.setJournalEntityTypeId(JournalEntityType.PEETY_CASH_EXPENCE_VOUHER);
			journalAccountBO.setJournalEntityId(paymentEntryBO.getPaymentEntryId());
			journalAccountBO.setSequenceNumber(paymentEntryBO.getSequenceNumber());
			journalAccountBO.setDisplaySequenceNumber(paymentEntryBO.getSequenceNumber().toString());
			journalAccountBO.setJournalCreationDate(paymentEntryBO.getPaymentEntryDate());
		}

		journalAccountBO.setNarration(paymentEntryBO.getNarration());
		journalAccountBO.setChequeDDNumber(paymentEntryBO.getChequeDDNumber());
		journalAccountBO.setTotalAmount(paymentEntryBO.getAmount());

		// Awaiting clearance is set only when a cheque number exists and no status is stored yet,
		// so a reused header keeps its earlier status.
		if (journalAccountBO.getChequeDDNumber() != null && journalAccountBO.getClearanceStatus() == null) {
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		}

		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		// Saved before the details so they can reference it. For a new header the generated id is
		// then written back to the payment entry.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);

		// saveSocietyPaymentEntryBO also resets the payment's creation date and adder to now and
		// the current user.
		if (paymentEntryBO.getJournalAccountId() == null) {
			paymentEntryBO.setJournalAccountId(journalAccountBO.getSocietyJournalAccountId());
			saveSocietyPaymentEntryBO(paymentEntryBO);
		}

		// Each BY line is a debit of the value posted for that row in the request.
		for (PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(paymentEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(paymentEntryDetailsBO
					.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		// BY tax lines are stored as BY_DUTIES_TAX_TDS and debited like plain BY lines.
		for (PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryDetailsBOByTaxList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(paymentEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(paymentEntryDetailsBO
					.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		// TO tax lines are stored as TO_DUTIES_TAX_TDS and credited.
		for (PaymentEntryDetailsBO paymentEntryDetailsBO : paymentEntryDetailsBOToTaxList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO_DUTIES_TAX_TDS);
			journalDebitAccountBo.setAmount(paymentEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(paymentEntryDetailsBO
					.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(paymentEntryDetailsBO
					.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalDebitAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}

		// TO credit entry: the cheque amount goes against the first TO account
		PaymentEntryDetailsBO paymentEntryDetailsBO = paymentEntryDetailsBOToList.get(0);
		// Only one TO detail is written, whatever the size of the TO list. Example: cheque amount
		// 5000 with two TO lines gives a single TO detail and a credit of 5000 on the first line's
		// ledger, and the second line is not posted.
		JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
		journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
		journalCreditAccountBo.setAmount(paymentEntryBO.getChequeAmount());
		journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);

		SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		creditJournalLedgerManageBO.setSocietyId(paymentEntryBO.getSocietyBO().getSocietyId());
		creditJournalLedgerManageBO.setAccountTypeId(
				paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
		creditJournalLedgerManageBO.setAccountDimentionTypeId(
				paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
		creditJournalLedgerManageBO
				.setAccountDimentionHeadTypeId(paymentEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
		creditJournalLedgerManageBO.setAccountDimentionSubTypeId(
				paymentEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
		SocietyLedgerAccountMappingBO ledgerPaymentToAccountMappingBO = getSocietyLedgerAccountMappingBO(
				creditJournalLedgerManageBO);
		journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerPaymentToAccountMappingBO);
		accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
		
		
		// A non-empty cheque or DD number becomes the last cheque number of the paying ledger.
		// getLedgerMasterFieldByFieldNameForJournalEntityType later adds one to it to suggest the
		// next cheque. The sub type is saved before the credit posting is made.
		if(paymentEntryBO.getChequeDDNumber() != null && !paymentEntryBO.getChequeDDNumber().equals("")) {
			AccountLedgerSubTypeBO bankledgerSubTypeBO = paymentEntryDetailsBO.getAccountLedgerSubTypeBO();
			bankledgerSubTypeBO.setLastChequeNumber(paymentEntryBO.getChequeDDNumber());
			accountDaoAPI.saveAccountLedgerSubTypeBO(bankledgerSubTypeBO);
		}
		

		// The credit posting comes last and recomputes the cash or bank ledger of the first TO
		// line for fiscalYear.
		SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
		soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
		soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
		soceityCreditLedgerAccountBO
				.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
		updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
	}

	/**
	 * Posts a contra voucher. Unlike receipts and payments, a new header is always built. Posting
	 * again for the same contra entry therefore adds a second header unless removeLedgers has
	 * removed the first one.
	 */
	@Override
	public void updateBalanceSheetForContraEntry(SocietyContraEntryBO contraEntryBO,
		List<ContraEntryDetailsBO> contraEntryDetailsBOByList, List<ContraEntryDetailsBO> contraEntryDetailsBOToList) {
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(contraEntryBO.getSocietyBO());
		journalAccountBO.setJournalEntityTypeId(JournalEntityType.CONTRA_VOUCHER);
		journalAccountBO.setJournalEntityId(contraEntryBO.getContraEntryId());
		journalAccountBO.setNarration(contraEntryBO.getNarration());
		journalAccountBO.setChequeDDNumber(contraEntryBO.getChequeDDNumber());
		journalAccountBO.setSequenceNumber(contraEntryBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(contraEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(contraEntryBO.getContraEntryDate());
		journalAccountBO.setTotalAmount(contraEntryBO.getAmount());
		// Any non-null cheque number, even an empty string, marks the header awaiting clearance.
		// There is no earlier status to keep because the header is new.
		if (journalAccountBO.getChequeDDNumber() != null) {
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		}

		// The fiscal year follows the contra entry date copied into the header.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);

		// BY lines are debited. saveSocietyContraEntryDetailsByList fills this list with at most
		// one line, and that line carries the whole contra amount.
		for (ContraEntryDetailsBO contraEntryDetailsBO : contraEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(contraEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(contraEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO
					.setAccountDimentionSubTypeId(contraEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);

			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		// TO lines are credited with the amounts posted in the request for each row.
		for (ContraEntryDetailsBO contraEntryDetailsBO : contraEntryDetailsBOToList) {
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(contraEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);

			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(contraEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					contraEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO
					.setAccountDimentionSubTypeId(contraEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(
					creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);

			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO
					.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}

	/**
	 * Posts a journal entry under one new header typed JOURNAL_ENTRY, with no cheque number or
	 * clearance status. The lists come from saveSocietyJournalEntryDetailsList, which lists child
	 * lines in place of their parents, so each posted amount is a leaf amount.
	 */
	public void updateBalanceSheetForJournalEntry(SocietyJournalEntryBO journalEntryBO, 
			List<JournalEntryDetailsBO> journalEntryDetailsBOByList,
			List<JournalEntryDetailsBO> journalEntryDetailsBOToList)
	{
		//First of all, we will create entries in SocietyJournalAccount Table which actually contains aggregated entries
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(journalEntryBO.getSocietyBO());
		journalAccountBO.setJournalEntityTypeId(JournalEntityType.JOURNAL_ENTRY);
		journalAccountBO.setJournalEntityId(journalEntryBO.getJournalEntryId());
		journalAccountBO.setNarration(journalEntryBO.getNarration());
		journalAccountBO.setSequenceNumber(journalEntryBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(journalEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(journalEntryBO.getJournalEntryDate());
		journalAccountBO.setTotalAmount(journalEntryBO.getAmount());
		// Taken from the journal entry date. Every line of this entry posts into that one fiscal
		// year.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		//For Each by We will create entries in JournalAccountDetails and find corresponding ledger account and update balance sheet
		for (JournalEntryDetailsBO journalEntryDetailsBO : journalEntryDetailsBOByList) {
			// One debit posting per BY line. Example: BY rent expense 300 gives a BY detail and a
			// debit of 300 on the expense mapping. Because the mapping is an expense ledger,
			// updateLedgerAccount also recomputes the surplus/deficit ledger.
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(journalEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(journalEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(journalEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
				
		for (JournalEntryDetailsBO journalEntryDetailsBO : journalEntryDetailsBOToList) {
			// One credit posting per TO line, built the same way as the BY side.
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(journalEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(journalEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(journalEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(journalEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}

	/**
	 * Posts a credit note like a journal entry, under entity type CREDIT_NOTES_ENTRY, and also
	 * fills the interest columns on some of the postings.
	 */
	public void updateBalanceSheetForCreditNotesEntry(SocietyCreditNotesEntryBO creditNotesEntryBO,
			List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOByList,
			List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOToList)
	{
		
		//First of all, we will create entries in SocietyJournalAccount Table which actually contains aggregated entries
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(creditNotesEntryBO.getSocietyBO());
		journalAccountBO.setJournalEntityTypeId(JournalEntityType.CREDIT_NOTES_ENTRY);
		journalAccountBO.setJournalEntityId(creditNotesEntryBO.getCreditNotesEntryId());
		journalAccountBO.setNarration(creditNotesEntryBO.getNarration());
		journalAccountBO.setSequenceNumber(creditNotesEntryBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(creditNotesEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(creditNotesEntryBO.getCreditNotesEntryDate());
		journalAccountBO.setTotalAmount(creditNotesEntryBO.getAmount());
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		//For Each by We will create entries in JournalAccountDetails and find corresponding ledger account and update balance sheet
		for (CreditNotesEntryDetailsBO creditNotesEntryDetailsBO : creditNotesEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(creditNotesEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(creditNotesEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			// A BY line on the bill interest income sub head also records its amount as interest
			// debit. Example: BY bill interest 40 gives debit 40 and interest debit 40 on that
			// posting, while any other BY line gets the debit only.
			if(creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId().equals(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT))
			{
				
					soceityDebitLedgerAccountBO.setInterestDebitAmount(journalDebitAccountBo.getAmount());
					
			}
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalDebitAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}
		for (CreditNotesEntryDetailsBO creditNotesEntryDetailsBO : creditNotesEntryDetailsBOToList) {
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(creditNotesEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(creditNotesEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(creditNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(creditNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			// Each TO line receives the note's whole interest amount as interest credit when it is
			// above zero, not a share of it. Example: interest 40 with two TO lines gives interest
			// credit 40 on each of the two postings.
			if(creditNotesEntryBO.getInterestEntryAmount()>0)
			{
				soceityCreditLedgerAccountBO.setInterestCreditAmount(creditNotesEntryBO.getInterestEntryAmount());
			}
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditAccountBo.getSocietyLedgerAccountMappingBO());
			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);
		}
	}

	/**
	 * Posts a debit note under entity type DEBIT_NOTES_ENTRY and copies the cheque number into the
	 * header. A cheque return note marks the new header bounced at once, and removeLedgers does
	 * not delete bounced headers.
	 */
	public void updateBalanceSheetForDebitNotesEntry(
			SocietyDebitNotesEntryBO debitNotesEntryBO,
			List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOByList,
			List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOToList) {
				
		// Main Journal Account Entry
		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		journalAccountBO.setSocietyBO(debitNotesEntryBO.getSocietyBO());
		journalAccountBO.setJournalEntityTypeId(JournalEntityType.DEBIT_NOTES_ENTRY);
		journalAccountBO.setJournalEntityId(debitNotesEntryBO.getDebitNotesEntryId());
		journalAccountBO.setNarration(debitNotesEntryBO.getNarration());
		journalAccountBO.setSequenceNumber(debitNotesEntryBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(debitNotesEntryBO.getSequenceNumber().toString());
		journalAccountBO.setJournalCreationDate(debitNotesEntryBO.getDebitNotesEntryDate());
		journalAccountBO.setTotalAmount(debitNotesEntryBO.getAmount());
		journalAccountBO.setChequeDDNumber(debitNotesEntryBO.getChequeDDNumber());
		// A null flag counts as not a cheque return.
		if (debitNotesEntryBO.getIsChequeReturnEntry() != null 
				&& debitNotesEntryBO.getIsChequeReturnEntry()) {
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_BOUNCE);
			// The clearance date is the debit note date itself.
			journalAccountBO.setClearanceDate(debitNotesEntryBO.getDebitNotesEntryDate());
		}
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		// Journal Debit Account Entry
		for (DebitNotesEntryDetailsBO debitNotesEntryDetailsBO : debitNotesEntryDetailsBOByList) {
			JournalAccountDetailsBO journalDebitAccountBo = new JournalAccountDetailsBO();
			journalDebitAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
			journalDebitAccountBo.setAmount(debitNotesEntryDetailsBO.getAmount());
			journalDebitAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			
			// Get Ledger Contra by Account
			SocietyJournalLedgerManageBO debitSocietyAssetsJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			debitSocietyAssetsJournalLedgerManageBO.setSocietyId(debitNotesEntryBO.getSocietyBO().getSocietyId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			debitSocietyAssetsJournalLedgerManageBO.setAccountDimentionSubTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
	
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(debitSocietyAssetsJournalLedgerManageBO);
			journalDebitAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			
			accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountBo);
	
			SocietyLedgerAccountBO soceityDebitLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityDebitLedgerAccountBO.setDebitAmount(journalDebitAccountBo.getAmount());
			// Every BY line carries the note's full interest amount as interest debit when it is
			// above zero. This mirrors the TO side of the credit note.
			if (debitNotesEntryBO.getInterestEntryAmount() > 0) {
				soceityDebitLedgerAccountBO.setInterestDebitAmount(debitNotesEntryBO.getInterestEntryAmount());
			}
			soceityDebitLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityDebitLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalDebitAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityDebitLedgerAccountBO, fiscalYear);
		}

		
		// Journal Credit Account Entry
		for (DebitNotesEntryDetailsBO debitNotesEntryDetailsBO : debitNotesEntryDetailsBOToList) {
			// TO lines post plain credits with no interest column.
			JournalAccountDetailsBO journalCreditAccountBo = new JournalAccountDetailsBO();
			journalCreditAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
			journalCreditAccountBo.setAmount(debitNotesEntryDetailsBO.getAmount());
			journalCreditAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			
			// Get Ledger Contra by Account
			SocietyJournalLedgerManageBO creditJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			creditJournalLedgerManageBO.setSocietyId(debitNotesEntryBO.getSocietyBO().getSocietyId());
			creditJournalLedgerManageBO.setAccountTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
			creditJournalLedgerManageBO.setAccountDimentionTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
			creditJournalLedgerManageBO.setAccountDimentionHeadTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
			creditJournalLedgerManageBO.setAccountDimentionSubTypeId(
					debitNotesEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
	
			SocietyLedgerAccountMappingBO ledgerContraByAccountMappingBO = getSocietyLedgerAccountMappingBO(creditJournalLedgerManageBO);
			journalCreditAccountBo.setSocietyLedgerAccountMappingBO(ledgerContraByAccountMappingBO);
			
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountBo);
	
			SocietyLedgerAccountBO soceityCreditLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditLedgerAccountBO.setCreditAmount(journalCreditAccountBo.getAmount());
			soceityCreditLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalCreditAccountBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditLedgerAccountBO, fiscalYear);			
		}
	}

	/**
	 * Posts a generated bill. The property's member ledger is debited once with the whole bill,
	 * and each income line, the interest and the IGST are credited one by one. Example: current
	 * period 1000, interest 50 and IGST 180 give a header and member debit of 1230. The credits
	 * are one per detail line with a positive value, 50 to bill interest income and 180 to the
	 * IGST duty ledger.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateBalanceSheetAfterBillGeneration(
			Long societyId, 
			PropertyBillBO billBO,
			List<PropertyBillDetailBO> propertyBillDetailBOList, 
			String narration) {

		// The bill type picks both the journal entity type and which pair of member columns,
		// maintenance or supplementary, the debit fills. Any other type leaves the entity type
		// null and fills neither pair.
		Integer propertyBillType = billBO.getPropertyBillInfoBO().getBillType();
		
		// The member ledger is keyed by the property's own sub ledger, so each property has its
		// own member mapping under the society property head.
		SocietyJournalLedgerManageBO memberSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		memberSocietyJournalLedgerManageBO.setSocietyId(societyId);
		memberSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
		memberSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.MEMBER);
		memberSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
		memberSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(billBO.getPropertyBO().getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
		
		// Null parts count as zero. A bill with only a current period amount of 1000 totals 1000.
		Double currentPeridBillAmount = 0d;
		
		if (billBO.getCurrentPeriodBillAmount() != null) {
			currentPeridBillAmount += billBO.getCurrentPeriodBillAmount();
		}
		
		if (billBO.getInterestAmount() != null) {
			currentPeridBillAmount += billBO.getInterestAmount();
		}

		if (billBO.getTotalIGST() != null) {
			currentPeridBillAmount += billBO.getTotalIGST();
		}

		SocietyJournalAccountBO journalAccountBO = new SocietyJournalAccountBO();
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		journalAccountBO.setSocietyBO(societyBO);
		
		if (propertyBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
			journalAccountBO.setJournalEntityTypeId(JournalEntityType.BILL_GENERATION);
		}
		else if (propertyBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
			journalAccountBO.setJournalEntityTypeId(JournalEntityType.SUPLLEMENTARY_BILL_GENERATION);
		}
		journalAccountBO.setJournalEntityId(billBO.getPropertybillId());
		journalAccountBO.setNarration(narration);
		journalAccountBO.setSequenceNumber(billBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(billBO.getDisplaySequenceNumber());
		journalAccountBO.setTotalAmount(currentPeridBillAmount);
		journalAccountBO.setJournalCreationDate(billBO.getPropertyBillInfoBO().getBillGenerationDate());
		
		// Saved first so the detail rows and postings can reference the header.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
		
		// Computed from the bill generation date already copied into the header, so saving first
		// does not change it.
		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());
		
		JournalAccountDetailsBO journalDebitAccountDetailsBo = new JournalAccountDetailsBO();
		journalDebitAccountDetailsBo.setAmount(currentPeridBillAmount);
		journalDebitAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
		journalDebitAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);

		SocietyLedgerAccountMappingBO memberLedgerAccount = getSocietyLedgerAccountMappingBO(memberSocietyJournalLedgerManageBO);
		journalDebitAccountDetailsBo.setSocietyLedgerAccountMappingBO(memberLedgerAccount);
		
		accountDaoAPI.saveJournalAccountDetailsBO(journalDebitAccountDetailsBo);
		
		SocietyLedgerAccountBO soceityJournalDebitMemberLedgerAccountBO = new SocietyLedgerAccountBO();
		soceityJournalDebitMemberLedgerAccountBO.setDebitAmount(journalDebitAccountDetailsBo.getAmount());
		soceityJournalDebitMemberLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
		soceityJournalDebitMemberLedgerAccountBO.setSocietyLedgerAccountMappingBO(
				journalDebitAccountDetailsBo.getSocietyLedgerAccountMappingBO());
		// Maintenance bills record the interest as interest debit and the current period amount as
		// arrear debit. Supplementary bills record them in the supplementary interest and
		// supplementary columns. The plain debit still holds the full total including IGST.
		if (propertyBillType.equals(PropertyBillType.MAINTAINANCE_BILL)) {
			soceityJournalDebitMemberLedgerAccountBO.setInterestDebitAmount(billBO.getInterestAmount());
			soceityJournalDebitMemberLedgerAccountBO.setArrearDebitAmount(billBO.getCurrentPeriodBillAmount());
		}
		else if (propertyBillType.equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
			soceityJournalDebitMemberLedgerAccountBO.setSupplementaryInterestDebitAmount(billBO.getInterestAmount());
			soceityJournalDebitMemberLedgerAccountBO.setSupplementaryDebitAmount(billBO.getCurrentPeriodBillAmount());
		}
		updateLedgerAccount(soceityJournalDebitMemberLedgerAccountBO, fiscalYear);

		// Detail lines with a value of zero or less post nothing. Each credited ledger comes from
		// the detail's sub type and its head, so two lines on one sub type give two separate
		// credits to the same mapping.
		for (PropertyBillDetailBO propertyBillDetailBO : propertyBillDetailBOList) {
			if (propertyBillDetailBO.getBillTemplateFieldValue() > 0) {
				
				JournalAccountDetailsBO journalCreditAccountDetailsBo = new JournalAccountDetailsBO();
				journalCreditAccountDetailsBo.setAmount(propertyBillDetailBO.getBillTemplateFieldValue());
				journalCreditAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
				journalCreditAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);
	
				SocietyJournalLedgerManageBO incomeSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
				incomeSocietyJournalLedgerManageBO.setSocietyId(societyId);
				incomeSocietyJournalLedgerManageBO.setAccountTypeId(
						propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerTypeHeadMasterBO().getAccountTypeId());
				incomeSocietyJournalLedgerManageBO
						.setAccountDimentionTypeId(
								propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerTypeHeadMasterBO().getAccountDimentionTypeId());
				incomeSocietyJournalLedgerManageBO
						.setAccountDimentionHeadTypeId(
								propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId());
				incomeSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(
						propertyBillDetailBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId());
				SocietyLedgerAccountMappingBO ledgerIncomeAccountMappingBO = getSocietyLedgerAccountMappingBO(incomeSocietyJournalLedgerManageBO);
				journalCreditAccountDetailsBo.setSocietyLedgerAccountMappingBO(ledgerIncomeAccountMappingBO);
				accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountDetailsBo);
	
				SocietyLedgerAccountBO soceityCreditToIncomeLedgerAccountBO = new SocietyLedgerAccountBO();
				soceityCreditToIncomeLedgerAccountBO.setCreditAmount(journalCreditAccountDetailsBo.getAmount());
				soceityCreditToIncomeLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
				soceityCreditToIncomeLedgerAccountBO.setSocietyLedgerAccountMappingBO(
						journalCreditAccountDetailsBo.getSocietyLedgerAccountMappingBO());
	
				updateLedgerAccount(soceityCreditToIncomeLedgerAccountBO, fiscalYear);
			}
		}
		
		// Interest is credited to the fixed bill interest income sub head.
		// updateBalanceSheetForCreditNotesEntry checks that same sub head when it fills interest
		// debit.
		if (billBO.getInterestAmount() != null && billBO.getInterestAmount() > 0) {
			JournalAccountDetailsBO journalCreditAccountDetailsBo = new JournalAccountDetailsBO();
			journalCreditAccountDetailsBo.setAmount(billBO.getInterestAmount());
			journalCreditAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
			journalCreditAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);

			SocietyJournalLedgerManageBO incomeSocietyJournalInterestLedgerManageBO = new SocietyJournalLedgerManageBO();
			incomeSocietyJournalInterestLedgerManageBO.setSocietyId(societyId);
			incomeSocietyJournalInterestLedgerManageBO.setAccountTypeId(AccountType.P_AND_L_ACCOUNT);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.INCOME);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.INCOME_TYPE_HEAD_Member_Contribution);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BILL_INTEREST_AMOUNT);
			SocietyLedgerAccountMappingBO ledgerIncomeAccountMappingBO = getSocietyLedgerAccountMappingBO(incomeSocietyJournalInterestLedgerManageBO);
			journalCreditAccountDetailsBo.setSocietyLedgerAccountMappingBO(ledgerIncomeAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountDetailsBo);

			SocietyLedgerAccountBO soceityCreditToIncomeLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditToIncomeLedgerAccountBO.setCreditAmount(journalCreditAccountDetailsBo.getAmount());
			soceityCreditToIncomeLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditToIncomeLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalCreditAccountDetailsBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditToIncomeLedgerAccountBO, fiscalYear);			
		}

		// IGST goes to the fixed IGST sub head under duties and taxes. That dimension is not
		// income or expense, so this posting does not trigger the surplus/deficit recompute.
		if (billBO.getTotalIGST() != null && billBO.getTotalIGST() > 0) {
			JournalAccountDetailsBO journalCreditAccountDetailsBo = new JournalAccountDetailsBO();
			journalCreditAccountDetailsBo.setAmount(billBO.getTotalIGST());
			journalCreditAccountDetailsBo.setSocietyJournalAccountBO(journalAccountBO);
			journalCreditAccountDetailsBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);

			SocietyJournalLedgerManageBO incomeSocietyJournalInterestLedgerManageBO = new SocietyJournalLedgerManageBO();
			incomeSocietyJournalInterestLedgerManageBO.setSocietyId(societyId);
			incomeSocietyJournalInterestLedgerManageBO.setAccountTypeId(AccountType.DUTIES_TAXES_ACCOUNT);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.DUTIES_TAXES);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.TAX_DUTY_HEAD_GST);
			incomeSocietyJournalInterestLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.TAX_DUTY_SUB_HEAD_IGST_TAX);
			SocietyLedgerAccountMappingBO ledgerIncomeAccountMappingBO = getSocietyLedgerAccountMappingBO(incomeSocietyJournalInterestLedgerManageBO);
			journalCreditAccountDetailsBo.setSocietyLedgerAccountMappingBO(ledgerIncomeAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditAccountDetailsBo);

			SocietyLedgerAccountBO soceityCreditToIncomeLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditToIncomeLedgerAccountBO.setCreditAmount(journalCreditAccountDetailsBo.getAmount());
			soceityCreditToIncomeLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditToIncomeLedgerAccountBO.setSocietyLedgerAccountMappingBO(
					journalCreditAccountDetailsBo.getSocietyLedgerAccountMappingBO());

			updateLedgerAccount(soceityCreditToIncomeLedgerAccountBO, fiscalYear);			
		}

	}

	/**
	 * Posts a bill payment. One debit for the total goes to a cash or bank asset ledger, then one
	 * credit per paid property goes to its member ledger, split into interest, arrear,
	 * supplementary and supplementary interest columns.
	 */
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void updateBalanceSheetAfterBillPayment(Long societyId, SocietyPropertyPaymentBO propertyPaymentBO, List<PropertyPaymentDetailsBO> propertyPaymentDetailsBOToList) {
		
		SocietyJournalAccountBO  journalAccountBO = new SocietyJournalAccountBO();
		
		SocietyJournalLedgerManageBO  assetsSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		assetsSocietyJournalLedgerManageBO.setSocietyId(societyId);
		assetsSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
		assetsSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.ASSETS);
		
		// Cash and net banking count as settled at once: they post to the cash-in-hand head with
		// clearance OK. Every other mode posts to the bank balance head and waits for clearance.
		// The sub ledger within the head is the payment's incomeToSocietyAssets ledger.
		if(propertyPaymentBO.getPaymentMode().getPaymentModeId().equals(PaymentModeBOType.CASH) || propertyPaymentBO.getPaymentMode().getPaymentModeId().equals(PaymentModeBOType.NET_BANKING)){
			
			assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_OK);
		}else{
			
			assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
			journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
		}
		
		// Only a null cheque or DD number is skipped. An empty string is still copied here, unlike
		// in the member ledger update below.
		if(propertyPaymentBO.getChequeOrDDNumber() != null)
			journalAccountBO.setChequeDDNumber(propertyPaymentBO.getChequeOrDDNumber());

		assetsSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(propertyPaymentBO.getIncomeToSocietyAssetsBO().getAccountLedgerSubTypeId());
		
		
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(societyId);
		journalAccountBO.setSocietyBO(societyBO);
		
		journalAccountBO.setJournalEntityTypeId(JournalEntityType.BILL_PAYMENT);
		journalAccountBO.setJournalEntityId(propertyPaymentBO.getSocietyPropertyPaymentId());
		journalAccountBO.setNarration(propertyPaymentBO.getNarration());
		journalAccountBO.setSequenceNumber(propertyPaymentBO.getSequenceNumber());
		journalAccountBO.setDisplaySequenceNumber(propertyPaymentBO.getDisplaySequenceNumber());
		journalAccountBO.setTotalAmount(propertyPaymentBO.getTotalPaymentAmount());
		journalAccountBO.setJournalCreationDate(propertyPaymentBO.getPaymentDate());
		
		// Saved before the details. The fiscal year is then taken from the payment date copied
		// into the header.
		accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);

		Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getJournalCreationDate());

		// The debit uses the payment's total amount, not the sum of the per-property credits
		// below, so the two sides agree only when the property amounts add up to that total.
		JournalAccountDetailsBO journalAccountDebitToAssetsAccountBo = new JournalAccountDetailsBO();
		journalAccountDebitToAssetsAccountBo.setAmount(propertyPaymentBO.getTotalPaymentAmount());
		journalAccountDebitToAssetsAccountBo.setSocietyJournalAccountBO(journalAccountBO);
		SocietyLedgerAccountMappingBO assetsLedgerAccount  = getSocietyLedgerAccountMappingBO(assetsSocietyJournalLedgerManageBO);
		journalAccountDebitToAssetsAccountBo.setSocietyLedgerAccountMappingBO(assetsLedgerAccount);
		journalAccountDebitToAssetsAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.BY);
		accountDaoAPI.saveJournalAccountDetailsBO(journalAccountDebitToAssetsAccountBo);
		
		SocietyLedgerAccountBO soceityJournalDebitAssetsLedgerAccountBO = new SocietyLedgerAccountBO();
		soceityJournalDebitAssetsLedgerAccountBO.setDebitAmount(journalAccountDebitToAssetsAccountBo.getAmount());
		soceityJournalDebitAssetsLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
		soceityJournalDebitAssetsLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalAccountDebitToAssetsAccountBo.getSocietyLedgerAccountMappingBO());
		updateLedgerAccount(soceityJournalDebitAssetsLedgerAccountBO, fiscalYear);
		
		for(PropertyPaymentDetailsBO propertyPaymentDetailsBO: propertyPaymentDetailsBOToList){
			
			SocietyJournalLedgerManageBO  memberSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			memberSocietyJournalLedgerManageBO.setSocietyId(societyId);
			memberSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
			memberSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.MEMBER);
			memberSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
			memberSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(propertyPaymentDetailsBO.getSocietyPropertyBO().getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId());
			
			// The property's sub ledger takes the payer's bank name and last cheque number when
			// they are non-empty. It is saved once per payment line even when neither value
			// changed.
			AccountLedgerSubTypeBO memberledgerSubTypeBO = propertyPaymentDetailsBO.getSocietyPropertyBO().getPropertySubAccountLedgerBO();
			if(propertyPaymentBO.getPaymentFromBankName() != null && !propertyPaymentBO.getPaymentFromBankName().equals(""))
				memberledgerSubTypeBO.setMemberBankName(propertyPaymentBO.getPaymentFromBankName());
			if(propertyPaymentBO.getChequeOrDDNumber() != null && !propertyPaymentBO.getChequeOrDDNumber().equals(""))
				memberledgerSubTypeBO.setLastChequeNumber(propertyPaymentBO.getChequeOrDDNumber());
			accountDaoAPI.saveAccountLedgerSubTypeBO(memberledgerSubTypeBO);
			
			JournalAccountDetailsBO journalCreditToMemberAccountBo = new JournalAccountDetailsBO();
			// The credit is the sum of four parts. Example: payment 500, supplementary interest 0,
			// arrear 200 and interest 30 give a credit of 730.
			journalCreditToMemberAccountBo.setAmount(propertyPaymentDetailsBO.getPaymentAmount()+ propertyPaymentDetailsBO.getSupplementaryPaymentInterestAmount() + propertyPaymentDetailsBO.getPaymentArrearAmount() + propertyPaymentDetailsBO.getPaymentInterestAmount() );
			journalCreditToMemberAccountBo.setSocietyJournalAccountBO(journalAccountBO);
			journalCreditToMemberAccountBo.setJournalAccountDetailsType(JournalEntryDetailsType.TO);

			SocietyLedgerAccountMappingBO ledgerMemberAccountMappingBO  = getSocietyLedgerAccountMappingBO(memberSocietyJournalLedgerManageBO);
			journalCreditToMemberAccountBo.setSocietyLedgerAccountMappingBO(ledgerMemberAccountMappingBO);
			accountDaoAPI.saveJournalAccountDetailsBO(journalCreditToMemberAccountBo);	
			
			Double interestCreditAmount = null;
			Double arrearCreditAmount = null;
			Double supplementaryCreditAmount = null;
			Double supplementaryIntCreditAmount = null;
			
			// Only parts above zero fill their column, and a zero or negative part leaves it null.
			// In the example above, interest gets 30, arrear gets 200, the supplementary column
			// gets the payment amount of 500 and supplementary interest stays null.
			if(propertyPaymentDetailsBO.getPaymentInterestAmount() > 0){
				interestCreditAmount = propertyPaymentDetailsBO.getPaymentInterestAmount();
			}
			if(propertyPaymentDetailsBO.getPaymentArrearAmount() > 0){
				arrearCreditAmount = propertyPaymentDetailsBO.getPaymentArrearAmount();
			}
			if(propertyPaymentDetailsBO.getPaymentAmount() > 0){
				supplementaryCreditAmount = propertyPaymentDetailsBO.getPaymentAmount();
			}
			if(propertyPaymentDetailsBO.getSupplementaryPaymentInterestAmount() > 0){
				supplementaryIntCreditAmount = propertyPaymentDetailsBO.getSupplementaryPaymentInterestAmount();
			}
			
			SocietyLedgerAccountBO soceityCreditToMemberLedgerAccountBO = new SocietyLedgerAccountBO();
			soceityCreditToMemberLedgerAccountBO.setCreditAmount(journalCreditToMemberAccountBo.getAmount());
			soceityCreditToMemberLedgerAccountBO.setSocietyJournalAccountBO(journalAccountBO);
			soceityCreditToMemberLedgerAccountBO.setSocietyLedgerAccountMappingBO(journalCreditToMemberAccountBo.getSocietyLedgerAccountMappingBO());
			soceityCreditToMemberLedgerAccountBO.setInterestCreditAmount(interestCreditAmount);
			soceityCreditToMemberLedgerAccountBO.setArrearCreditAmount(arrearCreditAmount);
			soceityCreditToMemberLedgerAccountBO.setSupplementaryCreditAmount(supplementaryCreditAmount);
			soceityCreditToMemberLedgerAccountBO.setSupplementaryInterestCreditAmount(supplementaryIntCreditAmount);
			updateLedgerAccount(soceityCreditToMemberLedgerAccountBO, fiscalYear);	
		}
	}

	/*
	 * Builds the debit note request parameters from the ledger entries of a particular cheque return transaction
	*/
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void prepareDebitNoteRequestMapForChequeReturn(Long societyId, SocietyJournalAccountBO journalAccountBO, Double penalty, Map<String, Object> requestMap) {
		
		// The header passed in is used only for its entity type and id, so every header of that
		// entity adds its detail lines to the debit note.
		List<SocietyJournalAccountBO> journalAccountBOList = accountDaoAPI.getSocietyJournalAccountBOList(journalAccountBO.getJournalEntityTypeId(), journalAccountBO.getJournalEntityId());
		List<JournalAccountDetailsBO> journalAccountDetailsBOList = accountDaoAPI.getSocietyJournalAccountDetailsBOList(journalAccountBOList);
		Map<String, String[]> debitNotesReuestMap = new HashMap<String, String[]>();
		Integer byCount = 0;
		Integer toCount = 0;
		Double byTotal = 0d;
		Double toTotal = 0d;
		
		// The lines are reversed: a TO line of the original becomes a numbered By field and a BY
		// line becomes a To field. The key format is the one
		// saveSocietyDebitNotesEntryDetailsByList and saveSocietyDebitNotesEntryDetailsToList
		// parse. Example: original BY bank 1000 and TO member 1000 give By1 as the member sub
		// ledger with 1000 and To1 as the bank sub ledger with 1000, both with counters of 1.
		for(JournalAccountDetailsBO journalAccountDetailsBO : journalAccountDetailsBOList){
			
			if(journalAccountDetailsBO.getJournalAccountDetailsType().equals(JournalEntryDetailsType.TO)){
				
				byCount++;
				byTotal += journalAccountDetailsBO.getAmount();
				// Status new makes the debit note save create fresh detail rows rather than update
				// the original ones.
				debitNotesReuestMap.put("journalEntryByDetailsStatus" + byCount, new String[]{"new"});
				// The field ledger id is the mapping's sub type id, which the debit note save
				// looks up as an AccountLedgerSubTypeBO.
				debitNotesReuestMap.put("journalEntryByDetailsFieldLedgerId" + byCount, new String[]{journalAccountDetailsBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId().toString()});
				debitNotesReuestMap.put("journalEntryByDetailsValue" + byCount, new String[]{journalAccountDetailsBO.getAmount().toString()});
			}else if(journalAccountDetailsBO.getJournalAccountDetailsType().equals(JournalEntryDetailsType.BY)){
				
				toCount++;
				toTotal += journalAccountDetailsBO.getAmount();
				debitNotesReuestMap.put("journalEntryToDetailsStatus" + toCount, new String[]{"new"});
				debitNotesReuestMap.put("journalEntryToDetailsFieldLedgerId" + toCount, new String[]{journalAccountDetailsBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId().toString()});
				debitNotesReuestMap.put("journalEntryToDetailsValue" + toCount, new String[]{journalAccountDetailsBO.getAmount().toString()});
			}
		}
		// The counters tell the debit note save how many numbered fields to read on each side.
		debitNotesReuestMap.put("journalEntryByFieldCounter", new String[]{byCount.toString()});
		debitNotesReuestMap.put("journalEntryToFieldCounter", new String[]{toCount.toString()});
		// The caller receives the parameter map and the By total.
		requestMap.put("debitNoteRequestParameterMap", debitNotesReuestMap);
		requestMap.put("byTotal", byTotal);
	}

	/**
	 * Plain lookup by id. Unlike the overload below, it never creates a mapping when none is
	 * found.
	 */
	@Override
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(Long ledgerAccountMappingId) {
		return accountDaoAPI.getSocietyLedgerAccountMappingBO(ledgerAccountMappingId);
	}

	/**
	 * Find-or-create. It returns the society's mapping for the account type, dimension, head and
	 * sub type in the request BO, and saves a new one stamped with the current date when none
	 * exists. Every posting path calls this, so ledgers come into being on first use.
	 */
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public SocietyLedgerAccountMappingBO getSocietyLedgerAccountMappingBO(SocietyJournalLedgerManageBO societyJournalLedgerManageBO){
		
		SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO = accountDaoAPI.getSocietyLedgerAccountMappingBO(societyJournalLedgerManageBO);
		
		// A new mapping gets only the five keys and the creation date. The saved object is
		// returned, and callers read its mapping id right after.
		if(societyLedgerAccountMappingBO == null){
			societyLedgerAccountMappingBO = new SocietyLedgerAccountMappingBO();
			
			societyLedgerAccountMappingBO.setAccountTypeId(societyJournalLedgerManageBO.getAccountTypeId());
			societyLedgerAccountMappingBO.setAccountDimentionTypeId(societyJournalLedgerManageBO.getAccountDimentionTypeId());
			societyLedgerAccountMappingBO.setAccountDimentionHeadTypeId(societyJournalLedgerManageBO.getAccountDimentionHeadTypeId());
			societyLedgerAccountMappingBO.setAccountDimentionSubTypeId(societyJournalLedgerManageBO.getAccountDimentionSubTypeId());

			SocietyBO societyBO = new SocietyBO();
			societyBO.setSocietyId(societyJournalLedgerManageBO.getSocietyId());
			societyLedgerAccountMappingBO.setSocietyBO(societyBO);
			societyLedgerAccountMappingBO.setLedgerCreationDate(new Date());
			
			accountDaoAPI.saveSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBO);
		}
		return societyLedgerAccountMappingBO;
	}

	/**
	 * Overwrites the opening side of one mapping's row for one year with the values in
	 * ledgerOpeningClosingAmountBO. A missing row is created with every closing column at zero,
	 * and an existing row keeps its closing columns. Later years are not rolled forward here,
	 * because manageLedgerMappingClosingAmount is not called.
	 */
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void updateLedgerOpeningAmount(Long ledgerMappingId, Integer fiscalYear, LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO) {
		
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerMappingId, fiscalYear);
		
		if(ledgerOpeningClosingAmount == null){
			ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
			ledgerOpeningClosingAmount.setFiscalYear(fiscalYear);
			ledgerOpeningClosingAmount.setClosingDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingInterestCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingArrearDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingArrearCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingSupplementaryCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setClosingSupplementaryInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setClosingSupplementaryInterestCreditBalance(0.0);
			
			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO = new SocietyLedgerAccountMappingBO();
			societyLedgerAccountMappingBO.setLedgerAccountMappingId(ledgerMappingId);
			ledgerOpeningClosingAmount.setSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBO);
		}
		// Every opening column and the last year closing pair are replaced, with null wherever the
		// given BO leaves a value unset.
		ledgerOpeningClosingAmount.setOpeningDebitBalance(ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
		ledgerOpeningClosingAmount.setOpeningCreditBalance(ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
		ledgerOpeningClosingAmount.setClosingLastYearDebitBalance(ledgerOpeningClosingAmountBO.getClosingLastYearDebitBalance());
		ledgerOpeningClosingAmount.setClosingLastYearCreditBalance(ledgerOpeningClosingAmountBO.getClosingLastYearCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningInterestDebitBalance(ledgerOpeningClosingAmountBO.getOpeningInterestDebitBalance());
		ledgerOpeningClosingAmount.setOpeningInterestCreditBalance(ledgerOpeningClosingAmountBO.getOpeningInterestCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningArrearDebitBalance(ledgerOpeningClosingAmountBO.getOpeningArrearDebitBalance());
		ledgerOpeningClosingAmount.setOpeningArrearCreditBalance(ledgerOpeningClosingAmountBO.getOpeningArrearCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningSupplementaryDebitBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryDebitBalance());
		ledgerOpeningClosingAmount.setOpeningSupplementaryCreditBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryCreditBalance());
		
		ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestDebitBalance());
		ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(ledgerOpeningClosingAmountBO.getOpeningSupplementaryInterestCreditBalance());

		// The opening date comes from the form and is null when no date was entered.
		ledgerOpeningClosingAmount.setOpeningDate(ledgerOpeningClosingAmountBO.getOpeningDate());
		
		
		accountDaoAPI.saveLedgerOpeningClosingAmount(ledgerOpeningClosingAmount);
	}

	/**
	 * Every posting goes through here. The save comes first because closing figures are summed
	 * from stored postings; with the steps swapped, this posting would be missing from the totals.
	 */
	@Override
	@Transactional( propagation = Propagation.REQUIRED )
	public void updateLedgerAccount(SocietyLedgerAccountBO ledgerAccountBO, Integer fiscalYear) {
		
		accountDaoAPI.saveLedgerEntryAccountBO(ledgerAccountBO);
		manageLedgerMappingClosingAmount(ledgerAccountBO.getSocietyLedgerAccountMappingBO(), fiscalYear);
		
		// Only income and expense ledgers affect the surplus/deficit ledger. The society id is
		// read from the posting's journal header, so that header must carry a SocietyBO with its
		// id set.
		if(ledgerAccountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.EXPENSE) || ledgerAccountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.INCOME)){
			
			// this if block will update surplus deficit ledger.
			SocietyJournalLedgerManageBO  profitLossSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
			profitLossSocietyJournalLedgerManageBO.setSocietyId(ledgerAccountBO.getSocietyJournalAccountBO().getSocietyBO().getSocietyId());
			profitLossSocietyJournalLedgerManageBO.setAccountTypeId(AccountType.CAPITAL_ACCOUNT);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionTypeId(AccountDimentionType.P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_HEAD_P_AND_L);
			profitLossSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(AccountLedgerHeadConstants.INCOME_EXPENCE_SUB_HEAD_P_AND_L_SURPLUS_DEFICIT);
			SocietyLedgerAccountMappingBO societyProfitLossLedgerAccountMappingBO = getSocietyLedgerAccountMappingBO(profitLossSocietyJournalLedgerManageBO);
			updateLedgerProfitAndLossClosingAmount(societyProfitLossLedgerAccountMappingBO, fiscalYear);
			
		}
	}

	/**
	 * Recomputes the closing amounts of one mapping for fiscalYear, then refreshes the openings of
	 * every later year the DAO lists for the mapping. Each later year reads the row of the year
	 * just before it, so the chain carries through correctly only when the years come in ascending
	 * order.
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	public void manageLedgerMappingClosingAmount(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO,
			Integer fiscalYear) {
		// Must run before the loop, because the first later year builds its opening from this
		// year's new closing figures.
		saveLedgerMappingClosingAmount(societyLedgerAccountMappingBO, fiscalYear);
		List<Integer> nextFiscalYearList = accountDaoAPI
				.getAllExistsNextFiscalYearList(societyLedgerAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		for (Integer nextFiscalYear : nextFiscalYearList) {
			updateLedgerMappingOpeningAmountFromPreviousYear(societyLedgerAccountMappingBO, nextFiscalYear);
		}

	}

	/**
	 * Called for each later fiscal year of the ledger mapping: sets that year's opening amounts
	 * from the previous year's opening plus closing amounts, each debit and credit pair netted to
	 * its larger side as the carry forward opens a year. Only capital account ledgers carry
	 * forward; all other ledgers start every year at zero, and a year without a previous year's
	 * row is left as it is.
	 * 
	 * @param societyLedgerAccountMappingBO
	 * @param fiscalYear
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	private void updateLedgerMappingOpeningAmountFromPreviousYear(
			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO, Integer fiscalYear) {
		// amountBO is used without a null check, so the year passed in must already have a row for
		// this mapping.
		Long ledgerMappingId = societyLedgerAccountMappingBO.getLedgerAccountMappingId();
		LedgerOpeningClosingAmountBO amountBO = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerMappingId, fiscalYear);
		LedgerOpeningClosingAmountBO previousBO = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerMappingId, fiscalYear - 1);
		// The account type is read from the mapping attached to the stored row, not from the
		// mapping argument.
		Integer accountTypeId = amountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId();
		if (previousBO == null || !AccountType.CAPITAL_ACCOUNT.equals(accountTypeId)) {
			return;
		}
		// Each of the five debit and credit pairs is netted on its own. Example: previous opening
		// debit 100, closing debit 50, opening credit 30 and closing credit 200 give 150 against
		// 230, so this year opens with credit 80 and debit 0.
		double[] net = netOpening(previousBO.getOpeningDebitBalance(), previousBO.getClosingDebitBalance(),
				previousBO.getOpeningCreditBalance(), previousBO.getClosingCreditBalance());
		amountBO.setOpeningDebitBalance(net[0]);
		amountBO.setOpeningCreditBalance(net[1]);
		net = netOpening(previousBO.getOpeningInterestDebitBalance(), previousBO.getClosingInterestDebitBalance(),
				previousBO.getOpeningInterestCreditBalance(), previousBO.getClosingInterestCreditBalance());
		amountBO.setOpeningInterestDebitBalance(net[0]);
		amountBO.setOpeningInterestCreditBalance(net[1]);
		net = netOpening(previousBO.getOpeningArrearDebitBalance(), previousBO.getClosingArrearDebitBalance(),
				previousBO.getOpeningArrearCreditBalance(), previousBO.getClosingArrearCreditBalance());
		amountBO.setOpeningArrearDebitBalance(net[0]);
		amountBO.setOpeningArrearCreditBalance(net[1]);
		net = netOpening(previousBO.getOpeningSupplementaryDebitBalance(), previousBO.getClosingSupplementaryDebitBalance(),
				previousBO.getOpeningSupplementaryCreditBalance(), previousBO.getClosingSupplementaryCreditBalance());
		amountBO.setOpeningSupplementaryDebitBalance(net[0]);
		amountBO.setOpeningSupplementaryCreditBalance(net[1]);
		net = netOpening(previousBO.getOpeningSupplementaryInterestDebitBalance(), previousBO.getClosingSupplementaryInterestDebitBalance(),
				previousBO.getOpeningSupplementaryInterestCreditBalance(), previousBO.getClosingSupplementaryInterestCreditBalance());
		amountBO.setOpeningSupplementaryInterestDebitBalance(net[0]);
		amountBO.setOpeningSupplementaryInterestCreditBalance(net[1]);
		// Only the openings change. This year's closing columns keep what was last computed for
		// them.
		accountDaoAPI.saveLedgerOpeningClosingAmount(amountBO);
	}

	/**
	 * Nets opening plus closing debit against opening plus closing credit (a null amount counts as
	 * 0): {net debit, 0} when the debits are at least the credits, else {0, net credit}.
	 */
	private static double[] netOpening(Double openingDebit, Double closingDebit, Double openingCredit, Double closingCredit) {
		// Each side is summed with nulls as zero. Example: opening debit null, closing debit 40,
		// opening credit 10 and closing credit null give debit 40 and credit 10.
		double debit = (openingDebit == null ? 0d : openingDebit) + (closingDebit == null ? 0d : closingDebit);
		double credit = (openingCredit == null ? 0d : openingCredit) + (closingCredit == null ? 0d : closingCredit);
		// A tie goes to the debit side and gives {0, 0}. In the example above the result is {30,
		// 0}.
		return debit >= credit ? new double[] { debit - credit, 0d } : new double[] { 0d, credit - debit };
	}

	/**
	 * This method is used to update current fiscal year closing amount
	 * 
	 * @param societyLedgerAccountMappingBO
	 * @param fiscalYear
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	private void saveLedgerMappingClosingAmount(SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO,
			Integer fiscalYear) {
		// The fiscal start and end dates bound the postings summed below, and the start date also
		// becomes the opening date of a new row.
		Date fiscalStartDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date fiscalEndDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		// first get existing opening amount of this fiscal year if set.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(
				societyLedgerAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		// A missing row is created with every opening at zero. Existing rows keep their openings,
		// so only a new row picks up last year's carry forward in this method.
		if (ledgerOpeningClosingAmount == null) {
			ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
			ledgerOpeningClosingAmount.setFiscalYear(fiscalYear);

			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBOTemp = new SocietyLedgerAccountMappingBO();
			societyLedgerAccountMappingBOTemp.setLedgerAccountMappingId(
					societyLedgerAccountMappingBO.getLedgerAccountMappingId());
			ledgerOpeningClosingAmount.setSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBOTemp);
			ledgerOpeningClosingAmount.setOpeningDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningInterestDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningInterestCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningArrearDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningArrearCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryCreditBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(0d);
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(0d);

			ledgerOpeningClosingAmount.setOpeningDate(fiscalStartDate);

			// Capital account ledgers open with last year's net balance when the previous year has
			// a row, while other ledgers start the year at zero. Example: previous opening debit
			// 500, closing debit 300, opening credit 200 and closing credit 0 give 800 against
			// 200, so this year opens with debit 600.
			if (societyLedgerAccountMappingBO.getAccountTypeId().equals(AccountType.CAPITAL_ACCOUNT)) {
				LedgerOpeningClosingAmountBO ledgerOpeningClosingPreviousYearAmountBO = accountDaoAPI
						.getLedgerOpeningClosingAmountBO(societyLedgerAccountMappingBO.getLedgerAccountMappingId(),
								fiscalYear - 1);
				if (ledgerOpeningClosingPreviousYearAmountBO != null) {
					// This is the same netting as netOpening, written out for each pair. The
					// previous row's values are unboxed directly, so every opening and closing
					// column of that row must be non-null here.
					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingDebitBalance()));
					}

					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningInterestCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningInterestDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningInterestCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningInterestDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingInterestDebitBalance()));
					}

					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningArrearCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningArrearDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningArrearCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningArrearDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingArrearDebitBalance()));
					}

					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningSupplementaryCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryCreditBalance())) {
						ledgerOpeningClosingAmount
								.setOpeningSupplementaryDebitBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryCreditBalance()));
					} else {
						ledgerOpeningClosingAmount
								.setOpeningSupplementaryCreditBalance((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryDebitBalance()));
					}

					if ((ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryInterestDebitBalance()
							+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryInterestDebitBalance()) >= (ledgerOpeningClosingPreviousYearAmountBO
									.getOpeningSupplementaryInterestCreditBalance()
									+ ledgerOpeningClosingPreviousYearAmountBO.getClosingSupplementaryInterestCreditBalance())) {
						ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(
								(ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryInterestDebitBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO
												.getClosingSupplementaryInterestDebitBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO
												.getOpeningSupplementaryInterestCreditBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO
														.getClosingSupplementaryInterestCreditBalance()));
					} else {
						ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(
								(ledgerOpeningClosingPreviousYearAmountBO.getOpeningSupplementaryInterestCreditBalance()
										+ ledgerOpeningClosingPreviousYearAmountBO
												.getClosingSupplementaryInterestCreditBalance())
										- (ledgerOpeningClosingPreviousYearAmountBO
												.getOpeningSupplementaryInterestDebitBalance()
												+ ledgerOpeningClosingPreviousYearAmountBO
														.getClosingSupplementaryInterestDebitBalance()));
					}
				}
			}

		}

		// The DAO returns the sums of this mapping's postings between the fiscal start and end
		// dates. Only the first row is read. Its ten values are, in order, debit, credit, interest
		// debit, interest credit, arrear debit, arrear credit, supplementary debit, supplementary
		// credit, supplementary interest debit and supplementary interest credit.
		List debitCreditCurrentAmountList = accountDaoAPI.getLedgerCurrentClosingAmount(
				societyLedgerAccountMappingBO.getLedgerAccountMappingId(), fiscalStartDate, fiscalEndDate);
		Iterator debitCreditCurrentAmountListIterator = debitCreditCurrentAmountList.iterator();

		// All closing columns are zeroed before netting. A pair with equal sums, or with both sums
		// null, ends at zero on both sides, and an empty result leaves the whole row at zero.
		ledgerOpeningClosingAmount.setClosingDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingInterestDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingInterestCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingArrearDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingArrearCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryCreditBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryInterestDebitBalance(0d);
		ledgerOpeningClosingAmount.setClosingSupplementaryInterestCreditBalance(0d);

		if (debitCreditCurrentAmountListIterator.hasNext()) {
			Object[] currentClosingAmountArray = (Object[]) debitCreditCurrentAmountListIterator.next();

			Double currentClosingDebitBalance = (Double) currentClosingAmountArray[0];
			Double currentClosingCreditBalance = (Double) currentClosingAmountArray[1];
			Double currentClosingInterestDebitBalance = (Double) currentClosingAmountArray[2];
			Double currentClosingInterestCreditBalance = (Double) currentClosingAmountArray[3];
			Double currentClosingArrearDebitBalance = (Double) currentClosingAmountArray[4];
			Double currentClosingArrearCreditBalance = (Double) currentClosingAmountArray[5];
			Double currentClosingSupplementaryDebitBalance = (Double) currentClosingAmountArray[6];
			Double currentClosingSupplementaryCreditBalance = (Double) currentClosingAmountArray[7];
			Double currentClosingSupplementaryIntDebitBalance = (Double) currentClosingAmountArray[8];
			Double currentClosingSupplementaryIntCreditBalance = (Double) currentClosingAmountArray[9];

			// Each pair is netted to one side. Example: debit 1200 and credit 800 give closing
			// debit 400 and closing credit 0, and debit 500 with a null credit gives closing debit
			// 500.
			if (currentClosingDebitBalance != null && currentClosingCreditBalance != null
					&& currentClosingDebitBalance > currentClosingCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingDebitBalance(currentClosingDebitBalance - currentClosingCreditBalance);
			} else if (currentClosingDebitBalance != null && currentClosingCreditBalance != null
					&& currentClosingDebitBalance < currentClosingCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingCreditBalance(currentClosingCreditBalance - currentClosingDebitBalance);
			} else if (currentClosingDebitBalance != null && currentClosingCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingDebitBalance(currentClosingDebitBalance);
			} else if (currentClosingDebitBalance == null && currentClosingCreditBalance != null) {
				ledgerOpeningClosingAmount.setClosingCreditBalance(currentClosingCreditBalance);
			}

			if (currentClosingInterestDebitBalance != null && currentClosingInterestCreditBalance != null
					&& currentClosingInterestDebitBalance > currentClosingInterestCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingInterestDebitBalance(currentClosingInterestDebitBalance - currentClosingInterestCreditBalance);
			} else if (currentClosingInterestDebitBalance != null && currentClosingInterestCreditBalance != null
					&& currentClosingInterestDebitBalance < currentClosingInterestCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingInterestCreditBalance(currentClosingInterestCreditBalance - currentClosingInterestDebitBalance);
			} else if (currentClosingInterestDebitBalance != null && currentClosingInterestCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingInterestDebitBalance(currentClosingInterestDebitBalance);
			} else if (currentClosingInterestDebitBalance == null && currentClosingInterestCreditBalance != null) {
				ledgerOpeningClosingAmount.setClosingInterestCreditBalance(currentClosingInterestCreditBalance);
			}

			if (currentClosingArrearDebitBalance != null && currentClosingArrearCreditBalance != null
					&& currentClosingArrearDebitBalance > currentClosingArrearCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingArrearDebitBalance(currentClosingArrearDebitBalance - currentClosingArrearCreditBalance);
			} else if (currentClosingArrearDebitBalance != null && currentClosingArrearCreditBalance != null
					&& currentClosingArrearDebitBalance < currentClosingArrearCreditBalance) {
				ledgerOpeningClosingAmount
						.setClosingArrearCreditBalance(currentClosingArrearCreditBalance - currentClosingArrearDebitBalance);
			} else if (currentClosingArrearDebitBalance != null && currentClosingArrearCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingArrearDebitBalance(currentClosingArrearDebitBalance);
			} else if (currentClosingArrearDebitBalance == null && currentClosingArrearCreditBalance != null) {
				ledgerOpeningClosingAmount.setClosingArrearCreditBalance(currentClosingArrearCreditBalance);
			}

			if (currentClosingSupplementaryDebitBalance != null && currentClosingSupplementaryCreditBalance != null
					&& currentClosingSupplementaryDebitBalance > currentClosingSupplementaryCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(
						currentClosingSupplementaryDebitBalance - currentClosingSupplementaryCreditBalance);
			} else if (currentClosingSupplementaryDebitBalance != null
					&& currentClosingSupplementaryCreditBalance != null
					&& currentClosingSupplementaryDebitBalance < currentClosingSupplementaryCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryCreditBalance(
						currentClosingSupplementaryCreditBalance - currentClosingSupplementaryDebitBalance);
			} else if (currentClosingSupplementaryDebitBalance != null
					&& currentClosingSupplementaryCreditBalance == null) {
				ledgerOpeningClosingAmount.setClosingSupplementaryDebitBalance(currentClosingSupplementaryDebitBalance);
			} else if (currentClosingSupplementaryDebitBalance == null
					&& currentClosingSupplementaryCreditBalance != null) {
				ledgerOpeningClosingAmount
						.setClosingSupplementaryCreditBalance(currentClosingSupplementaryCreditBalance);
			}

			if (currentClosingSupplementaryIntDebitBalance != null
					&& currentClosingSupplementaryIntCreditBalance != null
					&& currentClosingSupplementaryIntDebitBalance > currentClosingSupplementaryIntCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryInterestDebitBalance(
						currentClosingSupplementaryIntDebitBalance - currentClosingSupplementaryIntCreditBalance);
			} else if (currentClosingSupplementaryIntDebitBalance != null
					&& currentClosingSupplementaryIntCreditBalance != null
					&& currentClosingSupplementaryIntDebitBalance < currentClosingSupplementaryIntCreditBalance) {
				ledgerOpeningClosingAmount.setClosingSupplementaryInterestCreditBalance(
						currentClosingSupplementaryIntCreditBalance - currentClosingSupplementaryIntDebitBalance);
			} else if (currentClosingSupplementaryIntDebitBalance != null
					&& currentClosingSupplementaryIntCreditBalance == null) {
				ledgerOpeningClosingAmount
						.setClosingSupplementaryInterestDebitBalance(currentClosingSupplementaryIntDebitBalance);
			} else if (currentClosingSupplementaryIntDebitBalance == null
					&& currentClosingSupplementaryIntCreditBalance != null) {
				ledgerOpeningClosingAmount
						.setClosingSupplementaryInterestCreditBalance(currentClosingSupplementaryIntCreditBalance);
			}

		}
		// Saved for new and existing rows alike, so after each call the row matches the stored
		// postings for this mapping and year.
		accountDaoAPI.saveLedgerOpeningClosingAmount(ledgerOpeningClosingAmount);
	}

	/**
	 * Recomputes the closing amounts of the surplus/deficit ledger from all of the society's
	 * profit and loss income and expense postings in fiscalYear, not from postings on the ledger
	 * itself. Only the main debit and credit closing pair is set. A new row gets zero openings,
	 * but its other closing columns are left unset.
	 */
	@SuppressWarnings("rawtypes")
	@Transactional(propagation=Propagation.REQUIRED)
	public void updateLedgerProfitAndLossClosingAmount(SocietyLedgerAccountMappingBO ledgerAccountMappingBO, Integer fiscalYear) {

		Date fiscalStartDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date fiscalEndDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		
		// The mapping passed in must carry its SocietyBO, because the society id for the sum below
		// is read from it.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		
		if(ledgerOpeningClosingAmount == null){
			
			ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
			ledgerOpeningClosingAmount.setFiscalYear(fiscalYear);
			ledgerOpeningClosingAmount.setOpeningDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningInterestCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningArrearDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningArrearCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningSupplementaryDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningSupplementaryCreditBalance(0.0);
			
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestDebitBalance(0.0);
			ledgerOpeningClosingAmount.setOpeningSupplementaryInterestCreditBalance(0.0);
			
			SocietyLedgerAccountMappingBO societyLedgerAccountMappingBO = new SocietyLedgerAccountMappingBO();
			
			societyLedgerAccountMappingBO.setLedgerAccountMappingId(ledgerAccountMappingBO.getLedgerAccountMappingId());
			ledgerOpeningClosingAmount.setSocietyLedgerAccountMappingBO(societyLedgerAccountMappingBO);
		}
		
		// Filters for the society-wide sum: account type profit and loss, dimensions income and
		// expense, and dates within the fiscal year.
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		
		accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		
		accountDimentionTypeIdList.add(AccountDimentionType.INCOME);
		accountDimentionTypeIdList.add(AccountDimentionType.EXPENSE);
		
		List debitCreditCurrentAmountList = accountDaoAPI.getLedgerCurrentClosingAmount(ledgerAccountMappingBO.getSocietyBO().getSocietyId(), accountTypeIdList, accountDimentionTypeIdList, fiscalStartDate, fiscalEndDate);
		
		Iterator debitCreditCurrentAmountListIterator = debitCreditCurrentAmountList.iterator();
		
		// Both sides start at zero, so an empty result or a tie leaves the ledger at zero.
		ledgerOpeningClosingAmount.setClosingDebitBalance(0D);
		ledgerOpeningClosingAmount.setClosingCreditBalance(0D);
		
		// Each row's netted result is written over the one before rather than added to it.
		// Example: a row with debit 3000 and credit 5000 sets closing credit 2000, so income
		// exceeded expense by 2000 in the year.
		while(debitCreditCurrentAmountListIterator.hasNext()){
			
			Object[] row = (Object[]) debitCreditCurrentAmountListIterator.next();
			
			if(row[0] != null && row[1] != null && (Double)row[0] > (Double)row[1]) {
				
				ledgerOpeningClosingAmount.setClosingDebitBalance((Double)row[0]-(Double)row[1]);
			}
			else if(row[0] != null && row[1] != null && (Double)row[0] < (Double)row[1]) {
				
				ledgerOpeningClosingAmount.setClosingCreditBalance((Double)row[1]-(Double)row[0]);
			}
			else if(row[0] != null && row[1] == null) {
				ledgerOpeningClosingAmount.setClosingDebitBalance((Double)row[0]);
			}
			else if(row[0] == null && row[1] != null) {
				ledgerOpeningClosingAmount.setClosingCreditBalance((Double)row[1]);
			}
		}
		
		// Saved for both new and existing rows.
		accountDaoAPI.saveLedgerOpeningClosingAmount(ledgerOpeningClosingAmount);
	}

	/**
	 * Builds the JSON for the ledger head grid of one dimension. The dimension id comes from the
	 * accountDimentionType request parameter, which must be present and numeric. The account type
	 * follows from it: income and expense map to profit and loss, duties and taxes to the duties
	 * account, and every other dimension to the capital account.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Transactional(readOnly=true)
	public void getSocietyLedgerHeadGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap, GridJSON gridJSON){
		
		Integer accountDimentionTypeId = Integer.parseInt(requestParameterMap.get("accountDimentionType")[0]);

		List<Boolean> isCaptureDataAutomaticFlag = new ArrayList<Boolean>();
		
		isCaptureDataAutomaticFlag.add(new Boolean(false));
		
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		
		if(accountDimentionTypeId.equals(AccountDimentionType.EXPENSE) || accountDimentionTypeId.equals(AccountDimentionType.INCOME)){
			
			accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		}
		else if(accountDimentionTypeId.equals(AccountDimentionType.DUTIES_TAXES)){
			
			accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
		}
		else{
			
			accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		}
		
		List<Integer> accountDimentionTypeList = new ArrayList<Integer>();
		
		accountDimentionTypeList.add(accountDimentionTypeId);
		
		// The head query gets filter lists holding false for the capture-automatic flag and true
		// for the system-defined flag, plus the paging and sorting settings in gridJSON.
		List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		
		isCaptureDataAutomaticFlagList.add(Boolean.valueOf(false));
		
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		
		isSystemDefinedList.add(Boolean.valueOf(true));
		
		List<AccountLedgerTypeHeadBO> accountLedgerTypeHeadMasterBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList, isSystemDefinedList, gridJSON);
		
		JSONObject jsonObject = new JSONObject();
		    
		JSONArray jsonUserReturnList = new JSONArray();
		
		// Each row is a two-element array: the head title, then an object whose DT_RowId key holds
		// the head id.
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : accountLedgerTypeHeadMasterBoList){
			
			JSONArray tmpJsonArayList = new JSONArray();
			
			tmpJsonArayList.add(accountLedgerTypeHeadBO.getLedgerHeadTitle());
			
			JSONObject rowIDJson = new JSONObject();
			
		    rowIDJson.put("DT_RowId", accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
		    
		    tmpJsonArayList.add(rowIDJson);
		    
		    jsonUserReturnList.add(tmpJsonArayList);
		}
		  
		jsonObject.put("data", jsonUserReturnList);
		
		// The JSON reaches the caller as a string under jsonObj.
		requestMap.put("jsonObj", jsonObject.toString());
	}

	/**
	 * Prepares the add page for a new sub ledger under ledgerHeadId. The head's extra fields and
	 * options are loaded and the options are grouped by field id. An empty AccountLedgerSubTypeBO
	 * and empty detail holders go into requestMap under the same keys editSocietySubLedgerPage
	 * fills.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(propagation=Propagation.REQUIRED)
	public void addSocietySubLedgerPage(Long societyId, Long ledgerHeadId, Boolean isAdminFlow, Map<String, Object> requestMap){
		
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		//List of Fields Whose values need to be taken......
		List<AccountLedgerHeadOtherFieldBO> accountLedgerHeadOtherFieldBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldBOList(ledgerHeadId);
		
		List<AccountLedgerOtherFieldOptionBO> accountLedgerHeadOtherFieldOptionBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldOptionBOList(ledgerHeadId);
		
		Map<Long, List<AccountLedgerOtherFieldOptionBO>> mapFieldOptionBOList = new HashMap<Long, List<AccountLedgerOtherFieldOptionBO>>();
		
		// Groups the options by the id of the field they belong to. Example: options A and B of
		// field 7 and option C of field 9 give a map of 7 to A and B and 9 to C.
		for(AccountLedgerOtherFieldOptionBO accountLedgerHeadOtherFieldOptionBO : accountLedgerHeadOtherFieldOptionBOList){
			
			List<AccountLedgerOtherFieldOptionBO> tmpAccountLedgerHeadOtherFieldOptionBO = mapFieldOptionBOList.get(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId());
			
			if(tmpAccountLedgerHeadOtherFieldOptionBO == null){
				
				tmpAccountLedgerHeadOtherFieldOptionBO = new ArrayList<AccountLedgerOtherFieldOptionBO>();
				mapFieldOptionBOList.put(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId(), tmpAccountLedgerHeadOtherFieldOptionBO);
			}
			
			tmpAccountLedgerHeadOtherFieldOptionBO.add(accountLedgerHeadOtherFieldOptionBO);
		}
		
		Map<Long, String> mapLedgerHeadOtherFieldValue = new HashMap<Long, String>();
		
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);
		
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = new AccountLedgerSubTypeBO();
		
		// The admin flow creates system-defined ledgers and any other flow creates user ledgers.
		// isAdminFlow is unboxed here, so it must not be null.
		if(isAdminFlow){
			
			accountLedgerSubTypeBO.setIsSystemDefined(true);
		}
		else{
			
			accountLedgerSubTypeBO.setIsSystemDefined(false);
		}
		
		// Statutory, mailing and income tax details stay null on the add page, and the view
		// receives null under their keys.
		AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = null;
		
		List<TDSDeducteeTypeBO> tdsDeducteeTypeBOList = incomeTaxDaoAPI.getTDSDeducteeTypeBOList();
		
		List<TDSNatureOfPaymentBO> tdsNatureOfPaymentBOList = incomeTaxDaoAPI.getTDSNatureOfPaymentBOList();
		
		AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO = null;
		
		List<StateBO> stateBOList = commonDaoAPI.getAllStateList();

		AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO = null;
		
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = new LedgerOpeningClosingAmountBO();
		
		// The opening date defaults to the fiscal start date of the society's current account
		// fiscal year.
		ledgerOpeningClosingAmount.setOpeningDate(CommonUtilImpl.returnFiscalStartDate(societyBO.getCurrentAccountFiscalYear()));
		
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
		requestMap.put("ledgerOpeningClosingAmount", ledgerOpeningClosingAmount);
		requestMap.put("accountLedgerTypeHeadBO", accountLedgerTypeHeadBO);
		requestMap.put("accountLedgerHeadOtherFieldBOList", accountLedgerHeadOtherFieldBOList);
		requestMap.put("mapFieldOptionBOList", mapFieldOptionBOList);
		requestMap.put("mapLedgerHeadOtherFieldValue", mapLedgerHeadOtherFieldValue);
		
		requestMap.put("accountLedgerSubTypeStatutaryDetailsBO", accountLedgerSubTypeStatutaryDetailsBO);
		requestMap.put("tdsDeducteeTypeBOList", tdsDeducteeTypeBOList);
		requestMap.put("tdsNatureOfPaymentBOList", tdsNatureOfPaymentBOList);
		
		requestMap.put("accountLedgerSubTypeMailingDetailsBO", accountLedgerSubTypeMailingDetailsBO);
		
		requestMap.put("accountLedgerSubTypeIncomeTaxDetailsBO", accountLedgerSubTypeIncomeTaxDetailsBO);
		requestMap.put("stateBOList", stateBOList);
	}

	/**
	 * Prepares the edit page for an existing sub ledger. It uses the same keys as the add page,
	 * filled with the stored ledger, its field values, its opening row for the current fiscal year
	 * and its statutory, mailing and income tax details.
	 */
	public void editSocietySubLedgerPage(Long subLedgerId, Long societyId, Long ledgerHeadId, Map<String, Object> requestMap){
		
		List<AccountLedgerHeadOtherFieldBO> accountLedgerHeadOtherFieldBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldBOList(ledgerHeadId);
		
		List<AccountLedgerOtherFieldOptionBO> accountLedgerHeadOtherFieldOptionBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldOptionBOList(ledgerHeadId);
		
		Map<Long, List<AccountLedgerOtherFieldOptionBO>> mapFieldOptionBOList = new HashMap<Long, List<AccountLedgerOtherFieldOptionBO>>();
		
		for(AccountLedgerOtherFieldOptionBO accountLedgerHeadOtherFieldOptionBO : accountLedgerHeadOtherFieldOptionBOList){
			
			List<AccountLedgerOtherFieldOptionBO> tmpAccountLedgerHeadOtherFieldOptionBO = mapFieldOptionBOList.get(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId());
			
			if(tmpAccountLedgerHeadOtherFieldOptionBO == null){
				
				tmpAccountLedgerHeadOtherFieldOptionBO = new ArrayList<AccountLedgerOtherFieldOptionBO>();
				mapFieldOptionBOList.put(accountLedgerHeadOtherFieldOptionBO.getOtherFieldBO().getAccountLedgerHeadOtherFieldId(), tmpAccountLedgerHeadOtherFieldOptionBO);
			}
			
			tmpAccountLedgerHeadOtherFieldOptionBO.add(accountLedgerHeadOtherFieldOptionBO);
		}
		
		List<SocietyAccountLedgerOtherFieldValueBO> societyAssetsFieldValueBOList = accountDaoAPI.getSocietySubLedgerFieldValueBOListBySocietySubTypeId(societyId, subLedgerId);
		
		Map<Long, String> mapLedgerHeadOtherFieldValue = new HashMap<Long, String>();
		
		// Every field of the head gets an entry, an empty string by default, which the first
		// stored value found for that field replaces. Example: fields 7 and 9 with only field 7
		// stored as X give 7 to X and 9 to an empty string.
		for(AccountLedgerHeadOtherFieldBO accountLedgerHeadOtherFieldBO : accountLedgerHeadOtherFieldBOList){
			
			Long tmpaccountLedgerHeadOtherFieldId = accountLedgerHeadOtherFieldBO.getAccountLedgerHeadOtherFieldId();
			
			mapLedgerHeadOtherFieldValue.put(tmpaccountLedgerHeadOtherFieldId, "");
			
			for(SocietyAccountLedgerOtherFieldValueBO societyAssetsFieldValueBO : societyAssetsFieldValueBOList){
				
				if(societyAssetsFieldValueBO.getAccountLedgerOtherFieldBO().getAccountLedgerHeadOtherFieldId().equals(tmpaccountLedgerHeadOtherFieldId)){
					
					mapLedgerHeadOtherFieldValue.put(tmpaccountLedgerHeadOtherFieldId, societyAssetsFieldValueBO.getFieldValue());
					
					break;
				}
			}
		}
		
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);
		
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(subLedgerId);
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		// The mapping is found through the find-or-create method, so opening the edit page saves a
		// new mapping when the sub ledger has none yet.
		SocietyJournalLedgerManageBO assetsSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();

		assetsSocietyJournalLedgerManageBO.setSocietyId(societyId);
		assetsSocietyJournalLedgerManageBO.setAccountTypeId(accountLedgerTypeHeadBO.getAccountTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionTypeId(accountLedgerTypeHeadBO.getAccountDimentionTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(ledgerHeadId);
		assetsSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(subLedgerId);
		
		SocietyLedgerAccountMappingBO ledgerAssetsAccountMappingBO = getSocietyLedgerAccountMappingBO(assetsSocietyJournalLedgerManageBO);

		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		// This is the row for the current fiscal year. It is null when no opening save or posting
		// has created one, and the view then receives null.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmount = accountDaoAPI.getLedgerOpeningClosingAmountBO(ledgerAssetsAccountMappingBO.getLedgerAccountMappingId(), fiscalYear);
		
		
		AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = accountDaoAPI.getAccountLedgerSubTypeStatutaryDetailsBO(subLedgerId);
		
		if(accountLedgerSubTypeStatutaryDetailsBO != null && accountLedgerSubTypeStatutaryDetailsBO.getTdsNatureOfPaymentBO() != null){
			
			// The returned name is not used; the nature of payment is only accessed here
			accountLedgerSubTypeStatutaryDetailsBO.getTdsNatureOfPaymentBO().getPaymentName();
		}
		
		List<TDSDeducteeTypeBO> tdsDeducteeTypeBOList = incomeTaxDaoAPI.getTDSDeducteeTypeBOList();
		
		List<TDSNatureOfPaymentBO> tdsNatureOfPaymentBOList = incomeTaxDaoAPI.getTDSNatureOfPaymentBOList();
		
		AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO = accountDaoAPI.getAccountLedgerSubTypeMailingDetailsBO(subLedgerId);

		AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO = accountDaoAPI.getAccountLedgerSubTypeIncomeTaxDetailsBO(subLedgerId);
		
		List<StateBO> stateBOList = commonDaoAPI.getAllStateList();
		
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
		requestMap.put("ledgerOpeningClosingAmount", ledgerOpeningClosingAmount);
		requestMap.put("accountLedgerTypeHeadBO", accountLedgerTypeHeadBO);
		requestMap.put("accountLedgerHeadOtherFieldBOList", accountLedgerHeadOtherFieldBOList);
		requestMap.put("mapFieldOptionBOList", mapFieldOptionBOList);
		requestMap.put("mapLedgerHeadOtherFieldValue", mapLedgerHeadOtherFieldValue);
		
		requestMap.put("accountLedgerSubTypeStatutaryDetailsBO", accountLedgerSubTypeStatutaryDetailsBO);
		requestMap.put("tdsDeducteeTypeBOList", tdsDeducteeTypeBOList);
		requestMap.put("tdsNatureOfPaymentBOList", tdsNatureOfPaymentBOList);
		
		requestMap.put("accountLedgerSubTypeMailingDetailsBO", accountLedgerSubTypeMailingDetailsBO);
		
		requestMap.put("accountLedgerSubTypeIncomeTaxDetailsBO", accountLedgerSubTypeIncomeTaxDetailsBO);
		requestMap.put("stateBOList", stateBOList);
	}

	/**
	 * Saves a sub ledger from the form. It creates or updates the AccountLedgerSubTypeBO, finds or
	 * creates its mapping, writes the opening balances for the society's current fiscal year, then
	 * stores the head's extra field values and, for user ledgers, the statutory, mailing and
	 * income tax details. The opening date is parsed before anything is saved.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveSocietyLedgerDetails(Long societyId, Long accountLedgerHeadId, Map<String,String[]> requestParameterMap) throws Exception {
		
		// Form dates arrive as day, month and four-digit year separated by slashes.
		SimpleDateFormat dateUIFormat = new SimpleDateFormat("dd/MM/yyyy");
		
		UserBO userBO = new UserBO();
		userBO.setUserId(UserThreadLocal.getUserID());
		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		societyBO.setSocietyId(societyId);
		
		// assetsStatus, assetsName, isSystemDefined and isServiceTaxApplicable must all be
		// present, even on update, since each one is read with index 0.
		String assetsStatus = requestParameterMap.get("assetsStatus")[0];
		AccountLedgerSubTypeBO societyLedgerSubTypeBO = null;
		String assetsName   = requestParameterMap.get("assetsName")[0];
		Boolean isSystemDefineLedger = Boolean.valueOf(requestParameterMap.get("isSystemDefined")[0]);
		Boolean isServiceTaxApplicable = Boolean.valueOf(requestParameterMap.get("isServiceTaxApplicable")[0]);
		Date openingDate = null;
		
		// An absent or empty openingDate leaves the opening date null. Text in another format
		// throws ParseException before anything is saved.
		if (requestParameterMap.get("openingDate") != null && !requestParameterMap.get("openingDate")[0].equals("")) {
			openingDate 		= dateUIFormat.parse(requestParameterMap.get("openingDate")[0]);
		}
		
		// assetsStatus must be update or new. Any other value leaves the sub type null, and its
		// first use below throws NullPointerException.
		if(assetsStatus.equals("update")){
			Long societyAssetsId = Long.parseLong(requestParameterMap.get("societyAssetsId")[0]);
			
			societyLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(societyAssetsId);
			SocietyBO ledgerSocietyBO = societyLedgerSubTypeBO.getSocietyBO();
			// Ownership check before any change. A ledger tied to a society must belong to
			// societyId, and a ledger with no society is accepted only when it is system defined.
			// Example: a user ledger of another society, or a user ledger with no society, throws
			// IllegalArgumentException and nothing is saved.
			if(ledgerSocietyBO != null ? !societyId.equals(ledgerSocietyBO.getSocietyId()) : societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
				throw new IllegalArgumentException("Ledger " + societyAssetsId + " does not belong to society " + societyId);
			}
			// System-defined ledgers keep their title and service tax flag, and only user ledgers
			// take the new values.
			if(societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
				societyLedgerSubTypeBO.setLedgerTypeTitle(assetsName);
				societyLedgerSubTypeBO.setIsServiceTaxApplicable(isServiceTaxApplicable);
			}
		}else if(assetsStatus.equals("new")){
			// A new ledger starts with status 1 and takes its system-defined flag from the
			// isSystemDefined parameter.
			societyLedgerSubTypeBO = new AccountLedgerSubTypeBO();
			societyLedgerSubTypeBO.setLedgerTypeTitle(assetsName);
			societyLedgerSubTypeBO.setAccountLedgerTypeHeadMasterBO(accountLedgerTypeHeadBO);
			societyLedgerSubTypeBO.setSocietyBO(societyBO);
			societyLedgerSubTypeBO.setAccountLedgerStatus(1);
			societyLedgerSubTypeBO.setIsSystemDefined(isSystemDefineLedger);
			societyLedgerSubTypeBO.setIsServiceTaxApplicable(isServiceTaxApplicable);
		}
		
		// GST rates are read only for user ledgers with service tax on. The iGST, cGST and sGST
		// parameters must then all be present and numeric.
		if(societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE) && isServiceTaxApplicable){
			Double iGST = Double.valueOf(requestParameterMap.get("iGST")[0]);
			Double cGST = Double.valueOf(requestParameterMap.get("cGST")[0]);
			Double sGST = Double.valueOf(requestParameterMap.get("sGST")[0]);
			
			societyLedgerSubTypeBO.setiGST(iGST);
			societyLedgerSubTypeBO.setcGST(cGST);
			societyLedgerSubTypeBO.setsGST(sGST);
		}
		
		// Saved before the mapping lookup, which needs the sub type id of a new ledger.
		accountDaoAPI.saveAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
		
		//SOCIETY LEDGER METHODS HERE
		SocietyJournalLedgerManageBO assetsSocietyJournalLedgerManageBO = new SocietyJournalLedgerManageBO();
		// The mapping is keyed by the head's account type and dimension, the head id and the sub
		// type id, and is created if missing.
		assetsSocietyJournalLedgerManageBO.setSocietyId(societyId);
		assetsSocietyJournalLedgerManageBO.setAccountTypeId(accountLedgerTypeHeadBO.getAccountTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionTypeId(accountLedgerTypeHeadBO.getAccountDimentionTypeId());
		assetsSocietyJournalLedgerManageBO.setAccountDimentionHeadTypeId(accountLedgerHeadId);
		assetsSocietyJournalLedgerManageBO.setAccountDimentionSubTypeId(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
		SocietyLedgerAccountMappingBO ledgerAssetsAccountMappingBO = getSocietyLedgerAccountMappingBO(assetsSocietyJournalLedgerManageBO);
		
		// Opening balances always go to the society's current account fiscal year, whatever the
		// opening date says.
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		// Both mode parameters must be present and numeric. The modes are compared with
		// CommonConstant's debit and credit values, and any other value leaves that side at zero.
		Integer closingPreviousYearBalanceAccountMode = Integer.parseInt(requestParameterMap.get("closingPreviousYearBalanceAccountMode")[0]);
		Integer openingBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingBalanceAccountMode")[0]);
		
		//OPENING BALANCE
		Double debitOpeningAmount = 0D;
		Double creditOpeningAmount = 0D;
		//CLOSING LAST YEAR BALANCE
		Double closingLastYearDebitBalance = 0D;
		Double closingLastYearCreditBalance = 0D;
		
		Double debitOpeningInterestAmount = 0D;
		Double creditOpeningInterestAmount = 0D;
		Double debitOpeningArrearAmount = 0D;
		Double creditOpeningArrearAmount = 0D;
		Double debitOpeningSupplementaryAmount = 0D;
		Double creditOpeningSupplementaryAmount = 0D;
		Double debitOpeningSupplementaryInterestAmount = 0D;
		Double creditOpeningSupplementaryInterestAmount = 0D;
		
		// The previous year closing balance is optional. When given, it fills the debit or credit
		// side according to its mode.
		if (requestParameterMap.get("closingPreviousYearBalance") != null && !requestParameterMap.get("closingPreviousYearBalance")[0].equals("")) {
			if (closingPreviousYearBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				closingLastYearDebitBalance = Double.parseDouble(requestParameterMap.get("closingPreviousYearBalance")[0]);
			}else if (closingPreviousYearBalanceAccountMode.equals(CommonConstant.CREDIT_ACCOUNT)) {
				closingLastYearCreditBalance = Double.parseDouble(requestParameterMap.get("closingPreviousYearBalance")[0]);
			}
		}
		// openingBalance is parsed without an empty check, so it must hold a number whenever the
		// mode is debit or credit.
		if (openingBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
			debitOpeningAmount = Double.parseDouble(requestParameterMap.get("openingBalance")[0]);
		}else if (openingBalanceAccountMode.equals(CommonConstant.CREDIT_ACCOUNT)) {
			creditOpeningAmount = Double.parseDouble(requestParameterMap.get("openingBalance")[0]);
			// For member heads, the interest and arrear credits read here are replaced by the
			// mode-based block below, which sets their final values.
			if(accountLedgerTypeHeadBO.getAccountDimentionTypeId().equals(AccountDimentionType.MEMBER)){
				if (requestParameterMap.get("openingInterestBalance") != null) {
					creditOpeningInterestAmount = Double.parseDouble(requestParameterMap.get("openingInterestBalance")[0]);
				}
				if (requestParameterMap.get("openingArrearBalance") != null) {
					creditOpeningArrearAmount = Double.parseDouble(requestParameterMap.get("openingArrearBalance")[0]);
				}
			}
		}
		
		// Member heads carry four more opening pairs, and each pair's side is chosen by its own
		// mode parameter. All four mode and balance parameters must be present. Example: arrear
		// mode debit with openingArrearBalance 250 gives arrear debit 250 and arrear credit 0,
		// while any non-debit mode puts the 250 on the credit side.
		if(accountLedgerTypeHeadBO.getAccountDimentionTypeId().equals(AccountDimentionType.MEMBER)){
			Integer openingArrearBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingArrearBalanceAccountMode")[0]);
			Integer openingInterestBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingInterestBalanceAccountMode")[0]);
			Integer openingSupplementaryBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingSupplementaryBalanceAccountMode")[0]);
			Integer openingSupplementaryInterestBalanceAccountMode = Integer.parseInt(requestParameterMap.get("openingSupplementaryInterestBalanceAccountMode")[0]);
			
			if (openingArrearBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningArrearAmount = Double.parseDouble(requestParameterMap.get("openingArrearBalance")[0]);
				creditOpeningArrearAmount = 0D;
			}else{
				creditOpeningArrearAmount = Double.parseDouble(requestParameterMap.get("openingArrearBalance")[0]);
			}
			
			if (openingInterestBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningInterestAmount = Double.parseDouble(requestParameterMap.get("openingInterestBalance")[0]);
				creditOpeningInterestAmount = 0D;
			}else{
				creditOpeningInterestAmount = Double.parseDouble(requestParameterMap.get("openingInterestBalance")[0]);
			}
			
			if (openingSupplementaryBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningSupplementaryAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryBalance")[0]);
			}else{
				creditOpeningSupplementaryAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryBalance")[0]);
			}
			
			if (openingSupplementaryInterestBalanceAccountMode.equals(CommonConstant.DEBIT_ACCOUNT)) {
				debitOpeningSupplementaryInterestAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryInterestBalance")[0]);
			}else{
				creditOpeningSupplementaryInterestAmount = Double.parseDouble(requestParameterMap.get("openingSupplementaryInterestBalance")[0]);
			}
		}
		
		// Collects every opening value into one BO. updateLedgerOpeningAmount copies them onto the
		// stored row and replaces what was there.
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
		ledgerOpeningClosingAmountBO.setOpeningDebitBalance(debitOpeningAmount);
		ledgerOpeningClosingAmountBO.setOpeningCreditBalance(creditOpeningAmount);
		ledgerOpeningClosingAmountBO.setClosingLastYearDebitBalance(closingLastYearDebitBalance);
		ledgerOpeningClosingAmountBO.setClosingLastYearCreditBalance(closingLastYearCreditBalance);
		ledgerOpeningClosingAmountBO.setOpeningInterestDebitBalance(debitOpeningInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningInterestCreditBalance(creditOpeningInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningArrearDebitBalance(debitOpeningArrearAmount);
		ledgerOpeningClosingAmountBO.setOpeningArrearCreditBalance(creditOpeningArrearAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryDebitBalance(debitOpeningSupplementaryAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryCreditBalance(creditOpeningSupplementaryAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestDebitBalance(debitOpeningSupplementaryInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningSupplementaryInterestCreditBalance(creditOpeningSupplementaryInterestAmount);
		ledgerOpeningClosingAmountBO.setOpeningDate(openingDate);
		
		updateLedgerOpeningAmount(ledgerAssetsAccountMappingBO.getLedgerAccountMappingId(), fiscalYear, ledgerOpeningClosingAmountBO);
		
		// Extra field values are keyed in the request by the field id as text. Fields without a
		// parameter keep their stored values. A present parameter updates the first stored value
		// of that field or creates a new value row for this sub ledger and society.
		List<AccountLedgerHeadOtherFieldBO> assetsLookupFieldBOList = accountDaoAPI.getAccountLedgerHeadOtherFieldBOList(accountLedgerHeadId);
		if(assetsLookupFieldBOList != null && assetsLookupFieldBOList.size()>0){
			List<SocietyAccountLedgerOtherFieldValueBO> societyAssetsFieldValueBOList = accountDaoAPI.getSocietySubLedgerFieldValueBOListBySocietySubTypeId(societyId,societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			for(AccountLedgerHeadOtherFieldBO assetsLookupFieldBO : assetsLookupFieldBOList){
				SocietyAccountLedgerOtherFieldValueBO societyAssetsFieldValueBO = null;
				if(requestParameterMap.get(assetsLookupFieldBO.getAccountLedgerHeadOtherFieldId()+"") != null){
					
					String assetsFieldNewValue = requestParameterMap.get(assetsLookupFieldBO.getAccountLedgerHeadOtherFieldId()+"")[0];
					boolean updateFlag = false;
					for(SocietyAccountLedgerOtherFieldValueBO tmpSocietyAssetsFieldValueBO : societyAssetsFieldValueBOList){
						if(assetsLookupFieldBO.getAccountLedgerHeadOtherFieldId().equals(tmpSocietyAssetsFieldValueBO.getAccountLedgerOtherFieldBO().getAccountLedgerHeadOtherFieldId())){
							updateFlag = true;
							societyAssetsFieldValueBO = tmpSocietyAssetsFieldValueBO;
							societyAssetsFieldValueBO.setFieldValue(assetsFieldNewValue);
							break;
						}
					}
					
					if(!updateFlag){
						societyAssetsFieldValueBO = new SocietyAccountLedgerOtherFieldValueBO();
						societyAssetsFieldValueBO.setAccountLedgerOtherFieldBO(assetsLookupFieldBO);
						societyAssetsFieldValueBO.setFieldValue(assetsFieldNewValue);
						societyAssetsFieldValueBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
						societyAssetsFieldValueBO.setSocietyBO(societyBO);
					}
					accountDaoAPI.saveSocietyAccountLedgerOtherFieldValueBO(societyAssetsFieldValueBO);
				}
			}
		}
		
		
		// Statutory, mailing and income tax details are written only for user ledgers whose head
		// has that section. An existing detail row is updated, otherwise a new one is created.
		if(accountLedgerTypeHeadBO.getHasStatutoryDetails()==true && societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
			AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO = accountDaoAPI.getAccountLedgerSubTypeStatutaryDetailsBO(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			if(accountLedgerSubTypeStatutaryDetailsBO==null){
				accountLedgerSubTypeStatutaryDetailsBO = new AccountLedgerSubTypeStatutaryDetailsBO();
			}
			accountLedgerSubTypeStatutaryDetailsBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
			// isTDSApplicable must be present. Any text other than true, ignoring case, parses as
			// false.
			Boolean isTDSApplicable = Boolean.parseBoolean(requestParameterMap.get("isTDSApplicable")[0]);
			accountLedgerSubTypeStatutaryDetailsBO.setIsTDSApplicable(isTDSApplicable);
			
			// Deductee type and nature of payment are attached only when given, as id-only
			// references. An existing link stays when the parameter is empty.
			if(requestParameterMap.get("tdsDeducteeTypeId") != null && !requestParameterMap.get("tdsDeducteeTypeId")[0].equals("")){
				TDSDeducteeTypeBO tdsDeducteeTypeBO = new TDSDeducteeTypeBO();
				Long tdsDeducteeTypeId = Long.parseLong(requestParameterMap.get("tdsDeducteeTypeId")[0]);
				tdsDeducteeTypeBO.setTdsDeducteeTypeId(tdsDeducteeTypeId);
				accountLedgerSubTypeStatutaryDetailsBO.setTdsDeducteeTypeBO(tdsDeducteeTypeBO);
			}
			
			if(requestParameterMap.get("tdsNatureOfPaymentId") != null && !requestParameterMap.get("tdsNatureOfPaymentId")[0].equals("")){
				TDSNatureOfPaymentBO tdsNatureOfPaymentBO = new TDSNatureOfPaymentBO();
				Long tdsNatureOfPaymentId = Long.parseLong(requestParameterMap.get("tdsNatureOfPaymentId")[0]);
				tdsNatureOfPaymentBO.setTdsNatureOfPaymentId(tdsNatureOfPaymentId);
				accountLedgerSubTypeStatutaryDetailsBO.setTdsNatureOfPaymentBO(tdsNatureOfPaymentBO);
			}
			
			accountDaoAPI.saveAccountLedgerSubTypeStatutaryDetailsBO(accountLedgerSubTypeStatutaryDetailsBO);
		}
		
		if(accountLedgerTypeHeadBO.getHasMailingAddress()==true && societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
			AccountLedgerSubTypeMailingDetailsBO accountLedgerSubTypeMailingDetailsBO = accountDaoAPI.getAccountLedgerSubTypeMailingDetailsBO(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			if(accountLedgerSubTypeMailingDetailsBO==null){
				accountLedgerSubTypeMailingDetailsBO = new AccountLedgerSubTypeMailingDetailsBO();
			}
			accountLedgerSubTypeMailingDetailsBO.setSocietyBO(societyBO);
			accountLedgerSubTypeMailingDetailsBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
			
			// Mailing name, address and pin code must be present. The state is optional.
			String mailingName = requestParameterMap.get("mailingName")[0];
			accountLedgerSubTypeMailingDetailsBO.setMailingName(mailingName);
			
			String mailingAddress = requestParameterMap.get("mailingAddress")[0];
			accountLedgerSubTypeMailingDetailsBO.setMailingAddress(mailingAddress);
			
			String mailingPinCode = requestParameterMap.get("mailingPinCode")[0];
			accountLedgerSubTypeMailingDetailsBO.setMailingPinCode(mailingPinCode);
			
			if(requestParameterMap.get("mailingStateId") != null  && !requestParameterMap.get("mailingStateId")[0].equals("")){
				Long stateId = Long.parseLong(requestParameterMap.get("mailingStateId")[0]);
				StateBO mailingStateBO = new StateBO();
				mailingStateBO.setStateId(stateId);
				accountLedgerSubTypeMailingDetailsBO.setMailingStateBO(mailingStateBO);
			}
			accountDaoAPI.saveAccountLedgerSubTypeMailingDetailsBO(accountLedgerSubTypeMailingDetailsBO);
		}
		
		if(accountLedgerTypeHeadBO.getHasIncomeTaxDetails()==true && societyLedgerSubTypeBO.getIsSystemDefined().equals(Boolean.FALSE)){
			AccountLedgerSubTypeIncomeTaxDetailsBO accountLedgerSubTypeIncomeTaxDetailsBO = accountDaoAPI.getAccountLedgerSubTypeIncomeTaxDetailsBO(societyLedgerSubTypeBO.getAccountLedgerSubTypeId());
			
			if(accountLedgerSubTypeIncomeTaxDetailsBO==null){
				accountLedgerSubTypeIncomeTaxDetailsBO = new AccountLedgerSubTypeIncomeTaxDetailsBO();
			}
			// The PAN/IT number must be present and is stored as entered.
			String panITNumber = requestParameterMap.get("incomeTaxPanITNumber")[0];
			accountLedgerSubTypeIncomeTaxDetailsBO.setAccountLedgerSubTypeBO(societyLedgerSubTypeBO);
			accountLedgerSubTypeIncomeTaxDetailsBO.setPanITNumber(panITNumber);
			accountDaoAPI.saveAccountLedgerSubTypeIncomeTaxDetailsBO(accountLedgerSubTypeIncomeTaxDetailsBO);
		}
	}

	/**
	 * Loads only the head master row for the ledger management page.
	 */
	@Override
	@Transactional(readOnly = true)
	public void manageSocietyAccountLedger(final Long societyId, final Long ledgerHeadId,
			final Map<String, Object> requestMap) {
		// Get the ledger type head from the master table

		AccountLedgerTypeHeadBO accountLedgerTypeHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);
		requestMap.put("accountLedgerTypeHeadBO", accountLedgerTypeHeadBO);
	}

	/**
	 * Lists the head's system-defined sub ledgers with status 1, the status the pick-list lookup
	 * below marks as active, under accountSubTypeMasterBOList.
	 */
	@Override
	@Transactional(readOnly = true)
	public void getAccountSubTypeMasterListByHeadMasterId(final Long societyId, final Long accountTypeHeadMasterId,
			final Map<String, Object> requestMap) {
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		List<AccountLedgerSubTypeBO> accountSubTypeMasterBOList = accountDaoAPI
				.getAllAccountLedgerSubTypeMasterBOList(societyId, accountTypeHeadMasterId, isSystemDefinedList,
						ledgerStatusList);
		requestMap.put("accountSubTypeMasterBOList", accountSubTypeMasterBOList);

	}

	/**
	 * Loads a head's sub ledgers with status 1, 2 or 3, their extra field values, field options
	 * and current-year opening rows. For the society property head the result is a JSON table; for
	 * any other head the raw lists and maps go into requestMap.
	 */
	@Override
	@Transactional(readOnly = true)
	public void getSocietySubLedgerDetailsByLedgerHead(final Long societyId, final Long ledgerHeadId,
			final Map<String, String[]> requestParameterMap, final Map<String, Object> requestMap) {
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();

		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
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

		// Builds a two-level map from sub ledger id to field id to value. Example: values X for
		// field 7 and Y for field 9 of sub ledger 12 give 12 mapped to 7 to X and 9 to Y. A
		// repeated field keeps the last value.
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
			tmpAssetsFieldValueMap.put(tmpAssetsFieldId, tmpAssetsFieldValue);
		}
		// Get the AssetsOther Field Option

		List<AccountLedgerOtherFieldOptionBO> assetsFieldOptionBOList = accountDaoAPI
				.getAccountLedgerHeadOtherFieldOptionBOList(ledgerHeadId);
		Map<Long, List<AccountLedgerOtherFieldOptionBO>> mapFieldOptionBOList = new HashMap<Long, List<AccountLedgerOtherFieldOptionBO>>();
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
		// Opening rows are keyed by the mapping's sub type id. A sub ledger without a row for the
		// year has no entry.
		for (LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : societyLedgerOpeningClosingAmountBOList)

		{

			Long subTypeId = ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO()
					.getAccountDimentionSubTypeId();
			mapSocietySubOpeningClosingBO.put(subTypeId, ledgerOpeningClosingAmountBO);
		}

		AccountLedgerTypeHeadBO assetsLookupBO = accountDaoAPI.getAccountLedgerTypeHeadBO(ledgerHeadId);

		// Society property rows are returned as table JSON instead of the lookup data
		if (ledgerHeadId.equals(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY)) {
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonUserReturnList = new JSONArray();
			// Each JSON row holds the ledger title, the balance text, the status name and an
			// object whose DT_RowId is the sub ledger id.
			for (AccountLedgerSubTypeBO accountLedgerSubTypeBO : societyAssetsBOList) {
				JSONArray tmpJsonArayList = new JSONArray();
				tmpJsonArayList.add(accountLedgerSubTypeBO.getLedgerTypeTitle());
				// The balance cell shows the opening credit with Cr when it is above zero, else
				// the opening debit with Dr, else a dash. Example: opening credit 1500 gives
				// 1500.0Cr, because concatenating a Double keeps the decimal part.
				String ledgerValue = "-";
				if (mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId()) != null
						&& mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
						.getOpeningCreditBalance() != null
						&& mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
								.getOpeningCreditBalance() > 0) {
					ledgerValue = mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
							.getOpeningCreditBalance() + "Cr";
				} else if (mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId()) != null
						&& mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
						.getOpeningDebitBalance() != null
						&& mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
								.getOpeningDebitBalance() > 0) {
					ledgerValue = mapSocietySubOpeningClosingBO.get(accountLedgerSubTypeBO.getAccountLedgerSubTypeId())
							.getOpeningDebitBalance() + "Dr";
				}
				tmpJsonArayList.add(ledgerValue);
				// The status column shows AccountLedgerStatus's name for the stored status id.
				tmpJsonArayList.add(AccountLedgerStatus.getStatusName(accountLedgerSubTypeBO.getAccountLedgerStatus()));
				JSONObject rowIDJson = new JSONObject();
				rowIDJson.put("DT_RowId", accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
				tmpJsonArayList.add(rowIDJson);
				jsonUserReturnList.add(tmpJsonArayList);
			}
			jsonObject.put("data", jsonUserReturnList);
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

	// Prepares the data for the balance sheet page.
	@Transactional(readOnly = true)
	public void viewBalanceSheetPage(Long societyId, Map<String, Object> requestMap) {

		// Builds both sides of the balance sheet for the current account fiscal year. Each stored
		// row is netted from opening plus closing on each side. A net debit puts it on the assets
		// side, a net credit on the liabilities side, and a zero net drops it.
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		Calendar todayDate = Calendar.getInstance();
		
		// Used below to cap the as-on date at the end of the current fiscal year.
		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());


		// The five dimensions shown on the balance sheet. Income and expense are left to
		// getBalanceSheetIncomeExpenseDetails.
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.ASSETS);
		accountDimentionTypeIdList.add(AccountDimentionType.LIABILITY);
		accountDimentionTypeIdList.add(AccountDimentionType.P_AND_L);
		accountDimentionTypeIdList.add(AccountDimentionType.MEMBER);
		accountDimentionTypeIdList.add(AccountDimentionType.DUTIES_TAXES);
		
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);

		// Both values are listed for each flag, so heads and sub heads of either kind are taken.
		List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);

		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		isSystemDefinedList.add(false);
		
		
		// Statuses 1, 2 and 3, so closed ledgers with status 3 still appear.
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);

		// Heads and sub heads are loaded only for their names. The maps built below are keyed by
		// head id and sub type id so the view can look up labels.
		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId , accountTypeIdList, accountDimentionTypeIdList , isCaptureDataAutomaticFlagList , isSystemDefinedList);
		
		List<AccountLedgerSubTypeBO> subHeadBoList = null;

		// With no heads the sub head query is skipped and subHeadLedgerName stays empty.
		if(headBoList.size()>0){
			List<Long> headBOIdList = new ArrayList<Long>();

			for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO  :headBoList){
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId , headBOIdList, isSystemDefinedList , ledgerStatusList);
		}

		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();

	
		

		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList){
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId() , accountLedgerTypeHeadBO);
		}

		if(subHeadBoList != null){
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : subHeadBoList){
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}

		
		// Stored per-year rows of the five dimensions for the current fiscal year.
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getBalancesheetDetails(societyId, fiscalYearList, accountDimentionTypeIdList , true);
		
		Map<Long,List<LedgerOpeningClosingAmountBO>> liablityMap = new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> liabilityOpeningClosingBalanceMap = new HashMap<Long, LedgerOpeningClosingAmountBO>();
		
		Map<Long,List<LedgerOpeningClosingAmountBO>> assetsMap = new HashMap<Long ,  List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> assetsOpeningClosingBalanceMap = new HashMap<Long ,  LedgerOpeningClosingAmountBO>();
		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : balanceSheetDetailsList){
			// The opening and closing columns are unboxed here, so each row must have all four
			// set.
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance();
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance();

			// Member ledgers are not listed one by one. On each side they are gathered under the
			// advances-due head key, with one summary row per member head. Example: debit 100 plus
			// 400 against credit 0 plus 150 nets to debit 350. The assets total for that key gains
			// opening debit 100 and closing debit 350, the ledger row gets current debit 350, and
			// its head's summary row adds 350 to its current debit.
			if(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.MEMBER)){
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList  = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if(debitBalance > creditBalance){
					if(assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due)!=null){
						tmpHeadSubList = assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0d);
						assetsOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						assetsMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}
					
					// The summary row for this member head is looked up by head type id in the
					// key's list, and is created with all zeros on first use.
					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()!= null 
								&& tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						tmpAccountLedgerMappingBO.setAccountDimentionHeadTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionSubTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId());
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + (debitBalance - creditBalance));
					ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance - creditBalance);
					actualLedgerOpeningClosingAmountBO.setCurrentDebitBalance(actualLedgerOpeningClosingAmountBO.getCurrentDebitBalance() +  ledgerOpeningClosingAmountBO.getCurrentDebitBalance() );

				}else if(debitBalance < creditBalance){
					if(liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due) != null){
						tmpHeadSubList = liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0.0d);
						liabilityOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						liablityMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}
					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()!= null  
								&& tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						tmpAccountLedgerMappingBO.setAccountDimentionHeadTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionSubTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId());
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + (creditBalance - debitBalance));
					
					// On the liability side the summary row adds the net credit, as the head total
					// does, to its closing credit. Its current balances stay at zero.
					actualLedgerOpeningClosingAmountBO.setClosingCreditBalance(actualLedgerOpeningClosingAmountBO.getClosingCreditBalance() + (creditBalance - debitBalance));
				}
			}else if(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.DUTIES_TAXES)){
				
				// Duty and tax ledgers also land under the advances-due key, but their summary row
				// is matched by dimension type, so all duty ledgers on one side add into one row.
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList  = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if((debitBalance  > creditBalance)){
					
					if(assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due)!=null){
						tmpHeadSubList = assetsMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0d);
						assetsOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						assetsMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}

					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + (debitBalance - creditBalance));
					ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance - creditBalance) ;
					actualLedgerOpeningClosingAmountBO.setCurrentDebitBalance(actualLedgerOpeningClosingAmountBO.getCurrentDebitBalance() +  ledgerOpeningClosingAmountBO.getCurrentDebitBalance() );
				}else if((debitBalance  < creditBalance)){
					 if(liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due) != null){
						tmpHeadSubList = liablityMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
						tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due);
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0.0d);
						liabilityOpeningClosingBalanceMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						liablityMap.put(AccountLedgerHeadConstants.ACCOUNT_HEAD_Advances_Due, tmpHeadSubList);
					}
					LedgerOpeningClosingAmountBO actualLedgerOpeningClosingAmountBO = null;
					for(LedgerOpeningClosingAmountBO tmpOpeningClosingAmountBO : tmpHeadSubList){
						
						if(tmpOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId())){
							actualLedgerOpeningClosingAmountBO = tmpOpeningClosingAmountBO;
							break;
						}
					}
					if(actualLedgerOpeningClosingAmountBO == null){
						LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = new LedgerOpeningClosingAmountBO();
						tmpLedgerOpeningClosingAmountBO.setClosingCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setClosingDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setCurrentDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningCreditBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setOpeningDebitBalance(0.0d);
						tmpLedgerOpeningClosingAmountBO.setFiscalYear(societyBO.getCurrentAccountFiscalYear());
						SocietyLedgerAccountMappingBO tmpAccountLedgerMappingBO = new SocietyLedgerAccountMappingBO();
						tmpAccountLedgerMappingBO.setAccountTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId());
						tmpAccountLedgerMappingBO.setAccountDimentionTypeId(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId());
						tmpLedgerOpeningClosingAmountBO.setSocietyLedgerAccountMappingBO(tmpAccountLedgerMappingBO);
						tmpHeadSubList.add(tmpLedgerOpeningClosingAmountBO);
						actualLedgerOpeningClosingAmountBO = tmpLedgerOpeningClosingAmountBO;
					}
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + (creditBalance  - debitBalance));
					actualLedgerOpeningClosingAmountBO.setClosingCreditBalance(actualLedgerOpeningClosingAmountBO.getClosingCreditBalance() + (creditBalance - debitBalance));
			}
			}else{
	
				// Any other ledger goes into its own head's list on the side of its net balance,
				// and the head totals carry opening plus net closing. Example: an asset ledger
				// with debit 2000 plus 500 against credit 0 plus 700 nets to 1800 and joins its
				// head with current debit 1800.
				if(debitBalance > creditBalance){
					
					List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
					LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
					
					if(assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId())!=null){
						tmpHeadSubList = assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0d);
						assetsOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						assetsMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
					}
					tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + (debitBalance - creditBalance));
					ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance - creditBalance);

				}else if(debitBalance < creditBalance){
					List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
					LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
					
					if(liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
						tmpHeadSubList = liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
						tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					}else{
						tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
						tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0.0d);
						tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0.0d);
						liabilityOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
						tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
						liablityMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
					}
					// On the liability side the ledger row is added without a current credit
					// value, though the head total still gains the net credit.
					tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + (creditBalance - debitBalance));
				}
			}
		}
		
		// Each side is reordered by the head sequence column named here. Head ids the DAO does not
		// return drop out of the map.
		liablityMap = orderBalanceSheetDataMap(liablityMap,"liabilityBalanceSheetSequenceNumber");
		assetsMap = orderBalanceSheetDataMap(assetsMap,"assetsBalanceSheetSequenceNumber");
		
		societyBO.getFormatedAddress();
		
		// The as-on date is today while the fiscal year runs, and the fiscal year end once that
		// date has passed.
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate)){
			requestMap.put("asOnDate", todayDate.getTime());
		}else{
			
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		
		// The summary rows live inside liablityMap and assetsMap, and the totals maps are keyed by
		// the same head ids.
		requestMap.put("liablityMap", liablityMap);
		requestMap.put("liabilityOpeningClosingBalanceMap", liabilityOpeningClosingBalanceMap);
		requestMap.put("assetsMap", assetsMap);
		requestMap.put("assetsOpeningClosingBalanceMap", assetsOpeningClosingBalanceMap);
		requestMap.put("headLedgerName", headLedgerName);
		requestMap.put("subHeadLedgerName", subHeadLedgerName);
		requestMap.put("societyBO", societyBO);		

	}

	/**
	 * Fills the request map with the income and expense ledgers of the current fiscal year, grouped by head.
	 */
	@Transactional(readOnly=true)
	public void getBalanceSheetIncomeExpenseDetails(Long societyId,Map<String,Object> requestMap) {
		
		// The society's current account fiscal year fixes both the data year and the as-on date.
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Calendar todayDate = Calendar.getInstance();
		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		List<Integer> accountDimentionTypeIdList=new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.INCOME);
		accountDimentionTypeIdList.add(AccountDimentionType.EXPENSE);
		// Adding the profit and loss dimension brings the surplus/deficit ledger in next to income
		// and expense.
		accountDimentionTypeIdList.add(AccountDimentionType.P_AND_L);
		List<Integer> accountTypeIdList=new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
		List<Boolean> isCaptureDataAutomaticFlagList=new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);
		// Only system-defined heads and sub heads are loaded for labels here, while the balance
		// sheet page loads user ones too.
		List<Boolean> isSystemDefinedList=new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		// ledger status ids 1, 2 and 3
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		
		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList, accountDimentionTypeIdList, isCaptureDataAutomaticFlagList, isSystemDefinedList);
		List<AccountLedgerSubTypeBO> subHeadBoList = null;
		if(headBoList.size() > 0){
			List<Long> headBOIdList = new ArrayList<Long>();
			for (AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList) {
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, headBOIdList, isSystemDefinedList, ledgerStatusList);
		}
		
		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList){
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId(), accountLedgerTypeHeadBO);
		}
		if(subHeadBoList != null){
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : subHeadBoList){
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}
		
		
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList=accountDaoAPI.getBalancesheetDetails(societyId,fiscalYearList,accountDimentionTypeIdList,true);
		Map<Long,List<LedgerOpeningClosingAmountBO>> incomeMap=new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> incomeOpeningClosingBalanceMap=new HashMap<Long, LedgerOpeningClosingAmountBO>();
		Map<Long,List<LedgerOpeningClosingAmountBO>> expensesMap=new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> expensesOpeningClosingBalanceMap=new HashMap<Long, LedgerOpeningClosingAmountBO>();

		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : balanceSheetDetailsList){
			
			// Only this year's closing columns count here; openings are left out.
			Double debitBalance = ledgerOpeningClosingAmountBO.getClosingDebitBalance();
			Double creditBalance = ledgerOpeningClosingAmountBO.getClosingCreditBalance();
			// the P&L ledger of the capital account is read with debit and credit swapped
			if(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountTypeId().equals(AccountType.CAPITAL_ACCOUNT) && ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionTypeId().equals(AccountDimentionType.P_AND_L)){
				Double tmpVal = debitBalance;
				debitBalance = creditBalance;
				creditBalance = tmpVal;
			}
			// A ledger with more debit goes to expenses showing its whole debit, not the net.
			// Example: debit 800 and credit 200 put it under expenses with current debit 800, and
			// its head total gains 800. After the swap above, a surplus of 2000 on the capital
			// profit and loss ledger shows here as a 2000 debit.
			if(debitBalance > creditBalance){
				
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if(expensesMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
					tmpHeadSubList = expensesMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = expensesOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}else{
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0d);
					expensesOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
					expensesMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}	
				ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance);
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance() + debitBalance);
				
			}else if(debitBalance < creditBalance){
				
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if(incomeMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
					tmpHeadSubList = incomeMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = incomeOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}else{
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0d);
					incomeOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
					incomeMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}	
				ledgerOpeningClosingAmountBO.setCurrentCreditBalance(creditBalance);
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + creditBalance);
				
			}
		}
		// Same as-on rule as the balance sheet.
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate)){
			requestMap.put("asOnDate", todayDate.getTime());
		}else{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		requestMap.put("incomeMap", incomeMap);
		requestMap.put("incomeOpeningClosingBalanceMap", incomeOpeningClosingBalanceMap);
		requestMap.put("expensesMap", expensesMap);
		requestMap.put("expensesOpeningClosingBalanceMap", expensesOpeningClosingBalanceMap);
		requestMap.put("headLedgerName", headLedgerName);
		requestMap.put("subHeadLedgerName", subHeadLedgerName);
		
		
	}

	/**
	 * Fills the request map with the duty and tax ledgers of the current fiscal year that carry a credit balance, grouped by head.
	 */
	@Transactional(readOnly=true)
	public void getBalanceSheetDutyAndTaxLiabilityDetails(Long societyId,Map<String,Object> requestMap) {
		
		// The society's current account fiscal year fixes the data year and the as-on date. This
		// method mirrors the duty and tax assets method with the sides reversed.
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Calendar todayDate = Calendar.getInstance();
		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		List<Integer> accountDimentionTypeIdList=new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.DUTIES_TAXES);
		List<Integer> accountTypeIdList=new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
		List<Boolean> isCaptureDataAutomaticFlagList=new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);
		List<Boolean> isSystemDefinedList=new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		// ledger status ids 1, 2 and 3
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		
		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList, accountDimentionTypeIdList, isCaptureDataAutomaticFlagList, isSystemDefinedList);
		List<AccountLedgerSubTypeBO> subHeadBoList = null;
		if(headBoList.size() > 0){
			List<Long> headBOIdList = new ArrayList<Long>();
			for (AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList) {
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, headBOIdList, isSystemDefinedList, ledgerStatusList);
		}
		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO : headBoList){
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId(), accountLedgerTypeHeadBO);
		}
		if(subHeadBoList != null){
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO : subHeadBoList){
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}
		
		
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList=accountDaoAPI.getBalancesheetDetails(societyId,fiscalYearList,accountDimentionTypeIdList,true);
		Map<Long,List<LedgerOpeningClosingAmountBO>> liablityMap=new HashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		Map<Long, LedgerOpeningClosingAmountBO> liabilityOpeningClosingBalanceMap=new HashMap<Long, LedgerOpeningClosingAmountBO>();
		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : balanceSheetDetailsList){
			
			// Openings count here, unlike on the income and expense page. Example: opening credit
			// 100, closing credit 900 and closing debit 300 give net credit 700, listed under the
			// ledger's head.
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance();
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance();
			
			if(debitBalance < creditBalance){
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;
				if(liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null){
					tmpHeadSubList = liablityMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = liabilityOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}else{
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(0d);
					tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(0d);
					liabilityOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpTotalLedgerOpeningClosingAmtBO);
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();
					liablityMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}	
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				tmpTotalLedgerOpeningClosingAmtBO.setOpeningCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getOpeningCreditBalance());
				// The head's closing total adds each ledger's net credit, as its row shows it, while
				// the opening total takes opening credit alone.
				tmpTotalLedgerOpeningClosingAmtBO.setClosingCreditBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingCreditBalance() + (creditBalance - debitBalance));
				ledgerOpeningClosingAmountBO.setCurrentCreditBalance(creditBalance - debitBalance);
			}
		}
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate)){
			requestMap.put("asOnDate", todayDate.getTime());
		}else{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		// Both duty and tax methods write accountHeadMap and accountHeadOpeningClosingBalanceMap,
		// so calling both on one map keeps only the second result.
		requestMap.put("accountHeadMap", liablityMap);
		requestMap.put("accountHeadOpeningClosingBalanceMap", liabilityOpeningClosingBalanceMap);
		requestMap.put("headLedgerName", headLedgerName);
		requestMap.put("subHeadLedgerName", subHeadLedgerName);
	}

	@Transactional(readOnly=true)
	public void getBalanceSheetDutyAndTaxAssetsDetails(Long societyId, Map<String, Object> requestMap) 
	{
		
		// Builds the duty and tax ledgers with a net debit for the current fiscal year, grouped by
		// head.
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		Calendar todayDate = Calendar.getInstance();		

		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		
		/*Account Dimension Type List*/
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.DUTIES_TAXES);
		
		/*Account Type List*/
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
				
		List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		isCaptureDataAutomaticFlagList.add(true);
		isCaptureDataAutomaticFlagList.add(false);
				
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);
		
		/*Get All Head List*/
		List<AccountLedgerTypeHeadBO> headBoList = accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId, accountTypeIdList,accountDimentionTypeIdList,isCaptureDataAutomaticFlagList,isSystemDefinedList);
		
		/*sub head List*/
		List<AccountLedgerSubTypeBO> subHeadBoList = null;
		if(headBoList.size()>0)
		{
			List<Long> headBOIdList = new ArrayList<Long>();
			for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO: headBoList )
			{
				headBOIdList.add(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId());
			}
			subHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,headBOIdList,isSystemDefinedList,ledgerStatusList);
		}
		
		
		Map<Long, AccountLedgerTypeHeadBO> headLedgerName = new HashMap<Long, AccountLedgerTypeHeadBO>();
		Map<Long, AccountLedgerSubTypeBO> subHeadLedgerName = new HashMap<Long, AccountLedgerSubTypeBO>();
		
		for(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO: headBoList)
		{
			headLedgerName.put(accountLedgerTypeHeadBO.getAccountLedgerTypeHeadId(), accountLedgerTypeHeadBO);
		}
		
		if(subHeadBoList != null)
		{
			for(AccountLedgerSubTypeBO accountLedgerSubTypeBO: subHeadBoList)
			{
				subHeadLedgerName.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
			}
		}
		
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getBalancesheetDetails(societyId, fiscalYearList, accountDimentionTypeIdList,true);

		Map<Long,List<LedgerOpeningClosingAmountBO>> assetsMap = new HashMap<Long,List<LedgerOpeningClosingAmountBO>>();
		Map<Long,LedgerOpeningClosingAmountBO> assetsOpeningClosingBalanceMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: balanceSheetDetailsList)
		{
			// Example: opening debit 200, closing debit 300 and credit 0 plus 100 give a net debit
			// of 400. The ledger's current debit becomes 400, its head's closing total gains 400
			// and its opening total gains 200.
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance();			
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance();
			/* Only ledgers with a net debit balance are shown as assets */
			if(debitBalance>creditBalance)
			{
				List<LedgerOpeningClosingAmountBO> tmpHeadSubList = null;
				LedgerOpeningClosingAmountBO tmpTotalLedgerOpeningClosingAmtBO = null;

				if(assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId()) != null)
				{
					tmpHeadSubList = assetsMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
					tmpTotalLedgerOpeningClosingAmtBO = assetsOpeningClosingBalanceMap.get(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId());
				}
				else
				{
					tmpTotalLedgerOpeningClosingAmtBO = new LedgerOpeningClosingAmountBO();
					tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(0.0);
					tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(0.0);
					assetsOpeningClosingBalanceMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(),tmpTotalLedgerOpeningClosingAmtBO );
					tmpHeadSubList = new ArrayList<LedgerOpeningClosingAmountBO>();					
					assetsMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId(), tmpHeadSubList);
				}
				tmpHeadSubList.add(ledgerOpeningClosingAmountBO);
				
				tmpTotalLedgerOpeningClosingAmtBO.setOpeningDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getOpeningDebitBalance()+ledgerOpeningClosingAmountBO.getOpeningDebitBalance());
				tmpTotalLedgerOpeningClosingAmtBO.setClosingDebitBalance(tmpTotalLedgerOpeningClosingAmtBO.getClosingDebitBalance()+(debitBalance-creditBalance));
				ledgerOpeningClosingAmountBO.setCurrentDebitBalance((debitBalance-creditBalance));				
			}

		}
		
		/* Put as On Date into Balance Sheet */
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate))
		{
			requestMap.put("asOnDate", todayDate.getTime());					
		}
		else
		{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}
		
		requestMap.put("accountHeadMap", assetsMap);
		requestMap.put("accountHeadOpeningClosingBalanceMap", assetsOpeningClosingBalanceMap);
		requestMap.put("headLedgerName" , headLedgerName);
		requestMap.put("subHeadLedgerName" , subHeadLedgerName);
		
	}

	/**
	 * Lists the member sub ledgers of the given heads with their net debit for the current fiscal
	 * year, keyed by sub type id. Every row the DAO returns is kept, so a ledger in credit shows a
	 * negative current debit.
	 */
	public void getBalanceSheetMemberSundryDebitor(Long societyId, List<Long> accountLedgerHeadConstantList, Map<String, Object> requestMap ) 
	{
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		Calendar todayDate = Calendar.getInstance();		

		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		
		/*Account Dimension Type List*/
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.MEMBER);
		
		/*Account Type List*/
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);

		
		List<AccountLedgerSubTypeBO> memberSubHeadBoList = null;
		
		// Names come from the sub ledgers of the heads passed in, system-defined with status 1, 2
		// or 3.
		memberSubHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,accountLedgerHeadConstantList,isSystemDefinedList,ledgerStatusList);
				
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getMemberSundryDebitorDetails(societyId, fiscalYearList, accountDimentionTypeIdList,accountLedgerHeadConstantList,true);

		Map<Long,AccountLedgerSubTypeBO> memberSubHeadBOMap = new HashMap<Long,AccountLedgerSubTypeBO>();
		Map<Long,LedgerOpeningClosingAmountBO> memberSundryMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();

		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: balanceSheetDetailsList)
		{
			// Net debit is opening plus closing debit, minus opening plus closing credit. Example:
			// 100 plus 900 against 0 plus 250 gives 750.
			Double debitBalance = ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance() - (ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance());			
			ledgerOpeningClosingAmountBO.setCurrentDebitBalance(debitBalance);
			// Keyed by the mapping's sub type id, the same id that keys memberSubHeadBOMap, so
			// each amount pairs with its ledger.
			memberSundryMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId(),ledgerOpeningClosingAmountBO);
		}
		
		
		for(AccountLedgerSubTypeBO accountLedgerSubTypeBO: memberSubHeadBoList)
		{
			memberSubHeadBOMap.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
		}
		
				
		/* Put as On Date into Balance Sheet */
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate))
		{
			requestMap.put("asOnDate", todayDate.getTime());					
		}
		else
		{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}		
		requestMap.put("memberSundryMap", memberSundryMap);		
		requestMap.put("memberSubHeadBOMap" , memberSubHeadBOMap);
		
	}

	/**
	 * Credit counterpart of the sundry debtor method: net credit per member sub ledger of the
	 * given heads, keyed by sub type id and written under the same request keys.
	 */
	public void getBalanceSheetMemberSundryCreditor(Long societyId, List<Long> accountLedgerHeadConstantList, Map<String, Object> requestMap) 
	{
		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		
		Calendar todayDate = Calendar.getInstance();		

		Date currentAccountFiscalYearLastDate = CommonUtilImpl.returnFiscalEndDate(societyBO.getCurrentAccountFiscalYear());
		
		List<Integer> fiscalYearList = new ArrayList<Integer>();
		fiscalYearList.add(societyBO.getCurrentAccountFiscalYear());
		
		/*Account Dimension Type List*/
		List<Integer> accountDimentionTypeIdList = new ArrayList<Integer>();
		accountDimentionTypeIdList.add(AccountDimentionType.MEMBER);
		
		/*Account Type List*/
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);

		
		List<AccountLedgerSubTypeBO> memberSubHeadBoList = null;
		
		memberSubHeadBoList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,accountLedgerHeadConstantList,isSystemDefinedList,ledgerStatusList);
				
		List<LedgerOpeningClosingAmountBO> balanceSheetDetailsList = accountDaoAPI.getMemberSundryCreditorDetails(societyId, fiscalYearList, accountDimentionTypeIdList,accountLedgerHeadConstantList,true);

		Map<Long,LedgerOpeningClosingAmountBO> memberSundryMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();
		Map<Long,AccountLedgerSubTypeBO> memberSubHeadBOMap = new HashMap<Long,AccountLedgerSubTypeBO>();

		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: balanceSheetDetailsList)
		{
			// Example: credit 0 plus 600 against debit 100 plus 0 gives 500. A ledger in debit
			// comes out negative.
			Double creditBalance = ledgerOpeningClosingAmountBO.getOpeningCreditBalance() + ledgerOpeningClosingAmountBO.getClosingCreditBalance() - (ledgerOpeningClosingAmountBO.getOpeningDebitBalance() + ledgerOpeningClosingAmountBO.getClosingDebitBalance());	
			ledgerOpeningClosingAmountBO.setCurrentCreditBalance(creditBalance);
			memberSundryMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId(),ledgerOpeningClosingAmountBO);
		}
		
		
		for(AccountLedgerSubTypeBO accountLedgerSubTypeBO: memberSubHeadBoList)
		{
			memberSubHeadBOMap.put(accountLedgerSubTypeBO.getAccountLedgerSubTypeId(), accountLedgerSubTypeBO);
		}
		
				
		/* Put as On Date into Balance Sheet */
		if(todayDate.getTime().before(currentAccountFiscalYearLastDate))
		{
			requestMap.put("asOnDate", todayDate.getTime());					
		}
		else
		{
			requestMap.put("asOnDate", currentAccountFiscalYearLastDate);
		}		
		// Same keys as the debtor method, so one call's result replaces the other's on a shared
		// map.
		requestMap.put("memberSundryMap", memberSundryMap);		
		requestMap.put("memberSubHeadBOMap" , memberSubHeadBOMap);
		
	}

	/**
	 * Returns a LinkedHashMap whose order follows the head order the DAO returns for the given
	 * sequence column. Example: input heads 5, 2 and 9 that the DAO orders as 9, 2, 5 come out in
	 * that order. A null or empty input gives an empty map.
	 */
	private Map<Long, List<LedgerOpeningClosingAmountBO>> orderBalanceSheetDataMap(Map<Long, List<LedgerOpeningClosingAmountBO>> inputBalanceSheetDataMap, String orderByColoumnName)
	{
		Map<Long, List<LedgerOpeningClosingAmountBO>> orderBalanceSheetDataMap = new LinkedHashMap<Long, List<LedgerOpeningClosingAmountBO>>();
		if(inputBalanceSheetDataMap!=null && inputBalanceSheetDataMap.size()>0)
		{
			Set<Long> accountHeadIdSet = inputBalanceSheetDataMap.keySet();
			List<Long> accountHeadIdList = accountDaoAPI.getOrderdAccountHeadIdList(accountHeadIdSet,orderByColoumnName);
			for(Long accountHeadId: accountHeadIdList)
			{
				// A head id the DAO returns that is not in the input maps to null.
				List<LedgerOpeningClosingAmountBO> tmpLedgerAmountBO = inputBalanceSheetDataMap.get(accountHeadId);
				orderBalanceSheetDataMap.put(accountHeadId, tmpLedgerAmountBO);
			}
			
		}
		return orderBalanceSheetDataMap;
	}

	/**
	 * Loads one head's sub ledgers with status 1, 2 or 3, their current-year opening rows keyed by
	 * sub type id, and the head itself, for the group summary page.
	 */
	@Transactional(readOnly=true)
	public void legderBalanceSheetGroupSummary(Long societyId, Long accountLedgerHeadId, Map<String, Object> requestMap) 
	{
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		
		
		List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		isSystemDefinedList.add(true);
		
		List<Integer> ledgerStatusList = new ArrayList<Integer>();
		ledgerStatusList.add(1);
		ledgerStatusList.add(2);
		ledgerStatusList.add(3);		
		
		List<AccountLedgerSubTypeBO> societySubLedgerBOList = accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,accountLedgerHeadId,isSystemDefinedList,ledgerStatusList);
		
		List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList = accountDaoAPI.getSocietySubLedgerOpeningClosingAmountBOList(societyId,accountLedgerHeadId,fiscalYear);
		
		Map<Long, LedgerOpeningClosingAmountBO> mapSocietySubOpeningClosingBO = new HashMap<Long, LedgerOpeningClosingAmountBO>();
		
		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO: ledgerOpeningClosingAmountBOList)
		{
			Long subTypeId = ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId();
			mapSocietySubOpeningClosingBO.put(subTypeId, ledgerOpeningClosingAmountBO);
		}
		
		AccountLedgerTypeHeadBO accountLedgerHeadBO = accountDaoAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);
		
		requestMap.put("mapSocietySubOpeningClosingBO", mapSocietySubOpeningClosingBO);
		requestMap.put("societySubLedgerBOList", societySubLedgerBOList);
		requestMap.put("accountLedgerHeadBO", accountLedgerHeadBO);
		
	}

	/**
	 * Loads one sub ledger, its row for the current fiscal year and its monthly debit and credit
	 * totals within the fiscal year dates.
	 */
	@Transactional(readOnly=true)
	public void legderMonthlySummary(Long societyId, Long accountDimentionSubTypeId, Map<String, Object> requestMap) 
	{		
		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		Date fiscalStartDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
		Date fiscalEndDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
		
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);
		// The head is taken from the sub ledger, and its account type, dimension and id filter the
		// monthly query.
		AccountLedgerTypeHeadBO accountLedgerHeadBO = accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO();
		LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO = accountDaoAPI.getLedgerOpeningClosingAmountBO(societyId, accountLedgerHeadBO.getAccountLedgerTypeHeadId(), accountDimentionSubTypeId, fiscalYear);
		List<Object[]> ledgerMonthlySummmaryList = accountDaoAPI.getLedgerMonthlySummary(societyId,accountLedgerHeadBO.getAccountTypeId(),accountLedgerHeadBO.getAccountDimentionTypeId(), accountLedgerHeadBO.getAccountLedgerTypeHeadId(), accountDimentionSubTypeId, fiscalStartDate, fiscalEndDate);

		Map<Integer,Double> ledgerMonthlyDebitValueMap = new HashMap<Integer,Double>();
		Map<Integer,Double> ledgerMonthlyCreditValueMap = new HashMap<Integer,Double>();
						
		/* Each row holds month id, debit total and credit total */
		for (Object[] row : ledgerMonthlySummmaryList) 
		{
				// The month id must come back as an Integer and the totals as Doubles, or the
				// casts throw ClassCastException. A month without postings has no entry in either
				// map.
				Integer ledgerMonthId = (Integer)row[0];
				Double ledgerDebitValue = (Double) row[1];
				Double ledgerCreditValue = (Double) row[2];
				ledgerMonthlyDebitValueMap.put(ledgerMonthId,ledgerDebitValue);					
				ledgerMonthlyCreditValueMap.put(ledgerMonthId,ledgerCreditValue);										
		}
		
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
		requestMap.put("ledgerOpeningClosingAmountBO", ledgerOpeningClosingAmountBO);
		requestMap.put("ledgerMonthlyDebitValueMap", ledgerMonthlyDebitValueMap);
		requestMap.put("ledgerMonthlyCreditValueMap", ledgerMonthlyCreditValueMap);
			
	}

 	/**
 	 * Loads the ledger postings of one sub ledger for one month of the current fiscal year.
 	 */
 	@Transactional(readOnly = true)
	public void legderVoucherSummaryForMonth(
			Long societyId,
			Long accountDimentionSubTypeId,
			Integer monthId,
			Map<String,Object> requestMap)
	{
 		//actual start date
 		Date startDate = null;
 		//actual end date
 		Date endDate = null;
 		
 		SocietyBO societyBO = societyDaoAPI.getSocietyDetails(societyId);
 		Integer fiscalYear = societyBO.getCurrentAccountFiscalYear();
		
		// The month id and fiscal year give the bounds, and both dates go to the view with the
		// entries.
		startDate = CommonUtilImpl.returnActualStartDate(monthId,fiscalYear);
		endDate = CommonUtilImpl.returnActualEndDate(monthId,fiscalYear);
			
		//Ledger sub type - accountDimentionSubTypeId
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);

		//List of ledger book entiries - societyLedgerAccountBOList
		List<SocietyLedgerAccountBO> societyLedgerAccountBOList = accountDaoAPI.getLedgerEntryAccountBOList(societyId,accountDimentionSubTypeId,startDate,endDate,true);
		
		requestMap.put("startDate",startDate);
		requestMap.put("endDate",endDate);		
		requestMap.put("societyLedgerAccountBOList",societyLedgerAccountBOList);
		requestMap.put("accountLedgerSubTypeBO",accountLedgerSubTypeBO);
	}

 	/**
 	 * Collects the distinct property sub ledger ids and returns their rows for fiscalYear keyed by
 	 * sub type id. Two properties sharing one sub ledger add only one id.
 	 */
 	@Transactional(readOnly = true)
 	public Map<Long,LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(Long societyId, Integer fiscalYear,List<SocietyPropertyBO> societyPropertyBOList)
 	{
 		Set<Long> accountSubHeadIdSet = new HashSet<Long>();
 		
		for(SocietyPropertyBO societyPropertyBO : societyPropertyBOList)
			accountSubHeadIdSet.add(societyPropertyBO.getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId()); 
		
		return this.prepareSocietyPropertyLedgerOpeningClosingBOMap(societyId,accountSubHeadIdSet,fiscalYear,true);
 	}

 	/**
 	 * Rows come from the society property head only. The map keys them by sub type id, and a
 	 * repeated id keeps the last row.
 	 */
 	public Map<Long,LedgerOpeningClosingAmountBO> prepareSocietyPropertyLedgerOpeningClosingBOMap(Long societyId,Set<Long> accountSubHeadIdSet, Integer fiscalYear,Boolean fetchLazyProperty)
 	{
 		List<Long> accountHeadIdList = new ArrayList<Long>();
 		accountHeadIdList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
 
 		List<LedgerOpeningClosingAmountBO> ledgerOpeningClostingBOList = accountDaoAPI.getLedgerOpeningClosingAmountBOList(societyId, accountHeadIdList, accountSubHeadIdSet, fiscalYear,fetchLazyProperty);
 		
 		Map<Long,LedgerOpeningClosingAmountBO> societyPropertyLedgerOpeningClosingAmountMap = new HashMap<Long,LedgerOpeningClosingAmountBO>();

 		for(LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : ledgerOpeningClostingBOList)
 			societyPropertyLedgerOpeningClosingAmountMap.put(ledgerOpeningClosingAmountBO.getSocietyLedgerAccountMappingBO().getAccountDimentionSubTypeId(), ledgerOpeningClosingAmountBO);
 		
 		return societyPropertyLedgerOpeningClosingAmountMap;
 	}

    /**
     * Fiscal years for which the society has opening and closing rows, as the DAO returns them.
     */
    public List<Integer> getledgerOpeningClosingBalanceYearList(Long societyId) {
		return accountDaoAPI.getledgerOpeningClosingBalanceFYList(societyId);
	}

	public List<LedgerOpeningClosingAmountBO> getledgerOpeningClosingAmountBO(Long societyId,List<Integer> accountDimentionTypeId,Integer fiscalYear,Boolean fetchLazyProperties) {

		return accountDaoAPI.getLedgerOpeningClosingAmountBOList(societyId,accountDimentionTypeId,fiscalYear,fetchLazyProperties);
	}

	/**
	 * The head id is read from the sub ledger, so an unknown sub ledger id throws
	 * NullPointerException before the DAO call.
	 */
	public LedgerOpeningClosingAmountBO getledgerOpeningClosingAmountBO(Long societyId, Long accountDimentionSubTypeId,
			Integer fiscalYear) {

		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);

		return accountDaoAPI.getLedgerOpeningClosingAmountBO(societyId,accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId(),accountDimentionSubTypeId,fiscalYear);
	}

	public List<LedgerOpeningClosingAmountBO> getLedgerOpeningClosingAmountBOList(Long societyId, List<Long> accountDimentionSubTypeId,Integer fiscalYear) {

		return accountDaoAPI.getLedgerOpeningClosingAmountBOList(societyId,accountDimentionSubTypeId,fiscalYear);
	}

	public List<AccountLedgerTypeHeadBO> getAllAccountLedgerHeadMasterBOList(Long societyId,List<Integer> accountTypeIdList,List<Integer> accountDimentionTypeList,List<Boolean> isCaptureDataAutomaticFlagList,List<Boolean> isSystemDefinedList) {

		return accountDaoAPI.getAllAccountLedgerHeadMasterBOList(societyId,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,isSystemDefinedList);
	}

	public List<AccountLedgerSubTypeBO> getAllAccountLedgerSubTypeMasterBOList(Long societyId,List<Long> headBOIdList,List<Boolean> isSystemDefinedList,List<Integer> ledgerStatusList) {

		return accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId,headBOIdList,isSystemDefinedList,ledgerStatusList);
	}

	@SuppressWarnings("rawtypes")
	public List getLedgerOpeningClosingDetails(Long societyId,List<Integer> accountDimentionTypeList,Integer fiscalYear,Date startDate,Date endDate) {
		return accountDaoAPI.getLedgerCurrentClosingAmount(societyId,accountDimentionTypeList,fiscalYear,startDate,endDate);
	}

 	public SocietyReceiptEntryBO getReceiptEntryBO(Long receiptEntryBOID){
 	  return accountDaoAPI.getSocietyReceiptEntryBO(receiptEntryBOID);
 	}

 	public List<SocietyReceiptEntryBO> getReceiptEntryBOList(Long societyId){
		return accountDaoAPI.getReceiptEntryBOList(societyId);	 	  
 	}

 	public List<ReceiptEntryDetailsBO> getReceiptEntryDetailsList(Long receiptBOID,Integer journalEntryDetailsTypeId){
		return accountDaoAPI.getReceiptEntryDetailsList(receiptBOID,journalEntryDetailsTypeId);	 	  
 	}

 	/**
 	 * Stamps the receipt with the current time and the user from UserThreadLocal before every
 	 * save, so a later save overwrites the first creation date.
 	 */
 	public void saveSocietyReceiptEntryBO(SocietyReceiptEntryBO societyReceiptEntryBO){
		UserBO addedByUser = new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		
		societyReceiptEntryBO.setCreationDate(new Date());
		societyReceiptEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyReceiptEntryBO(societyReceiptEntryBO);
 	}

    /**
     * Parses the numbered detail rows of one type from the request. typeName is By, To, ByTax or
     * ToTax according to fieldType and goes into every key, for example
     * journalEntryByTaxFieldCounter. Rows run from 1 to that counter, which must be present and
     * numeric. A row with no status parameter is skipped, so gaps are allowed.
     */
    public void saveSocietyReceiptEntryDetailsList(SocietyReceiptEntryBO societyReceiptEntryBO,Map<String, String[]> requestParameterMap,Map<String,Object> requestMap,Integer fieldType){
    	List<ReceiptEntryDetailsBO> receiptEntryDetailsBOByList = new ArrayList<ReceiptEntryDetailsBO>();
    	String typeName = "";
        
        if(fieldType.equals(JournalEntryDetailsType.BY))
        	typeName = "By";
        else if(fieldType.equals(JournalEntryDetailsType.TO))
        	typeName = "To";
        else if(fieldType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS))
        	typeName = "ByTax";
        else if(fieldType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS))
        	typeName = "ToTax";

        Integer receiptEntryFieldCounter = Integer.parseInt(requestParameterMap.get("journalEntry"+typeName+"FieldCounter")[0]);
	        
	    Double totalAmount = new Double(0.0);
	    for(int i=1; i <= receiptEntryFieldCounter; i++){
	   	 	if(requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i) != null){
			    String status = requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i)[0];
			    Long accountLedgerSubTypeId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"DetailsFieldLedgerId"+i)[0]);
			    Double amount = 0.0;
			    
			    // BY lines take the receipt's cheque amount whatever value was posted, and every
			    // other type parses the row's own value. Example: cheque 2000 with two BY rows
			    // gives two BY lines of 2000 each.
			    if(fieldType.equals(JournalEntryDetailsType.BY))
					amount = societyReceiptEntryBO.getChequeAmount();
			    else		
			    	amount = Double.parseDouble(requestParameterMap.get("journalEntry"+typeName+"DetailsValue"+i)[0]);

			    AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);

			    ReceiptEntryDetailsBO receiptEntryDetailsBO = new ReceiptEntryDetailsBO();
			    receiptEntryDetailsBO.setSocietyReceiptEntryBO(societyReceiptEntryBO);
			    receiptEntryDetailsBO.setJournalEntryTypeId(fieldType);
			    receiptEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
			    receiptEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
			    receiptEntryDetailsBO.setAmount(amount);
			    
				// Update rows read their stored id from the numbered Details key and are saved
				// over it. Delete rows are removed and count toward neither the list nor the
				// total. New rows are saved fresh. Any other status does nothing.
				if(status.equals("update")){
			     	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
		 		 	receiptEntryDetailsBO.setReceiptEntryDetailsId(journalEntryDetailsId);
		 		 	
		 		 	totalAmount = totalAmount + receiptEntryDetailsBO.getAmount();
				 	accountDaoAPI.saveReceiptEntryDetailsBO(receiptEntryDetailsBO);
				 	receiptEntryDetailsBOByList.add(receiptEntryDetailsBO);
			 	}else if(status.equals("delete")){
			 	 	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
			 		receiptEntryDetailsBO.setReceiptEntryDetailsId(journalEntryDetailsId);
			 		accountDaoAPI.deleteReceiptEntryDetailsBO(receiptEntryDetailsBO);
				}else if(status.equals("new")){
				 	totalAmount = totalAmount + receiptEntryDetailsBO.getAmount();
					accountDaoAPI.saveReceiptEntryDetailsBO(receiptEntryDetailsBO);
					receiptEntryDetailsBOByList.add(receiptEntryDetailsBO);
			 	}
		 	}
	   	}

	    // The keys follow typeName, so ByTax gives journalEntryDetailsBOByTaxList and
	    // ByTaxTotalAmount. These are the list keys updateBalanceSheetForReceiptEntry reads.
	    requestMap.put("journalEntryDetailsBO"+typeName+"List", receiptEntryDetailsBOByList);
	    requestMap.put(typeName+"TotalAmount", totalAmount);
    }

 	public SocietyPaymentEntryBO getPaymentEntryBO(Long paymentEntryBOID){
 	  return accountDaoAPI.getSocietyPaymentEntryBO(paymentEntryBOID);
 	}

 	public List<SocietyPaymentEntryBO> getPaymentEntryBOList(Long societyId){
		return accountDaoAPI.getPaymentEntryBOList(societyId);	 	  
 	}

 	public List<PaymentEntryDetailsBO> getPaymentEntryDetailsList(Long paymentBOID,Integer journalEntryDetailsTypeId){
		return accountDaoAPI.getPaymentEntryDetailsList(paymentBOID,journalEntryDetailsTypeId);	 	  
 	}

 	/**
 	 * Same stamping as for receipts: creation date now and adder from UserThreadLocal on every
 	 * save.
 	 */
 	public void saveSocietyPaymentEntryBO(SocietyPaymentEntryBO societyPaymentEntryBO){
		UserBO addedByUser = new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		
		societyPaymentEntryBO.setCreationDate(new Date());
		societyPaymentEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyPaymentEntryBO(societyPaymentEntryBO);
 	}

 	/**
 	 * Payment counterpart of saveSocietyReceiptEntryDetailsList with the same keys and statuses.
 	 * Here TO lines take the cheque amount instead of BY lines.
 	 */
 	@SuppressWarnings("unused")
	public void saveSocietyPaymentEntryDetailsList(SocietyPaymentEntryBO societyPaymentEntryBO,Map<String, String[]> requestParameterMap,Map<String,Object> requestMap,Integer fieldType){
    	List<PaymentEntryDetailsBO> paymentEntryDetailsBOList = new ArrayList<PaymentEntryDetailsBO>();
    	String typeName = "";
        
        if(fieldType.equals(JournalEntryDetailsType.BY))
        	typeName = "By";
        else if(fieldType.equals(JournalEntryDetailsType.TO))
        	typeName = "To";
        else if(fieldType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS))
        	typeName = "ByTax";
        else if(fieldType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS))
        	typeName = "ToTax";

        Integer paymentEntryFieldCounter = Integer.parseInt(requestParameterMap.get("journalEntry"+typeName+"FieldCounter")[0]);
	   
	    Double totalAmount = new Double(0.0);
	    for(int i=1; i <= paymentEntryFieldCounter; i++){
	   	 	if(requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i) != null){
			    String status = requestParameterMap.get("journalEntry"+typeName+"DetailsStatus"+i)[0];
			    Long accountLedgerSubTypeId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"DetailsFieldLedgerId"+i)[0]);
			    Double amount = 0.0;
			    
			    // Example: cheque 5000 and one TO row give a TO line of 5000 whatever value was
			    // posted, while BY and tax rows use their own values.
			    if(fieldType.equals(JournalEntryDetailsType.TO))
					amount = societyPaymentEntryBO.getChequeAmount();
			    else		
			    	amount = Double.parseDouble(requestParameterMap.get("journalEntry"+typeName+"DetailsValue"+i)[0]);

			    AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);

			    PaymentEntryDetailsBO paymentEntryDetailsBO = new PaymentEntryDetailsBO();
			    paymentEntryDetailsBO.setSocietyPaymentEntryBO(societyPaymentEntryBO);
			    paymentEntryDetailsBO.setJournalEntryTypeId(fieldType);
			    paymentEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
			    paymentEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
			    paymentEntryDetailsBO.setAmount(amount);
			    
				if(status.equals("update")){
			     	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
		 		 	paymentEntryDetailsBO.setPaymentEntryDetailsId(journalEntryDetailsId);
		 		 	
		 		 	totalAmount = totalAmount + paymentEntryDetailsBO.getAmount();
				 	accountDaoAPI.savePaymentEntryDetailsBO(paymentEntryDetailsBO);
				 	paymentEntryDetailsBOList.add(paymentEntryDetailsBO);
			 	}else if(status.equals("delete")){
			 	 	Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntry"+typeName+"Details"+i)[0]);
			 		paymentEntryDetailsBO.setPaymentEntryDetailsId(journalEntryDetailsId);
			 		accountDaoAPI.deletePaymentEntryDetailsBO(paymentEntryDetailsBO);
				}else if(status.equals("new")){
				 	totalAmount = totalAmount + paymentEntryDetailsBO.getAmount();
					accountDaoAPI.savePaymentEntryDetailsBO(paymentEntryDetailsBO);
					paymentEntryDetailsBOList.add(paymentEntryDetailsBO);
			 	}
		 	}
	   	}

	    // The list keys match those updateBalanceSheetForPaymentEntry reads, and that method uses
	    // only the first TO line.
	    requestMap.put("journalEntryDetailsBO"+typeName+"List", paymentEntryDetailsBOList);
	    requestMap.put(typeName+"TotalAmount", totalAmount);
    }

 	public SocietyContraEntryBO getContraEntryBO(Long contraEntryBOID){
 	  return accountDaoAPI.getSocietyContraEntryBO(contraEntryBOID);
 	}

 	public List<SocietyContraEntryBO> getContraEntryBOList(Long societyId){
		return accountDaoAPI.getContraEntryBOList(societyId);	 	  
 	}

 	public List<ContraEntryDetailsBO> getContraEntryDetailsList(Long contraBOID,Integer journalEntryDetailsTypeId){
		return accountDaoAPI.getContraEntryDetailsList(contraBOID,journalEntryDetailsTypeId);	 	  
 	}

 	/**
 	 * Same stamping as the other voucher saves.
 	 */
 	public void saveSocietyContraEntryBO(SocietyContraEntryBO societyContraEntryBO){
		UserBO addedByUser = new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		
		societyContraEntryBO.setCreationDate(new Date());
		societyContraEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyContraEntryBO(societyContraEntryBO);
 	}

	/**
	 * Reads a single BY row. The counter is fixed at 1, so row 1 is the only one read, and its
	 * amount is always the contra amount. There is no delete branch, so a delete status does
	 * nothing.
	 */
	@Override
	public void saveSocietyContraEntryDetailsByList(SocietyContraEntryBO societyContraEntryBO,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		List<ContraEntryDetailsBO> contraEntryDetailsBOByList=new ArrayList<ContraEntryDetailsBO>();
		Integer contraEntryByFieldCounter=1;
		Double byTotalAmount=new Double(0);
		for(int i=1;i<=contraEntryByFieldCounter;i++){							
			if( requestParameterMap.get("journalEntryByDetailsStatus"+i)!=null){	
				String status			="";
				Long accountLedgerSubTypeId=null;
				Double amount			=null;
				status	=requestParameterMap.get("journalEntryByDetailsStatus"+i)[0];
				accountLedgerSubTypeId 	=Long.parseLong(requestParameterMap.get("journalEntryByDetailsFieldLedgerId"+i)[0]);
				amount		 			=societyContraEntryBO.getAmount();
			
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				
				ContraEntryDetailsBO contraEntryDetailsBO=new ContraEntryDetailsBO();
				contraEntryDetailsBO.setSocietyContraEntryBO(societyContraEntryBO);
				contraEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.BY);
				contraEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				contraEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				contraEntryDetailsBO.setAmount(amount);
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					contraEntryDetailsBO.setContraEntryDetailsId(journalEntryDetailsId);
					byTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOByList.add(contraEntryDetailsBO);
				}else if(status.equals("new")){
					byTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOByList.add(contraEntryDetailsBO);
				}
			}
		}
		// The total goes under byTotalAmount, a different name from the receipt and journal entry
		// totals.
		requestMap.put("journalEntryDetailsBOByList", contraEntryDetailsBOByList);
		requestMap.put("byTotalAmount", byTotalAmount);
	}

	/**
	 * Reads the TO rows up to journalEntryToFieldCounter, each with its own posted value. Update,
	 * delete and new are handled as for receipts.
	 */
	@Override
	public void saveSocietyContraEntryDetailsToList(SocietyContraEntryBO societyContraEntryBO,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		List<ContraEntryDetailsBO> contraEntryDetailsBOToList=new ArrayList<ContraEntryDetailsBO>();
		Integer contraEntryToFieldCounter		=Integer.parseInt(requestParameterMap.get("journalEntryToFieldCounter")[0]);
		Double toTotalAmount=new Double(0);
		for(int i=1;i<=contraEntryToFieldCounter;i++){
			
			if( requestParameterMap.get("journalEntryToDetailsStatus"+i)!=null){	
				String status			="";
				Long accountLedgerSubTypeId=null;
				Double amount			=null;
				
				status=requestParameterMap.get("journalEntryToDetailsStatus"+i)[0];
				accountLedgerSubTypeId 	=Long.parseLong(requestParameterMap.get("journalEntryToDetailsFieldLedgerId"+i)[0]);
				amount		 			=Double.parseDouble(requestParameterMap.get("journalEntryToDetailsValue"+i)[0]);
			
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				
				ContraEntryDetailsBO contraEntryDetailsBO=new ContraEntryDetailsBO();
				contraEntryDetailsBO.setSocietyContraEntryBO(societyContraEntryBO);
				contraEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.TO);
				contraEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				contraEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				contraEntryDetailsBO.setAmount(amount);
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					contraEntryDetailsBO.setContraEntryDetailsId(journalEntryDetailsId);
					toTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOToList.add(contraEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					contraEntryDetailsBO.setContraEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteContraEntryDetailsBO(contraEntryDetailsBO);
				}else if(status.equals("new")){
					toTotalAmount+=contraEntryDetailsBO.getAmount();
					accountDaoAPI.saveContraEntryDetailsBO(contraEntryDetailsBO);
					contraEntryDetailsBOToList.add(contraEntryDetailsBO);
				}
			}
		}
		requestMap.put("journalEntryDetailsBOToList", contraEntryDetailsBOToList);
		requestMap.put("toTotalAmount", toTotalAmount);
	}

	/**
	 * Hands the year-end carry forward for all listed societies to the DAO in one call.
	 */
	@Override
	public void startBalanceSheetCarryForwardToNextYear(List<Long> societyIdList,Integer fromFiscalYear){
		accountDaoAPI.carryForwardBalanceSheetToNextYearForAllSociety(societyIdList,fromFiscalYear);
	}

	@Override
	public SocietyJournalEntryBO getJournalEntryBO(Long journalEntryBOID){
		return accountDaoAPI.getJournalEntryBO(journalEntryBOID);
	}

	@Override
	public List<SocietyJournalEntryBO> getJournalEntryBOList(Long societyId){
		return accountDaoAPI.getJournalEntryBOList(societyId);
	}

	@Override
	public List<JournalEntryDetailsBO> getJournalEntryDetailsList(Long journalEntryBOID,Integer journalEntryDetailsTypeId){
		return accountDaoAPI.getJournalEntryParentsDetailsList(journalEntryBOID,journalEntryDetailsTypeId);
	}

	/**
	 * Same stamping as the other voucher saves.
	 */
	@Override
	public void saveSocietyJournalEntryBO(SocietyJournalEntryBO societyJournalEntryBO){
		UserBO addedByUser=new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		societyJournalEntryBO.setCreationDate(new Date());
		societyJournalEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyJournalEntryBO(societyJournalEntryBO);
	}

	/**
	 * Parses the BY or TO rows of a journal entry; any other type leaves the type name null, which
	 * then appears as the text null in every key. Each row also needs its numbered
	 * FieldChildCounter key. A positive child count makes the row a parent, and its children are
	 * parsed and saved before the parent.
	 */
	@Override
	public void saveSocietyJournalEntryDetailsList(SocietyJournalEntryBO societyJournalEntryBO,Integer journalEntryDetailsTypeId,Map<String, String[]> requestParameterMap,Map<String, Object> requestMap){
		
		String journalEntryDetailsTypeName=null;
		if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.BY)){
			journalEntryDetailsTypeName="By";
		}else if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.TO)){
			journalEntryDetailsTypeName="To";
		}
		
		List<JournalEntryDetailsBO> journalEntryDetailsBOList=new ArrayList<JournalEntryDetailsBO>();
		Integer journalEntryFieldCounter	=Integer.parseInt(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"FieldCounter")[0]);
		Double totalTypeAmount				=new Double(0);
		for(int i=1;i<=journalEntryFieldCounter;i++){
			
			if( requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsStatus"+i)!=null){	
				String status			="";
				Long accountLedgerSubTypeId=null;
				Double amount			=null;
				
				status=requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsStatus"+i)[0];
				accountLedgerSubTypeId 		=Long.parseLong(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsFieldLedgerId"+i)[0]);
				amount		 			=Double.parseDouble(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsValue"+i)[0]);
			
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				
				JournalEntryDetailsBO journalEntryDetailsBO=new JournalEntryDetailsBO();
				journalEntryDetailsBO.setSocietyJournalEntryBO(societyJournalEntryBO);
				journalEntryDetailsBO.setJournalEntryTypeId(journalEntryDetailsTypeId);
				journalEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				journalEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				journalEntryDetailsBO.setAmount(amount);
				
				// Example: with journalEntryByFieldChildCounter2 set to 3, BY row 2 reads three
				// children from keys ending in 2_1, 2_2 and 2_3.
				Integer journalEntryFieldChildCounter	=Integer.parseInt(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"FieldChildCounter"+i)[0]);
				if(journalEntryFieldChildCounter>0){
					journalEntryDetailsBO.setHasChildren(true);
					setChildrenForJournalEntryDetailsBO(journalEntryDetailsBO,i,journalEntryFieldChildCounter,journalEntryDetailsTypeId,journalEntryDetailsBOList,requestParameterMap);
				}else{
					journalEntryDetailsBO.setHasChildren(false);
				}
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"Details"+i)[0]);
					journalEntryDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
					// The total adds parent amounts only; child amounts are not summed. Example: a
					// parent of 900 with children of 400 and 500 adds 900.
					totalTypeAmount+=journalEntryDetailsBO.getAmount();
					accountDaoAPI.saveJournalEntryDetailsBO(journalEntryDetailsBO);
					// Only childless entries are listed here; the children of a parent are listed instead.
					if(journalEntryDetailsBO.getHasChildren().equals(false)){
						journalEntryDetailsBOList.add(journalEntryDetailsBO);
					}
					
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"Details"+i)[0]);
					journalEntryDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteJournalEntryDetailsBO(journalEntryDetailsBO);
				}else if(status.equals("new")){
					totalTypeAmount+=journalEntryDetailsBO.getAmount();
					accountDaoAPI.saveJournalEntryDetailsBO(journalEntryDetailsBO);
					// Only childless entries are listed here; the children of a parent are listed instead.
					if(journalEntryDetailsBO.getHasChildren().equals(false)){
						journalEntryDetailsBOList.add(journalEntryDetailsBO);
					}
				}
			}
		}
		// Writes journalEntryDetailsBOByList and totalByAmount for BY, or the To forms for TO.
		requestMap.put("journalEntryDetailsBO"+journalEntryDetailsTypeName+"List", journalEntryDetailsBOList);
		requestMap.put("total"+journalEntryDetailsTypeName+"Amount", totalTypeAmount);
	}

	/**
	 * Parses and saves the children of one parent row. Each child's keys end with the parent
	 * counter and the child number joined by an underscore. Status, value and reference type must
	 * be present for every child. Saved children join both the flat list the caller returns and
	 * the parent's child set.
	 */
	private void setChildrenForJournalEntryDetailsBO(JournalEntryDetailsBO parentJournalEntryDetailsBO,Integer currentParentCounter,Integer totalChildCounter,Integer journalEntryDetailsTypeId,List<JournalEntryDetailsBO> entryDetailsBOList,Map<String, String[]> requestParameterMap){
		String journalEntryDetailsTypeName=null;
		if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.BY)){
			journalEntryDetailsTypeName="By";
		}else if(journalEntryDetailsTypeId.equals(JournalEntryDetailsType.TO)){
			journalEntryDetailsTypeName="To";
		}
		Set<JournalEntryDetailsBO> childJournalEntryDetailsBOSet=new HashSet<JournalEntryDetailsBO>();
		
		for(int i=1;i<=totalChildCounter;i++){
			String status							="";
			Long accountLedgerSubTypeId				=null;
			AccountLedgerSubTypeBO accountLedgerSubTypeBO=null;
			Double amount							=null;
			
			// Example key: the second child of BY row 3 reads journalEntryByDetailsChildStatus3_2.
			status								=requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChildStatus"+currentParentCounter+"_"+i)[0];
			amount		 						=Double.parseDouble(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChildValue"+currentParentCounter+"_"+i)[0]);
		
			Integer ledgerReferenceTypeId=Integer.parseInt(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"childReferenceType"+currentParentCounter+"_"+i)[0]);
			if(ledgerReferenceTypeId.equals(2)){ // if it is from parents sub ledger.
				accountLedgerSubTypeId=parentJournalEntryDetailsBO.getAccountLedgerSubTypeBO().getAccountLedgerSubTypeId();
				accountLedgerSubTypeBO=parentJournalEntryDetailsBO.getAccountLedgerSubTypeBO();
			}else{ // if it is the new sub ledger.
				accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChildFieldLedgerId"+currentParentCounter+"_"+i)[0]);
				accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
			}
			
			
			
			JournalEntryDetailsBO journalEntryChildDetailsBO=new JournalEntryDetailsBO();
			journalEntryChildDetailsBO.setSocietyJournalEntryBO(parentJournalEntryDetailsBO.getSocietyJournalEntryBO());
			journalEntryChildDetailsBO.setJournalEntryTypeId(journalEntryDetailsTypeId);
			journalEntryChildDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
			journalEntryChildDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
			journalEntryChildDetailsBO.setAmount(amount);
			// Children never have children of their own, so the tree is one level deep.
			journalEntryChildDetailsBO.setHasChildren(false);
			journalEntryChildDetailsBO.setParentJournalEntryDetailsBO(parentJournalEntryDetailsBO);
			
			if(status.equals("update")){
				Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChild"+currentParentCounter+"_"+i)[0]);
				journalEntryChildDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
				accountDaoAPI.saveJournalEntryDetailsBO(journalEntryChildDetailsBO);
				entryDetailsBOList.add(journalEntryChildDetailsBO);
				childJournalEntryDetailsBOSet.add(journalEntryChildDetailsBO);
			}else if(status.equals("delete")){
				Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntry"+journalEntryDetailsTypeName+"DetailsChild"+currentParentCounter+"_"+i)[0]);
				journalEntryChildDetailsBO.setJournalEntryDetailsId(journalEntryDetailsId);
				accountDaoAPI.deleteJournalEntryDetailsBO(journalEntryChildDetailsBO);
			}else if(status.equals("new")){
				accountDaoAPI.saveJournalEntryDetailsBO(journalEntryChildDetailsBO);
				entryDetailsBOList.add(journalEntryChildDetailsBO);
				childJournalEntryDetailsBOSet.add(journalEntryChildDetailsBO);
			}	
		}
		// The new set replaces the parent's earlier child set, and deleted children are not in it.
		parentJournalEntryDetailsBO.setChildJournalEntryDetailsBOSet(childJournalEntryDetailsBOSet);
	}

	@Override
	public SocietyCreditNotesEntryBO getCreditNotesEntryBO(Long creditNotesEntryBOID){
		return accountDaoAPI.getSocietyCreditNotesEntryBO(creditNotesEntryBOID);
	}

	@Override
	public List<SocietyCreditNotesEntryBO> getCreditNotesEntryBOList(Long societyId){
		return accountDaoAPI.getCreditNotesEntryBOList(societyId);
	}

	@Override
	public List<CreditNotesEntryDetailsBO> getCreditNotesEntryDetailsList(Long creditNotesBOID,Integer journalEntryDetailsTypeId){
		
		return accountDaoAPI.getCreditNotesEntryDetailsList(creditNotesBOID,journalEntryDetailsTypeId);
	}

	@Override
	public void saveSocietyCreditNotesEntryBO(SocietyCreditNotesEntryBO societyCreditNotesEntryBO){
		UserBO addedByUser=new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		societyCreditNotesEntryBO.setCreationDate(new Date());
		societyCreditNotesEntryBO.setAddedBy(addedByUser);
		accountDaoAPI.saveSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
	}

	/**
	 * Parses the credit note's BY rows up to journalEntryByFieldCounter. It uses the same key
	 * names as the rows prepareDebitNoteRequestMapForChequeReturn builds for debit notes.
	 */
	public void saveSocietyCreditNotesEntryDetailsByList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOByList=new ArrayList<>(); 
		Integer creditNotesEntryByFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryByFieldCounter"))[0]);
		
		Double byTotalAmount=new Double(0);
		for (int i =1; i <=creditNotesEntryByFieldCounter; i++) {
			if((requestParameterMap.get("journalEntryByDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryByDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryByDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryByDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				CreditNotesEntryDetailsBO creditNotesEntryDetailsBO=new CreditNotesEntryDetailsBO();
				creditNotesEntryDetailsBO.setSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
				creditNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.BY);
				creditNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				creditNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				creditNotesEntryDetailsBO.setAmount(amount);
				
				// Statuses act as elsewhere: update overwrites by id, delete removes without
				// counting, and new saves a fresh line.
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					
					byTotalAmount=byTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOByList.add(creditNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
				}else if(status.equals("new")){
					byTotalAmount=byTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOByList.add(creditNotesEntryDetailsBO);
				}
				
			}
		}
		requestMap.put("journalEntryDetailsBOByList", creditNotesEntryDetailsBOByList);
		requestMap.put("byTotalAmount", byTotalAmount);
		
	}

	/**
	 * TO counterpart of the credit note BY parser, writing journalEntryDetailsBOToList and
	 * toTotalAmount.
	 */
	public void saveSocietyCreditNotesEntryDetailsToList(SocietyCreditNotesEntryBO societyCreditNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<CreditNotesEntryDetailsBO> creditNotesEntryDetailsBOToList=new ArrayList<>();		
		Integer creditNotesEntryToFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryToFieldCounter"))[0]);
		
		Double toTotalAmount=new Double(0);
		for (int i =1; i <=creditNotesEntryToFieldCounter; i++) {
			
			if((requestParameterMap.get("journalEntryToDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryToDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryToDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryToDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				CreditNotesEntryDetailsBO creditNotesEntryDetailsBO=new CreditNotesEntryDetailsBO();
				creditNotesEntryDetailsBO.setSocietyCreditNotesEntryBO(societyCreditNotesEntryBO);
				creditNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.TO);
				creditNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				creditNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				creditNotesEntryDetailsBO.setAmount(amount);
				
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					
					toTotalAmount=toTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOToList.add(creditNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					creditNotesEntryDetailsBO.setCreditNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
				}else if(status.equals("new")){
					toTotalAmount=toTotalAmount+creditNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveCreditNotesEntryDetailsBO(creditNotesEntryDetailsBO);
					creditNotesEntryDetailsBOToList.add(creditNotesEntryDetailsBO);
				}
				
			}
		}
		
		requestMap.put("journalEntryDetailsBOToList", creditNotesEntryDetailsBOToList);
		requestMap.put("toTotalAmount", toTotalAmount);
	}

	public SocietyDebitNotesEntryBO getDebitNotesEntryBO(Long debitNotesEntryBOID) {
		return accountDaoAPI.getSocietyDebitNotesEntryBO(debitNotesEntryBOID);
	}

	public List<SocietyDebitNotesEntryBO> getDebitNotesEntryBOList(Long societyId) {
		return accountDaoAPI.getDebitNotesEntryBOList(societyId);
	}

	public List<DebitNotesEntryDetailsBO> getDebitNotesEntryDetailsList(Long debitNotesBOID,Integer journalEntryDetailsTypeId) {
		return accountDaoAPI.getDebitNotesEntryDetailsList(debitNotesBOID,journalEntryDetailsTypeId);
	}

	/**
	 * Same stamping as the other voucher saves.
	 */
	public void saveSocietyDebitNotesEntryBO(SocietyDebitNotesEntryBO societyDebitNotesEntryBO) {
		
		UserBO addedByUser=new UserBO();
		addedByUser.setUserId(UserThreadLocal.getUserID());
		societyDebitNotesEntryBO.setCreationDate(new Date());
		societyDebitNotesEntryBO.setAddedBy(addedByUser);
		
		accountDaoAPI.saveSocietyDebitNotesEntryBO(societyDebitNotesEntryBO);
	}

	/**
	 * Parses the debit note's BY rows. Its key names match those
	 * prepareDebitNoteRequestMapForChequeReturn writes.
	 */
	public void saveSocietyDebitNotesEntryDetailsByList(SocietyDebitNotesEntryBO societyDebitNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOByList=new ArrayList<>();
		Integer debitNotesEntryByFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryByFieldCounter"))[0]);
		
		Double byTotalAmount=new Double(0);
		for (int i =1; i <=debitNotesEntryByFieldCounter; i++) {
			if((requestParameterMap.get("journalEntryByDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryByDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryByDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryByDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				DebitNotesEntryDetailsBO debitNotesEntryDetailsBO=new DebitNotesEntryDetailsBO();
				debitNotesEntryDetailsBO.setSocietyDebitNotesEntryBO(societyDebitNotesEntryBO);
				debitNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.BY);
				debitNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				debitNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				debitNotesEntryDetailsBO.setAmount(amount);
				
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					
					byTotalAmount=byTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOByList.add(debitNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryByDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
				}else if(status.equals("new")){
					byTotalAmount=byTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOByList.add(debitNotesEntryDetailsBO);
				}
				
			}
		}
		requestMap.put("journalEntryDetailsBOByList", debitNotesEntryDetailsBOByList);
		requestMap.put("byTotalAmount", byTotalAmount);
		
	}

	/**
	 * TO counterpart for debit notes, writing journalEntryDetailsBOToList and toTotalAmount.
	 */
	public void saveSocietyDebitNotesEntryDetailsToList(SocietyDebitNotesEntryBO societyCreditNotesEntryBO,Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
		List<DebitNotesEntryDetailsBO> debitNotesEntryDetailsBOToList=new ArrayList<>();		
		Integer debitNotesEntryToFieldCounter=Integer.parseInt((requestParameterMap.get("journalEntryToFieldCounter"))[0]);
		
		Double toTotalAmount=new Double(0);
		for (int i =1; i <=debitNotesEntryToFieldCounter; i++) {
			
			if((requestParameterMap.get("journalEntryToDetailsStatus"+i))!=null){
				String status=requestParameterMap.get("journalEntryToDetailsStatus"+i)[0];
				Long accountLedgerSubTypeId=Long.parseLong(requestParameterMap.get("journalEntryToDetailsFieldLedgerId"+i)[0]);
				Double amount=Double.parseDouble((requestParameterMap.get("journalEntryToDetailsValue"+i))[0]);
				
				AccountLedgerSubTypeBO accountLedgerSubTypeBO=accountDaoAPI.getAccountLedgerSubTypeBO(accountLedgerSubTypeId);
				DebitNotesEntryDetailsBO debitNotesEntryDetailsBO=new DebitNotesEntryDetailsBO();
				debitNotesEntryDetailsBO.setSocietyDebitNotesEntryBO(societyCreditNotesEntryBO);
				debitNotesEntryDetailsBO.setJournalEntryTypeId(JournalEntryDetailsType.TO);
				debitNotesEntryDetailsBO.setAccountLedgerTypeHeadMasterBO(accountLedgerSubTypeBO.getAccountLedgerTypeHeadMasterBO());
				debitNotesEntryDetailsBO.setAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
				debitNotesEntryDetailsBO.setAmount(amount);
				
				if(status.equals("update")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					
					toTotalAmount=toTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOToList.add(debitNotesEntryDetailsBO);
				}else if(status.equals("delete")){
					Long journalEntryDetailsId=Long.parseLong(requestParameterMap.get("journalEntryToDetails"+i)[0]);
					debitNotesEntryDetailsBO.setDebitNotesEntryDetailsId(journalEntryDetailsId);
					accountDaoAPI.deleteDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
				}else if(status.equals("new")){
					toTotalAmount=toTotalAmount+debitNotesEntryDetailsBO.getAmount();
					accountDaoAPI.saveDebitNotesEntryDetailsBO(debitNotesEntryDetailsBO);
					debitNotesEntryDetailsBOToList.add(debitNotesEntryDetailsBO);
				}
				
			}
		}
		
		requestMap.put("journalEntryDetailsBOToList", debitNotesEntryDetailsBOToList);
		requestMap.put("toTotalAmount", toTotalAmount);
		
	}

	/**
	 * Builds the ledger pick list for one voucher side as JSON under templateFieldJsonArray. The
	 * account type, dimension and head filters come from setAccountTypeListForJournalEntityType.
	 * fieldName goes to the DAO with them, together with system-defined true, status 1 and
	 * capture-automatic false.
	 */
	public void getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId,Integer journalEntityType, Integer journalEntryDetailsType, String fieldName,Map<String, Object> requestMap) {
		
		List<Boolean> isCaptureDataAutomaticFlagList=new ArrayList<>();
		isCaptureDataAutomaticFlagList.add(new Boolean(false));
		List<Integer> accountTypeIdList=new ArrayList<>();
		List<Integer> accountDimentionTypeList=new ArrayList<>();
		List<Long> accountHeadNotInList=new ArrayList<>();
		List<Long> accountHeadInList=new ArrayList<>();
		setAccountTypeListForJournalEntityType(journalEntityType,journalEntryDetailsType,accountTypeIdList,accountDimentionTypeList,accountHeadInList,accountHeadNotInList);
		
		List<Boolean> isSystemDefinedList=new ArrayList<>();
		isSystemDefinedList.add(true);
		List<Integer> ledgerStatusList=new ArrayList<>();
		ledgerStatusList.add(1);
		List<AccountLedgerSubTypeBO> subHeadLedgerBOList=null;
		
		// With no head filter the plain query runs; otherwise the not-in query is tried before the
		// in query. No entity type in setAccountTypeListForJournalEntityType fills both lists, so
		// at most one head filter applies.
		if(accountHeadNotInList.size()==0 && accountHeadInList.size()==0){
			subHeadLedgerBOList=accountDaoAPI.getAccountLedgerSubTypeFieldListByName(societyId,fieldName,isSystemDefinedList,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,ledgerStatusList);
		}else if(accountHeadNotInList.size() >0){
			subHeadLedgerBOList=accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndNotInHead(societyId,fieldName,isSystemDefinedList,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,ledgerStatusList,accountHeadNotInList);			
		}else if(accountHeadInList.size() >0){
			subHeadLedgerBOList=accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndInHead(societyId,fieldName,isSystemDefinedList,accountTypeIdList,accountDimentionTypeList,isCaptureDataAutomaticFlagList,ledgerStatusList,accountHeadInList);   
		}
		
		JSONArray jsonArray=new JSONArray();
		for(AccountLedgerSubTypeBO subHeadLedgerBO:subHeadLedgerBOList){
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("templateFieldId", subHeadLedgerBO.getAccountLedgerSubTypeId());
			jsonObj.put("templateFieldName", subHeadLedgerBO.getLedgerTypeTitle());	
			jsonObj.put("hasStatutaryDetails", subHeadLedgerBO.getAccountLedgerTypeHeadMasterBO().getHasStatutoryDetails());
			
			// The next cheque number is the stored last one plus one. Example: 000123 gives 124
			// with the leading zeros dropped, and a non-numeric value gives an empty string.
			if(subHeadLedgerBO.getLastChequeNumber()!=null && StringUtils.isNumeric(subHeadLedgerBO.getLastChequeNumber())){
				jsonObj.put("nextChequeNumber", Integer.parseInt(subHeadLedgerBO.getLastChequeNumber())+1+"");	
			}else{
				jsonObj.put("nextChequeNumber", "");
			}
			// isTDSApplicable is added only for heads with statutory details. It is false when no
			// statutory row or flag is stored.
			if(subHeadLedgerBO.getAccountLedgerTypeHeadMasterBO().getHasStatutoryDetails()){
				AccountLedgerSubTypeStatutaryDetailsBO accountLedgerSubTypeStatutaryDetailsBO=accountDaoAPI.getAccountLedgerSubTypeStatutaryDetailsBO(subHeadLedgerBO.getAccountLedgerSubTypeId());
				if(accountLedgerSubTypeStatutaryDetailsBO!=null && accountLedgerSubTypeStatutaryDetailsBO.getIsTDSApplicable()!=null){
					jsonObj.put("isTDSApplicable", accountLedgerSubTypeStatutaryDetailsBO.getIsTDSApplicable());	
				}else{
					jsonObj.put("isTDSApplicable", false);
				}
				
			}
			jsonArray.add(jsonObj);			

		}
		requestMap.put("templateFieldJsonArray", jsonArray);	
				
	}

	/**
	 * Same filter selection as the JSON variant, but for a set of ledger names, and it returns the
	 * matching sub ledgers directly.
	 */
	public List<AccountLedgerSubTypeBO> getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId, Integer journalEntityType, Integer journalEntryDetailsType, Set<String> ledgerNameList){
		 List<AccountLedgerSubTypeBO> subHeadLedgerBOList = null;
		 List<Boolean> isCaptureDataAutomaticFlagList = new ArrayList<Boolean>();
		 isCaptureDataAutomaticFlagList.add(new Boolean(false));
		 
		List<Integer> accountTypeIdList = new ArrayList<Integer>();
		List<Integer> accountDimentionTypeList = new ArrayList<Integer>();
		List<Long> accountHeadNotInList = new ArrayList<Long>();
		List<Long> accountHeadInList = new ArrayList<Long>();
		 
		 setAccountTypeListForJournalEntityType(journalEntityType, journalEntryDetailsType, accountTypeIdList, accountDimentionTypeList, accountHeadInList, accountHeadNotInList);
		 List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
		 isSystemDefinedList.add(Boolean.valueOf(true));
		 List<Integer> ledgerStatusList = new ArrayList<Integer>();
		 ledgerStatusList.add(Integer.valueOf(1));// for ledger status active
		 
		 // if both list are empty then skip the head condition
		 if(accountHeadNotInList.size() == 0 && accountHeadInList.size() == 0){
			 subHeadLedgerBOList = accountDaoAPI.getAccountLedgerSubTypeFieldListByName(societyId, ledgerNameList,
							isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList,
							ledgerStatusList); 
		 }else if(accountHeadNotInList.size() > 0){
			 subHeadLedgerBOList = accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndNotInHead(societyId, ledgerNameList,
						isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList,
						ledgerStatusList,accountHeadNotInList);
		 }else if(accountHeadInList.size() > 0){
			 subHeadLedgerBOList = accountDaoAPI.getAccountLedgerSubTypeFieldListByNameAndInHead(societyId, ledgerNameList,
						isSystemDefinedList, accountTypeIdList, accountDimentionTypeList, isCaptureDataAutomaticFlagList,
						ledgerStatusList,accountHeadInList); 
		 }
	   	 
		 return subHeadLedgerBOList;
	}

	/**
	 * Fills the four caller-owned lists in place for one journal entity type and detail side.
	 * Every call first adds the duties and taxes account type and dimension, so tax ledgers are
	 * always offered. A type or side not handled below gets only those.
	 */
	private  void setAccountTypeListForJournalEntityType(Integer journalEntityType, Integer journalEntryDetailsType, List<Integer> accountTypeIdList,List<Integer> accountDimentionTypeList, List<Long> accountHeadInList,List<Long> accountHeadNotINList ){
		accountTypeIdList.add(AccountType.DUTIES_TAXES_ACCOUNT);
		accountDimentionTypeList.add(AccountDimentionType.DUTIES_TAXES);
		 // Append by journalEntityType and journalEntryDetailsType
		 
		 if(journalEntityType.equals(JournalEntityType.DEBIT_NOTES_ENTRY)){
			 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
				 // excluding vendor, supplier and staff heads
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_VENDER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_SUPPLIER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_STAFF);
			 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
				 // The TO side of a debit note has no head filter, so cash and bank ledgers are
				 // offered too.
				 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
					
				 accountDimentionTypeList.add(AccountDimentionType.INCOME);
				 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
				 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
				 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
			}
			 
		 } else if(journalEntityType.equals(JournalEntityType.CREDIT_NOTES_ENTRY)){
			 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
					//excluding any account which is Cash or Bank
				 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				 
				 accountDimentionTypeList.add(AccountDimentionType.INCOME);
				 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
				 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
				 accountDimentionTypeList.add(AccountDimentionType.ASSETS);	
				 
				 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
				 
				 
				 
			 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
				 // The credit note TO side mirrors the debit note BY side: member ledgers other
				 // than the vendor, supplier and staff heads.
				 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
				
				 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
				 
				 // excluding vendor, supplier and staff heads
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_VENDER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_SUPPLIER);
				 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_STAFF);
				 
				 
			 }
		}else if(journalEntityType.equals(JournalEntityType.JOURNAL_ENTRY)){
			 // same for both BY and TO, excluding Cash or Bank
			 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
			 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
			 
			 // Journal entries ignore the detail side and also admit member and profit and loss
			 // dimension ledgers.
			 accountDimentionTypeList.add(AccountDimentionType.INCOME);
			 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
			 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
			 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
			 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
			 accountDimentionTypeList.add(AccountDimentionType.P_AND_L);
			 
			 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
			 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
		 }else	if(journalEntityType.equals(JournalEntityType.INVOICE)){
			 
					 // Invoices: BY offers member ledgers other than society property, and TO
					 // offers liability and income ledgers.
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						 // excluding society property head
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountDimentionTypeList.add(AccountDimentionType.INCOME);
					 }
				}else if(journalEntityType.equals(JournalEntityType.INCOME_RECEIPT_VOUHER)){
					 // Receipt vouchers limit BY to cash and bank through the in list, the side
					 // updateBalanceSheetForReceiptEntry debits with the cheque amount. The other
					 // sides keep cash and bank out through the not-in list.
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						 // only Cash or Bank heads
					   			accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
					   			 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
					   			accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
					   			accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
						 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						 // excluding society property, Cash and Bank heads
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
							 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
							 accountDimentionTypeList.add(AccountDimentionType.INCOME);
							 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
							 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
						 	 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS)){
						 // Tax lines on the receipt BY side may come from liability, asset or
						 // expense ledgers other than cash and bank.
						 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						 accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
						 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
						 
						 
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS)){
						 // Nothing to append
					 }
				}else if(journalEntityType.equals(JournalEntityType.PEETY_CASH_EXPENCE_VOUHER)){
					 // Payment vouchers reverse the receipt rules: cash and bank appear only on
					 // the TO side, which updateBalanceSheetForPaymentEntry credits with the
					 // cheque amount.
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						 // excluding society property, Cash and Bank heads
						accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
						 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
						 accountDimentionTypeList.add(AccountDimentionType.EXPENSE);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);	
						 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						// only Cash or Bank heads
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
						 
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY_DUTIES_TAX_TDS)){
						 // Nothing to append
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO_DUTIES_TAX_TDS)){
						 // excluding Cash or Bank heads
						accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						accountTypeIdList.add(AccountType.P_AND_L_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.LIABILITY);
						 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
						 accountDimentionTypeList.add(AccountDimentionType.INCOME);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
						 accountHeadNotINList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 }
				}else if(journalEntityType.equals(JournalEntityType.CONTRA_VOUCHER)){
					// only Asset Cash And Bank heads
					accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
					 // The contra filter does not look at the detail side, so BY and TO offer the
					 // same cash and bank ledgers.
					 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
					 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
					 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 
				}else if(journalEntityType.equals(JournalEntityType.BILL_PAYMENT)){
					 // Bill payment BY offers cash and bank, and TO offers only the society
					 // property head; these are the heads updateBalanceSheetAfterBillPayment posts
					 // to.
					 if(journalEntryDetailsType.equals(JournalEntryDetailsType.BY)){
						// only Cash or Bank heads
							accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
							 accountDimentionTypeList.add(AccountDimentionType.ASSETS);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand);
							 accountHeadInList.add(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance);
					 }else if(journalEntryDetailsType.equals(JournalEntryDetailsType.TO)){
						 // only society property head
						 accountTypeIdList.add(AccountType.CAPITAL_ACCOUNT);
						 accountDimentionTypeList.add(AccountDimentionType.MEMBER);
						 accountHeadInList.add(AccountLedgerHeadConstants.MEMBER_HEAD_SOCIETY_PROPERTY);
				}
			}
		
	}

	/**
	 * Counts the postings on one sub ledger and returns the count in a one-entry map keyed by that
	 * sub ledger id.
	 */
	public void getAccountDimentsionSubTypeLedgerEntryCount(Long societyId,
			Long accountDimentionSubTypeId, Map<String, Object> requestMap) {
		Map<Long, Long> accountSubIdCountLedgerEntryMap = new HashMap<Long, Long>();
		Long countOfLedgerEntry = accountDaoAPI.getCountOfTotalLedgerEntryAccountBO(societyId, accountDimentionSubTypeId);
		accountSubIdCountLedgerEntryMap.put(accountDimentionSubTypeId, countOfLedgerEntry);
		requestMap.put("accountSubIdCountLedgerEntryMap", accountSubIdCountLedgerEntryMap);
	}

	/**
	 * Deletes a sub ledger and what hangs on it, children first: its per-year rows, then its
	 * mapping, then the sub type itself. Postings on the mapping are not deleted here. The mapping
	 * must exist, because its id is read without a null check.
	 */
	public void deleteAccountDimentionSubType(Long societyId,
			Long accountDimentionSubTypeId) {
		// getting AccountLedgerSubTypeBO
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);
		SocietyLedgerAccountMappingBO ledgerAccountMappingBO = accountDaoAPI.getSocietyLedgerAccountMappingBO(societyId,
				accountLedgerSubTypeBO.getAccountLedgerSubTypeId());
		// getting LedgerOpeningClosingAmountBO List
		List<LedgerOpeningClosingAmountBO> ledgerOpeningClosingAmountBOList = accountDaoAPI.getLedgerOpeningClosingAmountBOList(ledgerAccountMappingBO.getLedgerAccountMappingId());
		for (LedgerOpeningClosingAmountBO ledgerOpeningClosingAmountBO : ledgerOpeningClosingAmountBOList) {
			accountDaoAPI.deleteLedgerOpeningClosingAmountBO(ledgerOpeningClosingAmountBO);
		}
		// delete SocietyLedgerAccountMapping
		accountDaoAPI.deleteSocietyLedgerAccountMappingBO(ledgerAccountMappingBO);
		// delete accountLedgerSubTypeBO
		accountDaoAPI.deleteAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
	}

	/**
	 * Closed ledgers drop out of lookups filtered to status 1, such as the voucher pick lists, but
	 * still appear where statuses 1, 2 and 3 are listed, such as the balance sheet pages.
	 */
	public void closeAccountDimentionSubType(Long societyId,
			Long accountDimentionSubTypeId, Map<String, Object> requestMap) {
		// getting AccountLedgerSubTypeBO
		AccountLedgerSubTypeBO accountLedgerSubTypeBO = accountDaoAPI.getAccountLedgerSubTypeBO(accountDimentionSubTypeId);
		// status 3 marks the ledger as closed
		accountLedgerSubTypeBO.setAccountLedgerStatus(3);
		accountDaoAPI.saveAccountLedgerSubTypeBO(accountLedgerSubTypeBO);
		requestMap.put("accountLedgerSubTypeBO", accountLedgerSubTypeBO);
	}

	/**
	 * Saves a journal header directly, without the posting or recompute steps.
	 */
	public void saveSocietyJournalAccountBO(
			SocietyJournalAccountBO societyJournalAccountBO) {
		accountDaoAPI.saveSocietyJournalAccountBO(societyJournalAccountBO);
	}

	public List<SocietyJournalAccountBO> getSocietyJournalAccountBOList(
			List<Long> journalAccountBOIdList) {
		return accountDaoAPI.getSocietyJournalAccountBOList(journalAccountBOIdList);
	}

	/**
	 * Sets the society's current account fiscal year, which the report pages read as the year to
	 * show and the sub ledger save uses for opening balances.
	 */
	public void updateAccountSettingSocietyCurrentPeriod(Long societyId,
			Integer currentFiscalYear) {
		accountDaoAPI.updateAccountSettingSocietyCurrentPeriod(societyId, currentFiscalYear);
	}

	public TDSNatureOfPaymentBO getTDSNatureOfPaymentBO(Long tdsNatureOfPaymentBOId) {
		return accountDaoAPI.getTDSNatureOfPaymentBO(tdsNatureOfPaymentBOId);
	}

	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(Long tdsTaxRateDetailsBoId) {
		return accountDaoAPI.getTdsPaymentTaxRateDetailsBO(tdsTaxRateDetailsBoId);
	}

	public TDSPaymentTaxRateDetailsBO getTdsPaymentTaxRateDetailsBO(
			Date tdsApplicableFromDate, Long accountLedgerSubTypeId) {
		
		return accountDaoAPI.getTdsPaymentTaxRateDetailsBO(tdsApplicableFromDate,accountLedgerSubTypeId);
	}

	public List<TDSDeducteeTypeBO> getTDSDeducteeTypeBOList() {
		return accountDaoAPI.getTDSDeducteeTypeBOList();
	}

	public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadBO(
			Long accountLedgerHeadId) {
	
		return accountDaoAPI.getAccountLedgerTypeHeadBO(accountLedgerHeadId);
	}

	public void saveAccountLedgerTypeHeadBO(AccountLedgerTypeHeadBO accountLedgerTypeHeadBO) {
		accountDaoAPI.saveAccountLedgerTypeHeadBO(accountLedgerTypeHeadBO);
		
	}
}
