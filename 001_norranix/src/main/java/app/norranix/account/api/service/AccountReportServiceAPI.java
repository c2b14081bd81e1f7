/*
 * Declares one receipt-style report operation per entry kind: receipt, payment, contra, journal,
 * credit note and debit note. Each returns nothing and declares a checked Exception, so callers
 * must handle or propagate it. Any data goes back to the caller through the requestMap each one
 * takes, or through the objects passed in. Five of the six take an entry BO plus a by-list and a
 * to-list of that entry's detail BOs, mirroring the by/to detail split used when entries are
 * saved.
 */
package app.norranix.account.api.service;

import app.norranix.account.bo.ContraEntryDetailsBO;
import app.norranix.account.bo.CreditNotesEntryDetailsBO;
import app.norranix.account.bo.DebitNotesEntryDetailsBO;
import app.norranix.account.bo.JournalEntryDetailsBO;
import app.norranix.account.bo.ReceiptEntryDetailsBO;
import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;
import app.norranix.society.bo.SocietyBO;

import java.util.List;
import java.util.Map;

public interface AccountReportServiceAPI {

	public void receiptEntryReceipt(SocietyReceiptEntryBO receiptEntryBO,
			List<ReceiptEntryDetailsBO> journalEntryByDetailsList, List<ReceiptEntryDetailsBO> journalEntryToDetailsList,
			Map<String, Object> requestMap) throws Exception;
	
	/**
	 * Payment differs from the other five. It takes the society and a list of payment entry ids
	 * instead of an entry BO with detail lists, so callers pass ids rather than loaded entries,
	 * and one call can span several payment entries.
	 */
	public void paymentEntryReceipt(SocietyBO society, List<Long> paymentEntryIds, Map<String, Object> requestMap)
			throws Exception;
	
	public void contraEntryReceipt(SocietyContraEntryBO contraEntryBO,
			List<ContraEntryDetailsBO> journalEntryByDetailsList, List<ContraEntryDetailsBO> journalEntryToDetailsList,
			Map<String, Object> requestMap) throws Exception;

	public void journalEntryReceipt(SocietyJournalEntryBO journalEntryBO,
			List<JournalEntryDetailsBO> journalEntryByDetailsList, List<JournalEntryDetailsBO> journalEntryToDetailsList,
			Map<String, Object> requestMap) throws Exception;
	
	public void creditNotesEntryReceipt(SocietyCreditNotesEntryBO creditNotesEntryBO,
			List<CreditNotesEntryDetailsBO> creditNotesEntryByDetailsList,
			List<CreditNotesEntryDetailsBO> creditNotesEntryToDetailsList, Map<String, Object> requestMap) throws Exception;

	public void debitNotesEntryReceipt(SocietyDebitNotesEntryBO debitNotesEntryBO,
			List<DebitNotesEntryDetailsBO> debitNotesEntryByDetailsList,
			List<DebitNotesEntryDetailsBO> debitNotesEntryToDetailsList, Map<String, Object> requestMap)
			throws Exception;

}
