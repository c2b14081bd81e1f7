/*
 * JPA entity for one expense line of a society audit, linking the audit header, a ledger type head
 * and a ledger sub-type, and storing a mode code and a total. The header and both ledger links
 * load lazily, and the class keeps values as given without validation.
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
@Table( name = "SOCIETY_AUDIT_EXPENSE_TBL" )
public class SocietyAuditExpenseBO implements Serializable
{

	private static final long	serialVersionUID	   = 1L;
	/**
	 * The key comes from the UniqueLongIdGenerator class named in strategy, parameterised with
	 * this table and column, when the row is persisted.
	 */
	@Id
	@Column( name = "SOCIETY_AUDIT_EXPENSE_ID" )
	@GeneratedValue( generator = "MyCustomGenerator" )
	@GenericGenerator( name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter( name = "tableName", value = "SOCIETY_AUDIT_EXPENSE_TBL" ),
			@Parameter( name = "columnName", value = "SOCIETY_AUDIT_EXPENSE_ID" ) } )
	private Long				societyAuditExpenseId;
	
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "SOCIETY_AUDIT_ID" )
	private SocietyAuditBO		societyAuditBO;
	
	/**
	 * The head and the sub-type are joined on separate columns, so nothing in this class checks
	 * that the sub-type belongs to the head.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "EXPENSE_HEAD_TYPE_ID" )
	private AccountLedgerTypeHeadBO	expenseHeadMasterBO;
	
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "EXPENSE_SUB_TYPE_ID" )
	private AccountLedgerSubTypeBO	expenseSubTypeBO;
	
	/**
	 * Stored as a bare Integer, not a relation, so any value is accepted; the meaning of each code
	 * lies with the callers that set it.
	 */
	@Column( name = "EXPENSE_AUDIT_MODE" )
	private Integer				expenseAuditMode;
	
	/**
	 * A Double total, so summing many rows can drift by floating-point rounding.
	 */
	@Column( name = "TOTAL_AMOUNT" )
	private Double				totalAmount;

	public Long getSocietyAuditExpenseId()
	{
		return societyAuditExpenseId;
	}

	public void setSocietyAuditExpenseId( Long societyAuditExpenseId )
	{
		this.societyAuditExpenseId = societyAuditExpenseId;
	}

	public SocietyAuditBO getSocietyAuditBO()
	{
		return societyAuditBO;
	}

	public void setSocietyAuditBO( SocietyAuditBO societyAuditBO )
	{
		this.societyAuditBO = societyAuditBO;
	}

	public AccountLedgerTypeHeadBO getExpenseHeadMasterBO()
	{
		return expenseHeadMasterBO;
	}

	public void setExpenseHeadMasterBO( AccountLedgerTypeHeadBO expenseHeadMasterBO )
	{
		this.expenseHeadMasterBO = expenseHeadMasterBO;
	}

	public AccountLedgerSubTypeBO getExpenseSubTypeBO()
	{
		return expenseSubTypeBO;
	}

	public void setExpenseSubTypeBO( AccountLedgerSubTypeBO expenseSubTypeBO )
	{
		this.expenseSubTypeBO = expenseSubTypeBO;
	}

	public Integer getExpenseAuditMode()
	{
		return expenseAuditMode;
	}

	public void setExpenseAuditMode( Integer expenseAuditMode )
	{
		this.expenseAuditMode = expenseAuditMode;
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
