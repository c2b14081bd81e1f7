/*
 * Declares the handler contract for the society account screens: receipt, payment, contra,
 * journal, credit-note and debit-note entries, ledger heads and subledgers, balance sheet reports,
 * property dues and account settings. Every method returns void and delivers its output by writing
 * into the caller's modelMap, so callers must pass a mutable map and read results from it after
 * the call. Raw request input arrives as a Map<String, String[]>, the servlet parameter map shape,
 * where one name can carry several values. Many methods are scoped by a society id, while view,
 * print and edit methods are keyed by an entry id.
 */
package app.norranix.account.api.webservicehandler;

import app.norranix.account.bo.SocietyContraEntryBO;
import app.norranix.account.bo.SocietyCreditNotesEntryBO;
import app.norranix.account.bo.SocietyDebitNotesEntryBO;
import app.norranix.account.bo.SocietyJournalEntryBO;
import app.norranix.account.bo.SocietyPaymentEntryBO;
import app.norranix.account.bo.SocietyReceiptEntryBO;

import java.util.List;
import java.util.Map;

public interface AccountWebServiceHandlerAPI {
    // New Section Receipt Entry
    void createReceiptEntryPage(Long societyId, Map<String, Object> modelMap);

    /**
     * Only the view and print methods, the payment details method and the TDS method declare
     * throws Exception, so callers must handle a checked exception for these but not for create,
     * edit or save.
     */
    void viewReceiptEntryDetailsPage(Long receiptEntryId, Map<String, Object> modelMap) throws Exception;

    void printReceiptEntryDetailsPage(Long receiptEntryId, Map<String, Object> modelMap) throws Exception;

    /**
     * No society id is passed to edit, so the entry id is the only key the implementation
     * receives.
     */
    void editReceiptEntryPage(Long receiptEntryId, Map<String, Object> modelMap);

    /**
     * Save gets both the bound BO and the raw parameter map, so values the BO does not carry can
     * still be read from the request; the society id is passed apart from the BO.
     */
    void saveReceiptEntryPage(Long societyId, SocietyReceiptEntryBO societyReceiptEntryBO,
                              Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    /**
     * Grid methods get no entry id; anything that selects or pages the rows has to come through
     * the request parameter map.
     */
    void getSocietyReceiptEntryGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // New Section for Payment
    void createPaymentEntryPage(Long societyId, Map<String, Object> modelMap);

    /**
     * Payments have no separate view and print methods; this one takes the society id plus a list
     * of payment entry ids, so one call can cover several entries.
     */
    void paymentEntryDetailsPage(Long societyId, List<Long> paymentEntryIdList, Map<String, Object> modelMap) throws Exception;

    void editPaymentEntryPage(Long paymentEntryId, Map<String, Object> modelMap);

    void savePaymentEntryPage(Long societyId, SocietyPaymentEntryBO societyPaymentEntryBO,
                              Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getSocietyPaymentEntryGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // New Section for Contra
    void createContraEntryPage(Long societyId, Map<String, Object> modelMap);

    void viewContraEntryDetailsPage(Long contraEntryId, Map<String, Object> modelMap) throws Exception;

    void printContraEntryDetailsPage(Long contraEntryId, Map<String, Object> modelMap) throws Exception;

    void editContraEntryPage(Long contraEntryId, Map<String, Object> modelMap);

    void saveContraEntryPage(Long societyId, SocietyContraEntryBO societyContraEntryBO,
                             Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getSocietyContraEntryGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // New Section for Journal
    void createJournalEntryPage(Long societyId, Map<String, Object> modelMap);

    void editJournalEntryPage(Long journalEntryId, Map<String, Object> modelMap);

    void viewJournalEntryDetailsPage(Long journalEntryId, Map<String, Object> modelMap) throws Exception;

    void printJournalEntryDetailsPage(Long journalEntryId, Map<String, Object> modelMap) throws Exception;

    void saveJournalEntryPage(Long societyId, SocietyJournalEntryBO societyJournalEntryBO, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getSocietyJornalEntryGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // New section for CreditNotesEntry
    void createCreditNotesEntryPage(Long societyId, Map<String, Object> modelMap);

    void viewCreditNotesEntryDetailsPage(Long creditNotesEntryBOID, Map<String, Object> modelMap) throws Exception;

    void printCreditNotesEntryDetailsPage(Long creditNotesEntryBOID, Map<String, Object> modelMap) throws Exception;

    void editCreditNotesEntryPage(Long creditNotesEntryBOID, Map<String, Object> modelMap);

    void saveCreditNotesEntryPage(Long societyId, SocietyCreditNotesEntryBO societyCreditNotesEntryBO, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getSocietyCreditNotesEntryGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // New section for DebitNotesEntry
    void createDebitNotesEntryPage(Long societyId, Map<String, Object> modelMap);

    void viewDebitNotesEntryDetailsPage(Long debitNotesEntryBOID, Map<String, Object> modelMap) throws Exception;

    void printDebitNotesEntryDetailsPage(Long debitNotesEntryBOID, Map<String, Object> modelMap) throws Exception;

    void editDebitNotesEntryPage(Long debitNotesEntryBOID, Map<String, Object> modelMap);

    void saveDebitNotesEntryPage(Long societyId, SocietyDebitNotesEntryBO societyDebitNotesEntryBO, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getSocietyDebitNotesEntryGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // AccountGroup
    void getLedgerMasterFieldByFieldNameForJournalEntityType(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    /**
     * The three ledger head methods take neither a society id nor an entry id, so everything they
     * act on has to be read from the request parameter map.
     */
    void addLedgerHeadDetailsPage(Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void editLedgerHeadDetailsPage(Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void saveLedgerHeadDetailsPage(Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void editSubledgerDetailsPage(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    /**
     * Delete and close share one signature; the subledger concerned is not an argument, so it has
     * to be named in the request parameters, with only the society id given separately.
     */
    void deleteSocietySubLedgerDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void closeSocietySubLedgerAccount(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // Account Report Section
    void getBalanceSheetMemberSundryDebitor(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getBalanceSheetMemberSundryCreditor(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getBalanceSheetDutyAndTaxAssetsDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getBalanceSheetDutyAndTaxLiabilityDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    // Society Net Banking Payment Page
    void getPropertyNetBankingDueAmountDetails(Long propertyID, Map<String, Object> modelMap);

    /**
     * Narrows the due amounts to one property by its subledger id, where the method above takes only the
     * property id.
     */
    void getPropertyPrincipalInterestDueAmount(Long societyId, Long propertySubledgerId, Map<String, Object> modelMap);

    // Account Setting
    void manageAccountSettingPage(Long societyId, Map<String, Object> modelMap);

    void getAccountSettingCurrentYearPage(Long societyId, Map<String, Object> modelMap);

    /**
     * Settings come in pairs: a method taking only the model map for display, and one that also
     * takes request parameters to apply a change, as for current period, carry forward and module
     * sequence.
     */
    void updateAccountSettingSocietyCurrentPeriod(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getAccountSettingCarryForwardPage(Long societyId, Map<String, Object> modelMap);

    void doSocietyAccountCarryForwad(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    void getAccountSettingCurrentSequence(Long societyId, Map<String, Object> modelMap);

    void updateAccountSettingModuleSequence(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap);

    /**
     * Despite the BO suffix this returns nothing; like the rest, its output goes into modelMap and
     * its inputs come from the request parameters.
     */
    void getTdsPaymentTaxRateDetailsBO(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> modelMap) throws Exception;
}
