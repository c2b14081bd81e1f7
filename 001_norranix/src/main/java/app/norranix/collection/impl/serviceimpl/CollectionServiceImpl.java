/*
 * Prepares member bill-payment screens and records member payments against property bills and
 * ledgers. Read methods load bills, payments, bank and cash ledgers and ledger balances through
 * the injected DAOs and services, derive dues as debit minus credit, and put objects or a JSON
 * string under "jsonObj" into requestMap. savePropertyBillPaymentDetails gets its detail list and
 * narration back from preparePropertyBillPaymentToDetails through requestMap, then saves the
 * header, the details and the balance-sheet update in that order. An online payment is stored as a
 * transaction first, and its success handler replays that save path with parameters rebuilt from
 * the stored transaction.
 */
package app.norranix.collection.impl.serviceimpl;

import app.norranix.account.api.dao.AccountDaoAPI;
import app.norranix.account.api.service.AccountServiceAPI;
import app.norranix.account.bo.AccountLedgerHeadConstants;
import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.JournalAccountDetailsBO;
import app.norranix.account.bo.JournalEntityType;
import app.norranix.account.bo.LedgerOpeningClosingAmountBO;
import app.norranix.account.bo.NetBankingTransactionBO;
import app.norranix.account.bo.PaymentGatewayProvider;
import app.norranix.account.bo.SocietyJournalAccountBO;
import app.norranix.assets.api.dao.AssetsDaoAPI;
import app.norranix.bill.api.dao.BillDaoAPI;
import app.norranix.bill.api.service.BillServiceAPI;
import app.norranix.bill.bo.BillPolicyType;
import app.norranix.bill.bo.BillPropertyTagType;
import app.norranix.bill.bo.BillTemplateFieldStatus;
import app.norranix.bill.bo.ClearanceStatus;
import app.norranix.bill.bo.PropertyBillBO;
import app.norranix.bill.bo.PropertyBillType;
import app.norranix.bill.bo.PropertyPaymentDetailsBO;
import app.norranix.bill.bo.SocietyBillTemplateFieldMappingType;
import app.norranix.bill.bo.SocietyPropertyPaymentBO;
import app.norranix.bill.bo.SocietyTemplateFieldBO;
import app.norranix.bill.bo.SocietyTemplateFieldMappingBO;
import app.norranix.bill.bo.TemplateFieldMonthMappingBO;
import app.norranix.bill.bo.TemplateFieldRepetationRule;
import app.norranix.collection.api.dao.CollectionDaoAPI;
import app.norranix.collection.api.service.CollectionServiceAPI;
import app.norranix.common.api.dao.CommonDaoAPI;
import app.norranix.common.api.service.CommonServiceAPI;
import app.norranix.common.bo.GridJSON;
import app.norranix.common.bo.PaymentModeBO;
import app.norranix.common.bo.PaymentModeBOType;
import app.norranix.common.bo.SequenceConstant;
import app.norranix.common.constants.CommonConstant;
import app.norranix.common.impl.utilimpl.CommonUtilImpl;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.society.api.dao.SocietyDaoAPI;
import app.norranix.society.api.service.SocietyServiceAPI;
import app.norranix.society.bo.SocietyBO;
import app.norranix.society.bo.SocietyPolicyBO;
import app.norranix.society.bo.SocietyPropertyBO;
import app.norranix.user.bo.UserBO;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state of its own beyond the injected collaborators. Every public method writes its
 * output into the caller's requestMap rather than returning it, so callers read results by key,
 * such as "jsonObj", "billPaymentBO" or "hash".
 */
public class CollectionServiceImpl implements CollectionServiceAPI {

    /**
     * Supplies the full payment mode list that each payment form page offers.
     */
    @Autowired
    private CommonDaoAPI commonDaoAPI;

    /**
     * Reads payment headers, payment detail rows, per-period payment lists and the bank clearance
     * rows.
     */
    @Autowired
    private CollectionDaoAPI collectionDaoAPI;

    /**
     * Loads bills and receipt-number policies, and saves payments, payment details and
     * bounce-penalty template fields.
     */
    @Autowired
    private BillDaoAPI billDaoAPI;

    /**
     * Gives society details, the last audit-freeze fiscal year and the property looked up for each
     * detail row.
     */
    @Autowired
    private SocietyDaoAPI societyDaoAPI;

    @Autowired
    private AssetsDaoAPI assetsDaoAPI;

    /**
     * Serves ledger lists and opening/closing balances, stores online payment transactions and
     * reads or updates journal accounts during clearance.
     */
    @Autowired
    private AccountDaoAPI accountDaoAPI;

    /**
     * Builds the per-property balance map, removes posted ledgers and posts the balance-sheet
     * entries after a payment is saved.
     */
    @Autowired
    private AccountServiceAPI accountServiceAPI;

    /**
     * Hands out the next receipt sequence number per society, module and fiscal year.
     */
    @Autowired
    private CommonServiceAPI commonServiceAPI;

    /**
     * Loads the SocietyBO, which carries the current fiscal year and the gateway merchant
     * settings.
     */
    @Autowired
    private SocietyServiceAPI societyServiceAPI;

    /**
     * Finds the latest bill of a given type for a property, which the payment page uses to pair
     * maintenance and supplementary bills.
     */
    @Autowired
    private BillServiceAPI billServiceAPI;

    /**
     * Puts the society's last bill generation date and period on the payment page, together with
     * the fiscal years that have ledger opening/closing balance records, so the page can offer
     * those years.
     */
    @Transactional(readOnly = true)
    public void showSocietyBillPaymentPage(Long societyId, Map<String, Object> requestMap) {
        SocietyBO societyBO = this.societyDaoAPI.getSocietyDetails(societyId);
        List<Integer> generatedBillPeriodYearList = this.accountDaoAPI.getledgerOpeningClosingBalanceFYList(societyId);
        requestMap.put("lastBillGeneratedDate", societyBO.getLastBillGenerationDate());
        requestMap.put("lastBillGenerationforPeriod", societyBO.getLastBillGenerationforPeriod());
        requestMap.put("generatedBillPeriodYearList", generatedBillPeriodYearList);
    }

    /**
     * Builds one grid row per property bill of the given type for a bill period. `period` must be
     * in yyyy-MM-dd form, and the fiscal year derived from it selects the ledger balances used for
     * the due column.
     */
    @Transactional(readOnly = true)
    public void showPropertyBillDetailsGrid(Long societyId, String period, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap, GridJSON gridJSON) throws Exception {
        DateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        // A period in any other format makes parse throw ParseException, which the method's throws
        // clause lets reach the caller.
        Date billPeriod = formatter.parse(period);
        Integer fiscalYear = CommonUtilImpl.returnFiscalYear(billPeriod);
        List<PropertyBillBO> propertyBillBoList = null;
        // Only the first value of the "billType" parameter is used, and a missing parameter or a
        // non-numeric value makes this line throw.
        Integer billType = Integer.parseInt(requestParameterMap.get("billType")[0]);
        // In "viewMode" the DAO overload that also takes the current user's id from the
        // thread-local is used. Any other mode uses the society-wide overload.
        if (UserThreadLocal.getUserPageRenderMode().equals("viewMode")) {
            Long currentUserId = UserThreadLocal.getUserID();
            propertyBillBoList = this.billDaoAPI.getPropertyBillBOForPeriod(societyId, currentUserId, billPeriod, billType, gridJSON);
        } else {
            propertyBillBoList = this.billDaoAPI.getPropertyBillBOForPeriod(societyId, billPeriod, billType, gridJSON);
        }
        JSONArray jsonUserReturnList = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // The properties are first gathered so that the ledger balance map can be fetched with one
        // service call for all rows, rather than once per bill.
        if (propertyBillBoList.size() > 0) {
            List<SocietyPropertyBO> societyPropertyBOList = new ArrayList<SocietyPropertyBO>();
            for (PropertyBillBO propertyBillBO : propertyBillBoList) {
                societyPropertyBOList.add(propertyBillBO.getPropertyBO());
            }
            Map<Long, LedgerOpeningClosingAmountBO> societyPropertyLedgerOpeningClosingBOMap = this.accountServiceAPI.prepareSocietyPropertyLedgerOpeningClosingBOMap(societyId, fiscalYear, societyPropertyBOList);
            for (PropertyBillBO propertyBillBO : propertyBillBoList) {
                JSONArray tmpJsonArayList = new JSONArray();
                tmpJsonArayList.add(propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO().getLedgerTypeTitle());
                Double propertyDueAmount = 0.0;
                // The map is keyed by the property's sub-ledger id. A property with no entry keeps
                // a due of 0.0.
                LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = societyPropertyLedgerOpeningClosingBOMap.get(propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO()
                        .getAccountLedgerSubTypeId());
                if (tmpLedgerOpeningClosingAmountBO != null) {
                    // Each net figure adds the opening and closing sides. For example, arrear
                    // debits of 500 + 300 = 800 and arrear credits of 200 + 100 = 300 give 500
                    // due.
                    Double currentArrearDebitAmount = tmpLedgerOpeningClosingAmountBO.getOpeningArrearDebitBalance() + tmpLedgerOpeningClosingAmountBO.getClosingArrearDebitBalance();
                    Double currentArrearCreditAmount = tmpLedgerOpeningClosingAmountBO.getOpeningArrearCreditBalance() + tmpLedgerOpeningClosingAmountBO.getClosingArrearCreditBalance();
                    Double currentInterestArrearDebitAmount = tmpLedgerOpeningClosingAmountBO.getOpeningInterestDebitBalance() + tmpLedgerOpeningClosingAmountBO.getClosingInterestDebitBalance();
                    Double currentInterestArrearCreditAmount = tmpLedgerOpeningClosingAmountBO.getOpeningInterestCreditBalance() + tmpLedgerOpeningClosingAmountBO.getClosingInterestCreditBalance();
                    // Both branches come out as debit minus credit, and equal sides leave 0. A
                    // positive result is money owed and a negative one is an advance credit.
                    if (currentArrearDebitAmount > currentArrearCreditAmount) {
                        propertyDueAmount = currentArrearDebitAmount - currentArrearCreditAmount;
                    } else if (currentArrearDebitAmount < currentArrearCreditAmount) {
                        propertyDueAmount = -(currentArrearCreditAmount - currentArrearDebitAmount);
                    }
                    // Net interest is added to the arrear figure. Continuing the example, interest
                    // debit 50 against credit 80 adds -30, so the due column shows 470.0.
                    if (currentInterestArrearDebitAmount > currentInterestArrearCreditAmount) {
                        propertyDueAmount = propertyDueAmount + (currentInterestArrearDebitAmount - currentInterestArrearCreditAmount);
                    } else if (currentInterestArrearDebitAmount < currentInterestArrearCreditAmount) {
                        propertyDueAmount = propertyDueAmount + -(currentInterestArrearCreditAmount - currentInterestArrearDebitAmount);
                    }
                }
                // The row's columns, in order, are the sub-ledger title, the combined due, the
                // current-period bill amount and finally an object carrying the bill id under
                // "DT_RowId" for the grid.
                tmpJsonArayList.add(propertyDueAmount);
                tmpJsonArayList.add(propertyBillBO.getCurrentPeriodBillAmount());
                JSONObject rowIDJson = new JSONObject();
                rowIDJson.put("DT_RowId", propertyBillBO.getPropertybillId());
                tmpJsonArayList.add(rowIDJson);
                jsonUserReturnList.add(tmpJsonArayList);
            }
        }
        // An empty bill list still yields {"data":[]}, so the grid receives valid JSON with no
        // rows.
        jsonObject.put("data", jsonUserReturnList);
        requestMap.put("jsonObj", jsonObject.toString());
    }

