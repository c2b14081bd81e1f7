/*
 * JPA entity for one extra input field defined on a ledger head. It holds the field's name, a
 * mandatory flag and an Integer input type code, with a lazy link to the head row. The primary key
 * comes from a custom Hibernate generator, which is given this table's name and id column as
 * parameters.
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
@Table(name = "ACCOUNT_LEDGER_HEAD_OTHER_FIELD_TBL")
public class AccountLedgerHeadOtherFieldBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The generator receives tableName and columnName so that it can produce ids for this table's
	 * key column. The value is set on insert, so it stays null on a new instance until then.
	 */
	@Id
	@Column(name = "ACCOUNT_LEDGER_HEAD_OTHER_FIELD_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ACCOUNT_LEDGER_HEAD_OTHER_FIELD_TBL"),
			@Parameter(name = "columnName", value = "ACCOUNT_LEDGER_HEAD_OTHER_FIELD_ID") })
	private Long accountLedgerHeadOtherFieldId;

	/**
	 * The head is loaded lazily. Reading its properties after the Hibernate session has closed
	 * raises LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_HEAD_ID")
	private AccountLedgerTypeHeadBO accountLedgerHeadBO;

	@Column(name = "FIELD_NAME")
	private String fieldName;

	/**
	 * Mapped to the column IS_MANDETORY. The flag is a Boolean, so it can be null when no value
	 * was set.
	 */
	@Column(name = "IS_MANDETORY")
	private Boolean isMandatory;

	/**
	 * The type codes in AccountLedgerOtherFieldType (1 for text box up to 5 for date text box) fit
	 * this column, but nothing in this entity checks the range.
	 */
	@Column(name = "FIELD_TYPE")
	private Integer fieldType;

	public Long getAccountLedgerHeadOtherFieldId() {
		return accountLedgerHeadOtherFieldId;
	}

	public void setAccountLedgerHeadOtherFieldId(Long accountLedgerHeadOtherFieldId) {
		this.accountLedgerHeadOtherFieldId = accountLedgerHeadOtherFieldId;
	}

	public AccountLedgerTypeHeadBO getAccountLedgerHeadBO() {
		return accountLedgerHeadBO;
	}

	public void setAccountLedgerHeadBO(AccountLedgerTypeHeadBO accountLedgerHeadBO) {
		this.accountLedgerHeadBO = accountLedgerHeadBO;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Boolean getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	public Integer getFieldType() {
		return fieldType;
	}

	public void setFieldType(Integer fieldType) {
		this.fieldType = fieldType;
	}

}
