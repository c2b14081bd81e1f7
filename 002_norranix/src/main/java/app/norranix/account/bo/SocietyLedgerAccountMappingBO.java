/*
 * Maps SOCIETY_LEDGER_ACCOUNT_MAPPING_TBL, where each row ties a society to a combination of
 * accountTypeId, accountDimentionTypeId, accountDimentionHeadTypeId and accountDimentionSubTypeId,
 * plus a creation date. SocietyLedgerAccountBO rows point here to say which combination an amount
 * is recorded against. SocietyJournalLedgerManageBO carries the same four values outside any
 * entity.
 */
package app.norranix.account.bo;

import app.norranix.society.bo.SocietyBO;

import java.io.Serializable;
import java.util.Date;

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
@Table(name = "SOCIETY_LEDGER_ACCOUNT_MAPPING_TBL")
public class SocietyLedgerAccountMappingBO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field is ledgerAccountMappingId while the key column is LADGER_ACCOUNT_MAPPING_ID. HQL
	 * must use the field name and native SQL the column name.
	 */
	@Id
	@Column(name = "LADGER_ACCOUNT_MAPPING_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter(name = "tableName", value = "SOCIETY_LEDGER_ACCOUNT_MAPPING_TBL"), @Parameter(name = "columnName", value = "LADGER_ACCOUNT_MAPPING_ID") })
	private Long ledgerAccountMappingId;

	/**
	 * No unique constraint is declared in this mapping, so nothing here prevents two rows with the
	 * same society and the same four ids.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;

	/**
	 * The first two ids are Integer and the head and sub type ids are Long, matching the types in
	 * SocietyJournalLedgerManageBO, so values copy between the two without conversion.
	 */
	@Column(name = "ACCOUNT_TYPE_ID")
	private Integer accountTypeId;

	@Column(name = "ACCOUNT_DIMENTION_TYPE_ID")
	private Integer accountDimentionTypeId;

	@Column(name = "ACCOUNT_DIMENTION_HEAD_TYPE_ID")
	private Long accountDimentionHeadTypeId;

	@Column(name = "ACCOUNT_DIMENTION_SUB_TYPE_ID")
	private Long accountDimentionSubTypeId;

	@Column(name = "LEDGER_CREATION_DATE")
	private Date ledgerCreationDate;

	public Long getLedgerAccountMappingId() {
		return ledgerAccountMappingId;
	}

	public void setLedgerAccountMappingId(Long ledgerAccountMappingId) {
		this.ledgerAccountMappingId = ledgerAccountMappingId;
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

	public Long getAccountDimentionHeadTypeId() {
		return accountDimentionHeadTypeId;
	}

	public void setAccountDimentionHeadTypeId(Long accountDimentionHeadTypeId) {
		this.accountDimentionHeadTypeId = accountDimentionHeadTypeId;
	}

	public Long getAccountDimentionSubTypeId() {
		return accountDimentionSubTypeId;
	}
	

	public void setAccountDimentionSubTypeId(Long accountDimentionSubTypeId) {
		this.accountDimentionSubTypeId = accountDimentionSubTypeId;
	}

	public Date getLedgerCreationDate() {
		return ledgerCreationDate;
	}

	public void setLedgerCreationDate(Date ledgerCreationDate) {
		this.ledgerCreationDate = ledgerCreationDate;
	}

}
