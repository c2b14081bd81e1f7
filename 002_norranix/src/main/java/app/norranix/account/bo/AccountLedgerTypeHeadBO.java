/*
 * JPA entity for a ledger head master row in ACCOUNT_LEDGER_TYPE_HEAD_MASTER_TBL. It carries a
 * title, the society it belongs to, integer type codes, two balance-sheet ordering numbers and
 * several Boolean feature flags. Every field is a nullable wrapper or reference reached through a
 * getter and setter with no checks, so each caller decides what a missing value means. The key
 * comes from the shared unique-long generator, and the society is fetched lazily.
 */
package app.norranix.account.bo;

import app.norranix.society.bo.SocietyBO;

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
@Table(name = "ACCOUNT_LEDGER_TYPE_HEAD_MASTER_TBL")
public class AccountLedgerTypeHeadBO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ACCOUNT_LEDGER_TYPE_HEAD_ID")
    @GeneratedValue(generator = "MyCustomGenerator")
    @GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
            @Parameter(name = "tableName", value = "ACCOUNT_LEDGER_TYPE_HEAD_MASTER_TBL"),
            @Parameter(name = "columnName", value = "ACCOUNT_LEDGER_TYPE_HEAD_ID") })
    private Long accountLedgerTypeHeadId;

    @Column(name = "LEDGER_HEAD_TITLE")
    private String ledgerHeadTitle;

    /**
     * Many heads can point at one society through SOCIETY_ID. Because the fetch is LAZY, reading
     * the society outside the loading session may fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SOCIETY_ID")
    private SocietyBO societyBO;

    /**
     * Stored as a raw Integer with no enum mapping, so whatever number is set is written unchanged
     * and nothing here limits its range.
     */
    @Column(name = "ACCOUNT_TYPE_ID")
    private Integer accountTypeId;

    @Column(name = "ACCOUNT_DIMENTION_TYPE")
    private Integer accountDimentionTypeId;

    /**
     * Nullable flag; null, false and true are three distinct stored states.
     */
    @Column(name = "IS_SYSTEM_DEFINED")
    private Boolean isSystemDefined;

    /**
     * Nullable flag read and written as is, with no default applied when the value is absent.
     */
    @Column(name = "CAPTURE_DATA_AUTOMATIC")
    private Boolean captureDataAutomatic;

    /**
     * Ordering number for the liabilities side, kept separate from the assets number below so a
     * head can hold different positions on each side, for example 3 on liabilities and 7 on
     * assets.
     */
    @Column(name = "LIABILITIES_BS_SEQUNCE")
    private Integer liabilityBalanceSheetSequenceNumber;

    /**
     * Ordering number for the assets side. Null is stored when it is not set, and sorting callers
     * must handle that case.
     */
    @Column(name = "ASSETS_BS_SEQUENCE")
    private Integer assetsBalanceSheetSequenceNumber;

    /**
     * Nullable flag, kept separate from the income tax and statutory flags below so each one can
     * be set independently.
     */
    @Column(name = "HAS_MAILING_ADDRESS")
    private Boolean hasMailingAddress;

    /**
     * Like the other flags, a null here is not the same as false once the value is unboxed.
     */
    @Column(name = "HAS_INCOMETAX_DETAILS")
    private Boolean hasIncomeTaxDetails;

    /**
     * Nullable flag with the same three-state behaviour as the flags above.
     */
    @Column(name = "HAS_STATUTORY_DETAILS")
    private Boolean hasStatutoryDetails;

    public Long getAccountLedgerTypeHeadId() {
        return accountLedgerTypeHeadId;
    }

    public void setAccountLedgerTypeHeadId(Long accountLedgerTypeHeadId) {
        this.accountLedgerTypeHeadId = accountLedgerTypeHeadId;
    }

    public String getLedgerHeadTitle() {
        return ledgerHeadTitle;
    }

    public void setLedgerHeadTitle(String ledgerHeadTitle) {
        this.ledgerHeadTitle = ledgerHeadTitle;
    }

    public SocietyBO getSocietyBO() {
        return societyBO;
    }

    public void setSocietyBO(SocietyBO societyBO) {
        this.societyBO = societyBO;
    }

    public Integer getAccountTypeId() {
        return accountTypeId;
    }

    public void setAccountTypeId(Integer accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public Integer getAccountDimentionTypeId() {
        return accountDimentionTypeId;
    }

    public void setAccountDimentionTypeId(Integer accountDimentionTypeId) {
        this.accountDimentionTypeId = accountDimentionTypeId;
    }

    public Boolean getIsSystemDefined() {
        return isSystemDefined;
    }

    public void setIsSystemDefined(Boolean isSystemDefined) {
        this.isSystemDefined = isSystemDefined;
    }

    public Boolean getCaptureDataAutomatic() {
        return captureDataAutomatic;
    }

    public void setCaptureDataAutomatic(Boolean captureDataAutomatic) {
        this.captureDataAutomatic = captureDataAutomatic;
    }

    public Integer getLiabilityBalanceSheetSequenceNumber() {
        return liabilityBalanceSheetSequenceNumber;
    }

    public void setLiabilityBalanceSheetSequenceNumber(Integer liabilityBalanceSheetSequenceNumber) {
        this.liabilityBalanceSheetSequenceNumber = liabilityBalanceSheetSequenceNumber;
    }

    public Integer getAssetsBalanceSheetSequenceNumber() {
        return assetsBalanceSheetSequenceNumber;
    }

    public void setAssetsBalanceSheetSequenceNumber(Integer assetsBalanceSheetSequenceNumber) {
        this.assetsBalanceSheetSequenceNumber = assetsBalanceSheetSequenceNumber;
    }

    public Boolean getHasMailingAddress() {
        return hasMailingAddress;
    }

    public void setHasMailingAddress(Boolean hasMailingAddress) {
        this.hasMailingAddress = hasMailingAddress;
    }

    public Boolean getHasIncomeTaxDetails() {
        return hasIncomeTaxDetails;
    }

    public void setHasIncomeTaxDetails(Boolean hasIncomeTaxDetails) {
        this.hasIncomeTaxDetails = hasIncomeTaxDetails;
    }

    public Boolean getHasStatutoryDetails() {
        return hasStatutoryDetails;
    }

    public void setHasStatutoryDetails(Boolean hasStatutoryDetails) {
        this.hasStatutoryDetails = hasStatutoryDetails;
    }

    
}
