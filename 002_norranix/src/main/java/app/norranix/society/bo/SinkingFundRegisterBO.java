/*
 * Maps SINKING_FUND_REGISTER_TBL as an entity recording one contribution entry, linked to a
 * society and to a society property. It holds the amount due, the amount received, the receipt
 * date and a remark. Accessors only store and return values. No balance between amountContribution
 * and amountContributed is computed here, so callers must work out a shortfall themselves, for
 * example 1000.0 due minus 600.0 received leaves 400.0.
 */
package app.norranix.society.bo;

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
@Table(name = "SINKING_FUND_REGISTER_TBL")
public class SinkingFundRegisterBO  implements Serializable {


	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate assigns the key on persist through the generator named in strategy, with this
	 * table and column as parameters.
	 */
	@Id		
	@Column(name = "SINKING_FUND_REGISTER_ID")
	@GeneratedValue(generator = "MyCustomGenerator")
	@GenericGenerator(name = "MyCustomGenerator", strategy = "app.norranix.common.bo.UniqueLongIdGenerator",
		parameters = {
				@Parameter(name = "tableName", value = "SINKING_FUND_REGISTER_TBL"),
				@Parameter(name = "columnName", value = "SINKING_FUND_REGISTER_ID")
		})	
	private Long sinkingFundRegisterId;
	
	@Column(name = "SEQUENCE_NUMBER")
	private Long sequenceNumber;
	
	/**
	 * Both associations are lazy, so societyBO and propertyBO may be proxies whose fields load
	 * only inside an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SOCIETY_ID")
	private SocietyBO societyBO;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID")
	private SocietyPropertyBO propertyBO;
	
	/**
	 * Boxed Double, so null maps to SQL NULL, and unboxing a null value throws
	 * NullPointerException.
	 */
	@Column(name = "AMOUNT_CONTRIBUTION")
	private Double amountContribution;
	
	@Column(name = "CONTRIBUTION_RECEIPT_DATE")
	private Date contributionReceiptDate;
	
	@Column(name = "AMOUNT_CONTRIBUTED")
	private Double amountContributed;
	
	/**
	 * The Java field is remarks but the column is REMARK, so JPQL must refer to remarks.
	 */
	@Column(name = "REMARK")
	private String remarks;

	public Long getSinkingFundRegisterId() {
		return sinkingFundRegisterId;
	}

	public void setSinkingFundRegisterId(Long sinkingFundRegisterId) {
		this.sinkingFundRegisterId = sinkingFundRegisterId;
	}

	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public SocietyBO getSocietyBO() {
		return societyBO;
	}

	public void setSocietyBO(SocietyBO societyBO) {
		this.societyBO = societyBO;
	}

	public SocietyPropertyBO getPropertyBO() {
		return propertyBO;
	}

	public void setPropertyBO(SocietyPropertyBO propertyBO) {
		this.propertyBO = propertyBO;
	}

	public Double getAmountContribution() {
		return amountContribution;
	}

	public void setAmountContribution(Double amountContribution) {
		this.amountContribution = amountContribution;
	}

	public Date getContributionReceiptDate() {
		return contributionReceiptDate;
	}

	public void setContributionReceiptDate(Date contributionReceiptDate) {
		this.contributionReceiptDate = contributionReceiptDate;
	}

	public Double getAmountContributed() {
		return amountContributed;
	}

	public void setAmountContributed(Double amountContributed) {
		this.amountContributed = amountContributed;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}	
}
