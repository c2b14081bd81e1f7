/*
 * JPA entity for the header of one society audit run: the society it covers, the from/to period,
 * when it was generated, a fiscal year and a quarter id. The asset, expense, income, liability and
 * property-arrears rows in this package each point back to it through SOCIETY_AUDIT_ID. With no
 * cascade on those links, it must be saved before them.
 */
package app.norranix.audit.bo;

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
@Table( name = "SOCIETY_AUDIT_TBL" )
public class SocietyAuditBO implements Serializable
{

	private static final long	serialVersionUID	       = 1L;
	
	/**
	 * The key is assigned on persist by the named UniqueLongIdGenerator class, with this table and
	 * column as parameters.
	 */
	@Id
	@Column( name = "SOCIETY_AUDIT_ID" )
	@GeneratedValue( generator = "MyCustomGenerator" )
	@GenericGenerator( name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter( name = "tableName", value = "SOCIETY_AUDIT_TBL" ),
			@Parameter( name = "columnName", value = "SOCIETY_AUDIT_ID" ) } )
	private Long				societyAuditId;
	
	/**
	 * updatable = false keeps SOCIETY_ID out of UPDATE statements, so after the first insert,
	 * calling setSocietyBO changes the object but not the stored row.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "SOCIETY_ID", updatable = false )
	private SocietyBO			societyBO;
	
	/**
	 * The three dates are independent; the class does not check that the from date precedes the to
	 * date.
	 */
	@Column( name = "AUDIT_GENERATION_FROM_DATE" )
	private Date				auditGenerationFromDate;
	
	@Column( name = "AUDIT_GENERATION_TO_DATE" )
	private Date				auditGenerationToDate;
	
	@Column( name = "AUDIT_GENERATION_DATE" )
	private Date				auditGenerationDate;
	
	/**
	 * Plain Integers with no range check here; nothing in the class links fiscalYear or quaterId
	 * to the from/to dates.
	 */
	@Column( name = "FISCAL_YEAR" )
	private Integer				fiscalYear;
	
	@Column( name = "QUATER_ID" )
	private Integer				quaterId;

	public Long getSocietyAuditId()
	{
		return societyAuditId;
	}

	public void setSocietyAuditId( Long societyAuditId )
	{
		this.societyAuditId = societyAuditId;
	}

	public SocietyBO getSocietyBO()
	{
		return societyBO;
	}

	public void setSocietyBO( SocietyBO societyBO )
	{
		this.societyBO = societyBO;
	}

	public Date getAuditGenerationFromDate()
	{
		return auditGenerationFromDate;
	}

	public void setAuditGenerationFromDate( Date auditGenerationFromDate )
	{
		this.auditGenerationFromDate = auditGenerationFromDate;
	}

	public Date getAuditGenerationToDate()
	{
		return auditGenerationToDate;
	}

	public void setAuditGenerationToDate( Date auditGenerationToDate )
	{
		this.auditGenerationToDate = auditGenerationToDate;
	}

	public Date getAuditGenerationDate()
	{
		return auditGenerationDate;
	}

	public void setAuditGenerationDate( Date auditGenerationDate )
	{
		this.auditGenerationDate = auditGenerationDate;
	}

	public Integer getFiscalYear()
	{
		return fiscalYear;
	}

	public void setFiscalYear( Integer fiscalYear )
	{
		this.fiscalYear = fiscalYear;
	}

	public Integer getQuaterId()
	{
		return quaterId;
	}

	public void setQuaterId( Integer quaterId )
	{
		this.quaterId = quaterId;
	}

}