    /**
     * Passes the lookup straight to the collection DAO. It carries no transactional annotation of
     * its own.
     */
    public SocietyPropertyPaymentBO getPropertyPaymentReceiptBO(Long propertyPaymentBOId) {
        return this.collectionDaoAPI.getSocietyPropertyPaymentBO(propertyPaymentBOId);
    }

    /**
     * Returns the single payment detail row with this id from the collection DAO.
     */
    public PropertyPaymentDetailsBO getPropertyPaymentDetailsBO(Long propertyPaymentDetailsBOId) {
        return this.collectionDaoAPI.getPropertyPaymentDetailsBO(propertyPaymentDetailsBOId);
    }

    /**
     * Lists the payment detail rows that the collection DAO associates with one property bill.
     */
    public List<PropertyPaymentDetailsBO> getPropertyPaymentReceiptBOList(Long propertyBillId) {
        return this.collectionDaoAPI.getPropertyPaymentReceiptBOList(propertyBillId);
    }

    /**
     * Lists every payment recorded against one bill as grid rows. The columns are mode name,
     * cheque/DD number, total amount, payment date as dd/MM/yyyy and the full name of the user who
     * recorded it, and the row id is the payment id.
     */
    @Transactional(readOnly = true)
    public void showPropertyBillPaymentDetailsGrid(Long propertyBillId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
        SimpleDateFormat dateParser = new SimpleDateFormat("dd/MM/yyyy");
        List<SocietyPropertyPaymentBO> propertyPaymentListBO = this.collectionDaoAPI.getSocietyPropertyPaymentListBOFromBillId(propertyBillId);
        this.collectionDaoAPI.getCountOfSocietyPropertyPaymentListBOFromBillId(propertyBillId);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonUserReturnList = new JSONArray();
        for (SocietyPropertyPaymentBO societyPropertyPaymentBO : propertyPaymentListBO) {
            JSONArray tmpJsonArayList = new JSONArray();
            tmpJsonArayList.add(societyPropertyPaymentBO.getPaymentMode().getPayMentModeName());
            tmpJsonArayList.add(societyPropertyPaymentBO.getChequeOrDDNumber());
            tmpJsonArayList.add(societyPropertyPaymentBO.getTotalPaymentAmount());
            tmpJsonArayList.add(dateParser.format(societyPropertyPaymentBO.getPaymentDate()));
            tmpJsonArayList.add(societyPropertyPaymentBO.getPaymentUpdatedBy().getFullName());
            JSONObject rowIDJson = new JSONObject();
            rowIDJson.put("DT_RowId", societyPropertyPaymentBO.getSocietyPropertyPaymentId());
            tmpJsonArayList.add(rowIDJson);
            jsonUserReturnList.add(tmpJsonArayList);
        }
        jsonObject.put("data", jsonUserReturnList);
        requestMap.put("jsonObj", jsonObject.toString());
    }

    /**
     * Same row layout as the per-bill grid, with the receipt display number added as the first
     * column. It covers all of a society's payments dated between the fiscal year's start and end
     * dates, as CommonUtilImpl computes them.
     */
    @Transactional(readOnly = true)
    public void showPropertyBillPaymentDetailsGridByYear(Long societyId, Integer fiscalYear, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap)
            throws Exception {
        Date startDate = CommonUtilImpl.returnFiscalStartDate(fiscalYear);
        Date endDate = CommonUtilImpl.returnFiscalEndDate(fiscalYear);
        SimpleDateFormat dateParser = new SimpleDateFormat("dd/MM/yyyy");
        List<SocietyPropertyPaymentBO> propertyPaymentListBO = this.collectionDaoAPI.showPropertyBillPaymentDetailsGridByDate(societyId, startDate, endDate);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonUserReturnList = new JSONArray();
        for (SocietyPropertyPaymentBO societyPropertyPaymentBO : propertyPaymentListBO) {
            JSONArray tmpJsonArayList = new JSONArray();
            tmpJsonArayList.add(societyPropertyPaymentBO.getDisplaySequenceNumber());
            tmpJsonArayList.add(societyPropertyPaymentBO.getPaymentMode().getPayMentModeName());
            tmpJsonArayList.add(societyPropertyPaymentBO.getChequeOrDDNumber());
            tmpJsonArayList.add(societyPropertyPaymentBO.getTotalPaymentAmount());
            tmpJsonArayList.add(dateParser.format(societyPropertyPaymentBO.getPaymentDate()));
            tmpJsonArayList.add(societyPropertyPaymentBO.getPaymentUpdatedBy().getFullName());
            JSONObject rowIDJson = new JSONObject();
            rowIDJson.put("DT_RowId", societyPropertyPaymentBO.getSocietyPropertyPaymentId());
            tmpJsonArayList.add(rowIDJson);
            jsonUserReturnList.add(tmpJsonArayList);
        }
        jsonObject.put("data", jsonUserReturnList);
        requestMap.put("jsonObj", jsonObject.toString());
    }

    /**
     * Puts the bill on the receipt-grid form page.
     */
    @Transactional(readOnly = true)
    public void getBillPaymentReceiptGridFormPage(Long societyId, Long propertyBillId, Map<String, Object> requestMap) {
        PropertyBillBO propertyBillBO = this.billDaoAPI.getPropertyBillBOById(propertyBillId);
        // The two getter results are discarded. The calls only walk the property, building-level
        // and building associations while the read-only transaction is still open, before the bill
        // is handed to the page.
        propertyBillBO.getPropertyBO().getBlockNumber();
        propertyBillBO.getPropertyBO().getSocietyBuildingLevelBO().getSocietyBuildingBO().getSocietyBuildingName();
        requestMap.put("propertyBillBO", propertyBillBO);
    }

    public List<PropertyPaymentDetailsBO> getPropertyPaymentDetailsBOList(Long societyPropertyPaymentId) {
        return this.collectionDaoAPI.getPropertyPaymentDetailsBOList(societyPropertyPaymentId);
    }

