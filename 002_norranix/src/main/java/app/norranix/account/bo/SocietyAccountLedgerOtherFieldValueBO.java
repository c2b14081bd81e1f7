/*
 * Maps one row of SOCIETY_ACCOUNT_LEDGER_OTHER_FIELD_VALUE_TBL: a text value that one society
 * keeps for one extra field of one ledger sub type. The society, sub type and field links are lazy
 * many-to-one joins marked updatable = false. They are written on insert and left out of later
 * UPDATE statements, so of the mapped columns only FIELD_VALUE can be changed after the row
 * exists.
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
@Table(name = "SOCIETY_ACCOUNT_LEDGER_OTHER_FIELD_VALUE_TBL")
public class SocietyAccountLedgerOtherFieldValueBO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until persist, when Hibernate calls the generator class named in strategy with this
     * table and column name.
     */
    @Id
    @Column(name = "SOCIETY_ACCOUNT_LEDGER_FIELD_VALUE_ID")
    @GeneratedValue(generator = "MyCustomGenerator")
    @GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
	    @Parameter(name = "tableName", value = "SOCIETY_ACCOUNT_LEDGER_OTHER_FIELD_VALUE_TBL"),
	    @Parameter(name = "columnName", value = "SOCIETY_ACCOUNT_LEDGER_FIELD_VALUE_ID") })
    private Long societyAccountLedgerFieldValueId;
    /**
     * Calling the setter on a loaded row changes the Java object but not the stored column.
     * Pointing a value at another sub type therefore needs a new row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_LEDGER_SUB_TYPE_ID", updatable = false)
    private AccountLedgerSubTypeBO accountLedgerSubTypeBO;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_LEDGER_HEAD_OTHER_FIELD_ID", updatable = false)
    private AccountLedgerHeadOtherFieldBO accountLedgerOtherFieldBO;
    /**
     * Also insert-only: the society must be set before the first save, because a later change is
     * never written.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SOCIETY_ID", updatable = false)
    private SocietyBO societyBO;
    /**
     * Stored as a plain String with no format or length given in this mapping, so callers must
     * parse it into numbers or dates themselves.
     */
    @Column(name = "FIELD_VALUE")
    private String fieldValue;

    public Long getSocietyAccountLedgerFieldValueId() {
	return societyAccountLedgerFieldValueId;
    }

    public void setSocietyAccountLedgerFieldValueId(
	    Long societyAccountLedgerFieldValueId) {
	this.societyAccountLedgerFieldValueId = societyAccountLedgerFieldValueId;
    }

    public AccountLedgerSubTypeBO getAccountLedgerSubTypeBO() {
	return accountLedgerSubTypeBO;
    }

    public void setAccountLedgerSubTypeBO(
	    AccountLedgerSubTypeBO accountLedgerSubTypeBO) {
	this.accountLedgerSubTypeBO = accountLedgerSubTypeBO;
    }

    public AccountLedgerHeadOtherFieldBO getAccountLedgerOtherFieldBO() {
	return accountLedgerOtherFieldBO;
    }

    public void setAccountLedgerOtherFieldBO(
	    AccountLedgerHeadOtherFieldBO accountLedgerOtherFieldBO) {
	this.accountLedgerOtherFieldBO = accountLedgerOtherFieldBO;
    }

    public SocietyBO getSocietyBO() {
	return societyBO;
    }

    public void setSocietyBO(SocietyBO societyBO) {
	this.societyBO = societyBO;
    }

    public String getFieldValue() {
	return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
	this.fieldValue = fieldValue;
    }

}
