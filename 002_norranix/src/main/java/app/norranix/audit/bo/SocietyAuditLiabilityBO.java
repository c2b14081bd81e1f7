/*
 * JPA entity for one liability line of a society audit, linking the audit header with a ledger
 * type head and sub-type and storing a total. It reuses the INCOME_HEAD_TYPE_ID and
 * INCOME_SUB_TYPE_ID column names of the income entity, but in its own table, so rows of the two
 * live apart.
 */
package app.norranix.audit.bo;

import app.norranix.account.bo.AccountLedgerSubTypeBO;
import app.norranix.account.bo.AccountLedgerTypeHeadBO;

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
@Table( name = "SOCIETY_AUDIT_LIABILITY_TBL" )
public class SocietyAuditLiabilityBO implements Serializable
{

	private static final long	serialVersionUID	       = 1L;
	/**
	 * The field is societyAuditLiabilityId but the column is SOCIETY_LIABILITY_ID; the generator
	 * gets that column and this table as parameters and fills the key on persist.
	 */
	@Id
	@Column( name = "SOCIETY_LIABILITY_ID" )
	@GeneratedValue( generator = "MyCustomGenerator" )
	@GenericGenerator( name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter( name = "tableName", value = "SOCIETY_AUDIT_LIABILITY_TBL" ),
			@Parameter( name = "columnName", value = "SOCIETY_LIABILITY_ID" ) } )
	private Long				societyAuditLiabilityId;
	
	/**
	 * All three links are lazy; reading past a proxy's id needs an open session.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "SOCIETY_AUDIT_ID" )
	private SocietyAuditBO		societyAuditBO;
	
	/**
	 * Head and sub-type are joined independently, so nothing here checks that they match.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "INCOME_HEAD_TYPE_ID" )
	private AccountLedgerTypeHeadBO	incomeTypeHeadMasterBO;

	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "INCOME_SUB_TYPE_ID" )
	private AccountLedgerSubTypeBO	incomeSubTypeMaserBO;
	
	/**
	 * A Double, so sums carry binary rounding; the class does no arithmetic of its own.
	 */
	@Column( name = "TOTAL_AMOUNT" )
	private Double				totalAmount;

	public Long getSocietyAuditLiabilityId()
	{
		return societyAuditLiabilityId;
	}

	public void setSocietyAuditLiabilityId( Long societyAuditLiabilityId )
	{
		this.societyAuditLiabilityId = societyAuditLiabilityId;
	}

	public SocietyAuditBO getSocietyAuditBO()
	{
		return societyAuditBO;
	}

	public void setSocietyAuditBO( SocietyAuditBO societyAuditBO )
	{
		this.societyAuditBO = societyAuditBO;
	}

	public AccountLedgerTypeHeadBO getIncomeTypeHeadMasterBO()
	{
		return incomeTypeHeadMasterBO;
	}

	public void setIncomeTypeHeadMasterBO( AccountLedgerTypeHeadBO incomeTypeHeadMasterBO )
	{
		this.incomeTypeHeadMasterBO = incomeTypeHeadMasterBO;
	}

	public AccountLedgerSubTypeBO getIncomeSubTypeMaserBO() {
		return incomeSubTypeMaserBO;
	}

	public void setIncomeSubTypeMaserBO(AccountLedgerSubTypeBO incomeSubTypeMaserBO) {
		this.incomeSubTypeMaserBO = incomeSubTypeMaserBO;
	}

	public Double getTotalAmount()
	{
		return totalAmount;
	}

	public void setTotalAmount( Double totalAmount )
	{
		this.totalAmount = totalAmount;
	}
	

}