    /**
     * Prefills the single-property payment form: a new payment marked property-based, one detail
     * row carrying the outstanding amounts, and the payment mode, bank ledger and cash ledger
     * lists.
     */
    @Transactional(readOnly = true)
    public void getBillPaymentPage(Long societyId, Long propertyBillId, Map<String, Object> requestMap) {
        SocietyPropertyPaymentBO billPaymentBO = new SocietyPropertyPaymentBO();
        billPaymentBO.setIsPropertyBasedEntry(true);
        SocietyBO societyBO = this.societyServiceAPI.getSocietyBO(societyId);
        Integer societyCurrentFiscalYear = societyBO.getCurrentAccountFiscalYear();
        PropertyBillBO propertyBillBO = this.billDaoAPI.getPropertyBillBOById(propertyBillId);
        PropertyBillBO propertySupplementaryBillBO = null;
        // When the given bill is supplementary, the latest bill fetched with type 1 replaces it
        // and the latest with type 2 becomes the supplementary bill. A maintenance bill is kept,
        // and only the type 2 bill is looked up. Any other bill type gets no supplementary bill.
        if (propertyBillBO.getPropertyBillInfoBO().getBillType().equals(PropertyBillType.SUPPLEMENTARY_BILL)) {
            propertyBillBO = this.billServiceAPI.getLatestPropertyBillBO(propertyBillBO.getPropertyBO().getSocietyPropertyId(), 1);
            propertySupplementaryBillBO = this.billServiceAPI.getLatestPropertyBillBO(propertyBillBO.getPropertyBO().getSocietyPropertyId(), 2);
        } else if (propertyBillBO.getPropertyBillInfoBO().getBillType().equals(PropertyBillType.MAINTAINANCE_BILL)) {
            propertySupplementaryBillBO = this.billServiceAPI.getLatestPropertyBillBO(propertyBillBO.getPropertyBO().getSocietyPropertyId(), 2);
        }
        List<PaymentModeBO> paymentModeBOList = this.commonDaoAPI.getAllPaymentModeList();
        // The filter lists hold true and status 1, and the same filter is applied to the
        // bank-balance head and to the cash-in-hand head.
        List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
        isSystemDefinedList.add(true);
        List<Integer> ledgerStatusList = new ArrayList<Integer>();
        ledgerStatusList.add(1);
        List<AccountLedgerSubTypeBO> soceityAssetsBankBOList = this.accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, isSystemDefinedList,
                ledgerStatusList);
        List<AccountLedgerSubTypeBO> soceityAssetsCashBOList = this.accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand,
                isSystemDefinedList, ledgerStatusList);
        // Balances are taken for the society's current account fiscal year on the property's own
        // sub-ledger, not for the bill's period.
        LedgerOpeningClosingAmountBO tmpLedgerOpeningClosingAmountBO = this.accountDaoAPI.getLedgerOpeningClosingAmountBO(societyId, propertyBillBO.getPropertyBO()
                .getPropertySubAccountLedgerBO().getAccountLedgerTypeHeadMasterBO().getAccountLedgerTypeHeadId(), propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO()
                .getAccountLedgerSubTypeId(), societyCurrentFiscalYear);
        // All four amounts start at zero, so a property without a balance record gets a form with
        // zero dues.
        Double propertyTotalDueAmt = new Double(0);
        Double propertySupplementaryInterestDueAmt = new Double(0);
        Double propertyArrearDueAmt = new Double(0);
        Double propertyInterestDueAmt = new Double(0);
        if (tmpLedgerOpeningClosingAmountBO != null) {
            // Four separate nets are built, each as (opening + closing debit) minus (opening +
            // closing credit): supplementary, supplementary interest, arrear and interest.
            Double currentSupplementaryDebitAmount = tmpLedgerOpeningClosingAmountBO.getOpeningSupplementaryDebitBalance() + tmpLedgerOpeningClosingAmountBO.getClosingSupplementaryDebitBalance();
            Double currentSupplementaryCreditAmount = tmpLedgerOpeningClosingAmountBO.getOpeningSupplementaryCreditBalance() + tmpLedgerOpeningClosingAmountBO.getClosingSupplementaryCreditBalance();
            Double currentSupplementaryInterestDebitAmount = tmpLedgerOpeningClosingAmountBO.getOpeningSupplementaryInterestDebitBalance()
                    + tmpLedgerOpeningClosingAmountBO.getClosingSupplementaryInterestDebitBalance();
            Double currentSupplementaryInterestCreditAmount = tmpLedgerOpeningClosingAmountBO.getOpeningSupplementaryInterestCreditBalance()
                    + tmpLedgerOpeningClosingAmountBO.getClosingSupplementaryInterestCreditBalance();
            Double currentArrearDebitAmount = tmpLedgerOpeningClosingAmountBO.getOpeningArrearDebitBalance() + tmpLedgerOpeningClosingAmountBO.getClosingArrearDebitBalance();
            Double currentArrearCreditAmount = tmpLedgerOpeningClosingAmountBO.getOpeningArrearCreditBalance() + tmpLedgerOpeningClosingAmountBO.getClosingArrearCreditBalance();
            Double currentInterestDebitAmount = tmpLedgerOpeningClosingAmountBO.getOpeningInterestDebitBalance() + tmpLedgerOpeningClosingAmountBO.getClosingInterestDebitBalance();
            Double currentInterestCreditAmount = tmpLedgerOpeningClosingAmountBO.getOpeningInterestCreditBalance() + tmpLedgerOpeningClosingAmountBO.getClosingInterestCreditBalance();
            if (currentArrearDebitAmount > currentArrearCreditAmount) {
                propertyArrearDueAmt = currentArrearDebitAmount - currentArrearCreditAmount;
            } else if (currentArrearDebitAmount < currentArrearCreditAmount) {
                propertyArrearDueAmt = -(currentArrearCreditAmount - currentArrearDebitAmount);
            }
            if (currentInterestDebitAmount > currentInterestCreditAmount) {
                propertyInterestDueAmt = currentInterestDebitAmount - currentInterestCreditAmount;
            } else if (currentInterestDebitAmount < currentInterestCreditAmount) {
                propertyInterestDueAmt = -(currentInterestCreditAmount - currentInterestDebitAmount);
            }
            // The supplementary net is stored in propertyTotalDueAmt, which later becomes the
            // detail row's paymentAmount.
            if (currentSupplementaryDebitAmount > currentSupplementaryCreditAmount) {
                propertyTotalDueAmt = currentSupplementaryDebitAmount - currentSupplementaryCreditAmount;
            } else if (currentSupplementaryDebitAmount < currentSupplementaryCreditAmount) {
                propertyTotalDueAmt = -(currentSupplementaryCreditAmount - currentSupplementaryDebitAmount);
            }
            if (currentSupplementaryInterestDebitAmount > currentSupplementaryInterestCreditAmount) {
                propertySupplementaryInterestDueAmt = currentSupplementaryInterestDebitAmount - currentSupplementaryInterestCreditAmount;
            } else if (currentSupplementaryInterestDebitAmount < currentSupplementaryInterestCreditAmount) {
                propertySupplementaryInterestDueAmt = -(currentSupplementaryInterestCreditAmount - currentSupplementaryInterestDebitAmount);
            }
        }
        Long societyPropertyId = propertyBillBO.getPropertyBO().getSocietyPropertyId();
        Long accountSubTypeMasterId = propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId();
        if (propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO().getMemberBankName() != null) {
            billPaymentBO.setPaymentFromBankName(propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO().getMemberBankName());
        }
        // The member's last cheque number, when it is all digits, is advanced by one as a
        // suggestion. For example, "104512" becomes "104513". A value with any non-digit character
        // leaves the field empty.
        if (propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO().getLastChequeNumber() != null
                && StringUtils.isNumeric(propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO().getLastChequeNumber())) {
            billPaymentBO.setChequeOrDDNumber((Integer.parseInt(propertyBillBO.getPropertyBO().getPropertySubAccountLedgerBO().getLastChequeNumber()) + 1) + "");
        }
        // The suggested total is the sum of the four nets. For example, supplementary 1200 +
        // supplementary interest 36 + arrear 500 + interest -30 gives 1706.0.
        billPaymentBO.setTotalPaymentAmount(propertyTotalDueAmt + propertySupplementaryInterestDueAmt + propertyArrearDueAmt + propertyInterestDueAmt);
        List<PropertyPaymentDetailsBO> journalEntryToDetailsList = new ArrayList<PropertyPaymentDetailsBO>();
        // The detail row mirrors the indexed form fields that preparePropertyBillPaymentToDetails
        // later reads back on save. Each amount sits in the setter that field name maps to.
        PropertyPaymentDetailsBO propertyPaymentDetailsBO = new PropertyPaymentDetailsBO();
        propertyPaymentDetailsBO.setPropertyBillBO(propertyBillBO);
        propertyPaymentDetailsBO.setPropertySupplementaryBillBO(propertySupplementaryBillBO);
        propertyPaymentDetailsBO.setSocietyPropertyBO(propertyBillBO.getPropertyBO());
        propertyPaymentDetailsBO.setPaymentAmount(propertyTotalDueAmt);
        propertyPaymentDetailsBO.setPaymentArrearAmount(propertyArrearDueAmt);
        propertyPaymentDetailsBO.setPaymentInterestAmount(propertyInterestDueAmt);
        propertyPaymentDetailsBO.setSupplementaryPaymentInterestAmount(propertySupplementaryInterestDueAmt);
        journalEntryToDetailsList.add(propertyPaymentDetailsBO);
        requestMap.put("billPaymentBO", billPaymentBO);
        requestMap.put("paymentModeBOList", paymentModeBOList);
        requestMap.put("soceityAssetsBankBOList", soceityAssetsBankBOList);
        requestMap.put("soceityAssetsCashBOList", soceityAssetsCashBOList);
        requestMap.put("journalEntryToDetailsList", journalEntryToDetailsList);
    }

    /**
     * Loads an existing payment and its detail rows for editing, with the same mode, bank and cash
     * lists as a new payment. The page sends the detail ids back so that save can update or delete
     * each row.
     */
    @Transactional(readOnly = true)
    public void editBillPaymentPage(Long societyId, Long billPaymentId, Map<String, Object> requestMap) {
        SocietyPropertyPaymentBO billPaymentBO = this.collectionDaoAPI.getSocietyPropertyPaymentBO(billPaymentId);
        List<PropertyPaymentDetailsBO> journalEntryToDetailsList = this.collectionDaoAPI.getPropertyPaymentDetailsBOList(billPaymentBO.getSocietyPropertyPaymentId());
        List<PaymentModeBO> paymentModeBOList = this.commonDaoAPI.getAllPaymentModeList();
        List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
        isSystemDefinedList.add(true);
        List<Integer> ledgerStatusList = new ArrayList<Integer>();
        ledgerStatusList.add(1);
        List<AccountLedgerSubTypeBO> soceityAssetsBankBOList = this.accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, isSystemDefinedList,
                ledgerStatusList);
        List<AccountLedgerSubTypeBO> soceityAssetsCashBOList = this.accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand,
                isSystemDefinedList, ledgerStatusList);
        Long currentSocietyId = billPaymentBO.getSocietyBO().getSocietyId();
        for (PropertyPaymentDetailsBO paymentDetailsBO : journalEntryToDetailsList) {
            Long toSocietyPropertyId = paymentDetailsBO.getSocietyPropertyBO().getSocietyPropertyId();
            if (paymentDetailsBO.getPropertyBillBO() != null) {
                Long toPropertyBillId = paymentDetailsBO.getPropertyBillBO().getPropertybillId();
            }
            if (paymentDetailsBO.getPropertySupplementaryBillBO() != null) {
                Long toSupplimentrayPropertyBillId = paymentDetailsBO.getPropertySupplementaryBillBO().getPropertybillId();
            }
            Long toAccountSubTypeMasterId = paymentDetailsBO.getSocietyPropertyBO().getPropertySubAccountLedgerBO().getAccountLedgerSubTypeId();
        }
        requestMap.put("billPaymentBO", billPaymentBO);
        requestMap.put("paymentModeBOList", paymentModeBOList);
        requestMap.put("soceityAssetsBankBOList", soceityAssetsBankBOList);
        requestMap.put("soceityAssetsCashBOList", soceityAssetsCashBOList);
        requestMap.put("journalEntryToDetailsList", journalEntryToDetailsList);
    }

    /**
     * Opens an empty form for a payment that spans several members. The payment is not
     * property-based, no detail rows are prefilled, and the last audit-freeze fiscal year is
     * included for the page.
     */
    @Transactional(readOnly = true)
    public void getMultipleMemberBillPaymentPage(Long societyId, Map<String, Object> requestMap) {
        SocietyPropertyPaymentBO billPaymentBO = new SocietyPropertyPaymentBO();
        billPaymentBO.setIsPropertyBasedEntry(false);
        List<PaymentModeBO> paymentModeBOList = this.commonDaoAPI.getAllPaymentModeList();
        List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
        isSystemDefinedList.add(true);
        List<Integer> ledgerStatusList = new ArrayList<Integer>();
        ledgerStatusList.add(1);
        List<AccountLedgerSubTypeBO> soceityAssetsBankBOList = this.accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, isSystemDefinedList,
                ledgerStatusList);
        List<AccountLedgerSubTypeBO> soceityAssetsCashBOList = this.accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, AccountLedgerHeadConstants.ASSETS_HEAD_Cash_In_Hand,
                isSystemDefinedList, ledgerStatusList);
        Integer societyLastAuditFreezFiscalYear = this.societyDaoAPI.getSocietyLastAuditFreezFiscalYear(societyId);
        List<PropertyPaymentDetailsBO> journalEntryToDetailsList = new ArrayList<PropertyPaymentDetailsBO>();
        requestMap.put("billPaymentBO", billPaymentBO);
        requestMap.put("paymentModeBOList", paymentModeBOList);
        requestMap.put("soceityAssetsBankBOList", soceityAssetsBankBOList);
        requestMap.put("soceityAssetsCashBOList", soceityAssetsCashBOList);
        requestMap.put("societyLastAuditFreezFiscalYear", societyLastAuditFreezFiscalYear);
        requestMap.put("journalEntryToDetailsList", journalEntryToDetailsList);
    }

    /**
     * Creates or updates a payment from form parameters and posts it to the books, all inside one
     * required transaction. paymentDate must be dd/MM/yyyy. The net banking success handler also
     * calls this method with a parameter map it builds itself.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public void savePropertyBillPaymentDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SocietyPropertyPaymentBO propertyPaymentBO = null;
        Date paymentReceiveDate = dateFormat.parse(requestParameterMap.get("paymentDate")[0]);
        // The fiscal year comes from the submitted payment date. It scopes both the ledger removal
        // on edit and the receipt sequence on create.
        Integer fiscalYear = CommonUtilImpl.returnFiscalYear(paymentReceiveDate);
        SocietyBO societyBO = this.societyServiceAPI.getSocietyBO(societyId);
        // A non-blank societyPropertyPaymentId means an edit. The payment's ledgers for that
        // fiscal year are removed first, so that the balance-sheet update at the end re-posts them
        // instead of adding a second set.
        if (requestParameterMap.get("societyPropertyPaymentId") != null && !requestParameterMap.get("societyPropertyPaymentId")[0].equals("")) {
            Long propertyPaymentId = Long.parseLong(requestParameterMap.get("societyPropertyPaymentId")[0]);
            propertyPaymentBO = this.collectionDaoAPI.getSocietyPropertyPaymentBO(propertyPaymentId);
            this.accountServiceAPI.removeLedgers(societyId, JournalEntityType.BILL_PAYMENT, propertyPaymentId, fiscalYear);
        } else {
            propertyPaymentBO = new SocietyPropertyPaymentBO();
            propertyPaymentBO.setSocietyBO(societyBO);
            // Prefix and suffix policies are fetched for both owner and tenant member types, but
            // only the owner entries are used to format the receipt number.
            List<Long> policyTypeIdList = new ArrayList<Long>();
            policyTypeIdList.add(BillPolicyType.MEMBER_BILL_RECEIPT_NUMBER_PREFIX);
            policyTypeIdList.add(BillPolicyType.MEMBER_BILL_RECEIPT_NUMBER_SUFFIX);
            List<Integer> policyValueForMemberTypeIdList = new ArrayList<Integer>();
            policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
            policyValueForMemberTypeIdList.add(BillPolicyType.POLICY_FOR_MEMBER_TENANT);
            Map<Long, Map<Integer, SocietyPolicyBO>> societyPolicyBOMap = this.billDaoAPI.getSocietyPolicyBOMap(societyId, policyTypeIdList, policyValueForMemberTypeIdList);
            SocietyPolicyBO billReceiptNumberPrefix = societyPolicyBOMap.get(BillPolicyType.MEMBER_BILL_RECEIPT_NUMBER_PREFIX).get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
            SocietyPolicyBO billReceiptNumberSuffix = societyPolicyBOMap.get(BillPolicyType.MEMBER_BILL_RECEIPT_NUMBER_SUFFIX).get(BillPolicyType.POLICY_FOR_MEMBER_OWNER);
            Long nextSequenceNumber = null;
            // A new sequence number is drawn only for new payments, per society, bill payment
            // module and fiscal year. An edited payment keeps its original receipt number.
            nextSequenceNumber = this.commonServiceAPI.getNextSequence(societyId, SequenceConstant.BILL_PAYMENT_MODULE, 1L, fiscalYear);
            propertyPaymentBO.setSequenceNumber(nextSequenceNumber);
            propertyPaymentBO.setPaymentDate(paymentReceiveDate);
            // The display number combines the payment date, the prefix and suffix policies, and
            // the sequence number, as formatted by CommonUtilImpl.
            propertyPaymentBO.setDisplaySequenceNumber(CommonUtilImpl.getPrefixSuffixStringforBillNumber(propertyPaymentBO.getPaymentDate(), billReceiptNumberPrefix, billReceiptNumberSuffix,
                    nextSequenceNumber));
        }
        Long paymentMode = Long.parseLong(requestParameterMap.get("paymentMode")[0]);
        // Cheque and demand draft payments store both the instrument number and the bank name. Net
        // banking stores only the bank name, and the remaining modes set neither field.
        if (paymentMode.equals(PaymentModeBOType.CHEQUE) || paymentMode.equals(PaymentModeBOType.DEMAND_DRAFT)) {
            String chequeNumber = requestParameterMap.get("chequeOrDDNumber")[0];
            String paymentFromBankName = requestParameterMap.get("paymentFromBankName")[0];
            propertyPaymentBO.setChequeOrDDNumber(chequeNumber);
            propertyPaymentBO.setPaymentFromBankName(paymentFromBankName);
        } else if (paymentMode.equals(PaymentModeBOType.NET_BANKING)) {
            String paymentFromBankName = requestParameterMap.get("paymentFromBankName")[0];
            propertyPaymentBO.setPaymentFromBankName(paymentFromBankName);
        }
        List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
        isSystemDefinedList.add(false);
        List<Integer> ledgerStatusList = new ArrayList<Integer>();
        ledgerStatusList.add(1);
        // The asset ledger, the user and the payment mode are each attached as new objects
        // carrying only their id, not as entities loaded from the database.
        Long societyIncomeToAssetsId = Long.parseLong(requestParameterMap.get("incomeToSocietyAssetsBO")[0]);
        AccountLedgerSubTypeBO assetsBO = new AccountLedgerSubTypeBO();
        assetsBO.setAccountLedgerSubTypeId(societyIncomeToAssetsId);
        propertyPaymentBO.setIncomeToSocietyAssetsBO(assetsBO);
        propertyPaymentBO.setPaymentDate(paymentReceiveDate);
        UserBO userBO = new UserBO();
        userBO.setUserId(UserThreadLocal.getUserID());
        propertyPaymentBO.setPaymentUpdatedBy(userBO);
        PaymentModeBO paymentModeBO = new PaymentModeBO();
        paymentModeBO.setPaymentModeId(paymentMode);
        propertyPaymentBO.setPaymentMode(paymentModeBO);
        // Boolean.valueOf yields true only for "true" in any letter case. Any other text,
        // including an empty string, gives false.
        Boolean isPropertyBasedEntry = Boolean.valueOf(requestParameterMap.get("isPropertyBasedEntry")[0]);
        propertyPaymentBO.setIsPropertyBasedEntry(isPropertyBasedEntry);
        Double totalPaymentAmount = Double.parseDouble(requestParameterMap.get("totalPaymentAmount")[0]);
        propertyPaymentBO.setTotalPaymentAmount(totalPaymentAmount);
        String narration = requestParameterMap.get("narration")[0];
        propertyPaymentBO.setNarration(narration);
        // The helper returns nothing and instead leaves the detail list under
        // "journalEntryDetailsBOToList" and the generated text under "autoNarration". Both are
        // read back from requestMap right after.
        this.preparePropertyBillPaymentToDetails(propertyPaymentBO, requestParameterMap, requestMap);
        List<PropertyPaymentDetailsBO> propertyPaymentDetailsBOToList = (List<PropertyPaymentDetailsBO>) requestMap.get("journalEntryDetailsBOToList");
        // A null or empty narration is replaced by the generated one, which lists each property
        // and, for more than one row, its amount.
        if (propertyPaymentBO.getNarration() == null || propertyPaymentBO.getNarration().equals("")) {
            String autoNarration = (String) requestMap.get("autoNarration");
            propertyPaymentBO.setNarration(autoNarration);
        }
        // The header is saved before the details because each detail row references it. After each
        // detail is saved, that property's total due and last payment date are refreshed with the
        // payment date.
        this.billDaoAPI.saveProperyPaymentBO(propertyPaymentBO);
        for (PropertyPaymentDetailsBO propertyPaymentDetailsBO : propertyPaymentDetailsBOToList) {
            this.billDaoAPI.saveProperyPaymentDetailsBO(propertyPaymentDetailsBO);
            this.billDaoAPI.updateTotalDueAmountAndLastPaymentDateforPropertyBO(propertyPaymentDetailsBO.getSocietyPropertyBO().getSocietyPropertyId(), paymentReceiveDate);
        }
        // Posting to the books comes last, so that it sees the saved header and every kept detail
        // row. Rows removed during preparation are not part of the list.
        this.accountServiceAPI.updateBalanceSheetAfterBillPayment(societyId, propertyPaymentBO, propertyPaymentDetailsBOToList);
    }

    /**
     * Turns the indexed form fields 1..journalEntryToFieldCounter into detail objects. Each index
     * carries a status of "new", "update" or "delete". An index with no status parameter, or with
     * any other status, is skipped. This method deletes rows itself, but saving is left to the
     * caller.
     */
    private void preparePropertyBillPaymentToDetails(SocietyPropertyPaymentBO propertyPaymentBO, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
        List<PropertyPaymentDetailsBO> propertyPaymentDetailsBOToList = new ArrayList<PropertyPaymentDetailsBO>();
        Integer propertyPaymentDetailsToFieldCounter = Integer.parseInt(requestParameterMap.get("journalEntryToFieldCounter")[0]);
        StringBuffer autoNarration = new StringBuffer("");
        // The "(As Per Details)" heading is written only when more than one row was submitted.
        if (propertyPaymentDetailsToFieldCounter > 1) {
            autoNarration.append("(As Per Details)\n");
        }
        for (int i = 1; i <= propertyPaymentDetailsToFieldCounter; i++) {
            if (requestParameterMap.get("journalEntryToDetailsStatus" + i) != null) {
                String status = requestParameterMap.get("journalEntryToDetailsStatus" + i)[0];
                PropertyBillBO propertyBillBO = null;
                PropertyBillBO propertySupplementaryBillBO = null;
                Double paymentAmount = new Double(0.0);
                Double supplementaryInterestAmount = new Double(0.0);
                Double paymentArrearAmount = new Double(0.0);
                Double paymentInterestAmount = new Double(0.0);
                // A missing or empty amount field stays 0.0, and a non-numeric one makes
                // parseDouble throw.
                if (requestParameterMap.get("paymentAmount" + i) != null && !requestParameterMap.get("paymentAmount" + i)[0].equals("")) {
                    paymentAmount = Double.parseDouble(requestParameterMap.get("paymentAmount" + i)[0]);
                }
                if (requestParameterMap.get("supplementaryPaymentInterestAmount" + i) != null && !requestParameterMap.get("supplementaryPaymentInterestAmount" + i)[0].equals("")) {
                    supplementaryInterestAmount = Double.parseDouble(requestParameterMap.get("supplementaryPaymentInterestAmount" + i)[0]);
                }
                if (requestParameterMap.get("paymentArrearAmount" + i) != null && !requestParameterMap.get("paymentArrearAmount" + i)[0].equals("")) {
                    paymentArrearAmount = Double.parseDouble(requestParameterMap.get("paymentArrearAmount" + i)[0]);
                }
                if (requestParameterMap.get("paymentInterestAmount" + i) != null && !requestParameterMap.get("paymentInterestAmount" + i)[0].equals("")) {
                    paymentInterestAmount = Double.parseDouble(requestParameterMap.get("paymentInterestAmount" + i)[0]);
                }
                // The supplementary bill is attached only when its id is present and the
                // supplementary amount or supplementary interest is above zero. The arrear bill at
                // the next check follows the same rule with the arrear and interest amounts, so a
                // row can carry either bill, both or neither.
                if (requestParameterMap.get("propertySupplementarybillId" + i) != null && !requestParameterMap.get("propertySupplementarybillId" + i)[0].equals("")
                        && (paymentAmount > 0 || supplementaryInterestAmount > 0)) {
                    Long propertySupplementarybillId = Long.parseLong(requestParameterMap.get("propertySupplementarybillId" + i)[0]);
                    propertySupplementaryBillBO = this.billDaoAPI.getPropertyBillBOById(propertySupplementarybillId);
                }
                if (requestParameterMap.get("propertybillId" + i) != null && !requestParameterMap.get("propertybillId" + i)[0].equals("") && (paymentArrearAmount > 0 || paymentInterestAmount > 0)) {
                    Long propertyBillId = Long.parseLong(requestParameterMap.get("propertybillId" + i)[0]);
                    propertyBillBO = this.billDaoAPI.getPropertyBillBOById(propertyBillId);
                }
                // propertyId is required for every row that has a status, including a delete.
                // Parsing an empty value throws NumberFormatException.
                Long societyPropertyId = Long.parseLong(requestParameterMap.get("propertyId" + i)[0]);
                SocietyPropertyBO societyPropertyBO = this.societyDaoAPI.getSocietyBuildingLevelPropertyBO(societyPropertyId);
                PropertyPaymentDetailsBO propertyPaymentDetailsBO = new PropertyPaymentDetailsBO();
                propertyPaymentDetailsBO.setSocietyPropertyPaymentBO(propertyPaymentBO);
                propertyPaymentDetailsBO.setPropertyBillBO(propertyBillBO);
                propertyPaymentDetailsBO.setPropertySupplementaryBillBO(propertySupplementaryBillBO);
                propertyPaymentDetailsBO.setSocietyPropertyBO(societyPropertyBO);
                propertyPaymentDetailsBO.setPaymentAmount(paymentAmount);
                propertyPaymentDetailsBO.setPaymentArrearAmount(paymentArrearAmount);
                propertyPaymentDetailsBO.setPaymentInterestAmount(paymentInterestAmount);
                propertyPaymentDetailsBO.setSupplementaryPaymentInterestAmount(supplementaryInterestAmount);
                // An update keeps the existing detail id so that the later save targets that row.
                // A new row has no id. Both are added to the returned list and to the narration.
                if (status.equals("update")) {
                    Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntryToDetails" + i)[0]);
                    propertyPaymentDetailsBO.setPropertyPaymentDetailsId(journalEntryDetailsId);
                    propertyPaymentDetailsBOToList.add(propertyPaymentDetailsBO);
                    autoNarration.append(societyPropertyBO.getBlockNumber() + "-" + societyPropertyBO.getPropertyNamePlateDetails() + "\n");
                    if (propertyPaymentDetailsToFieldCounter > 1) {
                        // The narrated amount adds paymentAmount, arrear and interest but not
                        // supplementary interest. For example, 100 + 50 + 10 appends "160.0Cr.".
                        autoNarration.append((propertyPaymentDetailsBO.getPaymentAmount() + propertyPaymentDetailsBO.getPaymentArrearAmount() + propertyPaymentDetailsBO.getPaymentInterestAmount()) + "Cr."
                                + "\n");
                    }
                } else if (status.equals("delete")) {
                    // A delete is carried out at once through the DAO and is not added to the
                    // returned list, so it takes no part in the balance-sheet posting.
                    Long journalEntryDetailsId = Long.parseLong(requestParameterMap.get("journalEntryToDetails" + i)[0]);
                    propertyPaymentDetailsBO.setPropertyPaymentDetailsId(journalEntryDetailsId);
                    this.billDaoAPI.deleteProperyPaymentDetailsBO(propertyPaymentDetailsBO);
                } else if (status.equals("new")) {
                    propertyPaymentDetailsBOToList.add(propertyPaymentDetailsBO);
                    autoNarration.append(societyPropertyBO.getBlockNumber() + "-" + societyPropertyBO.getPropertyNamePlateDetails() + "\n");
                    if (propertyPaymentDetailsToFieldCounter > 1) {
                        autoNarration.append((propertyPaymentDetailsBO.getPaymentAmount() + propertyPaymentDetailsBO.getPaymentArrearAmount() + propertyPaymentDetailsBO.getPaymentInterestAmount()) + "Cr."
                                + "\n");
                    }
                }
            }
        }
        // drop the trailing line break
        if (autoNarration.length() > 0) {
            // With a single "new" row, the narration ends as just "block-nameplate" with no amount
            // line. For example, "A-101".
            autoNarration.deleteCharAt(autoNarration.length() - 1);
        }
        // These two keys are the contract that savePropertyBillPaymentDetails reads from
        // requestMap.
        requestMap.put("journalEntryDetailsBOToList", propertyPaymentDetailsBOToList);
        requestMap.put("autoNarration", autoNarration.toString());
    }

    /**
     * Starts an online payment. It stores a transaction with status
     * NETBANKING_TRANSACTION_INITIATED holding the index-1 row of the form, then fills requestMap
     * with the gateway form fields and a SHA-512 request hash. Only one property per online
     * payment is carried.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public void saveNetBankingPropertyBillPaymentDetails(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
        SocietyBO societyBO = this.societyServiceAPI.getSocietyBO(societyId);
        NetBankingTransactionBO bankingTransactionBO = new NetBankingTransactionBO();
        bankingTransactionBO.setTotalAmount(Double.parseDouble(requestParameterMap.get("totalPaymentAmount")[0]));
        // Each of the four component amounts falls back to 0.0 when its field is missing or empty,
        // so every component is non-null when the total is recomputed below.
        if (requestParameterMap.get("paymentAmount1") != null && !requestParameterMap.get("paymentAmount1")[0].equals("")) {
            bankingTransactionBO.setSupplementaryAmount(Double.parseDouble(requestParameterMap.get("paymentAmount1")[0]));
        } else {
            bankingTransactionBO.setSupplementaryAmount(0.0);
        }
        if (requestParameterMap.get("supplementaryPaymentInterestAmount1") != null && !requestParameterMap.get("supplementaryPaymentInterestAmount1")[0].equals("")) {
            bankingTransactionBO.setSupplementaryInterestAmount(Double.parseDouble(requestParameterMap.get("supplementaryPaymentInterestAmount1")[0]));
        } else {
            bankingTransactionBO.setSupplementaryInterestAmount(0.0);
        }
        if (requestParameterMap.get("paymentArrearAmount1") != null && !requestParameterMap.get("paymentArrearAmount1")[0].equals("")) {
            bankingTransactionBO.setArrearAmount(Double.parseDouble(requestParameterMap.get("paymentArrearAmount1")[0]));
        } else {
            bankingTransactionBO.setArrearAmount(0.0);
        }
        if (requestParameterMap.get("paymentInterestAmount1") != null && !requestParameterMap.get("paymentInterestAmount1")[0].equals("")) {
            bankingTransactionBO.setInterestAmount(Double.parseDouble(requestParameterMap.get("paymentInterestAmount1")[0]));
        } else {
            bankingTransactionBO.setInterestAmount(0.0);
        }
        // The stored total is replaced by the sum of the four components, added as BigDecimal.
        // BigDecimal.valueOf works from each double's shortest decimal text, so 0.1 + 0.2 gives
        // 0.3 rather than 0.30000000000000004.
        bankingTransactionBO.setTotalAmount(BigDecimal.valueOf(bankingTransactionBO.getSupplementaryAmount()).add(BigDecimal.valueOf(bankingTransactionBO.getSupplementaryInterestAmount()))
                .add(BigDecimal.valueOf(bankingTransactionBO.getArrearAmount())).add(BigDecimal.valueOf(bankingTransactionBO.getInterestAmount())).doubleValue());
        if (requestParameterMap.get("propertybillId1") != null && !requestParameterMap.get("propertybillId1")[0].equals("")) {
            bankingTransactionBO.setArrearBillId(Long.parseLong(requestParameterMap.get("propertybillId1")[0]));
        }
        if (requestParameterMap.get("propertySupplementarybillId1") != null && !requestParameterMap.get("propertySupplementarybillId1")[0].equals("")) {
            bankingTransactionBO.setSupplementaryBillId(Long.parseLong(requestParameterMap.get("propertySupplementarybillId1")[0]));
        }
        bankingTransactionBO.setEntityId(Long.parseLong(requestParameterMap.get("propertyId1")[0]));
        bankingTransactionBO.setBankLedgerId(Long.parseLong(requestParameterMap.get("incomeToSocietyAssetsBO")[0]));
        // Gateway provider id 1 is stored with the transaction. The success handler later turns it
        // into a name for the receipt's cheque number and bank fields.
        bankingTransactionBO.setPaymentGatewayProviderId(1);
        bankingTransactionBO.setStatus(ClearanceStatus.NETBANKING_TRANSACTION_INITIATED);
        // The transaction is saved before the gateway fields are built, because its generated id
        // is needed as "txnid" and in "productinfo".
        this.accountDaoAPI.saveNetBankingTransactionBO(bankingTransactionBO);
        String salt = societyBO.getPayUMerchantSalt();
        requestMap.put("txnid", bankingTransactionBO.getNetBankingTransactionId() + "");
        requestMap.put("key", societyBO.getPayUMerchantKey());
        requestMap.put("productinfo", societyBO.getSocietyName() + "/Member Bill Receipt/Sr #" + bankingTransactionBO.getNetBankingTransactionId());
        // The amount is sent as Double.toString text. For example, a total of 1250 becomes
        // "1250.0", and the same text goes into the hash.
        requestMap.put("amount", bankingTransactionBO.getTotalAmount() + "");
        requestMap.put("firstname", requestParameterMap.get("firstname")[0]);
        requestMap.put("email", requestParameterMap.get("email")[0]);
        // request hash: values in hash-sequence order, each followed by '|', then the merchant salt
        String hashString = "";
        String hashSequence = CommonConstant.PAYU_HASH_SEQUENCE;
        // The sequence is split on a literal pipe. The backslashes are needed because split takes
        // a regular expression, in which a bare | is alternation.
        String hashVarSeq[] = hashSequence.split("\\|");
        for (String part : hashVarSeq) {
            // Values are trimmed before they are joined. A missing or blank value adds nothing but
            // still gets its separator. For example, parts a|b with a = "42" and b absent give
            // "42||" before the salt. The cast holds because every value put into requestMap above
            // is a String.
            hashString = (requestMap.get(part) != null && !((String) requestMap.get(part)).trim().equals("")) ? hashString.concat(((String) requestMap.get(part)).trim()) : hashString.concat("");
            hashString = hashString.concat("|");
        }
        hashString = hashString.concat(salt);
        // The hex or other encoding of the digest is whatever CommonUtilImpl.hashCalulation
        // produces. It is stored under "hash" for the page to post with the other fields.
        String hash = CommonUtilImpl.hashCalulation("SHA-512", hashString);
        requestMap.put("hash", hash);
    }

    /**
     * Turns a successful online payment into a normal receipt by building the same parameters that
     * the payment form would post. The method exits early when the transaction is already
     * CLEARANCE_OK, so a repeated success callback does not post the payment twice.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public void saveNetBankingPropertyBillPaymentDetailsSuccess(Long societyId, Long transactionId, Map<String, Object> requestMap) throws Exception {
        DateFormat simpleUIDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        NetBankingTransactionBO bankingTransactionBO = this.accountDaoAPI.getNetBankingTransactionBO(transactionId);
        if (ClearanceStatus.CLEARANCE_OK.equals(bankingTransactionBO.getStatus())) {
            return;
        }
        // The rebuilt parameters describe one "new" row at index 1 with an empty narration, so the
        // saved receipt gets the generated narration. It is dated with today's date, not with the
        // date the transaction was initiated.
        Map<String, String[]> memberReceiptDetailsDataMap = new HashMap<String, String[]>();
        memberReceiptDetailsDataMap.put("paymentMode", new String[] { PaymentModeBOType.NET_BANKING.toString() });
        memberReceiptDetailsDataMap.put("isPropertyBasedEntry", new String[] { "true" });
        memberReceiptDetailsDataMap.put("incomeToSocietyAssetsBO", new String[] { bankingTransactionBO.getBankLedgerId().toString() });
        memberReceiptDetailsDataMap.put("totalPaymentAmount", new String[] { bankingTransactionBO.getTotalAmount().toString() });
        memberReceiptDetailsDataMap.put("paymentDate", new String[] { simpleUIDateFormat.format(new Date()) });
        memberReceiptDetailsDataMap.put("narration", new String[] { "" });
        // The cheque number field becomes "<provider name> - <transaction id>", and the bank name
        // field becomes the provider name, so the receipt shows which gateway transaction paid it.
        memberReceiptDetailsDataMap.put("chequeOrDDNumber", new String[] { PaymentGatewayProvider.getPaymentGatewayProviderName(bankingTransactionBO.getPaymentGatewayProviderId().intValue()) + " - "
                + bankingTransactionBO.getNetBankingTransactionId() });
        memberReceiptDetailsDataMap.put("paymentFromBankName", new String[] { PaymentGatewayProvider.getPaymentGatewayProviderName(bankingTransactionBO.getPaymentGatewayProviderId()) });
        memberReceiptDetailsDataMap.put("journalEntryToFieldCounter", new String[] { "1" });
        memberReceiptDetailsDataMap.put("journalEntryToDetailsStatus1", new String[] { "new" });
        // Null ids are sent as empty strings and null amounts as "0". These match the blank and
        // zero handling in preparePropertyBillPaymentToDetails.
        if (bankingTransactionBO.getEntityId() != null) {
            memberReceiptDetailsDataMap.put("propertyId1", new String[] { bankingTransactionBO.getEntityId().toString() });
        } else {
            memberReceiptDetailsDataMap.put("propertyId1", new String[] { "" });
        }
        if (bankingTransactionBO.getArrearBillId() != null) {
            memberReceiptDetailsDataMap.put("propertybillId1", new String[] { bankingTransactionBO.getArrearBillId().toString() });
        } else {
            memberReceiptDetailsDataMap.put("propertybillId1", new String[] { "" });
        }
        if (bankingTransactionBO.getSupplementaryBillId() != null) {
            memberReceiptDetailsDataMap.put("propertySupplementarybillId1", new String[] { bankingTransactionBO.getSupplementaryBillId().toString() });
        } else {
            memberReceiptDetailsDataMap.put("propertySupplementarybillId1", new String[] { "" });
        }
        if (bankingTransactionBO.getSupplementaryAmount() != null) {
            memberReceiptDetailsDataMap.put("paymentAmount1", new String[] { bankingTransactionBO.getSupplementaryAmount().toString() });
        } else {
            memberReceiptDetailsDataMap.put("paymentAmount1", new String[] { "0" });
        }
        if (bankingTransactionBO.getSupplementaryInterestAmount() != null) {
            memberReceiptDetailsDataMap.put("supplementaryPaymentInterestAmount1", new String[] { bankingTransactionBO.getSupplementaryInterestAmount().toString() });
        } else {
            memberReceiptDetailsDataMap.put("supplementaryPaymentInterestAmount1", new String[] { "0" });
        }
        if (bankingTransactionBO.getArrearAmount() != null) {
            memberReceiptDetailsDataMap.put("paymentArrearAmount1", new String[] { bankingTransactionBO.getArrearAmount().toString() });
        } else {
            memberReceiptDetailsDataMap.put("paymentArrearAmount1", new String[] { "0" });
        }
        if (bankingTransactionBO.getInterestAmount() != null) {
            memberReceiptDetailsDataMap.put("paymentInterestAmount1", new String[] { bankingTransactionBO.getInterestAmount().toString() });
        } else {
            memberReceiptDetailsDataMap.put("paymentInterestAmount1", new String[] { "0" });
        }
        // The save runs as a direct call inside this method's transaction. The status is marked
        // CLEARANCE_OK only after the save returns, so a save that throws leaves the transaction
        // open for another attempt.
        this.savePropertyBillPaymentDetails(societyId, memberReceiptDetailsDataMap, requestMap);
        bankingTransactionBO.setStatus(ClearanceStatus.CLEARANCE_OK);
        this.accountDaoAPI.saveNetBankingTransactionBO(bankingTransactionBO);
    }

    /**
     * Marks the transaction NETBANKING_TRANSACTION_REJECT. No receipt or ledger entry is created
     * for it.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public void saveNetBankingPropertyBillPaymentDetailsFailed(Long societyId, Long transactionId, Map<String, Object> requestMap) throws Exception {
        NetBankingTransactionBO bankingTransactionBO = this.accountDaoAPI.getNetBankingTransactionBO(transactionId);
        bankingTransactionBO.setStatus(ClearanceStatus.NETBANKING_TRANSACTION_REJECT);
        this.accountDaoAPI.saveNetBankingTransactionBO(bankingTransactionBO);
    }

    /**
     * Applies one clearance action chosen by clearanceStatusId. The "journalAccountId" request
     * parameter is a comma-separated id list, and each part must parse as a long. Any other action
     * value changes nothing.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public void updateBankTransactionStatusDetails(Long societyId, Long journalAccountId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
        SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
        Integer clearanceStatusId = Integer.parseInt(requestParameterMap.get("clearanceStatusId")[0]);
        String[] journalAccountArrIdStr = requestParameterMap.get("journalAccountId")[0].split(",");
        List<Long> journalIdIdList = new ArrayList<Long>();
        for (String journalAccountIdStr : journalAccountArrIdStr) {
            journalIdIdList.add(Long.parseLong(journalAccountIdStr));
        }
        // Undoing a bounce works from the journal account given by the method argument. Its
        // bounce-status ledgers are removed for the fiscal year of its clearance date, and every
        // journal account of the same entity goes back to awaiting clearance with no date.
        if (clearanceStatusId.equals(ClearanceStatus.ACTION_UNDO_CLEARANCE_BOUNCE)) {
            SocietyJournalAccountBO journalAccountBO = this.accountDaoAPI.getSocietyJournalAccountBO(journalAccountId);
            Integer journalEntityType = journalAccountBO.getJournalEntityTypeId();
            Long journalEntityId = journalAccountBO.getJournalEntityId();
            // The fiscal year is read from the clearance date before the loop below sets that date
            // to null. Reversing the order would leave nothing to derive it from.
            Integer fiscalYear = CommonUtilImpl.returnFiscalYear(journalAccountBO.getClearanceDate());
            List<Integer> clearanceStatusList = new ArrayList<Integer>();
            clearanceStatusList.add(ClearanceStatus.CLEARANCE_BOUNCE);
            this.accountServiceAPI.removeLedgers(societyId, journalAccountBO.getJournalEntityTypeId(), journalAccountBO.getJournalEntityId(), clearanceStatusList, fiscalYear);
            List<SocietyJournalAccountBO> journalAccountBOList = this.accountDaoAPI.getSocietyJournalAccountBOList(journalEntityType, journalEntityId);
            for (SocietyJournalAccountBO societyJournalAccountBO : journalAccountBOList) {
                societyJournalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
                societyJournalAccountBO.setClearanceDate(null);
                this.accountDaoAPI.saveSocietyJournalAccountBO(societyJournalAccountBO);
            }
        } else if (clearanceStatusId.equals(ClearanceStatus.ACTION_UNDO_CLEARANCE_OK)) {
            // Undoing a clearance resets only this one journal account to awaiting clearance and
            // clears its date. No ledgers are removed.
            SocietyJournalAccountBO journalAccountBO = this.accountDaoAPI.getSocietyJournalAccountBO(journalAccountId);
            journalAccountBO.setClearanceStatus(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
            journalAccountBO.setClearanceDate(null);
            this.accountDaoAPI.saveSocietyJournalAccountBO(journalAccountBO);
        } else if (clearanceStatusId.equals(ClearanceStatus.CLEARANCE_OK)) {
            // Marking cleared updates every id in the parameter list in one DAO call. A missing or
            // empty clearanceDate is passed on as null.
            Date clearanceDate = null;
            if (requestParameterMap.get("clearanceDate") != null && !requestParameterMap.get("clearanceDate")[0].equals("")) {
                clearanceDate = dateFormater.parse(requestParameterMap.get("clearanceDate")[0]);
            }
            this.accountDaoAPI.updateSocietyJournalAccountBOClearance(journalIdIdList, clearanceDate, ClearanceStatus.CLEARANCE_OK);
        }
    }

    /**
     * Adds per-property bounce penalty charges to the next maintenance bill, but only when
     * penaltyFlag is "1". The payment is loaded using journalAccountId as its id.
     */
    @Transactional
    public void saveBouncePenaltyChargesDetails(Long societyId, Long journalAccountId, Map<String, String[]> requestParameterMap) throws Exception {
        SocietyPropertyPaymentBO propertyPaymentBO = this.collectionDaoAPI.getSocietyPropertyPaymentBO(journalAccountId);
        Boolean addChargesFlag = false;
        if (requestParameterMap.get("penaltyFlag") != null) {
            Integer flagValue = Integer.parseInt(requestParameterMap.get("penaltyFlag")[0]);
            if (flagValue.equals(1)) {
                addChargesFlag = true;
            }
        }
        if (addChargesFlag) {
            // The charge month is one calendar month after the society's last bill-generation end
            // period. Calendar clamps the day, so 31 Jan becomes 28 or 29 Feb, and 31 Mar becomes
            // 30 Apr.
            Date societyLastBillGenerationDate = propertyPaymentBO.getSocietyBO().getLastBillGenerationToPeriod();
            Calendar nextBillGenerationCycle = new GregorianCalendar();
            nextBillGenerationCycle.setTime(societyLastBillGenerationDate);
            nextBillGenerationCycle.add(Calendar.MONTH, 1);
            // The "MMM" month name follows the JVM default locale. For example, it gives "Apr"
            // under an English locale, and that text is what the month mapping stores.
            SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM");
            SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
            String monthName = monthFormatter.format(nextBillGenerationCycle.getTime());
            String yearName = yearFormatter.format(nextBillGenerationCycle.getTime());
            String comments = null;
            if (requestParameterMap.get("bounceComments") != null) {
                comments = requestParameterMap.get("bounceComments")[0];
            }
            // The template field is charged to the bank-charge income sub-head. Its own amount is
            // 0.0 and is not multiplied by area, and the real charges are carried per property in
            // the mappings saved below.
            AccountLedgerSubTypeBO incomeSubTypeMasterBO = new AccountLedgerSubTypeBO();
            incomeSubTypeMasterBO.setAccountLedgerSubTypeId(AccountLedgerHeadConstants.INCOME_TYPE_SUB_HEAD_BANK_CHARGE);
            SocietyTemplateFieldBO societTemplateFieldBO = new SocietyTemplateFieldBO();
            societTemplateFieldBO.setIncomeSubTypeMasterBO(incomeSubTypeMasterBO);
            societTemplateFieldBO.setAmount(0.0);
            societTemplateFieldBO.setAmountIsMultipleOnArea(false);
            // The field repeats only for the computed month and year, is tagged on multiple flats,
            // is active, and belongs to maintenance bills. The bounce comments become its
            // description.
            societTemplateFieldBO.setRepetationRuleID(TemplateFieldRepetationRule.ONCE_FOR_THIS_MONTH_AND_YEAR);
            societTemplateFieldBO.setPropertyTagTypeId(BillPropertyTagType.TAG_ON_MULTIPLE_FLATS);
            societTemplateFieldBO.setYearDetail(yearName);
            societTemplateFieldBO.setSocietyBO(propertyPaymentBO.getSocietyBO());
            societTemplateFieldBO.setTemplateFieldStatus(BillTemplateFieldStatus.ACTIVE);
            societTemplateFieldBO.setTemplateFieldDescription(comments);
            societTemplateFieldBO.setAmountRule(2);
            societTemplateFieldBO.setBillType(PropertyBillType.MAINTAINANCE_BILL);
            societTemplateFieldBO.setElementTypeId(6);
            // The element id links the field to the bounced payment.
            societTemplateFieldBO.setElementId(propertyPaymentBO.getSocietyPropertyPaymentId());
            // The field is saved first because both the month mapping and the property mappings
            // reference it.
            this.billDaoAPI.saveSocietyBillTemplateFieldBO(societTemplateFieldBO);
            TemplateFieldMonthMappingBO templateFieldMonthMappingBO = new TemplateFieldMonthMappingBO();
            templateFieldMonthMappingBO.setSocietyTemplateFieldBo(societTemplateFieldBO);
            templateFieldMonthMappingBO.setMonthDetails(monthName);
            this.billDaoAPI.saveSocietyBillTemplateFieldMonthDetailsMappingBO(templateFieldMonthMappingBO);
            // propertyCounter is required once the flag is set. Each index 1..propertyCounter must
            // supply both bouncePenaltyCharges and propertyId, or parsing throws.
            Integer propertyCounter = Integer.parseInt(requestParameterMap.get("propertyCounter")[0]);
            for (int i = 1; i <= propertyCounter; i++) {
                SocietyTemplateFieldMappingBO societyTemplateFieldMappingBO = new SocietyTemplateFieldMappingBO();
                Double bouncePenaltyCharges = Double.parseDouble(requestParameterMap.get("bouncePenaltyCharges" + i)[0]);
                Long propertyId = Long.parseLong(requestParameterMap.get("propertyId" + i)[0]);
                societyTemplateFieldMappingBO.setElementId(propertyId);
                // Each mapping ties the field to one property with that property's own penalty
                // amount.
                societyTemplateFieldMappingBO.setFieldMappingTypeId(SocietyBillTemplateFieldMappingType.PROPERTY_TYPE);
                societyTemplateFieldMappingBO.setSocietyTemplateFieldBo(societTemplateFieldBO);
                societyTemplateFieldMappingBO.setAmount(bouncePenaltyCharges);
                this.billDaoAPI.saveSocietyBillTemplateFieldMappingBO(societyTemplateFieldMappingBO);
            }
        }
    }

    /**
     * Supplies only the system-defined, status-1 bank-balance ledgers, from which the clearance
     * page picks a bank.
     */
    @Transactional
    public void manageBillPaymentClearancePage(Long societyId, Map<String, Object> requestMap) {
        List<Boolean> isSystemDefinedList = new ArrayList<Boolean>();
        isSystemDefinedList.add(true);
        List<Integer> ledgerStatusList = new ArrayList<Integer>();
        ledgerStatusList.add(1);
        List<AccountLedgerSubTypeBO> soceityAssetsBankBOList = this.accountDaoAPI.getAllAccountLedgerSubTypeMasterBOList(societyId, AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance, isSystemDefinedList,
                ledgerStatusList);
        requestMap.put("soceityAssetsBankBOList", soceityAssetsBankBOList);
    }

    /**
     * Lists bank-side journal entries for one bank ledger between fromDate and toDate (both
     * dd/MM/yyyy), filtered by clearance status.
     */
    @Transactional(readOnly = true)
    public void getBankTransactionClearaceGrid(Long societyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) throws Exception {
        SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
        SocietyBO societyBO = this.societyDaoAPI.getSocietyDetails(societyId);
        Integer billClearanceType = Integer.parseInt(requestParameterMap.get("billClearanceViewType")[0]);
        Date startFYDate = dateFormater.parse(requestParameterMap.get("fromDate")[0]);
        Date endFYDate = dateFormater.parse(requestParameterMap.get("toDate")[0]);
        List<Long> accountDimentionSubTypeIdList = new ArrayList<Long>();
        accountDimentionSubTypeIdList.add(Long.parseLong(requestParameterMap.get("bankSubTypeId")[0]));
        List<Integer> clearanceStatusTypeList = new ArrayList<Integer>();
        // ALL_STATUS expands to the three stored statuses: cleared, awaiting clearance and
        // bounced. Any other value is used as a single status filter.
        if (billClearanceType.equals(ClearanceStatus.ALL_STATUS)) {
            clearanceStatusTypeList.add(ClearanceStatus.CLEARANCE_OK);
            clearanceStatusTypeList.add(ClearanceStatus.CLEARANCE_AWAITING_FOR_CLEARANCE);
            clearanceStatusTypeList.add(ClearanceStatus.CLEARANCE_BOUNCE);
        } else {
            clearanceStatusTypeList.add(billClearanceType);
        }
        List societyJournalAccountBOList = this.collectionDaoAPI.getSocietyTransactionClearanceList(societyId, clearanceStatusTypeList, accountDimentionSubTypeIdList, startFYDate, endFYDate);
        Iterator societyJournalAccountBOListIterator = societyJournalAccountBOList.iterator();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonUserReturnList = new JSONArray();
        while (societyJournalAccountBOListIterator.hasNext()) {
            // Each row arrives as an Object[] of the journal account, its debit detail and its
            // credit detail, in that order.
            Object[] row = (Object[]) societyJournalAccountBOListIterator.next();
            SocietyJournalAccountBO journalAccountBO = (SocietyJournalAccountBO) row[0];
            JournalAccountDetailsBO journalAccountDetailsBODR = (JournalAccountDetailsBO) row[1];
            JournalAccountDetailsBO journalAccountDetailsBOCR = (JournalAccountDetailsBO) row[2];
            JSONArray tmpJsonArayList = new JSONArray();
            // The first column is left as an empty string. The entry type column gets its name
            // from JournalEntityType.
            tmpJsonArayList.add("");
            tmpJsonArayList.add(journalAccountBO.getSequenceNumber());
            tmpJsonArayList.add(journalAccountBO.getChequeDDNumber());
            tmpJsonArayList.add(JournalEntityType.getJournalEntityTypeName(journalAccountBO.getJournalEntityTypeId()));
            // The amount shows "Dr." when the debit side is on the bank-balance head, otherwise
            // "Cr." when the credit side is. When neither side is, no amount cell is added to the
            // row.
            if (journalAccountDetailsBODR.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId().equals(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance)) {
                tmpJsonArayList.add(journalAccountDetailsBODR.getAmount() + "Dr.");
            } else if (journalAccountDetailsBOCR.getSocietyLedgerAccountMappingBO().getAccountDimentionHeadTypeId().equals(AccountLedgerHeadConstants.ASSETS_HEAD_Bank_Balance)) {
                tmpJsonArayList.add(journalAccountDetailsBOCR.getAmount() + "Cr.");
            }
            tmpJsonArayList.add(dateFormater.format(journalAccountBO.getJournalCreationDate()));
            // Entries not yet cleared have a null clearance date and show an empty cell.
            if (journalAccountBO.getClearanceDate() != null) {
                tmpJsonArayList.add(dateFormater.format(journalAccountBO.getClearanceDate()));
            } else {
                tmpJsonArayList.add("");
            }
            tmpJsonArayList.add(ClearanceStatus.getPaymentStatusName(journalAccountBO.getClearanceStatus()));
            JSONObject rowIDJson = new JSONObject();
            rowIDJson.put("DT_RowId", journalAccountBO.getSocietyJournalAccountId());
            tmpJsonArayList.add(rowIDJson);
            jsonUserReturnList.add(tmpJsonArayList);
        }
        jsonObject.put("data", jsonUserReturnList);
        requestMap.put("jsonObj", jsonObject.toString());
    }

    /**
     * Lists every payment detail recorded for one property. Each row shows the receipt display
     * number, the row amount, the payment date as dd/MM/yyyy, and a row id that is the detail id
     * rather than the payment id.
     */
    @Transactional(readOnly = true)
    public void viewPropertyAllPaymentReceiptGrid(Long propertyId, Map<String, String[]> requestParameterMap, Map<String, Object> requestMap) {
        SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");
        List<PropertyPaymentDetailsBO> societyPropertyPaymentDetailsBOList = this.collectionDaoAPI.getSocietyPropertyPaymentBOListByPropertyId(propertyId);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonUserReturnList = new JSONArray();
        for (PropertyPaymentDetailsBO propertyPaymentDetailsBO : societyPropertyPaymentDetailsBOList) {
            JSONArray tmpJsonArayList = new JSONArray();
            tmpJsonArayList.add(propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getDisplaySequenceNumber());
            // This amount adds all four parts, including supplementary interest. For example, 1200
            // + 30 + 500 + 36 shows 1766.0.
            tmpJsonArayList.add(propertyPaymentDetailsBO.getPaymentAmount() + propertyPaymentDetailsBO.getPaymentInterestAmount() + propertyPaymentDetailsBO.getPaymentArrearAmount()
                    + propertyPaymentDetailsBO.getSupplementaryPaymentInterestAmount());
            tmpJsonArayList.add(dateFormater.format(propertyPaymentDetailsBO.getSocietyPropertyPaymentBO().getPaymentDate()));
            JSONObject rowIDJson = new JSONObject();
            rowIDJson.put("DT_RowId", propertyPaymentDetailsBO.getPropertyPaymentDetailsId());
            tmpJsonArayList.add(rowIDJson);
            jsonUserReturnList.add(tmpJsonArayList);
        }
        jsonObject.put("data", jsonUserReturnList);
        requestMap.put("jsonObj", jsonObject.toString());
    }
}
