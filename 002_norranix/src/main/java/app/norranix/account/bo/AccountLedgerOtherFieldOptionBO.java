/*
 * JPA entity for one selectable option value that belongs to an extra ledger field, such as one
 * choice of a radio, drop-down or check-box field. Each row links lazily to its field through
 * ACCOUNT_LEDGER_HEAD_OTHER_FIELD_ID, and several option rows can share one field. The id comes
 * from the same custom generator used by the other entities, configured with this table and key
 * column.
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
@Table(name = "ACCOUNT_LEDGER_OTHER_FIELD_OPTION_TBL")
public class AccountLedgerOtherFieldOptionBO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Mapped to the column ACCOUNT_LEDGER_OTHER_FIELD_OPTION_ID, even though the Java property
	 * name includes "Head".
	 */
	@Id
	@Column(name = "ACCOUNT_LEDGER_OTHER_FIELD_OPTION_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "ACCOUNT_LEDGER_OTHER_FIELD_OPTION_TBL"),
			@Parameter(name = "columnName", value = "ACCOUNT_LEDGER_OTHER_FIELD_OPTION_ID") })
	private Long accountLedgerHeadOtherFieldOptionId;

	/**
	 * updatable = false leaves the foreign key out of UPDATE statements. The owning field is fixed
	 * at insert, and a later setOtherFieldBO call is not written back.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_LEDGER_HEAD_OTHER_FIELD_ID", updatable = false)
	private AccountLedgerHeadOtherFieldBO otherFieldBO;

	/**
	 * The choice is stored as free text, with no link to the field's type code.
	 */
	@Column(name = "OPTION_VALUE")
	private String optionValue;

	public Long getAccountLedgerHeadOtherFieldOptionId() {
		return accountLedgerHeadOtherFieldOptionId;
	}

	public void setAccountLedgerHeadOtherFieldOptionId(Long accountLedgerHeadOtherFieldOptionId) {
		this.accountLedgerHeadOtherFieldOptionId = accountLedgerHeadOtherFieldOptionId;
	}

	public AccountLedgerHeadOtherFieldBO getOtherFieldBO() {
		return otherFieldBO;
	}

	public void setOtherFieldBO(AccountLedgerHeadOtherFieldBO otherFieldBO) {
		this.otherFieldBO = otherFieldBO;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

}
