/*
 * Maps one line of PAYMENT_ENTRY_DETAILS_TBL: an amount and a journal entry type id, linked to a
 * parent payment entry, a ledger type head and a ledger sub type. Each link is many-to-one, so
 * many lines may share one parent or ledger. Each link is also loaded lazily, only when its data
 * is first read inside an open Hibernate session.
 */
package app.norranix.account.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "PAYMENT_ENTRY_DETAILS_TBL")
public class PaymentEntryDetailsBO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until persist, when Hibernate asks the generator class named in strategy for a key,
     * passing this table and column name.
     */
    @Id
    @Column(name = "PAYMENT_ENTRY_DETAILS_ID")
    @GeneratedValue(generator = "MyCustomGenerator")
    @GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
	    @Parameter(name = "tableName", value = "PAYMENT_ENTRY_DETAILS_TBL"),
	    @Parameter(name = "columnName", value = "PAYMENT_ENTRY_DETAILS_ID") })
    private Long paymentEntryDetailsId;
    /**
     * The PAYMENT_ENTRY_ID column is written from this field, so setting it is what attaches the
     * line to its payment entry. Reading the parent's data after the session closes can throw
     * Hibernate's LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PAYMENT_ENTRY_ID")
    private SocietyPaymentEntryBO societyPaymentEntryBO;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_LEDGER_TYPE_HEAD_ID")
    private AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO;
    /**
     * The sub type is stored in its own column apart from the type head. Nothing here checks that
     * the two belong together.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID")
    private AccountLedgerSubTypeBO accountLedgerSubTypeBO;
    /**
     * A wrapper type, so an empty AMOUNT column comes back as null and must be checked before
     * arithmetic.
     */
    @Column(name = "AMOUNT")
    private Double amount;
    @Column(name = "JOURNAL_ENTRY_TYPE_ID")
    private Integer journalEntryTypeId;

    public Long getPaymentEntryDetailsId() {
	return paymentEntryDetailsId;
    }

    public void setPaymentEntryDetailsId(Long paymentEntryDetailsId) {
	this.paymentEntryDetailsId = paymentEntryDetailsId;
    }

    public SocietyPaymentEntryBO getSocietyPaymentEntryBO() {
	return societyPaymentEntryBO;
    }

    public void setSocietyPaymentEntryBO(
	    SocietyPaymentEntryBO societyPaymentEntryBO) {
	this.societyPaymentEntryBO = societyPaymentEntryBO;
    }

    public AccountLedgerTypeHeadBO getAccountLedgerTypeHeadMasterBO() {
	return accountLedgerTypeHeadMasterBO;
    }

    public void setAccountLedgerTypeHeadMasterBO(
	    AccountLedgerTypeHeadBO accountLedgerTypeHeadMasterBO) {
	this.accountLedgerTypeHeadMasterBO = accountLedgerTypeHeadMasterBO;
    }

    public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
	return accountLedgerSubTypeBO;
    }

    public void setAccountLedgerSubTypeBO(
	    AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
	this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
    }

    public Double getAmount() {
	return amount;
    }

    public void setAmount(Double amount) {
	this.amount = amount;
    }

    public Integer getJournalEntryTypeId() {
	return journalEntryTypeId;
    }

    public void setJournalEntryTypeId(Integer journalEntryTypeId) {
	this.journalEntryTypeId = journalEntryTypeId;
    }

}
