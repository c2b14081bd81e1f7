/*
 * JPA entity for one income line of a society audit: it ties the audit header to a ledger type
 * head and sub-type, and records a source-type code and a total. All three associations are lazy,
 * so readers need an open persistence session or pre-fetched data to read past the proxies' ids.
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
@Table( name = "SOCIETY_AUDIT_INCOME_TBL" )
public class SocietyAuditIncomeBO implements Serializable
{

	private static final long	serialVersionUID	              = 1L;
	/**
	 * The key is generated on persist by the UniqueLongIdGenerator class, given this table and
	 * column.
	 */
	@Id
	@Column( name = "SOCIETY_AUDIT_INCOME_ID" )
	@GeneratedValue( generator = "MyCustomGenerator" )
	@GenericGenerator( name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter( name = "tableName", value = "SOCIETY_AUDIT_INCOME_TBL" ),
			@Parameter( name = "columnName", value = "SOCIETY_AUDIT_INCOME_ID" ) } )
	private Long				societyAuditIncomeId;
	
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "SOCIETY_AUDIT_ID" )
	private SocietyAuditBO		societyAuditBO;
	
	/**
	 * Head and sub-type sit in separate columns; this class does not check that they agree.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "INCOME_HEAD_TYPE_ID" )
	private AccountLedgerTypeHeadBO	incomeHeadMasterBO;

	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "INCOME_SUB_TYPE_ID" )
	private AccountLedgerSubTypeBO	incomeSubTypeMasterBO;

	/**
	 * The column name ends in _ID but is mapped as a plain Integer, so no entity join stands
	 * behind it and any number is accepted.
	 */
	@Column( name = "INCOME_GENERATED_SOURCE_TYPE_ID" )
	private Integer				incomeGeneratedSourceType;
	
	/**
	 * A Double, so totals built from many lines may show rounding such as 0.1 + 0.2 =
	 * 0.30000000000000004.
	 */
	@Column( name = "TOTAL_AMOUNT" )
	private Double				totalAmount;
	

	public Long getSocietyAuditIncomeId()
	{
		return societyAuditIncomeId;
	}
	public void setSocietyAuditIncomeId( Long societyAuditIncomeId )
	{
		this.societyAuditIncomeId = societyAuditIncomeId;
	}
	public SocietyAuditBO getSocietyAuditBO()
	{
		return societyAuditBO;
	}
	public void setSocietyAuditBO( SocietyAuditBO societyAuditBO )
	{
		this.societyAuditBO = societyAuditBO;
	}
	public AccountLedgerTypeHeadBO getIncomeHeadMasterBO()
	{
		return incomeHeadMasterBO;
	}
	public void setIncomeHeadMasterBO( AccountLedgerTypeHeadBO incomeHeadMasterBO )
	{
		this.incomeHeadMasterBO = incomeHeadMasterBO;
	}
	public AccountLedgerSubTypeBO getIncomeSubTypeMasterBO() {
		return incomeSubTypeMasterBO;
	}
	public void setIncomeSubTypeMasterBO(
			AccountLedgerSubTypeBO incomeSubTypeMasterBO) {
		this.incomeSubTypeMasterBO = incomeSubTypeMasterBO;
	}
	public Integer getIncomeGeneratedSourceType()
	{
		return incomeGeneratedSourceType;
	}
	public void setIncomeGeneratedSourceType( Integer incomeGeneratedSourceType )
	{
		this.incomeGeneratedSourceType = incomeGeneratedSourceType;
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
