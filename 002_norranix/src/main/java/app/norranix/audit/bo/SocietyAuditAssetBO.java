/*
 * JPA entity for one asset line of a society audit. It links the audit header, an account ledger
 * type head as the asset type and a ledger sub-type as the asset itself, and stores four amounts.
 * The amounts are kept exactly as set: the class never derives the sub-total or final total from
 * addition and depreciation, so whoever fills it must keep them consistent.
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
@Table( name = "SOCIEY_AUDIT_ASSETS" )
public class SocietyAuditAssetBO implements Serializable
{

	private static final long	    serialVersionUID  = 1L;
	
	@Id
	@Column( name = "SOCIETY_AUDIT_ASSET_ID" )
	@GeneratedValue( generator = "MyCustomGenerator" )
	@GenericGenerator( name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator", parameters = {
			@Parameter( name = "tableName", value = "SOCIEY_AUDIT_ASSETS" ),
			@Parameter( name = "columnName", value = "SOCIETY_AUDIT_ASSET_ID" ) } )
	private Long				   societyAuditFixedAssetId;
	
	/**
	 * All three links are lazy, so getters may return proxies that need an open session.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "SOCIETY_AUDIT_ID" )
	private SocietyAuditBO		   societyAuditBO;
	
	/**
	 * Joins on ASSET_TYPE_ID to a ledger type head.
	 */
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "ASSET_TYPE_ID" )
	private AccountLedgerTypeHeadBO	 assetLookupTypeBO;
	
	@ManyToOne( fetch = FetchType.LAZY )
	@JoinColumn( name = "ASSETS_ID" )
	private AccountLedgerSubTypeBO		societyAssetsBO;
	
	/**
	 * Double columns, so sums of these amounts carry binary floating-point rounding; for example
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	@Column( name = "ADDITION_AMOUNT" )
	private Double			       additionAmount;
	
	@Column( name = "SUB_TOTAL" )
	private Double			       subTotalAmount;
	
	@Column( name = "DEPRECIATION_AMOUNT" )
	private Double			       depreciationAmount;
	
	@Column( name = "FINAL_TOTAL" )
	private Double			       finalTotalAmount;

	public Long getSocietyAuditFixedAssetId()
	{
		return societyAuditFixedAssetId;
	}

	public void setSocietyAuditFixedAssetId( Long societyAuditFixedAssetId )
	{
		this.societyAuditFixedAssetId = societyAuditFixedAssetId;
	}

	public SocietyAuditBO getSocietyAuditBO()
	{
		return societyAuditBO;
	}

	public void setSocietyAuditBO( SocietyAuditBO societyAuditBO )
	{
		this.societyAuditBO = societyAuditBO;
	}

	

	public AccountLedgerTypeHeadBO getAssetLookupTypeBO() {
		return assetLookupTypeBO;
	}

	public void setAssetLookupTypeBO(AccountLedgerTypeHeadBO assetLookupTypeBO) {
		this.assetLookupTypeBO = assetLookupTypeBO;
	}

	public AccountLedgerSubTypeBO getSocietyAssetsBO() {
		return societyAssetsBO;
	}

	public void setSocietyAssetsBO(AccountLedgerSubTypeBO societyAssetsBO) {
		this.societyAssetsBO = societyAssetsBO;
	}

	public Double getAdditionAmount()
	{
		return additionAmount;
	}

	public void setAdditionAmount( Double additionAmount )
	{
		this.additionAmount = additionAmount;
	}

	public Double getSubTotalAmount()
	{
		return subTotalAmount;
	}

	public void setSubTotalAmount( Double subTotalAmount )
	{
		this.subTotalAmount = subTotalAmount;
	}

	public Double getDepreciationAmount()
	{
		return depreciationAmount;
	}

	public void setDepreciationAmount( Double depreciationAmount )
	{
		this.depreciationAmount = depreciationAmount;
	}

	public Double getFinalTotalAmount()
	{
		return finalTotalAmount;
	}

	public void setFinalTotalAmount( Double finalTotalAmount )
	{
		this.finalTotalAmount = finalTotalAmount;
	}

}
