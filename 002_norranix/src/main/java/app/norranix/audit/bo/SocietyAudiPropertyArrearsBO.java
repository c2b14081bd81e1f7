/*
 * JPA entity for one property's arrears line within a society audit. It links a SocietyAuditBO
 * header and a SocietyPropertyBO, and holds a name-plate text, a debit/credit flag and separate
 * debit and credit amounts. It only stores values: nothing here computes or checks them, and both
 * links load lazily.
 */
package app.norranix.audit.bo;

import app.norranix.society.bo.SocietyPropertyBO;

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
@Table( name = "SOCIETY_AUDIT_PROPERTY_ARREARS_TBL" )
public class SocietyAudiPropertyArrearsBO  implements Serializable
{

	private static final long	  serialVersionUID               = 1L;
	/**
	 * The key is filled on persist by the UniqueLongIdGenerator class named in strategy, which is
	 * given this table and column as parameters, so new rows get their id from the generator
	 * rather than from the caller.
	 */
	@Id
	@Column( name = "SOCIETY_AUDIT_PROPERTY_ARREARS_ID" )
	@GeneratedValue( generator = "MyCustomGenerator" )
	@GenericGenerator( name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter( name = "tableName", value = "SOCIETY_AUDIT_PROPERTY_ARREARS_TBL" ),
			@Parameter( name = "columnName", value = "SOCIETY_AUDIT_PROPERTY_ARREARS_ID" ) } )
	private Long				  societyAuditPropertyArrearsId;
	
	/**
	 * Lazy: the header may come back as an uninitialised proxy, so reading its fields outside an
	 * open session can fail.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "SOCIETY_AUDIT_ID" )
	private SocietyAuditBO		  societyAuditBO;
	
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "SOCIETY_PROPERTY_ID" )
	private SocietyPropertyBO	  societyPropertyBO;
	
	@Column( name = "PROPERTY_NAME_PLATE_DETAIL" )
	private String				  propertyNamePlateDetails;
	
	/**
	 * Boxed, so it can be null as well as true or false; which value means debit is decided by
	 * callers, and nothing here ties it to which amount is filled.
	 */
	@Column( name = "IS_DEBIT_OR_CREDIT" )
	private Boolean				  isDebitOrCredit;
	
	/**
	 * Debit and credit are separate nullable columns rather than one signed amount.
	 */
	@Column( name = "DEBIT_AMOUNT" )
	private Double				  debitAmount;
	
	@Column( name = "CREDIT_AMOUNT" )
	private Double				  creditAmount;

	public Long getSocietyAuditPropertyArrearsId()
	{
		return societyAuditPropertyArrearsId;
	}

	public void setSocietyAuditPropertyArrearsId( Long societyAuditPropertyArrearsId )
	{
		this.societyAuditPropertyArrearsId = societyAuditPropertyArrearsId;
	}

	public SocietyAuditBO getSocietyAuditBO()
	{
		return societyAuditBO;
	}

	public void setSocietyAuditBO( SocietyAuditBO societyAuditBO )
	{
		this.societyAuditBO = societyAuditBO;
	}

	public SocietyPropertyBO getSocietyPropertyBO()
	{
		return societyPropertyBO;
	}

	public void setSocietyPropertyBO( SocietyPropertyBO societyPropertyBO )
	{
		this.societyPropertyBO = societyPropertyBO;
	}

	public String getPropertyNamePlateDetails()
	{
		return propertyNamePlateDetails;
	}

	public void setPropertyNamePlateDetails( String propertyNamePlateDetails )
	{
		this.propertyNamePlateDetails = propertyNamePlateDetails;
	}

	public Boolean getIsDebitOrCredit()
	{
		return isDebitOrCredit;
	}

	public void setIsDebitOrCredit( Boolean isDebitOrCredit )
	{
		this.isDebitOrCredit = isDebitOrCredit;
	}

	public Double getDebitAmount()
	{
		return debitAmount;
	}

	public void setDebitAmount( Double debitAmount )
	{
		this.debitAmount = debitAmount;
	}

	public Double getCreditAmount()
	{
		return creditAmount;
	}

	public void setCreditAmount( Double creditAmount )
	{
		this.creditAmount = creditAmount;
	}
}
